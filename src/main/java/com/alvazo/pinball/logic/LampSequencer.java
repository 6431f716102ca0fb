/*
 * Runs a light sweep over the table's lamps whenever the current stage's progress changes. Each
 * input event polls the progress, and a change restarts the sequence. Phase 1 moves a four-lamp
 * window forward at 20 steps per 1000 clock ticks. Phase 2 then runs back and leaves lit a prefix
 * scaled by progress before returning to idle phase 0.
 */
package com.alvazo.pinball.logic;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.math.MathUtil;

import java.util.Vector;

public final class LampSequencer implements InputListener
{
	private float progress	= 0.0f;
	private float lastProgress = 0.0f;

	private int startTime	= 0;
	private int step		= 0;
	private int endStep		= 0;
	private int phase		= 0;

	private int lampCount() { return Game.getTable().lamps.size(); }

	public final boolean register()
	{
		progress = 0.0f;
		phase = 0;
		lastProgress = 0.0f;

		InputDispatcher.getInstance().addListener(this);

		return true;
	}

	public final void unregister()
	{
		InputDispatcher.getInstance().removeListener(this);
	}

	public final void onInput(int key)
	{
		progress = Game.getStageManager().getCurrentStage().getProgress();

		if (progress != lastProgress)
		{
			startSequence();
			lastProgress = progress;
		}

		switch (phase)
		{
			case 1:
			{
				runForward();
				break;
			}
			case 2:
			{
				runBackward();
				break;
			}
		}
	}

	private void runForward()
	{
		// Example: 250 ticks after the start give step 5 (250*20/1000) and endStep 1, so lamps 2
		// to 5 are lit.
		step = (GameClock.getInstance().getTicks() - startTime) * 20 / 1000;	
		endStep = step - 4;

		if (step >= lampCount())
		{
			step = 0;
			endStep = lampCount() - 4;
			phase = 2;
			startTime = GameClock.getInstance().getTicks();
			return;
		}

		Vector items = Game.getTable().lamps;
		// Early on endStep is negative, and moving it past step lights every lamp from 0 to step;
		// step 2 lights lamps 0 to 2.
		if (endStep < 0) endStep = lampCount();

		int n = 0;

		for (int i = 0; i < items.size(); ++i)
		{
			Switchable item = (Switchable) items.elementAt(i);

			if ((n <= step) && ((n > endStep) || (endStep > step)))
				item.activate();
			else
				item.deactivate();
		
			++n;
		}
	}

	private void runBackward()
	{
		step = (GameClock.getInstance().getTicks() - startTime) * 20 / 1000;

		endStep = lampCount() - (4 - step);

		// The clamp caps the lit prefix at (lampCount-1) times progress.
		step = MathUtil.clamp(0, (int) ((lampCount() - 1) * progress), step);

		Vector items = Game.getTable().lamps;

		int n = 0;

		for (int i = 0; i < items.size(); ++i)
		{
			Switchable item = (Switchable) items.elementAt(i);

			if ((n > step) && (n <= endStep))
			{
				item.deactivate();
			}
			else
			{
				if (progress > 0.0f) item.activate();
			}

			++n;
		}

		// endStep uses the unclamped step, so it reaches lampCount only after four steps; the
		// sweep also waits for step to hit its cap.
		if ((step == (int) ((lampCount() - 1) * progress)) && (endStep >= lampCount()))
			phase = 0;
	}

	private void startSequence()
	{
		phase = 1;
		startTime = GameClock.getInstance().getTicks();

		step = 0;
		endStep = lampCount();

		Game.getTable().stopFlasher(4);
	}
}
