package com.alvazo.pinball.proto;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.ui.GameplayScreen;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.World;

/**
 * Handles simple timed animation sequences.
 * A sequence can be started, stopped and it can track its own length.
 */
public abstract class TimedAnimation implements InputListener {
    /**
     * Animation controllers, one per scene group.
     */
    private AnimationController[] controllers = {null, null, null, null, null};

    /**
     * The animated models, one per scene group.
     */
    private Node[] nodes = {null, null, null, null, null};

    /**
     * Tick when the animation was started.
     */
    private int startTick;

    /**
     * <code>true</code> while the animation is running.
     */
    private boolean playing;

    /**
     * The screen that is sent back once playback is complete.
     */
    public GameplayScreen listener;

    /**
     * Index of the active scene group.
     */
    private int slot;

    /**
     * Finds the animated model and its controller in each scene group.
     *
     * @param root the world to search
     */
    public final boolean bindWorld(World root) {
        // Five scene groups, indexed by the slot passed to start. The last two IDs are equal, so
        // slots 3 and 4 share one group, node and controller.
        int[] ids = {
                711845667,
                1070620358,
                718088599,
                714427916,
                714427916,
        };

        for (int i = 0; i < ids.length; ++i) {
            Group group;
            // Any missing group, node or controller fails the whole bind, and the arrays may be
            // left partly filled.
            if ((group = (Group) root.find(ids[i])) == null) {
                return false;
            }
            // The same node ID is searched for in every group.
            if ((nodes[i] = (Node) group.find(569307723)) == null) {
                return false;
            }
            if ((controllers[i] = (AnimationController) group.find(getAnimationId())) == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Disposes of the loaded references.
     */
    public final void unbind() {
        // After this, start and stop throw NullPointerException, because they index these arrays.
        controllers = null;
        nodes = null;
    }

    /**
     * Starts the animation sequence.
     *
     * @param index the index to activate
     */
    public final void start(int index) {
        // index must be between 0 and 4.
        playing = true;
        slot = index;
        startTick = GameClock.getInstance().getTicks();
        // Maps sequence time 0 to the current world time, so playback begins from the first frame.
        controllers[slot].setPosition(0, startTick);
        // In M3G, a start equal to the end makes the controller active at all times.
        controllers[slot].setActiveInterval(0, 0);
        nodes[slot].setRenderingEnable(true);
        // Completion is checked only in onInput, so the listener is sent back on the first input
        // after the duration, not at the exact end.
        InputDispatcher.getInstance().addListener(this);
    }

    /**
     * Stops the animation.
     */
    public final void stop() {
        InputDispatcher.getInstance().removeListener(this);
        // Uses the slot from the last start; stop before any start uses slot 0.
        nodes[slot].setRenderingEnable(false);
        playing = false;
        // For world times of 0 or more, an interval ending at -1 is never active.
        controllers[slot].setActiveInterval(-2, -1);
    }

    /**
     * Returns the animation node ID.
     */
    protected abstract int getAnimationId();

    /**
     * Returns the animation length in ticks.
     */
    protected abstract int getDuration();

    /**
     * Sends the listener back once the animation has run its length.
     *
     * @param key ignored
     */
    public final void onInput(int key) {
        // Nothing to do when not playing.
        if (!playing) {
            return;
        }

        // Check that the animation has completed.
        if (GameClock.getInstance().getTicks() - startTick >= getDuration()) {
            // playing is cleared before back so the callback fires only once. listener must be set
            // before this point, and stop removes the input listener.
            playing = false;
            listener.back();
        }
    }
}
