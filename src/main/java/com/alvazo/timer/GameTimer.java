/*
 * Keeps a millisecond game clock counted from reset that leaves out paused spans. computeTicks
 * reads the live value, while getTicks returns only the snapshot stored by freeze or pause, so
 * callers must freeze once per frame. Repeated pause or resume calls neither move the snapshot nor
 * add time twice.
 */
package com.alvazo.timer;

public final class GameTimer implements Timekeeper {

	private static GameTimer instance = new GameTimer();

	public static final GameTimer getInstance() {
		return instance;
	}

	private long startTime;
	public int frozenTicks;
	private int pausedFlag;
	private int pausedTotal;
	private int pausedTicks;
	private int pauseStart;

	public final void reset() {
		this.startTime = System.currentTimeMillis();
		this.frozenTicks = 0;
		this.pausedTotal = 0;
		this.pausedTicks = 0;
		this.pausedFlag = 0;
	}

	public final void freeze() {
		this.frozenTicks = this.computeTicks();
	}

	public final int getTicks() {
		return frozenTicks;
	}

	/**
	 * Example: reset at T with 300 ms paused in total and now at T+1000 gives 700; while paused it
	 * returns the value captured by pause.
	 */
	public final int computeTicks() {
		return this.pausedFlag > 0 ? this.pausedTicks : (int) (System
				.currentTimeMillis()
				- this.startTime - this.pausedTotal);
	}

	/**
	 * Truncated to int; pause and resume only use the difference of two readings, and int
	 * subtraction keeps that difference correct across the wrap.
	 */
	public final int now() {
		return (int) System.currentTimeMillis();
	}

	public final void pause() {
		// A second pause keeps the first snapshot and start time.
		if (pausedFlag == 0) {
			pausedTicks = computeTicks();
			pauseStart = now();
			frozenTicks = pausedTicks;
		}
		pausedFlag = 1;
	}

	public final void resume() {
		// Only a running pause adds its length.
		if (pausedFlag != 0) {
			pausedTotal += now() - pauseStart;
		}
		pausedFlag = 0;
	}

	public final boolean isPaused() {
		return pausedFlag > 0 ? true : false;
	}
}
