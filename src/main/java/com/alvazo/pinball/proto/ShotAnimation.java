package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;

/**
 * Implements animation of a single shot of the ball.
 */
public final class ShotAnimation extends TimedAnimation {
    /**
     * Returns the animation node ID.
     */
    protected final int getAnimationId() {
        // Looked up inside each scene group by TimedAnimation.bindWorld.
        return 285908955;
    }

    /**
     * Returns the length of 60 exported frames in milliseconds.
     */
    protected final int getDuration() {
        // onInput compares this value against GameClock tick differences.
        return (int) NodeUtil.toMillis(60);
    }
}
