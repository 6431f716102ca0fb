package com.alvazo.pinball.ui;

/**
 * Told by SceneRenderer after each rendered frame.
 */
public interface RenderListener {
    void onRender(int frameTime);
}
