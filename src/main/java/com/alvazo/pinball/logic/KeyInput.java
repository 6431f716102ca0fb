package com.alvazo.pinball.logic;

import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;

import java.util.Vector;

/**
 * Contains logic relating to the custom keys.
 * Key slots: 0 right flipper, 1 left flipper, 2 plunger, 3 tilt.
 */
public final class KeyInput implements KeyListener {

	//! Whether input handler is currently listening for input
	private boolean listening;

	//! Indicates which key slots are currently pressed.
	private boolean[] keyDown = new boolean[4];

	//! Pending events, handled one at a time by dispatchPending().
	Vector pending = new Vector();

	//! Nothing to load: the key slots are ready at once
	final boolean initialize() {
		return true;
	}

	final boolean finishLoading() {
		return true;
	}

	public final boolean onShow() {
		return true;
	}

	public final boolean onHide() {
		listening = false;
		return true;
	}

	public final void startListening() {
		// Slots are cleared without release calls, and stale queued events are dropped.
		for (int c = 0; c < keyDown.length; c++) {
			keyDown[c] = false;
		}
		pending.removeAllElements();
		InputManager.getInstance().addListener(this);
		listening = true;		// We started listening
	}

	public final void stopListening() {
		listening = false;
		InputManager.getInstance().removeListener(this);
		// Held slots get their release calls, so flippers and plunger do not stay pressed.
		for (int c = 0; c < keyDown.length; c++) {
			deactivateKey(c);
		}
	}

	//! Release all keys
	final void resetKeys() {
		for (int c = 0; c < keyDown.length; c++) {
			deactivateKey(c);
		}
	}

	/**
	 * Handled keys are only queued and return false. They take effect later through
	 * dispatchPending().
	 */
	public final boolean keyPressed(int key) {
		switch (key) {
		case 1:
		case 2:
		case 5:
		case 6:
		case 52:
		case 53:
		case 54:
		case 56:
			pending.addElement(PooledKeyEvent.obtain(true, key, pending));
			return false;
		default:
			return true;
		}
	}

	/**
	 * Codes 1/53 go to tilt (slot 3), 2/52 to left (1), 5/54 to right (0) and 6/56 to plunger (2).
	 */
	private void handlePress(int key) {
		switch (key) {
		case 1:
		case 53:
			activateKey(3);
			break;
		case 2:
		case 52:
			activateKey(1);
			break;
		case 5:
		case 54:
			activateKey(0);
			break;
		case 6:
		case 56:
			activateKey(2);
			break;
		default:
			break;
		}
	}

	public final boolean keyReleased(int key) {
		switch (key) {
		case 1:
		case 2:
		case 5:
		case 6:
		case 52:
		case 53:
		case 54:
		case 56:
			pending.addElement(PooledKeyEvent.obtain(false, key, pending));
			return false;
		default:
			return true;
		}
	}

	private void handleRelease(int key) {
		switch (key) {
		case 1:
		case 53:
			deactivateKey(3);
			break;
		case 2:
		case 52:
			deactivateKey(1);
			break;
		case 5:
		case 54:
			deactivateKey(0);
			break;
		case 6:
		case 56:
			deactivateKey(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the oldest queued key event, if any.
	 */
	public final void dispatchPending() {
		// Events stay queued while not listening. startListening() discards them.
		if (!listening) return;

		if (pending.isEmpty())
			return;
		PooledKeyEvent ke = (PooledKeyEvent) pending.firstElement();
		if (ke.pressed)
			handlePress(ke.keyCode);
		else
			handleRelease(ke.keyCode);
		// One event per call, so a burst of events takes several calls to drain.
		pending.removeElementAt(0);
	}

	private void activateKey(int key) {
		// Ignore input while the game clock is paused or the table is tilted
		if (GameClock.getInstance().isPaused()) return;
		if (Game.getTable().tilt.active) return;

		// Avoid pressing a key that's already down from firing twice 
		if (keyDown[key]) return;

		// Flag button as down
		keyDown[key] = true;
		
		switch (key) {
		case 0:
			Game.getTable().rightFlipper.flip();
			break;
		case 1:
			Game.getTable().leftFlipper.flip();
			break;
		case 2:
			Game.getTable().plunger.activate();
			break;
		case 3:
			Game.getTable().tilt.press();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Release a key slot; the tilt slot has no release action.
	 */
	private void deactivateKey(int key) {
		// Avoid multiple deactivations
		if (!keyDown[key]) return;
		// Flag button as released
		keyDown[key] = false;
		switch (key) {
		case 0:
			Game.getTable().rightFlipper.release();
			break;
		case 1:
			Game.getTable().leftFlipper.release();
			break;
		case 2:
			Game.getTable().plunger.deactivate();
			// Releasing the plunger launches the ball.
			Game.getStageManager().notifyBallLaunched();
			break;
		default:
			break;
		}
	}

	//! Object pool for keyboard events, so queued events don't need
	//! dynamic allocation.
	public static final class PooledKeyEvent {
		/**
		 * Sixteen events used round-robin. An object is reused 16 obtain() calls later, unless it is
		 * still queued; a new event is made then.
		 */
		static private PooledKeyEvent[] list = {
		    new PooledKeyEvent(),new PooledKeyEvent(),new PooledKeyEvent(),
			new PooledKeyEvent(),new PooledKeyEvent(),new PooledKeyEvent(),
			new PooledKeyEvent(),new PooledKeyEvent(),new PooledKeyEvent(),
			new PooledKeyEvent(),new PooledKeyEvent(),new PooledKeyEvent(),
			new PooledKeyEvent(),new PooledKeyEvent(),new PooledKeyEvent(),
			new PooledKeyEvent(),
		};
		static private int at = 0;
		
		// Raw key code
		int keyCode;
		boolean pressed;
		
		private PooledKeyEvent() {}

		final void set(boolean pressed, int keyCode) {
			this.pressed = pressed;
			this.keyCode = keyCode;
		}

		static final PooledKeyEvent obtain(boolean pressed, int keyCode, Vector queue) {
			PooledKeyEvent event = list[at];
			// Cycles 0..15.
			at = ++at % list.length;
			if (queue.contains(event)) event = new PooledKeyEvent();
			event.set(pressed, keyCode);
			return event;
		}
	}

}
