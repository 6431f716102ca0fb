package com.alvazo.input;

/**
 * Receives the keys that InputManager delivers. Returning false consumes the key, so listeners
 * registered earlier do not see it.
 */
public interface KeyListener {

	public abstract boolean keyPressed(int keyCode);

	public abstract boolean keyReleased(int keyCode);
}
