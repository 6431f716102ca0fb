/*
 * Timed animation with a fixed scene id and a duration of NodeUtil.toMillis(61).
 */
package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;

public final class Background2 extends TimedAnimation {
    protected final int getAnimationId() {
        return 943841592;
    }

    protected final int getDuration() {
        return (int) NodeUtil.toMillis(61);
    }
}
