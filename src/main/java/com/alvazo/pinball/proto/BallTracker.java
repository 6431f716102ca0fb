/*
 * View node whose syncTransform copies the stage controller's motion vector into its transform. It
 * asks the owning Animator for the stage on each call, so it always reads the current stage.
 */
package com.alvazo.pinball.proto;

import com.alvazo.math.Vector3;
import com.alvazo.pinball.logic.Stage;

import javax.microedition.m3g.Group;

final class BallTracker extends ViewNode {
    protected Animator animator;

    BallTracker(Animator owner) {
        this.animator = owner;
    }

    public final boolean bind(Group group) {
        if (!super.bind(group)) {
            return false;
        }

        return true;
    }

    protected final void syncTransform() {
        Stage ballState = this.animator.getBallState();
        Vector3 position = ballState.controller.motion;
        this.transform.set(position.x, position.y, position.z);
    }
}
