package com.alvazo.pinball.logic;

import com.alvazo.timer.GameTimer;
import com.alvazo.timer.Timekeeper;

/**
 * Keeps book of our game's progress in time, specifically: how long the player
 * have been playing this game, omitting paused parts.
 */
public final class GameClock implements Timekeeper {

	//! Timer value when the game started
	private long startTime;

	//! Total time spent paused
	private int pausedTime;

	//! Timer value when the current pause began
	private int pauseStart;

	//! Nesting depth of pause()
	private int pauseDepth;
	
	private static GameClock instance = new GameClock();

	public static final GameClock getInstance() {
		return instance;
	}

	/**
	 * Begin a new game.
	 */
	public final void reset() {
		startTime = GameTimer.getInstance().frozenTicks;
		pausedTime = 0;
		pauseStart = 0;
		pauseDepth = 0;
	}

	public final int getTicks() {
		// While paused, time stays frozen at the moment the outermost pause began.
		if (pauseDepth > 0)
			return (int) (pauseStart - startTime - pausedTime);
		else
			return (int) (GameTimer.getInstance().frozenTicks - startTime - pausedTime);
	}

	/**
	 * Stop the game time; calls may be nested
	 */
	public final void pause() {
		// Only the outermost pause records its start, so each pause() needs a matching resume().
		if (pauseDepth++ == 0) {
			pauseStart = GameTimer.getInstance().frozenTicks;
		}
	}

	/**
	 * Counterpart to pause()
	 */
	public final void resume() {
		if (--pauseDepth == 0) {
			// Pausing at 1000 and resuming at 1500 adds 500, which getTicks() then leaves out.
			pausedTime += GameTimer.getInstance().frozenTicks - pauseStart;
		}
	}

	//! Whether the clock is currently paused
	public final boolean isPaused() {
		// True while paused.
		if (pauseDepth > 0) {
			return true;
		}
		else {
			return false;
		}
	}

}
