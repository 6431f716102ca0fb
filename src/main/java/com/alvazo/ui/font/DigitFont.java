/*
 * Draws numbers from a sprite sheet of digit glyphs. loadSheet splits the sheet into equal columns
 * and sizes one shared FontPlacement to a single glyph. glyph() then only moves that placement's x
 * to the digit's column and returns the same object on every call, so each glyph must be drawn
 * before the next is requested. drawNumber and digitsWidth turn the int into its decimal string
 * and hand it to the inherited text drawing and measuring.
 */
package com.alvazo.ui.font;

import com.alvazo.ui.TextFont;

/**
 * Sprite font holding the digits '0'-'9' from left to right.
 */
public final class DigitFont extends SpriteFont {

    FontPlacement placement = new FontPlacement();

    /**
     * Assumes the sheet holds exactly ten glyphs.
     */
    public final static TextFont create(int imageResourceID) {
        return createSized(imageResourceID, 10);
    }

    public final static TextFont createSized(int imageResourceID, int charCount) {
        DigitFont font = new DigitFont();

        // Returns null instead of a half-initialised font when the sheet image fails to load.
        if (font.loadSheet(imageResourceID, charCount)) {
            return font;
        }
        return null;
    }

    public final void drawNumber(int digits, int x, int y) {
        this.drawText(String.valueOf(digits), x, y);
    }

    public final int digitsWidth(int number) {
        return this.stringWidth(String.valueOf(number));
    }

    protected final boolean loadSheet(int imageResourceID, int charCount) {
        if (super.loadSheet(imageResourceID, charCount) == false) {
            return false;
        }
        placement.layout.x = 0;
        placement.layout.y = 0;
        placement.layout.width = charWidth;
        placement.layout.height = charHeight;

        return true;
    }

    protected final FontPlacement glyph(char character) {
        // The column is the character's distance from '0', e.g. '7' with charWidth 8 gives x = 7 *
        // 8 = 56.
        placement.layout.x = ((character & 0xFF) - '0') * charWidth;
        return placement;
    }
}
