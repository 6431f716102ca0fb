/*
 * Draws the range of a string given by offset and length with a TextFont. Factories return null
 * when the string, the font or the text resource is missing. The width is measured by the font
 * over that same range and the height is one font line. Because the class is not final, subclasses
 * can override the size and paint methods.
 */
package com.alvazo.ui.item;

import com.alvazo.resource.TextResources;
import com.alvazo.ui.Component;
import com.alvazo.ui.TextFont;

/**
 * Single line of text with a given font at one location.
 */
public class TextItem extends Component {

    public TextFont font;
    protected String text;
    private int offset;
    private int length;

    protected TextItem() {
    }

    public final static TextItem createFromResource(int textID, TextFont font) {
        TextItem item = new TextItem();
        if (item.loadResource(textID, font)) {
            return item;
        } else {
            return null;
        }
    }

    public final static TextItem create(String str, int offset, int len, TextFont font) {

        TextItem item = new TextItem();
        if (item.setTextRange(str, offset, len, font)) {
            return item;
        } else {
            return null;
        }
    }

    public final static TextItem create(String str, TextFont font) {

        if (str == null || font == null) {
            return null;
        }
        // Covers the whole string.
        return create(str, 0, str.length(), font);
    }

    public final boolean loadResource(int textID, TextFont font) {

        // The font is assigned before the null check, so a failed load still replaces the font of
        // an existing item.
        this.font = font;

        text = TextResources.getInstance().getString(textID);

        if (text == null) {
            return false;
        }

        offset = 0;
        length = text.length();

        return true;
    }

    public final boolean setTextRange(String str, int offset, int len, TextFont font) {

        if (str == null || font == null) {
            return false;
        }

        this.font = font;
        this.text = str;

        // A negative offset is clamped to 0. There is no check against the string's end.
        if (offset < 0) {
            this.offset = 0;
        } else {
            this.offset = offset;
        }

        // Negative length means up to the end of the string
        if (len < 0) {
            // For example, "hello" with offset 2 and len -1 gives length 3.
            this.length = str.length() - this.offset;
        } else {
            this.length = len;
        }

        return true;
    }

    public final void setText(String str) {

        // Resets the range to the whole new string. str must not be null, since its length is
        // read.
        this.text = str;
        this.offset = 0;
        this.length = text.length();
    }

    public int getWidth() {
        return font.measureRange(text, offset, length);
    }

    public int getHeight() {
        return font.getHeight();
    }

    public void paint(int pixelX, int pixelY) {
        font.drawTextRange(text, offset, length, pixelX + x, pixelY + y);
    }
}
