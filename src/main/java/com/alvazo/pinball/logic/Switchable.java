package com.alvazo.pinball.logic;

/**
 * Abstract class for objects that can be switched on and off.
 */
public abstract class Switchable {

	/**
	 * Whether the switchable is currently on.
	 */
	public boolean active = false;

	/**
	 * When set, toggle() has no effect.
	 */
	public boolean locked = false;

	/**
	 * Empty
	 */
	Switchable() {}

	/**
	 * Start the switchable. This method avoids constantly starting an already started switchable.
	 */
	final void activate() {
		if (!active) {
			active = true;
		}
	}

	/**
	 * Deactivate the switchable. This method avoids constantly deactivating an already deactivated switchable.
	 */
	final void deactivate() {
		if (active) {
			active = false;
		}
	}

	/**
	 * Flips the state unless locked
	 */
	protected void toggle() {
		// Lock only affects toggle(); activate() and deactivate() still change the state.
		if (locked) return;
		if (active) deactivate();
		else activate();
	}
	
	/**
	 * Start the switchable from a clear state: off and unlocked.
	 */
	public void start() {
		locked = false;
		deactivate();
	}

	/**
	 * Both stop() and halt() only deactivate here. They are not final, so subclasses can extend
	 * them.
	 */
	public void stop() {
		deactivate();
	}
	
	public void halt() {
		deactivate();
	}
	
	//! Keeps toggle() from changing the state.
	public final void lock() {
		locked = true;
	}
	
	//! Allows toggle() to change the state again
	public final void unlock() {
		locked = false;
	}
}
