package com.alvazo.pinball.proto;

import com.alvazo.pinball.logic.Pausable;

/**
 * Implements state behavior common to all states.
 */
public abstract class ViewState implements Pausable {
    /**
     * The general update method for each state.
     */
    abstract void update();

    /**
     * Makes this the current screen.
     */
    void register() {
        // Only one current screen exists, and registering replaces whatever was there.
        GameScene.getInstance().currentScreen = this;
    }

    /**
     * Clears the current screen.
     */
    void unregister() {
        // Clears unconditionally, even if another state has registered since this one.
        GameScene.getInstance().currentScreen = null;
    }

    /**
     * Always active.
     */
    public final boolean isActive() {
        // The state always reports itself as active.
        return true;
    }

    // Pausable.
    /**
     * Takes over.
     */
    public final void pauseAll() {
        // This dispatches to the subclass override, so SceneBase also sets up the camera and
        // background.
        register();
    }

    /**
     * Resumes default view.
     */
    public final void resumeAll() {
        // This dispatches to the subclass override, so SceneBase also runs its teardown.
        unregister();
    }
}
