/*
 * Holds the clipDirty flag read by DisplayUtil.initCamera; reset clears it and reads the shared
 * screen's clip size, discarding both results.
 */
package com.alvazo;

import com.alvazo.application.GameScreen;

public final class ViewState {
    public static boolean clipDirty = false;

    public static final void reset() {
        clipDirty = false;
        GameScreen.getInstance().graphics.getClipWidth();
        GameScreen.getInstance().graphics.getClipHeight();
    }
}
