/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
    public static final int BORDER = 32;
    public static final int REPEAT = 33;

    int color;
    Image2D image;

    public void setImage(Image2D image) {
        this.image = image;
    }

    /** Cropping and tiling only matter for drawing the image, which the stand-in does not do. */
    public void setCrop(int cropX, int cropY, int width, int height) {
    }

    public void setImageMode(int modeX, int modeY) {
    }
}
