package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.math.Matrix3;
import com.alvazo.pinball.logic.BonusTable2;
import com.alvazo.pinball.logic.Game;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.Group;

/**
 * Implements ball animation inside the second bonus table.
 */
public final class CameraScene2 extends SceneBase {
    /**
     * Scene root.
     */
    protected Group root;

    /**
     * The track for bonus table scoring and changing power level.
     */
    private BonusTracker bonusTracker = new BonusTracker();

    /**
     * Animates the camera in the second bonus table.
     */
    private MovingObject animator = new MovingObject();

    /**
     * The logic that controls this view.
     */
    private BonusTable2 logic;

    /**
     * Updates the view to reflect the current logical state.
     */
    public final void update() {
        // Apply position of the container to sub-elements.
        Matrix3 m = Matrix3.obtainAt(logic.x, logic.y, 0);
        // The matrix is rebuilt from the logic table position every frame. root is set only when
        // bind finds its group.
        NodeUtil.setRotationFromMatrix(root, m);
        animator.update();
    }

    /**
     * Loads the animator and the scene root.
     */
    public final boolean bind(Group container) {
        logic = Game.getBonusTable2();
        // Stops at the first missing part, so root is not looked up when the animator fails to
        // bind.
        if (!animator.bind(container)) {
            return false;
        }
        // M3G find returns null when no object in the subtree has this user ID.
        root = (Group) container.find(1071772908);
        if (root == null) {
            return false;
        }
        return true;
    }

    /**
     * Called when this becomes active.
     */
    public final void register() {
        // The score of the bonus table is always observed.
        bonusTracker.attach();

        // Enable rendering.
        controller.root.setRenderingEnable(true);

        // Set the camera.
        controller.savedCamera = SceneRenderer.getInstance().scene.getActiveCamera();
        SceneRenderer.getInstance().scene.setActiveCamera(controller.camera);

        // Set the animation that moves the camera with the table.
        animator.activate();

        // Runs last, after this scene's camera and animation are set up. SceneBase then applies
        // controller.camera and the background.
        super.register();
    }

    /**
     * Called when this is no longer active.
     */
    public final void unregister() {
        // Teardown mirrors register in reverse: the base part is undone first and the tracker is
        // detached last.
        super.unregister();

        // Restore camera.
        SceneRenderer.getInstance().scene.setActiveCamera(controller.savedCamera);

        // Leave the animation.
        animator.deactivate();

        // Leave this scene.
        controller.root.setRenderingEnable(false);

        // Pairs with attach in register; a register without a matching unregister leaves the
        // tracker subscribed.
        bonusTracker.detach();
    }

    /**
     * Returns the ID of the root group of the scene.
     *
     * @return the group ID
     */
    protected final int getGroupId() {
        // This ID is at index 0 of the group list in TimedAnimation.bindWorld.
        return 711845667;
    }
}
