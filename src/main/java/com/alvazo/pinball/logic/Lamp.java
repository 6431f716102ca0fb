/*
 * Lamp is a Switchable that only stores a circle built from a post definition's position and
 * radius; loading and finishing always succeed.
 */
package com.alvazo.pinball.logic;

import com.alvazo.math.Circle;
import com.alvazo.pinball.logic.level.PostDef;

public final class Lamp extends Switchable
{
	private Circle shape = new Circle();

	Lamp() { }

	public final boolean load(PostDef data)
	{
		shape.set(data.position, data.radius);
		return true;
	}

	public final void start() { super.start(); }

	public final void stop() { super.stop(); }

	final boolean finishLoading() { return true; }
}
