package com.alvazo.pinball.logic;

/**
 * The lit combo cell, the one the player has to hit next: group 1 gate, 2 target, 3 bumper,
 * 5 the bonus centre; any other group shows no cursor.
 */
public final class CursorState {

	public int group;

	public int index;

	CursorState() { }

	public final void light(IntPoint cell) {
		group = cell.x;
		index = cell.y;
	}

	public final void clear() {
		group = 0;
	}

	//! A hit after completion; the cursor has no blinking look, so the lit cell stays as it is.
	public final void blink() { }
}
