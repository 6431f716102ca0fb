/*
 * Draws one image loaded by resource ID at the item's position. createImage returns null when
 * loading fails, and the item's size is simply the image's size, so getWidth and getHeight need a
 * successful load first.
 */
package com.alvazo.ui.item;

import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.resource.ResourceLoader;
import com.alvazo.ui.Component;

/**
 * Item that draws a single image.
 */
public final class ImageItem extends Component {

    protected ImageRegion image;

    protected ImageItem() {
    }

    public final static Component create(int imageResourceID) {
        return createImage(imageResourceID);
    }

    public final static ImageItem createImage(int imageResourceID) {
        ImageItem item = new ImageItem();

        if (item.load(imageResourceID)) {
            return item;
        }
        return null;
    }

    public final boolean load(int imageResourceID) {
        image = ResourceLoader.getInstance().load(imageResourceID);

        if (image != null) {
            return true;
        }
        return false;
    }

    public final int getWidth() {
        return image.width;
    }

    public final int getHeight() {
        return image.height;
    }

    public final void paint(int pixelX, int pixelY) {
        // The draw position is the parent's pixel origin plus this item's own x and y.
        GameScreen.getInstance().drawImage(image, pixelX + x, pixelY + y);
    }
}
