/*
 * Places a camera group over the ball. bind finds the group in a loaded node and moves it under
 * the renderer's scene, hidden. activate takes the stage and its controller, refresh decides
 * visibility and moves the group on each call, and deactivate hides it. Rendering is toggled only
 * when the combined active-and-visible state changes.
 */
package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.math.Vector3;
import com.alvazo.pinball.logic.Spring;
import com.alvazo.pinball.logic.Stage;
import com.alvazo.pinball.logic.Wobbler;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.Group;

public final class CameraRig {
    private boolean active;
    private boolean visible;
    protected Vector3 cameraPosition = new Vector3();
    protected Stage ballState;
    protected Spring tableState;
    protected Animator owner;
    Group cameraGroup;

    public final boolean bind(Group group) {
        this.cameraGroup = (Group) group.find(706778125);
        if (cameraGroup == null) {
            return false;
        }

        NodeUtil.reparentNode(cameraGroup, SceneRenderer.getInstance().scene);
        this.cameraGroup.setRenderingEnable(false);

        return true;
    }

    CameraRig(Animator owner) {
        this.owner = owner;
    }

    final void activate() {
        this.ballState = this.owner.getBallState();
        this.tableState = this.ballState.controller;

        // Both flags are cleared first, so setVisibility(true, true) always sees a change and
        // turns rendering on.
        this.active = false;
        this.visible = false;
        setVisibility(true, true);
    }

    final void deactivate() {
        setVisibility(false, false);
    }

    /**
     * Rendering is on only when both flags are true. For example, going from (true, false) to
     * (false, true) keeps rendering off and makes no call.
     */
    private void setVisibility(boolean active, boolean visible) {
        boolean activeTarget = active && visible;
        boolean activeSource = this.active && this.visible;

        if (activeTarget != activeSource) {
            this.cameraGroup.setRenderingEnable(active && visible);
        }

        this.active = active;
        this.visible = visible;
    }

    protected final void follow() {
        if (this.ballState.isFinished()) {
            return;
        }

        // Reads the segment after the current one and uses its height as the camera's z.
        Wobbler state = this.ballState.getSegment(this.ballState.currentIndex + 1);
        Vector3 position = this.tableState.motion;
        this.cameraPosition.set(position.x, position.y, state.height);
    }

    public final void refresh() {
        // The camera is hidden while the controller is attached or the stage index is 4, and it
        // moves only while it is both active and visible.
        boolean visible = !this.tableState.attached && this.ballState.currentIndex != 4;
        setVisibility(this.tableState.active, visible);

        if (!this.visible || !this.active) {
            return;
        }

        follow();

        NodeUtil.setPosition(this.cameraGroup, this.cameraPosition);
    }
}
