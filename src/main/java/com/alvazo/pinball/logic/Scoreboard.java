package com.alvazo.pinball.logic;

/**
 * Keeps the game's score, in total and per stage, tells the score listener of every award and
 * moves the current stage's combo on when the lit cell is hit.
 */
public final class Scoreboard {

	//! Points for a gate, a target and a bumper hit
	private static final int GATE_POINTS = 100;
	private static final int TARGET_POINTS = 500;
	private static final int BUMPER_POINTS = 250;

	public int totalScore;

	//! Points made in each of the six stages
	private int[] stageScores = new int[6];

	//! Shows the awards; null when no screen listens
	public TripleIntListener listener = null;

	Scoreboard() { }

	final boolean initialize() {
		reset();
		return true;
	}

	final boolean finishLoading() {
		return true;
	}

	//! A new game starts from zero
	final void reset() {
		totalScore = 0;
		for (int i = 0; i < stageScores.length; i++) {
			stageScores[i] = 0;
		}
	}

	public final int getStageScore(int stage) {
		return stageScores[stage];
	}

	public final void removeListener(TripleIntListener l) {
		if (listener == l) {
			listener = null;
		}
	}

	//! A bonus award, such as a completed switch pattern
	public final void add(int points) {
		award(0, 0, points);
	}

	final void onRail(Rail rail) {
		hit(1, rail.level, GATE_POINTS);
	}

	final void onBall(BallEvent target) {
		hit(2, target.index, TARGET_POINTS);
	}

	final void onFlipper(Flipper bumper) {
		hit(3, bumper.index, BUMPER_POINTS);
	}

	/**
	 * The cell (group, index) was hit: it scores, and when it is the lit cell of the running
	 * combo, the combo moves on.
	 */
	private void hit(int group, int index, int points) {
		award(group, index, points);

		CursorState cursor = Game.getCursorState();
		ComboSequence stage = Game.getStageManager().getCurrentStage();
		if (stage.running && cursor.group == group && cursor.index == index) {
			stage.advance();
		}
	}

	private void award(int source, int type, int points) {
		totalScore += points;
		stageScores[Game.getStageManager().currentStage] += points;
		if (listener != null) {
			listener.onEvent(source, type, points);
		}
	}
}
