/*
 * Draws text with a proportional device font in a fixed color. getFont first looks in the
 * FontRegistry for a font with the same size, style and color, and only builds and registers a new
 * SystemFont when none is found, so equal requests share one instance. Every draw sets both color
 * and font on the shared screen Graphics, then draws the substring anchored top-left. Width and
 * height come straight from the device font.
 */
package com.alvazo.ui.font;

import com.alvazo.application.GameScreen;
import com.alvazo.ui.FontRegistry;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.TextFont;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text font backed by a proportional device font.
 */
public final class SystemFont extends TextFont {

    protected Font font;
    protected RgbColor color = new RgbColor();

    protected SystemFont(int size, int style, RgbColor fontColor) {
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
        // Keeps its own RgbColor and takes the values through copyFrom, rather than holding the
        // caller's object.
        color.copyFrom(fontColor);
    }

    public final static TextFont getFont(int size, RgbColor fontColor) {
        // Style 0 is the plain style in MIDP.
        return getFont(size, 0, fontColor);
    }

    public final static TextFont getFont(int size, int style, RgbColor fontColor) {        
        
        // A fresh key is built on every call, even when the lookup then finds a cached font.
        FontKey key = new FontKey(size, style, fontColor);        
        
        SystemFont font = FontRegistry.getInstance().getFont(key);
        if (font != null) {            
            return font;
        }
        font = new SystemFont(size, style, fontColor);        
        
        FontRegistry.getInstance().putFont(key, font);
        
        return font;
    }

    public final void drawTextRange(String text, int offset, int length, int x, int y) {

        // Color and font are set on each draw because the Graphics object is shared with every
        // other painter.
        GameScreen.getInstance().graphics.setColor(color.toRgb());
        GameScreen.getInstance().graphics.setFont(font);
        GameScreen.getInstance().graphics.drawSubstring(
                text,
                offset,
                length,
                x,
                y,
                Graphics.TOP | Graphics.LEFT);
    }

    public final int measureRange(String text, int offset, int length) {
        return font.substringWidth(text, offset, length);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    /**
     * Key for font registry.
     *
     */
    private final static class FontKey {

        private final int size;
        private final int style;
        private final RgbColor color;

        FontKey(int size, int style, RgbColor color) {
            this.size = size;
            this.style = style;
            // The key holds its own RgbColor, so a caller changing its color object afterwards
            // does not alter a key already stored in the registry.
            this.color = new RgbColor();
            this.color.copyFrom(color);
        }

        public final boolean equals(Object o) {
            FontKey o2 = (FontKey) o;

            // Two keys match only when size, style and color are all equal.
            if (size == o2.size && style == o2.style && color.equals(o2.color)) {
                return true;
            }
            return false;
        }

        public final int hashCode() {
            // Every key returns the same value, which keeps hashCode consistent with equals for
            // any two equal keys.
            return 0;
        }
    }
}
