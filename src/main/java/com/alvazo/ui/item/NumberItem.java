package com.alvazo.ui.item;

import com.alvazo.ui.Component;
import com.alvazo.ui.TextFont;

/**
 * Item that displays a number with a given font.
 */
public final class NumberItem extends Component {

    private TextFont font;
    private int value;
    private int digits;

    public final int getWidth() {
        // With digits 0 the width follows the plain number. Otherwise it is the fixed width for
        // that many digits.
        if (digits == 0) {
            return font.digitsWidth(value);
        } else {
            return font.digitsWidth(value, digits);
        }
    }

    public final int getHeight() {
        return font.getHeight();
    }

    protected NumberItem() {
    }

    /**
     * Create number item.
     *
     * @param value Number to display initially.
     * @param digits How many digits to print, padded with leading zeroes;
     *        0 to print the number as it is.
     * @param font The font to display the digits with.
     */
    public final static NumberItem create(int value, int digits, TextFont font) {
        NumberItem item = new NumberItem();
        if (item.setup(value, digits, font)) {
            return item;
        }
        return null;
    }

    public final static NumberItem create(int value, TextFont font) {
        return create(value, 0, font);
    }

    public final boolean setup(int value, int digits, TextFont font) {

        // A null font yields no item.
        if (font == null) {
            return false;
        }

        this.font = font;
        this.value = value;
        this.digits = digits;

        return true;
    }

    public final void setValue(int value) {
        // Clears digits, so the value prints without zero padding.
        this.setValue(value, 0);
    }

    public final void setValue(int value, int digits) {
        this.value = value;
        this.digits = digits;
    }

    public final void paint(int pixelX, int pixelY) {

        // digits 0 draws the number as is. Otherwise it is drawn digits wide with leading zeroes.
        if (digits == 0) {
            font.drawNumber(value, pixelX + x, pixelY + y);
        } else {
            font.drawTextAt(value, digits, pixelX + x, pixelY + y);
        }
    }
}
