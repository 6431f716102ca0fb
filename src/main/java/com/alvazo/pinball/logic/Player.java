package com.alvazo.pinball.logic;

/**
 * Runs the player's play on the main table: while enabled, the table steps and takes the keys.
 */
public final class Player {

	Player() { }

	//! Play runs; the table's pause is its running state
	public final void enable() {
		Game.getTable().pause();
	}

	public final void disable() {
		Game.getTable().resume();
	}

	//! Play goes on after a cut-scene
	public final void fire() {
		enable();
	}

	//! Play holds while a cut-scene runs
	public final void pause() {
		disable();
	}
}
