package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

public class Ball extends Canvas
{
	protected boolean lost = false;
	public TableObject tilt					= null;
	private Vector2 force				= new Vector2();

	public final void start()
	{
		lost = false;
		super.start();
	}

	public final void reset()
	{
		super.reset();

		velocity.set(0.0f, 0.0f);
		// The reset point lies inside the 2.1 bound checked in update, so a fresh ball is not lost
		// at once.
		position.set(1.6f, 1.7f);
	}

	final void unload() { super.unload(); }

	/**
	 * Pitch drives x and roll drives y through their sines, so a level tilt adds nothing. The
	 * result is scaled by gravity.y and elapsed.
	 */
	protected final void applyForce(float elapsed)
	{
		force.set((float) Math.sin(tilt.y), (float) Math.sin(tilt.x));
		force.scale(gravity.y);
		force.scale(elapsed);
		velocity.add(force);
	}

	protected final boolean isBelowDrain() { return false; }

	final void update(float elapsed)
	{
		super.update(elapsed);
		Vector2 cp = position;
		// lose() sets lost, so this fires once per start.
		if ((!lost) && ((Math.abs(cp.x) > 2.1f) || (Math.abs(cp.y) > 2.1f)))
			lose();
	}

	protected void lose()
	{
		lost = true;
		StageManager stage = Game.getStageManager();
		stage.stop();
		tilt.onBallLost();
	}
}
