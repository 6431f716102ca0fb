package com.alvazo.pinball.logic;

import com.alvazo.math.Circle;
import com.alvazo.math.Vector2;

public final class LineWall implements PairVectorListener
{
	private Vector2 start		= new Vector2();
	private Vector2 end		= new Vector2();
	private Circle line;
	private Vector2 reflected	= new Vector2();

	/**
	 * b is used only as a direction. The hit circle has radius 0.28 around the start point a.
	 */
	LineWall(Vector2 a, Vector2 b) { start.set(a); end.set(b); line = new Circle(a, 0.28f); }

	public final void onHit(Vector2 where, Vector2 initial)
	{
		// A hit point inside the circle is ignored. A bounce needs the initial point inside and
		// the hit point outside.
		boolean startHit = line.contains(where);
		boolean endHit = line.contains(initial);

		if (startHit)
		{
			return;
		}

		if (endHit)
		{
			bounceBall(where, initial);
		}
	}

	final boolean register()
	{
		Canvas table = Game.getTable().ball;
		table.addPairListener(this);
		return true;
	}

	final void unregister()
	{
		Game.getTable().ball.removePairListener(this);
	}

	private void bounceBall(Vector2 where, Vector2 initial)
	{
		Canvas table = Game.getTable().ball;

		Vector2 n = reflected;

		n.set(initial);
		n.subtract(where);

		// The sign of the dot product picks the side, and the impulse is 20 along that side of the
		// direction.
		float side = Vector2.dot(n, end);
		int dir = side > 0.0f ? 1 : -1;

		n = reflected;

		n.set(end);
		n.scale(20.0f * dir);
		table.addVelocity(n);
	}
}
