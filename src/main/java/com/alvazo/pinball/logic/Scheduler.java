package com.alvazo.pinball.logic;

import java.util.Vector;

/**
 * The table parts that changed during the step: a flipper that moved, a bonus obstacle. After the
 * step they go to the stage listeners, each part once.
 */
public final class Scheduler {

	private Vector queue = new Vector();

	Scheduler() { }

	public final void add(Object part) {
		if (!queue.contains(part)) {
			queue.addElement(part);
		}
	}

	//! Drops what is queued
	public final void reset() {
		queue.removeAllElements();
	}

	/**
	 * A flipper goes out as an input event, an obstacle as a table event.
	 */
	final void flush(StageManager events) {
		for (int i = 0; i < queue.size(); i++) {
			Object part = queue.elementAt(i);
			if (part instanceof Flipper2) {
				events.dispatchInput((Flipper2) part);
			} else {
				events.dispatchTableEvent((BaseObstacle) part);
			}
		}
		queue.removeAllElements();
	}
}
