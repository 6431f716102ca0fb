package com.alvazo.pinball.logic;

/**
 * Spring whose position follows its motion point relative to the wobbler.
 */

public final class BallTracker extends Spring {
	

	BallTracker(LampChain parent) {
		super(parent);
	}

	//! Recompute the span from the end point and the stick point while attached
	public final void update(float delta) {
		// Position = motion point - wobbler position, set before super.update() so that call sees
		// the new value.
		if (this.attached && this.wobbler != null) {
			this.position.set(motion.x,motion.y);
			this.position.subtract(this.wobbler.position);
		}
		super.update(delta);
	}

}
