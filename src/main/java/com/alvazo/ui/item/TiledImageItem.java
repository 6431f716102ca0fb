/*
 * Fills a width by height area with repeated copies of one image, starting at the upper-left
 * corner. After load the area matches the image, and setSize changes it. paint narrows the clip to
 * where the current clip and the item's area overlap, draws whole tiles row by row, and then
 * restores the old clip.
 */
package com.alvazo.ui.item;

import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.resource.ResourceLoader;
import com.alvazo.ui.Component;

import javax.microedition.lcdui.Graphics;

/**
 * Tiled image item, fills area corresponding to it's width and height
 * with it's image, from upper left corner.
 */
public final class TiledImageItem extends Component {

    protected ImageRegion image;
    private short width;
    public short height;

    protected TiledImageItem() {
    }

    public final static TiledImageItem create(int imageResourceID) {

        TiledImageItem item = new TiledImageItem();

        if (item.load(imageResourceID)) {
            return item;
        }
        return null;
    }

    public final boolean load(int imageResourceID) {
        image = ResourceLoader.getInstance().load(imageResourceID);

        // On failure the item's size keeps its earlier values.
        if (image == null) {
            return false;
        }

        width = (short) image.width;
        height = (short) image.height;

        return true;
    }

    public final void setSize(int width, int height) {
        this.width = (short) width;
        this.height = (short) height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void paint(int pixelX, int pixelY) {
        Graphics g = GameScreen.getInstance().graphics;

        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();

        int clipX, clipY;

        int clipWidth, clipHeight;

        // Intersect the current clip with the item's area
        clipX = Math.max(oldClipX, pixelX + x);
        // For example, with a clip from x 0 and width 240 and the item at 200 with width 100,
        // clipX is 200 and clipWidth is min(240, 300) - 200 = 40.
        clipWidth = Math.min(oldClipX + oldClipWidth, pixelX + x + width) - clipX;
        if (clipWidth <= 0) {
            // Nothing is visible horizontally. The clip has not been changed yet, so there is
            // nothing to restore.
            return;
        }

        clipY = Math.max(oldClipY, pixelY + y);
        clipHeight = Math.min(oldClipY + oldClipHeight, pixelY + y + height) - clipY;
        if (clipHeight <= 0) {
            return;
        }

        g.setClip(clipX, clipY, clipWidth, clipHeight);

        // The clip cuts off the last tile in each direction. For example, a width of 100 with a
        // 32-pixel image draws tiles at offsets 0, 32, 64 and 96, and only 4 pixels of the last
        // one show.
        for (int i = pixelX + x; i < pixelX + x + width; i += image.width) {
            for (int j = pixelY + y; j < pixelY + y + height; j += image.height) {
                GameScreen.getInstance().drawImage(image, i, j);
            }
        }

        // Restores the caller's clip so that later drawing is not limited to this item.
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }
}
