/*
 * Game event listener whose only effect is on the shared GameScene's sound player. Four event
 * kinds overwrite its requested cue with -1, and none of the event objects passed in are read. The
 * value is left for the soundPlayer.play call that GameScene.refresh makes after updating the
 * current screen.
 */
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
 * soundPlayer.requestedCue to -1. Every other handler does nothing.
 */
public final class GameListener implements GameState {
    public final void onLevelStarted() {
    }

    public final void onGameOver() {
    }

    public final void onBallSaved() {
    }

    public final void onBallLost() {
    }

    public final void onLevelCompleted() {
    }

    public final void onMultiball() {
    }

    public final void onExtraBall() {
    }

    public final void onBallLaunched() {
    }

    public final void onBonusExpired() {
    }

    public final void onComboCompleted() {
    }

    public final void onCombo(int points, int scoreType) {
    }

    public final void onSceneEntered() {
    }

    /**
     * Repeated events in one refresh leave the cue at -1, and any cue requested earlier is
     * overwritten.
     */
    public final void onPopup(Flipper2 flipperEvent) {
        GameScene.getInstance().soundPlayer.requestedCue = -1;
    }

    public final void onRail(Rail railEvent) {
    }

    public final void onBumper(BallEvent ballEvent) {
        GameScene.getInstance().soundPlayer.requestedCue = -1;
    }

    public final void onFlipper(Flipper flipper) {
        GameScene.getInstance().soundPlayer.requestedCue = -1;
    }

    public final void onTilt(TiltEvent state) {
        GameScene.getInstance().soundPlayer.requestedCue = -1;
    }

    public final void onHole(BaseObstacle obstacle) {
    }
}
