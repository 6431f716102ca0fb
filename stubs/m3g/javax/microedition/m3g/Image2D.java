/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

public class Image2D extends Object3D {
    public static final int RGB = 99;

    /** The lcdui Image that this image was made from. */
    Object image;

    public Image2D(int format, Object image) {
        this.image = image;
    }
}
