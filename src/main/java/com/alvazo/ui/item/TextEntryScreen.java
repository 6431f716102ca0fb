package com.alvazo.ui.item;

import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.resource.PinballResources;
import com.alvazo.ui.Panel;
import com.alvazo.ui.ScreenStack;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.font.SystemFont;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text entry screen type, that shows a kind of "keyboard" and
 * enables input of new text, for example player names.
 */
public abstract class TextEntryScreen extends Panel implements KeyListener {

    protected static int screenWidth = 240;
    protected static int margin = 20;
    /**
     * Shared by all instances and set in onShow, for example (240 - 2 * 20) / 10 = 20.
     */
    private static float keyWidth;
    protected static int keyHeight = 33;
    
    /**
     * How far below the center of a key, the text label is drawn.
     * Some fonts require fixing of this value in order to center
     * the text on keys properly.
     */
    protected static int labelOffsetY = -8;
    
    /**
     * Widths used to place the wide backspace and enter keys.
     */
    protected static int backspaceKeyWidth = 39;
    protected static int enterKeyWidth = 50;
    
    int originX;
    
    /**
     * Y-coordinate of top-most keyboard row.
     */
    protected int originY = 140;
    protected int fontSize = 16; // Font size of letters on each key
    int cursor = 0;

    /**
     * Images of the backspace and enter keys,
     * first row non-selected, second row selected buttons.
     */
    private final static int[][] keyCodes = {
        {KeyCodes.BACKSPACE_KEY, KeyCodes.ENTER_KEY},
        {KeyCodes.BACKSPACE_KEY_SELECTED, KeyCodes.ENTER_KEY_SELECTED},
    };

    protected static int maxLength = 10; // Maximum length for entered text

    TextItem textItem;
    public String text = "";

    /**
     * Calculate x coordinate of key in keyboard.
     * There are wide keys, and they are handled here.
     */
    private int keyX(int row, int col) {
        // Row 3 has 8 keys: columns 0 to 5 are letters, 6 is backspace ('<') and 7 is enter ('>'),
        // both wider than normal keys.
        if (row == 3 && col == 6) { // Backspace
            return keyX(row, 5) + ((int) keyWidth) / 2 + backspaceKeyWidth / 2;
        } else if (row == 3 && col == 7) {  // Enter
            return keyX(row, 6) + backspaceKeyWidth / 2 + enterKeyWidth / 2;
        } else {
            // Returns the key center. keyWidth is a float and is truncated only after multiplying,
            // so fractions do not add up across a row. With originX 20 and keyWidth 20, column 2
            // is at 20 + 10 + 40 = 70.
            return originX + (int) (keyWidth / 2 + col * keyWidth);
        }
    }

    /**
     * All rows have the same height, so col is ignored. Row 1 with the defaults gives 140 + 16 +
     * 33 = 189.
     */
    private int keyY(int row, int col) {
        return originY + keyHeight / 2 + row * keyHeight;
    }

    public final void paint(int pixelX, int pixelY) {
        // Shifts children so the text item is centered on screenWidth, then draws all 38 keys over
        // them.
        super.paint(pixelX + screenWidth / 2 - textItem.getWidth() / 2, pixelY);

        // 38 keys: three rows of 10 and one of 8.
        for (int i = 0; i < 38; i++) {
            drawKey(i, i == cursor);
        }
    }

    private void drawKey(int index, boolean selected) {
        // 10 keys per row. For example, index 37 is row 3, column 7.
        int row = index / 10;
        int col = index - row * 10;
        // This character order must match the key layout and the string in pressKey.
        char letter = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ<>".charAt(index);

        int x = keyX(row, col);
        int y = keyY(row, col);

        if (letter == '<' || letter == '>') {
            drawIcon(x, y, letter == '<' ? 0 : 1, selected);
        } else {
            drawChar(x, y, letter, selected);
        }
    }

    private void drawChar(int x, int y, char c, boolean selected) {
        Graphics GFX = GameScreen.getInstance().graphics;

        int fontColor;

        if (selected) {
            GFX.setColor(0xffffff);
            GFX.fillRect(x - ((int) keyWidth) / 2, y - keyHeight / 2, (int) keyWidth, keyHeight);
            fontColor = 0;
        } else {
            fontColor = 0xffffff;
        }

        // Text
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize);
        int fontHeight = font.getHeight();

        GFX.setColor(fontColor);
        GFX.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize));
        // With HCENTER | BASELINE, the baseline sits fontHeight / 2 + labelOffsetY below the key
        // center.
        GFX.drawChar(c, x, y + fontHeight / 2 + labelOffsetY, Graphics.HCENTER | Graphics.BASELINE);
    }

    private void drawIcon(int x, int y, int col, boolean selected) {
        // keyCodes row 0 holds unselected images and row 1 selected ones. Column 0 is backspace
        // and column 1 is enter.
        int imgNum = keyCodes[selected ? 1 : 0][col];

        ImageRegion img = PinballResources.getInstance().load(imgNum);
        GameScreen.getInstance().drawImage(img, x - img.width / 2, y - img.height / 2);

    }

    private int nextKey(int cursor, int relCol, int relRow) {
        int row = cursor / 10;
        int col = cursor - row * 10;

        int prevX;
        int newX;

        prevX = keyX(row, col);

        int rowCount = 4; // Number of keyboard rows
        int colCount = 10; // Default number of columns on keyboard

        // Adding 4 keeps the modulo non-negative for relRow -1, so moving up from row 0 goes to
        // row 3, which has only 8 columns.
        if (((row + relRow + rowCount) % rowCount) == 3) {
            colCount = 8;
        }

        row = (row + relRow + rowCount) % rowCount;
        // Horizontal moves wrap within the row. Moving left from column 0 of row 3 gives column 7.
        col = (col + relCol + colCount) % colCount;

        // Guess closest key
        if (relRow != 0) {

            int minDist = Integer.MAX_VALUE;
            int minCol = -1;

            int dist;

            for (int j = 0; j < colCount; j++) {
                newX = keyX(row, j);
                dist = Math.abs(prevX - newX);
                if (dist < minDist) {
                    minCol = j;
                    minDist = dist;
                }
            }
            col = minCol;
        }
        // Packs the position back into a key index, 10 per row.
        cursor = row * 10 + col;
        return cursor;
    }

    public void onEnter() {
        InputManager.getInstance().addListener(this);
        // Every visit starts on the first key.
        cursor = 0;
        super.onEnter();
    }

    public void onExit() {
        InputManager.getInstance().removeListener(this);
        super.onExit();
    }

    public final boolean allowRepeat(int cmd) {
        return true;
    }

    public boolean keyPressed(int keyCode) {
        int dx = 0;
        int dy = 0;

        // Key codes 1, 6, 2 and 5 move up, down, left and right. Other keys return true, which
        // does not stop them the way the false below does.
        switch (keyCode) {
            case 1: // Up
                dy = -1;
                break;

            case 6: // Down
                dy = 1;
                break;

            case 2: // Left
                dx = -1;
                break;

            case 5: // Right
                dx = 1;
                break;

            default:
                return true;
        }
        cursor = nextKey(cursor, dx, dy);
        ScreenStack.getInstance().refresh();
        return false; // Not sent to other listeners
    }

    public final boolean keyReleased(int keyCode) {
        return true;
    }

    public final void setText(String text) {
        this.text = text;
        // Goes through refreshText, so the text is clipped and textItem must already exist, which
        // happens in onShow.
        this.refreshText();
    }

    public final boolean onShow() {
        originX = margin;
        
        keyWidth = (screenWidth - margin * 2) / 10f; // 10f = 10 full width keys

        // A new text item is made on every show, using the current text.
        textItem = TextItem.create(text, SystemFont.getFont(16, new RgbColor(255, 255, 255)));
        if (!addChild(textItem)) {
            return false;
        }
        return super.onShow();
    }

    private void refreshText() {
        // Clip
        if (text.length() > maxLength) {
            // Keeps at most maxLength characters. The "|" cursor is added after clipping.
            text = text.substring(0, maxLength);
        }

        // Change textitem text, with "|" as cursor
        textItem.setText(text + "|");
    }

    protected final void pressKey() {
        char key = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ<>".charAt(cursor);

        switch (key) {
            case '<':
                // Delete last character
                if (text.length() > 0) {
                    // Backspace on empty text does nothing.
                    text = text.substring(0, text.length() - 1);
                }
                break;

            case '>':
                // Returns without refreshText, so the text is submitted as it stands.
                onSubmit();
                return;

            default:
                // Character pressed
                String keyStr = "" + key;
                // The first character stays uppercase and later ones are lowercased. Digits are
                // unchanged either way.
                if (text.length() == 0) { // First uppercase
                    text = keyStr;
                } else { // Rest lowercase
                    text += keyStr.toLowerCase();
                }
        }
        refreshText();
    }

    protected abstract void onSubmit();
}
