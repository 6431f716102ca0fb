/*
 * Builds the in-game panel: a top bar with score, remaining time and ball count, plus a message
 * box anchored to the bottom. While entered, it listens to stage, scoring, input, focus and
 * pointer events. onEnter() registers it with the game session and onExit() unregisters it. Every
 * onInput() call refreshes the bar and, once a delay after ball loss, stage completion or game
 * over has passed, opens the matching follow-up screens. Subclasses supply the time through
 * readTimer() and may redraw on change in refreshScore(), refreshTimer() and refreshBalls().
 */
package com.alvazo.pinball.ui;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.logic.BaseObstacle;
import com.alvazo.pinball.logic.BallEvent;
import com.alvazo.pinball.logic.Flipper;
import com.alvazo.pinball.logic.Flipper2;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.logic.GameEventListener;
import com.alvazo.pinball.logic.Rail;
import com.alvazo.pinball.logic.TiltEvent;
import com.alvazo.pinball.logic.TripleIntListener;
import com.alvazo.pinball.proto.GameScene;
import com.alvazo.pinball.resource.TextResources;
import com.alvazo.pinball.storage.GameStorage;
import com.alvazo.ui.Component;
import com.alvazo.ui.FocusListener;
import com.alvazo.ui.Panel;
import com.alvazo.ui.PointerListener;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.TextFont;
import com.alvazo.ui.font.DigitFont;
import com.alvazo.ui.item.ColorRectItem;
import com.alvazo.ui.item.ImageItem;
import com.alvazo.ui.item.NumberItem;

public abstract class GameScreenBase extends Panel implements GameEventListener, InputListener,TripleIntListener, 
    FocusListener, PointerListener
{
	public MessageBox messageBox;

	/**
	 * Holds 0 when idle, 3 after a lost ball, 4 after a completed stage and 5 after game over;
	 * actionStartTime is the GameClock tick at which it was set.
	 */
	private int pendingAction;
	private int actionStartTime;

	/**
	 * GameClock ticks that onInput() waits after actionStartTime before running pendingAction.
	 */
	private int actionDelay = 1500;

	private String messageText = new String();
	private String scorePlaceholder = new String("%score%");

	/**
	 * Indexed by currentStage in onLevelStarted(), so the stage must be 0..5.
	 */
	private int[] messageIds = { 41,
								 43,
								 45,
								 47,
								 49,
								 77 };

	private NumberItem scoreItem;
	private NumberItem minutesItem;
	private NumberItem secondsItem;
	private NumberItem ballsItem;

	private Panel timerPanel;

	public Panel screenLayout;

	protected GameScreenBase()
	{
	}

	/**
	Convenience method to display a message.
	@param	vId		Id of the message to be shown.
	*/
	public final void showMessage(int vId)
	{
		// Before onShow() has created the box, messages are dropped.
		if( messageBox != null )
		{
			messageBox.show(vId);
		}
	}

	public boolean onShow()
	{
		boolean ok;
		Component ballImage;
		TextFont digitFont = 
		DigitFont.create(KeyCodes.digitFont);

		screenLayout = Panel.create();
		if( screenLayout == null )
		{
			return false;
		}

		// The bar gets, in order, an 18-pixel-high black strip as wide as the content, the score,
		// the timer panel, the ball icon and the ball count; any failed add aborts onShow().
		if( !screenLayout.addChild(ColorRectItem.createRect(
			ScreenManager.getInstance().contentWidth,
			18,
			new RgbColor(0,0,0))) ||
			!screenLayout.addChild(scoreItem = NumberItem.create( 0,4,
				digitFont)) ||
			!screenLayout.addChild(timerPanel = Panel.create()) ||
			!screenLayout.addChild(ballImage =
				ImageItem.create(KeyCodes.ballImage)) ||
			!screenLayout.addChild(ballsItem = NumberItem.create(9,
				digitFont)) )
		{
			return false;
		}

		// The ball count is right-aligned with a 2-pixel margin and centred vertically. The icon
		// is placed from ballsItem.x, so the count must be positioned first.
		ballsItem.setPosition(screenLayout.contentWidth-ballsItem.getWidth()-2,
			(screenLayout.contentHeight/2)-ballsItem.getHeight()/2);
		ballImage.setPosition(ballsItem.x-ballImage.getWidth(),
			(screenLayout.contentHeight/2)-ballImage.getHeight()/2);
		scoreItem.setPosition(2,(screenLayout.contentHeight/2)-scoreItem.getHeight()/2);

		Component clock;
		Component colon1;
		// The clock icon, minutes, colon and seconds are laid out left to right below, each 1
		// pixel after the previous item's right edge.
		if( !timerPanel.addChild( clock =
			ImageItem.create(KeyCodes.clockImage) ) ||
			!timerPanel.addChild(minutesItem = NumberItem.create(0,2,digitFont)) ||
			!timerPanel.addChild(colon1 =
				ImageItem.create(KeyCodes.colonImage)) ||
			!timerPanel.addChild(secondsItem = NumberItem.create(0,2,
				digitFont)) )
		{
			return false;
		}

		timerPanel.setPosition(81,screenLayout.contentHeight/2-timerPanel.contentHeight/2);
		clock.setPosition(0,timerPanel.contentHeight/2-clock.getHeight()/2);
		minutesItem.setPosition(clock.x+clock.getWidth()+1,
			timerPanel.contentHeight/2-minutesItem.getHeight()/2);
		colon1.setPosition(minutesItem.x+minutesItem.getWidth()+1,
			timerPanel.contentHeight/2-colon1.getHeight()/2);
		secondsItem.setPosition(colon1.x+colon1.getWidth()+1,
			timerPanel.contentHeight/2-secondsItem.getHeight()/2);

		messageBox = MessageBox.create();

		if( !addChild(screenLayout) ||
			!addChild(messageBox) )
		{
			return false;
		}

		ok = super.onShow();
		if( !ok )
		{
			return false;
		}

		// The box's bottom edge meets the bottom of the manager's content area.
		messageBox.setPosition(0,ScreenManager.getInstance().contentHeight-messageBox.contentHeight);

		return true;
	}

	public void onEnter()
	{
		// onExit() undoes each of these registrations in roughly reverse order.
		Game.getStageManager().addListener(this);
		Game.startSession();
		GameScene.getInstance().register();
		InputDispatcher.getInstance().addListener(this);
		Game.getScoring().listener = this;

		ScreenManager.getInstance().addFocusListener( this );
		ScreenManager.getInstance().addPointerListener( this );
		// Clears an action left from an earlier session so it cannot fire on entry.
		pendingAction = 0;

		super.onEnter();
	}

	public void onExit()
	{
		super.onExit();
		showMessage(54);
		ScreenManager.getInstance().removeFocusListener( this );
		ScreenManager.getInstance().removePointerListener( this );
		InputDispatcher.getInstance().removeListener(this);
		GameScene.getInstance().unregister();
		Game.endSession();
		Game.getScoring().removeListener(this);
		Game.getStageManager().removeListener(this);
	}

	public void paint(int x, int y)
	{
		int i;
		// While screen 28, 29, 30 or 31 is current, neither the values are refreshed nor the
		// children painted.
		if( ((i=ScreenManager.getInstance().getCurrentScreenId()) != 30) &&
			i != 31 &&
			i != 28 &&
			i != 29 )
		{
			refreshHud();
			super.paint(x,y);
		}
	}

	public final void onInput(int vCode)
	{
		int i;

		refreshHud();
		// refreshHud() always runs; the change-driven redraw hooks are skipped for screens 28 to
		// 31.
		if( ((i=ScreenManager.getInstance().getCurrentScreenId()) != 30) &&
			i != 31 &&
			i != 28 &&
			i != 29 )
		{
			refreshAll();
		}

		if( pendingAction == 0 )
		{
			return;
		}

		// For example, ball lost at tick 10000: input at tick 11000 gives 1000 and waits, input at
		// 11500 opens the ball-lost screens.
		int elapsed = GameClock.getInstance().getTicks()-actionStartTime;
		if( elapsed < actionDelay )
		{
			return;
		}

		switch( pendingAction )
		{
			case 3 :
				showBallLostScreen();
				break;
			case 4 :
				showStageClearScreen();
				break;
			case 5:
				showEndMenu();
				break;
		}

		// Cleared after running, so each action fires once.
		pendingAction = 0;
	}

	private void refreshHud()
	{
		scoreItem.setValue(Game.getScoring().totalScore);
		ballsItem.setValue(Game.getStageManager().ballsLeft);

		int time = readTimer();
		// A negative time hides the timer by exiting its panel; a non-negative one re-enters it if
		// needed.
		if( time < 0 )
		{
			if( timerPanel.isActive() )
			{
				timerPanel.onExit();
			}
		}
		else
		{
			if( !timerPanel.isActive() )
			{
				timerPanel.onEnter();
			}

			// Round up to whole seconds
			time += 999;
			// For example, 61001 becomes 62000, so mm=1 and ss=2; exactly 60000 becomes 60999, so
			// mm=1 and ss=0.
			int mm = (time/1000)/60;
			int ss = (time/1000)-(mm*60);

			minutesItem.setValue(mm,2);
			secondsItem.setValue(ss,2);
		}
	}

	private void refreshAll()
	{
		refreshScore();
		refreshTimer();
		refreshBalls();
	}

	/**
	 * These hooks are called through refreshAll() and are empty here; subclasses compare with the
	 * last value and repaint the bar.
	 */
	protected void refreshScore()
	{
	}

	protected void refreshTimer()
	{
	}

	protected void refreshBalls()
	{
	}

	/**
	 * Time remaining for the bar's timer; a negative value hides it.
	 */
	protected abstract int readTimer();


	public final void onEvent(int vSource, int vScoreType, int vScore)
	{
		// Each scoring event shows message 55 with the score substituted.
		showFormatted(55,vScore);
	}

	public final void onLevelStarted()
	{
		// currentStage selects this stage's start message from messageIds; the bar is then
		// repainted at the origin.
		int stage = Game.getStageManager().currentStage;
		messageBox.show(messageIds[stage]);
		screenLayout.paint(0,0);
	}

	public final void saveScore()
	{
		GameStorage.getInstance().storeScore(Game.getScoring().totalScore);
		ScreenManager.getInstance().clearHistory(18);
		ScreenManager.getInstance().openScreen(8);
	}

	public final void onSceneEntered() 
    {
	}


	/**
	Refreshes the layout showing the resume message.
	*/
	public void onComboCompleted()
	{
		showMessage(51);
	}

	/**
	 * The expired bonus stops the current stage, advances to the next one and starts it.
	 */
	public void onBonusExpired()
	{
		// The stage is stopped before nextStage(), the stage current afterwards is started, and
		// notifyLevelStarted() runs last.
		Game.getStageManager().getCurrentStage().stop();
		Game.getStageManager().nextStage();
		Game.getStageManager().getCurrentStage().start();
		Game.getStageManager().notifyLevelStarted();
	}

	public final void onGameOver()
	{
		// Replaces a ball-lost action still pending, so the end screens follow after the delay.
		pendingAction = 5;
		actionStartTime = GameClock.getInstance().getTicks();
	}

	public final void onBallLost()
	{
		// The ball-lost action waits for actionDelay; meanwhile message 76 shows the current
		// stage's score.
		pendingAction = 3;

		actionStartTime = GameClock.getInstance().getTicks();

		int stage = Game.getStageManager().currentStage;
		showFormatted(76,Game.getScoring().getStageScore(stage));
	}

	public final void onLevelCompleted() 
    {
		// Timed like the other actions, while message 57 shows.
		pendingAction = 4;
		actionStartTime = GameClock.getInstance().getTicks();
		showMessage(57);
	}

	public final void onCombo(int vCombo,int vComboMax)
	{
	}

	public final void showPrompt() 
    {
		showMessage(53);
	}

	public final void onBallSaved()
	{
	}

	public final void onBallLaunched()
	{
	}

	public final void onExtraBall()
	{
	}

	public final void onMultiball()
	{
	}

	public final void onHole(BaseObstacle vHole)
	{
	}

	public final void onPopup(Flipper2 vPopup)
	{
	}

	public final void onRail(Rail vRail)
	{
	}

	public final void onBumper(BallEvent vEvent)
	{
	}

	public final void onFlipper(Flipper vFlipper)
	{
	}

	public final void onTilt(TiltEvent vEvent)
	{
	}

	public final void onBack()
	{
	}

	public final void onConfirm()
	{
	}

	public final void onActivate()
	{
	}

	private void showEndMenu()
	{
		ScreenManager.getInstance().clearHistory(6);
		// Stages 0 to 4 push screens 22 to 26 respectively, and other stages push none. For
		// example, game over in stage 2 pushes 24 and then 35 before screen 34 opens.
		switch( Game.getStageManager().currentStage )
		{
			case 0:
				ScreenManager.getInstance().pushHistory(22);
				break;

			case 1:
				ScreenManager.getInstance().pushHistory(23);
				break;

			case 2:
				ScreenManager.getInstance().pushHistory(24);
				break;

			case 3:
				ScreenManager.getInstance().pushHistory(25);
				break;

			case 4:
				ScreenManager.getInstance().pushHistory(26);
				break;
		}
		ScreenManager.getInstance().pushHistory(35);
		ScreenManager.getInstance().openScreen(34);
	}

	private void showBallLostScreen() 
    {
		// The ball-lost and stage-clear paths both open screen 36 over history cleared to 33 and
		// then advance the stage.
		ScreenManager.getInstance().clearHistory(33);
		ScreenManager.getInstance().openScreen(36);

		Game.getStageManager().nextStage();
	}

	private void showStageClearScreen() 
    {
		ScreenManager.getInstance().clearHistory(33);
		ScreenManager.getInstance().openScreen(36);

		Game.getStageManager().nextStage();
	}

	/**
		This method displays a message with the value passed as the
		second parameter. The message template may contain the string 
		"%score%" indicating the position of the string representation of the 
		value; only its first occurrence is replaced.
		@param	vId		Identifier of the message to be converted.
		@param	vValue	Value to be shown.
	*/
	public final void showFormatted(int vId, int vValue)
	{
		messageText = "";

		String text = TextResources.getInstance().getString(vId);
		// The text for vId is used without a null check, so vId must name an existing text. For
		// example, "Score: %score%!" with 1200 gives "Score: 1200!", and a template without the
		// marker is shown unchanged.
		int pos = text.indexOf(scorePlaceholder);

		if( pos >= 0 )
		{
			messageText = new StringBuffer().
				append(text.substring(0,pos)).
				append(String.valueOf(vValue)).
				append(text.substring(pos+scorePlaceholder.length(),text.length())).
				toString();
		}

		else
		{
			messageText = text;
		}

		messageBox.showText(messageText);
	}
}
