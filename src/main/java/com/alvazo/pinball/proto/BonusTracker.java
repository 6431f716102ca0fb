package com.alvazo.pinball.proto;

import com.alvazo.pinball.logic.BallEvent;
import com.alvazo.pinball.logic.BaseObstacle;
import com.alvazo.pinball.logic.Flipper;
import com.alvazo.pinball.logic.Flipper2;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameState;
import com.alvazo.pinball.logic.Rail;
import com.alvazo.pinball.logic.Stage;
import com.alvazo.pinball.logic.TiltEvent;

/**
 * Updates the HUD power level from game events.
 */
public final class BonusTracker implements GameState {
    /**
     * Whether the stage controller was active at the last check.
     */
    boolean wasActive;

    /**
     * Subscribe to current game events.
     */
    final void attach() {
        // Clearing wasActive stops an active state left over from an earlier attach from triggering
        // a reset.
        Game.getStageManager().addListener(this);
        wasActive = false;
    }

    /**
     * Unsubscribes from game events.
     */
    final void detach() {
        // wasActive is kept here, and the next attach clears it.
        Game.getStageManager().removeListener(this);
    }

    /**
     * Called when a new-generation flipper state changes.
     */
    public final void onPopup(Flipper2 e) {
    }

    /**
     * Called when the ball starts.
     */
    public final void onLevelStarted() {
    }

    /**
     * Called on tilt events.
     */
    public final void onTilt(TiltEvent s) {
    }

    /**
     * Called when a ball state changes.
     */
    public final void onBumper(BallEvent e) {
    }

    /**
     * Called when the ball hits a target.
     */
    public final void onExtraBall() {
        // A target hit writes -1, while onScore and checkModeChange write 0; whichever event comes
        // last sets the value.
        GameScene.getInstance().soundPlayer.requestedCue = -1;
    }

    /**
     * Called when the ball rolls over an opening.
     */
    public final void onMultiball() {
        // A rollover writes -1, while onScore and checkModeChange write 0; whichever event comes
        // last sets the value.
        GameScene.getInstance().soundPlayer.requestedCue = -1;
    }

    /**
     * Called when the ball is launched.
     */
    public final void onBallLaunched() {
    }

    /**
     * Called when a flipper state changes.
     */
    public final void onFlipper(Flipper e) {
    }

    /**
     * Called when the ball hits something.
     */
    public final void onBallSaved() {
    }

    /**
     * Called when the game is over.
     */
    public final void onGameOver() {
    }

    /**
     * Called when the ball is drained.
     */
    public final void onBallLost() {
    }

    /**
     * Called when the ball hits a slingshot.
     */
    public final void onSceneEntered() {
    }

    /**
     * Called when the ball ends.
     */
    public final void onLevelCompleted() {
    }

    /**
     * Called when the player has unpaused the game.
     */
    public final void onComboCompleted() {
    }

    /**
     * Called when the player has paused the game.
     */
    public final void onBonusExpired() {
    }

    /**
     * Called when the ball hits an obstacle.
     */
    public final void onHole(BaseObstacle o) {
    }

    /**
     * Resets the power level when points are scored.
     */
    public final void onCombo(int points, int multiplier) {
        // Every score event, whatever the points or multiplier, sets the level back to 0.
        GameScene.getInstance().soundPlayer.requestedCue = 0;
    }

    /**
     * Called on rail events.
     */
    public final void onRail(Rail e) {
    }

    /**
     * Resets the power level when the stage controller turns inactive.
     */
    public final void checkModeChange() {
        // Only the fourth and fifth stages are tracked.
        int y = Game.getStageManager().currentStage + 1;
        // currentStage is zero based, so only currentStage values 3 and 4 pass this check.
        if (y != 4 && y != 5) {
            return;
        }

        // Assumes the current scene in those stages is a Stage; any other type throws
        // ClassCastException.
        Stage mode = (Stage) Game.getCurrentScene();

        final boolean active = mode.controller.active;
        // Resets only on the change from active to inactive; staying inactive does not reset
        // again.
        if (wasActive && !active) {
            GameScene.getInstance().soundPlayer.requestedCue = 0;
        }

        // Remember this state for next time.
        wasActive = active;
    }
}
