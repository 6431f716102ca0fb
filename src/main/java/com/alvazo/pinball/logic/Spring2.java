/*
 * Models the plunger as a spring below a fixed anchor. While active it compresses at 1 unit per
 * second up to 0.9. Once released it swings back under a force of -800 times compression and is
 * held at zero or above. collide finds when the ball's step crosses the spring top, and respond
 * bounces the ball with a restitution picked by the spring's motion.
 */
package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

public final class Spring2 implements Collider
{
	boolean active				= false;
	public float compression	= 0.0f;
	float velocity			= 0.0f;

	private static final Vector2 anchor = new Vector2(4.213f, -5.385f);

	private Vector2 tip = new Vector2();
	private Trigger owner = null;

	Spring2() { }

	public final boolean isReady() { return true; }

	public final boolean register()
	{
		Game.getTable().getRules().addCollider(this);
		return true;
	}

	public final void update() { }

	public final void respond(Canvas ball, Contact note)
	{
		// velocity goes negative while the released spring moves back, so the ball gets the
		// stronger 0.75 bounce and a positive push of -velocity.
		float restitution = velocity >= 0.0f ? 0.2f : 0.75f;

		ball.setPosition(note.point);
		ball.bounce(-velocity, note.normal, restitution);
	}

	public final boolean collide(Vector2 center, Vector2 velocity, float dt, Contact note)
	{
		if (center.x < anchor.x - 0.25f) return false;

		Vector2 edge = tip;

		edge.set(velocity);
		edge.scale(dt);
		edge.add(center);

		// The top sits 0.9 above anchor.y at rest and drops as compression grows; at compression
		// 0.9 it reaches anchor.y.
		float top = anchor.y - compression + 0.9f;

		if (edge.y > top) return false;

		note.normal.set(0.0f, 1.0f);
		note.source = this;

		float distance = center.y - top;
		float span = Math.abs(center.y - edge.y);
		// The time is the part of the step before the top, floored at 0 when the center is
		// already below it.
		float carry = Math.max(distance / span, 0.0f);

		note.time = dt * carry;
		note.point.set(anchor.x, top + 0.01f);

		return true;
	}

	final void update(float elapsed)
	{
		if (active)
		{
			final float speed = 1.0f;
			final float limit = 0.9f;

			if (compression < limit)
			{
				velocity = speed;
				compression = Math.min(compression + speed * elapsed, limit);
			}
			else
			{
				velocity = 0.0f;
			}
		}
		else if (compression > 0.0f)
		{
			final float strength = 800.0f;
			final float force = -strength * compression;
			// Both terms use the velocity from before this step, and a step that would overshoot
			// past zero is cut to zero.
			compression = Math.max(0.0f, compression + velocity * elapsed + 0.5f * force * elapsed * elapsed);
			velocity += force * elapsed;
		}
		else
		{
			velocity = 0.0f;
		}
	}

	final void activate() { active = true; }
	final void deactivate() { active = false; }
	public final float getMaxCompression() { return 0.9f; }

}
