/*
 * Read-only clock that gives a tick count and whether time is paused.
 */
package com.alvazo.timer;

public interface Timekeeper {

	public abstract int getTicks();

	public abstract boolean isPaused();

}
