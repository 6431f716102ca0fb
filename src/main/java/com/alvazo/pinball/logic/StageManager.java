package com.alvazo.pinball.logic;

import com.alvazo.SafeObjectList;

import java.util.Enumeration;

/**
 * Just manages state transitions and hands out straight-forward rerouted events.
 */
public final class StageManager {

	//! Contains listeners to the state transitions
	SafeObjectList listeners = new SafeObjectList();

	//! Target sequences, one per stage
	ComboSequence stages[] = new ComboSequence[6];

	//! The current level
	public int currentStage;
	
	//! Number of stages cycled through by nextStage()
	int stageLimit;

	//! How many balls left
	public int ballsLeft;

	//! Empty
	StageManager() {}

	//! Prepare the current stage
	final void refreshStage() {
		getCurrentStage().prepare();
	}

	//! Initialize internal data. 
	public final boolean initialize() {
		
		// nextStage() cycles stages 0..4 only. stages[5] is reached only through getStage(5) or by
		// setting currentStage directly.
		stageLimit = 5;

		IntPoint[] list0 = new IntPoint[] { 
			new IntPoint(2,0), 
			new IntPoint(3,4), 
			new IntPoint(3,1), 
			new IntPoint(3,6),
			new IntPoint(3,7), 
			new IntPoint(3,3), 
			new IntPoint(2,2),
			new IntPoint(1,10),
			new IntPoint(1,9),
			new IntPoint(2,0)
		};
		stages[0] = new ComboSequence(1,list0);

		IntPoint[] list1 = new IntPoint[] { 
			new IntPoint(2,1), 
			new IntPoint(2,2), 
			new IntPoint(2,3),
			new IntPoint(3,7), 
			new IntPoint(1,9), 
			new IntPoint(1,11), 
			new IntPoint(1,7),
			new IntPoint(3,4),
			new IntPoint(3,1),
			new IntPoint(1,12),
			new IntPoint(1,8),
			new IntPoint(2,0)
		};
		stages[1] = new ComboSequence(2,list1);

		IntPoint[] list2 = new IntPoint[] { 
			new IntPoint(3,6), 
			new IntPoint(1,12),
			new IntPoint(2,1),
			new IntPoint(1,10),
			new IntPoint(3,7), 
			new IntPoint(2,3), 
			new IntPoint(2,2), 
			new IntPoint(1,11),
			new IntPoint(1,7),
			new IntPoint(2,0),
			new IntPoint(1,9),
			new IntPoint(3,1) 
		};
		stages[2] = new ComboSequence(3,list2);

		IntPoint[] list3 = new IntPoint[] { 
			new IntPoint(2,3), 
			new IntPoint(2,2), 
			new IntPoint(3,3), 
			new IntPoint(3,7),
			new IntPoint(1,7), 
			new IntPoint(2,4), 
			new IntPoint(1,12), 
			new IntPoint(2,1),
			new IntPoint(1,8),
			new IntPoint(2,0),
			new IntPoint(2,4),
			new IntPoint(1,11) };
		stages[3] = new ComboSequence(4,list3);

		IntPoint[] list4 = new IntPoint[] { 
			new IntPoint(2,1), 
			new IntPoint(2,2), 
			new IntPoint(2,3), 
			new IntPoint(2,4),
			new IntPoint(3,0), 
			new IntPoint(3,1), 
			new IntPoint(1,14), 
			new IntPoint(3,3),
			new IntPoint(3,4), 
			new IntPoint(1,13), 
			new IntPoint(3,7), 
			new IntPoint(3,6) };
		stages[4] = new ComboSequence(5,list4);

		// Single-entry sequence outside the nextStage() cycle.
		IntPoint[] list5 = new IntPoint[] { new IntPoint(0,0) };

		stages[5] = new ComboSequence(5,list5);

		// First stage is always the start
		currentStage = 0;
		// With one ball, the first ball lost while the stage runs ends the game.
		ballsLeft = 1;		
		return true;
	}

	//! Always ready
	public final boolean isReady() {
		return true;
	}

	public final ComboSequence getCurrentStage() {
		return stages[currentStage];
	}

	public final void nextStage() {
		// With stageLimit 5, stage 3 goes to 4 and stage 4 goes back to 0.
		if (currentStage < stageLimit - 1)
			currentStage++;
		else
			currentStage = 0;
	}

	public final ComboSequence getStage(int index) {
		return stages[index];
	}

	public final void addListener(GameState listener) {
		listeners.add(listener);
	}

	public final void removeListener(GameState listener) {
		listeners.remove(listener);
	}

	//! Notify listeners about state transition
	public final void notifyLevelStarted() {
		// Listeners are notified in list order.
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onLevelStarted();
		}
	}

	//! Notify listeners about state transition
	public final void notifyGameOver() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onGameOver();
		}
	}

	//! Notify listeners about state transition
	public final void notifySceneEntered() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onSceneEntered();
		}
	}

	//! Notify listeners about state transition
	public final void notifyComboCompleted() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onComboCompleted();
		}
	}

	//! Notify listeners about state transition
	public final void notifyBonusExpired() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onBonusExpired();
		}
	}

	//! Notify listeners about state transition
	public final void startStage() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			// Listeners are told before the stage starts.
			listener.onBallSaved();
		}
		// Start current stage only
		getCurrentStage().start();
	}

	//! Notify listeners about state transition
	public final void stopStage() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onLevelCompleted();
		}
		// The stage stops only after all listeners have been told.
		getCurrentStage().stop();
	}

	//! Notify listeners about state transition
	public final void resetStage() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onMultiball();
		}
		// Listeners reset first, then the stage.
		getCurrentStage().reset();
	}

	public final void onBallLost() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onBallLost();
		}
		// Only lose ball when in stage
		if (getCurrentStage().running) {
			ballsLeft--;
			// No ball left
			if (ballsLeft == 0) {
				// Game over: listeners get onGameOver and no ball is spawned.
				notifyGameOver();
				return;
			}
		}
		Game.getTable().getView().reset();
	}

	//! Notify listeners
	public final void notifyExtraBall() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onExtraBall();
		}
	}

	//! Notify listeners about state transition
	public final void notifyBallLaunched() {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onBallLaunched();
		}
	}

	//! Notify listeners about state transition
	public final void notifyCombo(int combo, int comboMax) {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState listener = (GameState) e.nextElement();
			listener.onCombo(combo, comboMax);
		}
		// Layout runs after every listener has been told.
		getCurrentStage().layout();
	}

	public final void dispatchTableEvent(BaseObstacle event) {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState p = (GameState) e.nextElement();
			p.onHole(event);
		}
	}

	public final void dispatchInput(Flipper2 event) {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState p = (GameState) e.nextElement();
			p.onPopup(event);
		}
	}

	public final void dispatchRail(Rail event) {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState p = (GameState) e.nextElement();
			p.onRail(event);
		}
		// The score keeper sees the event after all listeners.
		Game.getScoring().onRail(event);
	}

	public final void dispatchBall(BallEvent event) {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState p = (GameState) e.nextElement();
			p.onBumper(event);
		}
		Game.getScoring().onBall(event);
	}

	public final void dispatchScore(Flipper event) {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState p = (GameState) e.nextElement();
			p.onFlipper(event);
		}
		Game.getScoring().onFlipper(event);
	}

	public final void dispatchTilt(TiltEvent event) {
		for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
			GameState p = (GameState) e.nextElement();
			p.onTilt(event);
		}
		// The ball in the centre of an untilted table enters the stage's bonus scene while the bonus
		// is lit; the scene takes over the step and the keys.
		if (event != null && !event.active) {
			if (getCurrentStage().running && Game.getTable().bonusTimer.active) {
				Game.getTable().bonusTimer.stop();
				Game.getTable().resume();
				getCurrentStage().suspend();
				getCurrentStage().pauseScene();
			}
			return;
		}
		// A tilt, by the key or the cheat, re-enters the current stage: listeners are told again
		// and the stage is started again.
		startStage();
	}

	//! Ends the current stage's bonus scene: the table takes over again and the stage is complete
	public final void stop() {
		getCurrentStage().resume();
		Game.getTable().pause();
		stopStage();
	}
}
