package com.alvazo.pinball.logic;

import com.alvazo.math.Circle;
import com.alvazo.math.Vector2;
import com.alvazo.pinball.logic.level.BumperDef;

/**
 * A rail on the table that toggles when a ball enters its bounds.
 */

public final class Rail extends Switchable implements Body {

	//! Bounding circle
	private Circle bounds = new Circle();

	//! Used for collision detection
	private com.alvazo.math.Segment segment = new com.alvazo.math.Segment();

	//! Reused to avoid GC - intersection output
	private Vector2 hit = new Vector2();;

	//! Collison test's misc. output value
	private Vector2 normal = new Vector2();;

	//! Level the rail belongs to
	public int level;

	//! Whether toggle() may switch the rail
	private boolean ready;

	Rail() {
		ready = true;
	}

	//! Get rail's center point
	public final void copyBounds(Vector2 pos) {
		pos.set(bounds.center);
	}

	protected final void toggle() {
		if (!ready) return;
		super.toggle();
		// The tracker is told on every call past the ready check, even when a lock left the state
		// unchanged.
		Game.getStageManager().dispatchRail(this);
	}

	//! Toggle this rail if the movement enters its bounds
	public final void onHit(Vector2 old, Vector2 current) {
		// Ignoring movement that starts inside means a ball staying in the bounds toggles once on
		// entry, not on every frame.
		boolean fromInside = bounds.contains(old);
		boolean toInside = bounds.contains(current);
		
		// Movement starting inside the bounds is ignored
		if (fromInside)
			return;

		segment.set(old, current);

		// Ending inside covers entry. The segment test covers a ball that passes through in one
		// step.
		if (toInside || bounds.intersect(segment, hit, normal) > 0)
			toggle();
	}

	public final boolean loadLevel(BumperDef conf) {
		this.level = conf.id;
		bounds.set(conf.position, conf.radius);
		return true;
	}
	
	public final void stop() {
		super.stop();
	}

	public final void halt() {
		super.halt();
	}

	final boolean canBounce() {
		return true;
	}
}
