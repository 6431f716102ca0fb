package com.alvazo.ui.font;

import com.alvazo.ImageRegion;
import com.alvazo.resource.ResourceLoader;
import com.alvazo.ui.TextFont;

/**
 * Fixed width font whose glyphs are laid out side by side in one image.
 */
public abstract class SpriteFont extends TextFont {

    protected int charWidth;
    protected int charHeight;
    protected ImageRegion sheet;

    protected boolean loadSheet(int imageResourceID, int charCount) {
        sheet = ResourceLoader.getInstance().load(imageResourceID);
        if (sheet == null) {
            return false;
        }

        // All glyphs share one width. For example, a 100 pixel sheet with 10 characters gives 10
        // pixel glyphs, and any remainder from the division is never drawn.
        charWidth = sheet.width / charCount;
        charHeight = sheet.height;

        return true;
    }

    public final void drawTextRange(String text, int offset, int length, int x, int y) {
        
        FontPlacement glyph;
        // glyph() may return a shared placement, so each glyph is drawn before the next one is
        // fetched.
        for (int i = 0; i < length; i++) {
            glyph = glyph(text.charAt(offset + i));
            glyph.draw(sheet, x, y);
            x += charWidth;
        }
    }

    /**
     * Helper for drawing digits, right to left.
     *
     * @param digits To print
     * @param digitsWide Number of digits to put, prepends zeroes before the number.
     */
    public final void drawTextAt(int digits, int digitsWide, int x, int y) {

        // Starts at the rightmost digit. With digitsWide 3 and charWidth 8, the first glyph is at
        // x + 16.
        x = x + (short) ((digitsWide - 1) * charWidth);

        FontPlacement glyph;
        // Lowest digit first. Once digits reaches 0 the rest print as '0', and digits above
        // digitsWide are not drawn.
        for (int i = 0; i < digitsWide; i++) {
            glyph = digitGlyph(digits % 10);
            glyph.draw(sheet, x, y);
            digits /= 10;
            x -= charWidth;
        }
    }

    /**
     * Depends only on digitsWide. number has no effect.
     */
    public final int digitsWidth(int number, int digitsWide) {
        return charWidth * digitsWide;
    }

    public final int measureRange(String text, int offset, int length) {
        return charWidth * length;
    }

    public final int getHeight() {
        return charHeight;
    }

    /**
     * Variant of glyph() that takes only digits.
     *
     * @param glyphIndex 0-9
     */
    protected final FontPlacement digitGlyph(int glyphIndex) {
        return glyph((char) (glyphIndex + '0'));
    }

    protected abstract FontPlacement glyph(char character);
}
