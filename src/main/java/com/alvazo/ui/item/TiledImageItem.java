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

        if (image == null) {
            return false;
        }

        // By default the item is one tile in size. Sizes are stored as short, so values above
        // 32767 wrap.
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

    public final void onPointer(int pixelX, int pixelY) {
        Graphics g = GameScreen.getInstance().graphics;

        // oldClipZ holds the clip x, oldClipW the clip y, oldClipX the clip width and oldClipY the
        // clip height.
        int oldClipZ = g.getClipX();
        int oldClipW = g.getClipY();
        int oldClipX = g.getClipWidth();
        int oldClipY = g.getClipHeight();

        int clipX, clipZ;

        int clipW, clipY;

        // Intersect the current clip with the item's area
        clipX = Math.max(oldClipZ, pixelX + x);
        clipW = Math.min(oldClipZ + oldClipX, pixelX + x + width) - clipX;
        if (clipW <= 0) {
            // Returns before setClip when nothing is visible, which leaves the clip untouched.
            return;
        }

        clipZ = Math.max(oldClipW, pixelY + y);
        clipY = Math.min(oldClipW + oldClipY, pixelY + y + height) - clipZ;
        if (clipY <= 0) {
            return;
        }

        g.setClip(clipX, clipZ, clipW, clipY);

        // Tiles from the top left corner. A 50 pixel width with a 16 pixel image draws at offsets
        // 0, 16, 32 and 48, and the clip cuts the last tile.
        for (int i = pixelX + x; i < pixelX + x + width; i += image.width) {
            for (int j = pixelY + y; j < pixelY + y + height; j += image.height) {
                GameScreen.getInstance().drawImage(image, i, j);
            }
        }

        // Restores the previous clip so later drawing is not limited to this item.
        g.setClip(oldClipZ, oldClipW, oldClipX, oldClipY);
    }
}
