package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.math.Matrix3;
import com.alvazo.pinball.logic.BonusTable;
import com.alvazo.pinball.logic.Game;
import com.alvazo.renderer.SceneRenderer;

import java.util.Vector;

import javax.microedition.m3g.Group;

/**
 * Bonus table scene with four slots.
 */
public final class MultiSlotScene extends SceneBase {
    // Models.
    /**
     * Scene root.
     */
    protected Group root;

    // Control objects.
    /**
     * The slot views.
     */
    private Vector slots = new Vector();

    /**
     * The bonus table state.
     */
    private BonusTable bonusTable;

    /**
     * Animates the camera in the bonus table.
     */
    private MovingObject animator = new PathAnimator();

    /**
     * The scoring track of the controller.
     */
    BonusTracker bonusTracker = new BonusTracker();

    /**
     * Updates the container position.
     */
    public final void update() {
        // Apply position of the container to sub-elements.
        Matrix3 m = new Matrix3(bonusTable.x, bonusTable.y, 0);
        // The matrix is rebuilt from the bonus table position every frame.
        NodeUtil.setRotationFromMatrix(root, m);
        animator.update();

        // Update slot rings.
        for (int i = 0; i < slots.size(); ++i) {
            // Slots are stored in index order 0 to 3 by bindSlots.
            SlotView slot = (SlotView) slots.elementAt(i);
            slot.apply();
        }
    }

    /**
     * Creates and binds the slot views.
     *
     * @param group the container for all models
     */
    private boolean bindSlots(Group group) {
        // Make room.
        slots.removeAllElements();

        // Traverse the slot models.
        for (int i = 0; i < 4; ++i) {
            // The count of 4 must match SlotView.SLOT_IDS, since each index is used as a position
            // in that array.
            SlotView slot = new SlotView(i);
            // Each slot is added before it binds, so after a failure the list holds every slot up
            // to and including the failed one.
            slots.addElement(slot);
            if (!slot.bind(group)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Loads the slot models.
     */
    public final boolean bind(Group container) {
        // Set before the checks below, because update reads it.
        bonusTable = Game.getBonusTable();

        // Lookups run in order: animator, then slots, then root. The first failure skips the rest.
        if (!animator.bind(container)) {
            return false;
        }
        if (!bindSlots(container)) {
            return false;
        }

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
        bonusTracker.attach();

        // Enable rendering.
        controller.root.setRenderingEnable(true);

        // Set the camera.
        controller.savedCamera = SceneRenderer.getInstance().scene.getActiveCamera();
        // The previous camera is saved before it is replaced, so unregister can restore it.
        SceneRenderer.getInstance().scene.setActiveCamera(controller.camera);

        // Set the animation that moves the camera with the table.
        animator.activate();

        // Sync the slot models with their state.
        for (int i = 0; i < slots.size(); ++i) {
            SlotView slot = (SlotView) slots.elementAt(i);
            // Brings wasOn up to date so the first apply does not count changes that happened
            // while the scene was inactive.
            slot.refresh();
        }

        // Runs last, after camera, animation and slots are ready.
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

        // Stop scoring.
        bonusTracker.detach();
    }

    /**
     * The ID of the root group.
     */
    protected final int getGroupId() {
        // This ID is at index 1 of the group list in TimedAnimation.bindWorld.
        return 1070620358;
    }
}
