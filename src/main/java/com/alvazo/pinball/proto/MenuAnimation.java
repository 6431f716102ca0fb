package com.alvazo.pinball.proto;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.e3d.NodeUtil;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.ui.GameplayScreen;

/**
 * The cut-scene of GameplayScreen modes -1 to 2. No model of the scene file belongs to it, so it
 * plays for a fixed time, like ShotAnimation, and then sends the listener back once.
 */
public final class MenuAnimation implements InputListener {
    private GameplayScreen listener;
    private int mode;
    private int startTick;
    private boolean playing;

    /**
     * Nothing to load: the animation has no model.
     */
    public final boolean load() {
        return true;
    }

    public final void unload() {
        stop();
    }

    public final void setListener(GameplayScreen listener) {
        this.listener = listener;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void start() {
        playing = true;
        startTick = GameClock.getInstance().getTicks();
        InputDispatcher.getInstance().addListener(this);
    }

    public final void stop() {
        InputDispatcher.getInstance().removeListener(this);
        playing = false;
    }

    /**
     * Sends the listener back on the first input after the duration.
     */
    public final void onInput(int key) {
        if (playing && GameClock.getInstance().getTicks() - startTick >= (int) NodeUtil.toMillis(60)) {
            playing = false;
            listener.back();
        }
    }
}
