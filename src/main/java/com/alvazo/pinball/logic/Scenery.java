package com.alvazo.pinball.logic;

/**
 * The scenery of the main table. None of it moves by itself, so it only follows the table's
 * lifecycle.
 */
public final class Scenery {

	Scenery() { }

	final boolean initialize() { return true; }

	final void start() { }

	final boolean finishLoading() { return true; }

	final void update(float dt) { }
}
