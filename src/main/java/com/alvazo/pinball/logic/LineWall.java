/*
 * Pushes the ball along a fixed direction when one of its moves ends inside a circle of radius
 * 0.28 around the start point. register adds it as a pair listener on the table's ball, which
 * passes the old and new positions to onHit.
 */
package com.alvazo.pinball.logic;

import com.alvazo.math.Circle;
import com.alvazo.math.Vector2;

public final class LineWall implements PairVectorListener
{
	private Vector2 start		= new Vector2();
	private Vector2 end		= new Vector2();
	private Circle line;
	private Vector2 reflected	= new Vector2();

	LineWall(Vector2 a, Vector2 b) { start.set(a); end.set(b); line = new Circle(a, 0.28f); }

	public final void onHit(Vector2 old, Vector2 current)
	{
		// A move that starts inside the circle is ignored; one that ends inside it bounces.
		boolean startHit = line.contains(old);
		boolean endHit = line.contains(current);

		if (startHit)
		{
			return;
		}

		if (endHit)
		{
			bounceBall(old, current);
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

	private void bounceBall(Vector2 old, Vector2 current)
	{
		Canvas ball = Game.getTable().ball;

		Vector2 n = reflected;

		n.set(current);
		n.subtract(old);

		// The sign of the move against end picks the push: a positive dot product adds 20 times
		// end, and any other result subtracts it.
		float side = Vector2.dot(n, end);
		int dir = side > 0.0f ? 1 : -1;

		n = reflected;

		n.set(end);
		n.scale(20.0f * dir);
		ball.addVelocity(n);
	}
}
