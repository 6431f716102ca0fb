package com.alvazo.pinball.logic;

import com.alvazo.math.Circle;
import com.alvazo.math.Segment;
import com.alvazo.math.Vector2;
import com.alvazo.pinball.logic.level.KickerDef;

/**
 * A round target. A hit bounces the ball, lights the target and is dispatched to the stage
 * manager.
 */
public final class BallEvent extends Switchable implements PointCollider {

	//! Target number, from the level
	public int index;

	//! The target grown by the ball radius, since the ball is traced as a point
	private Circle shape = new Circle();
	private Segment sweep = new Segment();
	private Vector2 tmp = new Vector2();

	BallEvent() { }

	final boolean load(KickerDef def) {
		shape.set(def.position, def.radius + Game.getTable().getView().radius);
		index = def.id;
		return true;
	}

	final boolean finishLoading() {
		return true;
	}

	public final void hitPoint(Vector2 location) {
		location.set(shape.center);
	}

	public final boolean collide(Vector2 p, Vector2 v, float t, Contact out) {
		tmp.set(p.x - shape.center.x, p.y - shape.center.y);
		// A ball inside that moves inward is pushed out at once
		if (shape.contains(p)) {
			if (Vector2.dot(tmp, v) >= 0f) return false;
			out.point.set(p);
			out.normal.set(tmp);
			out.time = 0f;
			out.source = this;
			return true;
		}
		tmp.set(p.x + v.x * t, p.y + v.y * t);
		sweep.set(p, tmp);
		if (shape.intersect(sweep, out.point, out.normal) == 0) return false;
		tmp.set(out.point.x - p.x, out.point.y - p.y);
		out.time = t * (float) Math.sqrt(tmp.lengthSquared() / (sweep.dx * sweep.dx + sweep.dy * sweep.dy));
		out.source = this;
		return true;
	}

	public final void update() { }

	public final void respond(Canvas ball, Contact contact) {
		ball.bounce(0f, contact.normal, 0.8f);
		ball.setPosition(contact.point);
		activate();
		Game.getStageManager().dispatchBall(this);
	}
}
