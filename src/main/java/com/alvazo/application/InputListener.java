/*
 * Receives each key code that InputDispatcher forwards while it is enabled.
 */
package com.alvazo.application;

public interface InputListener {
    void onInput(int i);
}
