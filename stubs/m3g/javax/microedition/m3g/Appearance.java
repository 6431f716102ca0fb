/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

/** Shading state only matters for drawing, which the stand-in does not do. */
public class Appearance extends Object3D {
    public void setTexture(int index, Texture2D texture) {
    }

    public void setMaterial(Material material) {
    }

    public void setPolygonMode(PolygonMode polygonMode) {
    }

    public void setFog(Fog fog) {
    }

    public void setCompositingMode(CompositingMode compositingMode) {
    }
}
