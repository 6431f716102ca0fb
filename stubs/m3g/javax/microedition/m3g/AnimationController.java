/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

/** Timing only matters for keyframes, which the stand-in does not hold. */
public class AnimationController extends Object3D {
    public void setActiveInterval(int start, int end) {
    }

    public void setPosition(float sequenceTime, int worldTime) {
    }
}
