/*
 * Walks a chain of segments held by the Stage base: entering lights the segment after
 * currentIndex, update ticks the current one or the next when the current is inactive, and each
 * completion passes the light forward.
 */
package com.alvazo.pinball.logic;

public final class LampChain extends Stage
{
	protected final Spring createController() { return new BallTracker(this); }

	public final void enter()
	{
		super.enter();

		Wobbler lamp = getSegment(currentIndex + 1);
		lamp.setActive(true);
	}

	final void update(float elapsed)
	{
		if (!active || !paused) return;

		super.update(elapsed);

		Wobbler current = getSegment(currentIndex);
		Wobbler advance = current;

		// Fall through to the next lamp while the current one is inactive
		if (!current.active && currentIndex + 1 < 4)
			advance = getSegment(currentIndex + 1);

		advance.update(elapsed);
	}

	protected final void onSegmentComplete()
	{
		if (currentIndex != 4)
		{
			Wobbler current = getSegment(currentIndex);
			current.setActive(false);
		}

		// Only indices below 4 are switched on, so the last segment's completion lights nothing
		// new.
		if (currentIndex + 1 < 4)
		{
			Wobbler next = getSegment(currentIndex + 1);
			next.setActive(true);
		}
	}
}
