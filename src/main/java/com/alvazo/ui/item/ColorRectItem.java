package com.alvazo.ui.item;

import com.alvazo.application.GameScreen;
import com.alvazo.ui.Component;
import com.alvazo.ui.RgbColor;

/**
 * A filled rectangle item.
 */
public final class ColorRectItem extends Component {

    protected short width;
    public short height;
    protected RgbColor color = new RgbColor();

    /**
     * @param color Color object will not be referenced by ColorRectItem, copied instead.
     */
    protected ColorRectItem(int width, int height, RgbColor color) {
        // Stored as short, so sizes above 32767 wrap.
        this.width = (short) width;
        this.height = (short) height;
        this.color.copyFrom(color);
    }

    public final static Component create(int width, int height, RgbColor color) {
        return createRect(width, height, color);
    }

    /**
     * Always returns an item and never null.
     */
    public final static ColorRectItem createRect(int width, int height, RgbColor color) {

        ColorRectItem item = new ColorRectItem(width, height, color);
        return item;
    }

    /**
     * Returns width of item
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Returns height of item.
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Changes this items width and height.
     */
    public final void setSize(int width, int height) {
        this.width = (short) width;
        this.height = (short) height;
    }

    public final void paint(int pixelX, int pixelY) {

        // The color is set on every draw because the screen's Graphics is shared.
        GameScreen.getInstance().graphics.setColor(color.toRgb());
        // x and y are offsets from the parent's origin.
        GameScreen.getInstance().graphics.fillRect(pixelX + x, pixelY + y, width, height);
    }
}
