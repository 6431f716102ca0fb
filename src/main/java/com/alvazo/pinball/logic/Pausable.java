package com.alvazo.pinball.logic;

/**
 * Provides a simple way of turning something on and off.
 */

public interface Pausable {
	//! Return whether or not we are active
	boolean isActive();

	void pauseAll();

	void resumeAll();
}
