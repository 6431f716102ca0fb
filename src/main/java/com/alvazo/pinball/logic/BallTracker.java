package com.alvazo.pinball.logic;

/**
 * Spring whose span follows its end point relative to the stick point.
 */

public final class BallTracker extends Spring {
	

	BallTracker(LampChain parent) {
		super(parent);
	}

	//! Recompute the span from the end point and the stick point while attached
	public final void update(float delta) {
		// Span = end point - stick position, set before super.update() so that call sees the new
		// value.
		if (this.attached && this.stickPoint != null) {
			this.span.set(endPoint.x,endPoint.y);
			this.span.sub(this.stickPoint.position);
		}
		super.update(delta);
	}

}
