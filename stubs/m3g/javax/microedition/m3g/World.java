/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

public class World extends Group {
    private Camera activeCamera;
    private Background background;

    public Camera getActiveCamera() {
        return activeCamera;
    }

    public void setActiveCamera(Camera camera) {
        activeCamera = camera;
    }

    public Background getBackground() {
        return background;
    }

    public void setBackground(Background background) {
        this.background = background;
    }
}
