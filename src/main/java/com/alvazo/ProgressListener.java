/*
 * Receives the combined progress value that Tween reports after each change.
 */
package com.alvazo;

public interface ProgressListener {
    void onProgress(float f);
}
