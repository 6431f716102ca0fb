package com.alvazo.pinball.logic;

/**
 * Listener of the game's state changes and table events, as StageManager hands them out.
 */
public interface GameState {

	void onBallLaunched();

	void onBallLost();

	void onSceneEntered();

	void onComboCompleted();

	void onBonusExpired();

	void onExtraBall();

	void onMultiball();

	void onBallSaved();

	void onGameOver();

	void onCombo(int combo, int comboMax);

	void onLevelStarted();

	void onLevelCompleted();

	void onHole(BaseObstacle hole);

	void onPopup(Flipper2 popup);

	void onRail(Rail rail);

	void onBumper(BallEvent bumper);

	void onFlipper(Flipper flipper);

	void onTilt(TiltEvent tilt);
}
