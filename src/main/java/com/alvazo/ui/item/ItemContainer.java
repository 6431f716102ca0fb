/*
 * Panel that paints its children shifted by offsetX and offsetY and cut to its own content area.
 * onEnter resets the offset to zero before the Panel's own entry handling. During paint the
 * current clip is saved, replaced by the container's area, and restored afterwards.
 */
package com.alvazo.ui.item;

import com.alvazo.application.GameScreen;
import com.alvazo.ui.Component;
import com.alvazo.ui.Panel;

import javax.microedition.lcdui.Graphics;

/**
 * Container of items.
 * Used mainly when a component needs to offset where it's children are drawn.
 */
public final class ItemContainer extends Panel {

    public short offsetX;
    public short offsetY;

    protected ItemContainer() {
    }

    public final static ItemContainer createContainer() {

        ItemContainer panel = new ItemContainer();
        return panel;
    }

    public final void onEnter() {
        this.offsetX = 0;
        this.offsetY = 0;

        super.onEnter();
    }

    public final void setOffset(int x, int y) {
        // Both values are cast to short, so anything outside -32768..32767 wraps around.
        offsetX = (short) x;
        offsetY = (short) y;
    }

    /**
     * Get height of highest item in container.
     *
     */
    public final int getMaxHeight() {

        int maxHeight = 0;
        int height;
        // Returns 0 for an empty container.
        for (int i = 0; i < children.size(); i++) {
            height = ((Component) children.elementAt(i)).getHeight();
            if (maxHeight < height) {
                maxHeight = height;
            }
        }
        return maxHeight;
    }

    public final void paint(int pixelX, int pixelY) {


        Graphics g = GameScreen.getInstance().graphics;

        // Set clip to component's area.
        int oldClipX = g.getClipX();
        int oldClipY = g.getClipY();
        int oldClipWidth = g.getClipWidth();
        int oldClipHeight = g.getClipHeight();

        // The clip covers the container's area without the offset, so children moved by the offset
        // are cut off at the container's edges.
        g.setClip(pixelX + x, pixelY + y, contentWidth, contentHeight);

        // Draw panel's children.
        for (int i = 0; i < children.size(); i++) {
            ((Component) children.elementAt(i)).paint(pixelX + x + offsetX, pixelY + y + offsetY);
        }

        // Return old clip.
        g.setClip(oldClipX, oldClipY, oldClipWidth, oldClipHeight);
    }
}
