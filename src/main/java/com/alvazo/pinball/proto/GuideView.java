package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.math.Vector2;
import com.alvazo.math.Vector3;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.Stage;
import com.alvazo.pinball.logic.Wobbler;

import javax.microedition.m3g.Group;

/**
 * Scene that positions the frame groups from the wobblers of the stage.
 */
public final class GuideView extends Animator {
    /**
     * Moves the shared scene roots into this scene's group before loading.
     *
     * @param model the scene root
     * @return the success state
     */
    public final boolean load(Group model) {
        // The animator must already be loaded, because its root and group fields
        // are read here before super.load.
        Group guide = (Group) model.find(714427916);
        NodeUtil.reparentNode(GameScene.getInstance().animator.controller.root, guide);
        NodeUtil.reparentNode(GameScene.getInstance().animator.ballTracker.group, guide);
        NodeUtil.reparentNode(GameScene.getInstance().animator.cameraRig.cameraGroup, guide);

        return super.load(model);
    }

    /**
     * Returns the current ball state.
     */
    protected final Stage getBallState() {
        return Game.getLampChain();
    }

    /**
     * Positions the current and the next frame group from their wobblers.
     */
    public final void update() {
        // The base update runs before the frame groups are positioned below.
        super.update();

        Wobbler ball = ballState.getSegment(currentFrame);
        // An inactive wobbler leaves its group at the last position it was given.
        if (ball.active) {
            Vector2 p = ball.position;
            // The wobbler height is passed as the z component of the position.
            Vector3 t = new Vector3(p.x, p.y, ball.height);
            NodeUtil.setPosition(frameGroups[currentFrame], t);
        }
        // There are four frame groups, so the next group is positioned only while currentFrame is
        // below 3.
        if (currentFrame + 1 < 4) {
            ball = ballState.getSegment(currentFrame + 1);
            if (ball.active) {
                Vector2 p = ball.position;
                Vector3 t = new Vector3(p.x, p.y, ball.height);
                NodeUtil.setPosition(frameGroups[currentFrame + 1], t);
            }
        }
    }
}
