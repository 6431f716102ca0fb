/*
 * Reports GameTimer's frozen snapshot minus a start offset and shares its pause state, so it
 * advances only when GameTimer freezes or pauses.
 */
package com.alvazo.ui;

import com.alvazo.timer.GameTimer;
import com.alvazo.timer.Timekeeper;

public final class ElapsedTimer implements Timekeeper {
	public static final Timekeeper getInstance() {
		return instance;
	}
	private static ElapsedTimer instance = new ElapsedTimer();
	private int startTicks;

	public final int getTicks() {
		return GameTimer.getInstance().frozenTicks - startTicks;
	}

	public final boolean isPaused() {
		return GameTimer.getInstance().isPaused();
	}
}
