/*
 * Stand-in for the JSR-184 (M3G) class of this name, which no registry serves: only the members
 * that the game calls, with real behaviour where the game reads back what it set; drawing is not
 * rebuilt (see Graphics3D). See the README.
 */
package javax.microedition.m3g;

import java.util.Vector;

/** Only links an object to its controller, which is how find reaches the controller. */
public class AnimationTrack extends Object3D {
    private AnimationController controller;

    AnimationTrack(AnimationController controller) {
        this.controller = controller;
    }

    void collectReferences(Vector refs) {
        super.collectReferences(refs);
        refs.addElement(controller);
    }
}
