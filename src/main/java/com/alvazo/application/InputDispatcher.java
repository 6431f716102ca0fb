/*
 * A singleton that passes key codes to registered listeners while enabled. It starts disabled, so
 * enable must be called first. The listeners live in a SafeObjectList, so onInput may add or
 * remove listeners, and additions take effect on the next dispatch.
 */
package com.alvazo.application;

import com.alvazo.SafeObjectList;

import java.util.Enumeration;

public final class InputDispatcher {
    private static InputDispatcher instance = new InputDispatcher();
    private SafeObjectList listeners = new SafeObjectList();
    private boolean enabled;

    public static final InputDispatcher getInstance() {
        return instance;
    }

    public final void suspend() {
        enabled = false;
    }

    public final void halt() {
        enabled = false;
    }

    public final void addListener(InputListener listener) {
        listeners.add(listener);
    }

    public final void dispatchKey(int keyCode) {
        if (!enabled) {
            return;
        }
        Enumeration iterator = listeners.elements();
        while (iterator.hasMoreElements()) {
            InputListener listener = (InputListener) iterator.nextElement();
            try {
                // A NullPointerException from one listener is printed and the remaining listeners
                // still receive the key; any other exception ends the loop and propagates.
                listener.onInput(keyCode);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }

    public final void removeListener(InputListener listener) {
        listeners.remove(listener);
    }
}
