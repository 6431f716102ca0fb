package com.alvazo.pinball.ui;

import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.proto.GameScene;

/**
 * Play-time HUD screen that redraws the layout only when the score, the time left or the ball
 * count changes.
 */
public final class PlayScreen extends GameScreenBase
{
	private int lastScore;
	private int lastBalls;
	private int lastTimer;
	private boolean timerRunning;
	

	protected PlayScreen()
	{
	}

	public static final PlayScreen create()
	{
		return new PlayScreen();
	}

	public final void onEnter()
	{
		super.onEnter();
		Game.getStageManager().getCurrentStage().start();
		Game.getPlayer(0).enable();
		Game.getTable().getView().reset();
		Game.getStageManager().notifyLevelStarted();

		Game.getTable().bonusTracker.screen = this;

		lastScore = Game.getScoring().totalScore;
		timerRunning = false;
		lastTimer = 0;
		// -1 makes the first refreshBalls() redraw, unless ballsLeft is itself -1.
		lastBalls = -1;
	}

	public final void onExit()
	{
		Game.getTable().bonusTracker.screen = null;

		Game.getPlayer(0).disable();
		super.onExit();
		Game.getStageManager().getCurrentStage().stop();
	}

	protected final void refreshScore()
	{
		int i;
		if( (i = Game.getScoring().totalScore) != lastScore )
		{
			lastScore = i;
			screenLayout.paint(0,0);
		}
	}

	protected final void refreshTimer()
	{
		int i;

		// The timer is only tracked while it runs: onComboCompleted() sets timerRunning and
		// onBonusExpired() clears it.
		if( !timerRunning )
		{
			return;
		}

		if( (i = Game.getStageManager().getCurrentStage().getRemainingTime()) != lastTimer )
		{
			lastTimer = i;
			screenLayout.paint(0,0);
		}
	}

	protected final void refreshBalls()
	{
		int i;
		if( (i = Game.getStageManager().ballsLeft) != lastBalls )
		{
			lastBalls = i;
			screenLayout.paint(0,0);
		}
	}

	protected final int readTimer()
	{
		return Game.getStageManager().getCurrentStage().getRemainingTime();
	}

	public final void onGameOverHelp()
	{
		showMessage(52);
	}


	public final void onComboCompleted()
	{
		timerRunning = true;
		super.onComboCompleted();
	}

	public final void onBonusExpired()
	{
		timerRunning = false;
		super.onBonusExpired();
		ScreenManager.getInstance().refresh();
	}

	public final void onScreenChange(int vOldScreen, int vNewScreen)
	{
		// Only a change to screen 5 is handled. It always asks for a full table redraw, and fires
		// unless the old screen is 30, the pause menu.
		if( vNewScreen == 5 )
		{
			GameScene.getInstance().tableScene.fullRedraw = true;

			if( vOldScreen != 30 )
			{
				Game.getPlayer(0).fire();
			}
		}
	}

	public final void showTopText(int vId)
	{
		showFormatted(78, vId);
	}

	public final void showBottomText(int vId)
	{
		showFormatted(80, vId);
	}

	public final void showSideText(int vId)
	{
		showFormatted(79, vId);
	}
}
