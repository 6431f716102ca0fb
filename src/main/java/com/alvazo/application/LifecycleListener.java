/*
 * Callbacks that GameScreen runs from pause and resume, both while its key handling is paused.
 */
package com.alvazo.application;

public interface LifecycleListener {
    void onPause();

    void onResume();
}
