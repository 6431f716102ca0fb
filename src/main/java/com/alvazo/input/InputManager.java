package com.alvazo.input;

import java.util.Vector;

/**
 * Routes the canvas keys to the key listeners, newest first, until one consumes the key.
 */
public final class InputManager {
	private static InputManager instance = new InputManager();
	private Vector listeners = new Vector();
	/**
	 * Codes pressed and not yet released.
	 */
	private Vector heldKeys = new Vector();

	public static final InputManager getInstance() {
		return instance;
	}

	/**
	 * Raw soft-key codes that are delivered as they are instead of through getGameAction. The
	 * -21 and -22 keys are not among them: the canvas maps those to GAME_A and GAME_B.
	 */
	public static final boolean isSoftKey(int keyCode) {
		return keyCode == -6 || keyCode == -7;
	}

	/**
	 * Left or right, as game action or as the keys 4 and 6.
	 */
	public static final boolean isDirectionKey(int keyCode) {
		return keyCode == 2 || keyCode == 5 || keyCode == 52 || keyCode == 54;
	}

	/**
	 * A listener already registered keeps its place.
	 */
	public final synchronized void addListener(KeyListener listener) {
		if (!listeners.contains(listener)) {
			listeners.addElement(listener);
		}
	}

	public final synchronized void removeListener(KeyListener listener) {
		listeners.removeElement(listener);
	}

	public final void pressKey(int keyCode) {
		Integer key = new Integer(keyCode);
		if (!heldKeys.contains(key)) {
			heldKeys.addElement(key);
		}
		deliver(keyCode, true);
	}

	public final void releaseKey(int keyCode) {
		heldKeys.removeElement(new Integer(keyCode));
		deliver(keyCode, false);
	}

	/**
	 * Releases every held key, so nothing stays pressed across the change.
	 */
	public final void reset() {
		while (heldKeys.size() > 0) {
			releaseKey(((Integer) heldKeys.lastElement()).intValue());
		}
	}

	/**
	 * Works on a copy, so listeners may register or leave during the loop: those added are first
	 * called by the next key, those removed are skipped.
	 */
	private void deliver(int keyCode, boolean pressed) {
		KeyListener[] current;
		synchronized (this) {
			current = new KeyListener[listeners.size()];
			listeners.copyInto(current);
		}
		for (int i = current.length - 1; i >= 0; i--) {
			if (!listeners.contains(current[i])) {
				continue;
			}
			boolean pass = pressed ? current[i].keyPressed(keyCode) : current[i].keyReleased(keyCode);
			if (!pass) {
				return;
			}
		}
	}
}
