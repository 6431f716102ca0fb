/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

/**
 * No 3D drawing: render only clears the viewport with the world's background colour, so that
 * the 2D pixels of an earlier screen do not stay in it.
 */
public class Graphics3D {
    private static Graphics3D instance;
    private Graphics target;
    private int x, y, width, height;

    private Graphics3D() {
    }

    public static final Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public void bindTarget(Object target) {
        if (this.target != null) {
            throw new IllegalStateException();
        }
        this.target = (Graphics) target;
    }

    public void releaseTarget() {
        target = null;
    }

    public void setViewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void render(World world) {
        Background background = world.getBackground();
        int cx = target.getClipX(), cy = target.getClipY();
        int cw = target.getClipWidth(), ch = target.getClipHeight();
        target.setClip(x, y, width, height);
        target.setColor(background == null ? 0 : background.color);
        target.fillRect(x, y, width, height);
        target.setClip(cx, cy, cw, ch);
    }
}
