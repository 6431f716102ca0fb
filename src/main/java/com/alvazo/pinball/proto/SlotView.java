package com.alvazo.pinball.proto;

import com.alvazo.pinball.logic.Blinker;
import com.alvazo.pinball.logic.Game;

import javax.microedition.m3g.Group;

/**
 * Tracks changes in the slot state and updates the view accordingly.
 */
public final class SlotView {
    /**
     * Slot model IDs.
     */
    private static final int[] SLOT_IDS = {
            926636634, 443298881,
            334249252, 1035686263
    };

    /**
     * Renderable model.
     */
    private Group group;

    /**
     * Game logic state.
     */
    private Blinker slotState;

    /**
     * <code>true</code> if the slot was on at last check.
     */
    private boolean wasOn;

    /**
     * The index of the slot.
     */
    private int index;

    /**
     * @param slotIndex the index of the slot
     */
    public SlotView(int slotIndex) {
        // slotIndex must be between 0 and 3, because bind uses it to index SLOT_IDS and to fetch
        // the table target.
        index = slotIndex;
    }

    /**
     * Loads the slot model.
     *
     * @param container the group containing the model
     */
    public final boolean bind(Group container) {
        // Load the slot model.
        group = (Group) container.find(SLOT_IDS[index]);
        if (group == null) {
            return false;
        }

        // Remember the initial state of the slot target.
        slotState = Game.getBonusTable().getTarget(index);
        // Recording the state at bind time means the first apply does not see a change.
        wasOn = slotState.enabled;

        return true;
    }

    /**
     * Syncs the model visibility with the target state.
     */
    public final void refresh() {
        wasOn = slotState.enabled;
        // The model renders while the target is inactive and hides while it is active.
        group.setRenderingEnable(!wasOn);
    }

    /**
     * Sets the model visibility state.
     */
    public final void apply() {
        // Match the visual.
        boolean on = slotState.enabled;
        group.setRenderingEnable(!on);

        // Reset the power level when the slot state changes.
        if (on != wasOn) {
            GameScene.getInstance().soundPlayer.requestedCue = on ? 0 : 0;
            // wasOn changes only on a transition, so each change of the target triggers exactly
            // one reset.
            wasOn = on;
        }
    }
}
