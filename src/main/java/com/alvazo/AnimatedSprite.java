/*
 * Draws one frame from a strip of equal-size frames cut from an image region. The constructor
 * works out the frame count and step from the region's size. setFrame maps an index through a
 * remappable table to a strip position. paint draws that frame at the stored offset through the
 * shared GameScreen instance rather than through its Graphics argument.
 */
package com.alvazo;

import javax.microedition.lcdui.Graphics;

import com.alvazo.application.GameScreen;

public final class AnimatedSprite {
    private ImageRegion region;
    private int offsetX;
    private int offsetY;
    public int width;
    public int height;
    private int frameCount;
    private int frameStepX;
    private int frameStepY;
    private int frame;
    private int[] frameIndices;

    public AnimatedSprite(ImageRegion image, int frameWidth, int frameHeight) {
        this.offsetX = 0;
        this.offsetY = 0;
        this.frame = 0;
        this.width = frameWidth;
        this.height = frameHeight;
        this.region = image;
        // If both frame sides are smaller than the region, the vertical check runs last and wins.
        // For example, a 64x16 region with 16x16 frames gives 4 frames stepping 16 pixels in x. If
        // neither side is smaller, frameCount stays 0 and the table is empty.
        if (frameWidth < image.width) {
            this.frameCount = image.width / frameWidth;
            this.frameStepX = frameWidth;
            this.frameStepY = 0;
        }
        if (frameHeight < image.height) {
            this.frameCount = image.height / frameHeight;
            this.frameStepX = 0;
            this.frameStepY = frameHeight;
        }
        this.frameIndices = new int[frameCount];
        for (int i = 0; i < this.frameCount; i++) {
            this.frameIndices[i] = i;
        }
    }

    public final void setOffset(int x, int y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * The index must lie within the current table, and the stored value is a strip position, not
     * the index.
     */
    public final void setFrame(int index) {
    	this.frame = this.frameIndices[index];
    }

    public final void paint(Graphics g) {
        GameScreen.getInstance().drawImageOffset(this.region, this.frame * this.frameStepX, this.frame * this.frameStepY, this.width, this.height, this.offsetX, this.offsetY);
    }

    /**
     * The array is copied, so later changes to the caller's array have no effect; entries should
     * stay below frameCount.
     */
    public final void setFrameIndices(int[] indices) {
        this.frameIndices = new int[indices.length];
        for (int i = 0; i < indices.length; i++) {
        	this.frameIndices[i] = indices[i];
        }
    }
}
