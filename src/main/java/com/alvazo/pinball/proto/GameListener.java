package com.alvazo.pinball.proto;

import com.alvazo.pinball.logic.BallEvent;
import com.alvazo.pinball.logic.BaseObstacle;
import com.alvazo.pinball.logic.Flipper;
import com.alvazo.pinball.logic.Flipper2;
import com.alvazo.pinball.logic.GameState;
import com.alvazo.pinball.logic.Rail;
import com.alvazo.pinball.logic.TiltEvent;

/**
 * Game callbacks. Only the Flipper2, BallEvent, Flipper and TiltEvent handlers act, and each sets
 * hudScreen.requestedCue to -1. Every other handler does nothing.
 */
public final class GameListener implements GameState {
    public final void onGameStart() {
    }

    public final void onGameOver() {
    }

    public final void onBallSaved() {
    }

    public final void onBallDrained() {
    }

    public final void onRound() {
    }

    public final void onTableReset() {
    }

    public final void onBumperHit() {
    }

    public final void onTiltWarning() {
    }

    public final void onPause() {
    }

    public final void onResume() {
    }

    public final void onScore(int points, int scoreType) {
    }

    public final void onClear() {
    }

    public final void onEvent(Flipper2 flipperEvent) {
        GameScene.getInstance().hudScreen.requestedCue = -1;
    }

    public final void onEvent(Rail railEvent) {
    }

    public final void onEvent(BallEvent ballEvent) {
        GameScene.getInstance().hudScreen.requestedCue = -1;
    }

    public final void onEvent(Flipper flipper) {
        GameScene.getInstance().hudScreen.requestedCue = -1;
    }

    public final void onEvent(TiltEvent state) {
        GameScene.getInstance().hudScreen.requestedCue = -1;
    }

    public final void onEvent(BaseObstacle obstacle) {
    }
}
