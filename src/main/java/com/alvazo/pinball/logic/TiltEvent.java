package com.alvazo.pinball.logic;

import com.alvazo.math.Circle;
import com.alvazo.math.Vector2;
import com.alvazo.pinball.logic.level.Target;

/**
 * The centre of the table and the tilt. The ball entering the centre circle is dispatched to the
 * stage manager; the tilt key tilts the table, and while it is tilted (active) the play keys are
 * ignored, until the table is reset.
 */
public final class TiltEvent extends Switchable implements Body {

	private Circle area = new Circle();

	TiltEvent() { }

	final boolean setTarget(Target t) {
		area.set(t.position, t.radius);
		return true;
	}

	final boolean finishLoading() {
		Game.getTable().ball.addPairListener(this);
		return true;
	}

	final void reset() {
		deactivate();
	}

	//! The tilt key: the table is tilted and the stage starts again
	final void press() {
		activate();
		Game.getStageManager().dispatchTilt(this);
	}

	public final void onHit(Vector2 old, Vector2 current) {
		if (!area.contains(old) && area.contains(current)) {
			Game.getStageManager().dispatchTilt(this);
		}
	}
}
