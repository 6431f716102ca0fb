/*
 * A rectangle within a larger Image, drawn with Graphics.drawRegion anchored at its top-left
 * corner. draw copies the whole rectangle. drawOffset copies a sub-rectangle shifted from the
 * region's origin, which is how AnimatedSprite selects a frame.
 */
package com.alvazo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageRegion {
    public Image image;
    public int width;
    public int height;
    private int srcX;
    private int srcY;

    public ImageRegion(Image image, int srcX, int srcY, int width, int height) {
        this.image = image;
        this.srcX = srcX;
        this.srcY = srcY;
        this.width = width;
        this.height = height;
    }

    public final void draw(Graphics g, int x, int y) {
        // Transform 0 draws unrotated.
        g.drawRegion(this.image, this.srcX, this.srcY, this.width, this.height, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Offsets are relative to srcX and srcY, not the image, and width and height here replace the
     * region's own.
     */
    public final void drawOffset(Graphics g, int xOffset, int yOffset, int width, int height, int x, int y) {
        g.drawRegion(this.image, this.srcX + xOffset, this.srcY + yOffset, width, height, 0, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
