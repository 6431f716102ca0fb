package com.alvazo.pinball.proto;

import com.alvazo.application.GameScreen;
import com.alvazo.math.MathUtil;
import com.alvazo.math.Point;
import com.alvazo.pinball.logic.BallEvent;
import com.alvazo.pinball.logic.BaseObstacle;
import com.alvazo.pinball.logic.Flipper;
import com.alvazo.pinball.logic.Flipper2;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.logic.GameState;
import com.alvazo.pinball.logic.Rail;
import com.alvazo.pinball.logic.TiltEvent;
import com.alvazo.pinball.storage.GameStorage;

/**
 * Steps the score view through a fixed list of offsets after the ball is launched.
 */
public final class PulseController implements GameState {
    /**
     * Offsets to step through.
     */
    private Point positions[] = {new Point(1, 0), new Point(0, 0)};

    /**
     * Current index.
     */
    private int index;

    /**
     * Ticks when last started.
     */
    private int startTime;

    /**
     * Whether moving at all.
     */
    private boolean running;

    /**
     * Subscribes to game events.
     */
    public final boolean start() {
        Game.getStageManager().addListener(this);
        startTime = GameClock.getInstance().getTicks() - 100;
        // The controller stays idle until onLaunch, so advance only clears fullRedraw before then.
        running = false;
        return true;
    }

    /**
     * Called when the ball is launched.
     */
    public final void onBallLaunched() {
        // Start moving.
        if (GameStorage.getInstance().vibration == 4) {
            // Display.vibrate takes a duration in milliseconds, and the vibration happens only
            // when the setting equals 4.
            GameScreen.getInstance().display.vibrate(500);
        }
        startTime = GameClock.getInstance().getTicks();
        running = true;
        // Starts at -1 so the first advance moves to index 0.
        index = -1;
    }

    /**
     * When the ball is drained, stop moving.
     */
    public final void onBallLost() {
        // The next advance then clears fullRedraw and leaves running false.
        running = false;
    }

    /**
     * Called when the game is over.
     */
    public final void onGameOver() {
    }

    /**
     * Called when the player has paused the game.
     */
    public final void onBonusExpired() {
    }

    /**
     * Called when the player has unpaused the game.
     */
    public final void onComboCompleted() {
    }

    /**
     * Called when the ball starts.
     */
    public final void onLevelStarted() {
    }

    /**
     * Called when the ball ends.
     */
    public final void onLevelCompleted() {
    }

    /**
     * Scoring for the ball.
     */
    public final void onCombo(int points, int multiplier) {
    }

    /**
     * Called when the ball hits something.
     */
    public final void onBallSaved() {
    }

    /**
     * Called when the ball hits an obstacle.
     */
    public final void onHole(BaseObstacle o) {
    }

    /**
     * Called when the ball hits a target.
     */
    public final void onExtraBall() {
    }

    /**
     * Called when the ball rolls over an opening.
     */
    public final void onMultiball() {
    }

    /**
     * Called on rail events.
     */
    public final void onRail(Rail e) {
    }

    /**
     * Called when a flipper state changes.
     */
    public final void onFlipper(Flipper e) {
    }

    /**
     * Called when a new-generation flipper state changes.
     */
    public final void onPopup(Flipper2 e) {
    }

    /**
     * Called when a ball state changes.
     */
    public final void onBumper(BallEvent e) {
    }

    /**
     * Called when the ball hits a slingshot.
     */
    public final void onSceneEntered() {
    }

    /**
     * Called on tilt events.
     */
    public final void onTilt(TiltEvent s) {
    }

    /**
     * Moves to the next position if not there already.
     */
    public final void advance() {
        // Worked sequence: index -1 goes to 0 and moves by (1,0); 0 goes to 1 and moves by (0,0);
        // 1 clamps to 1, equals index, and stops.
        int next = MathUtil.clampInt(0, positions.length - 1, index + 1);
        // A drain also ends the sequence on the next call, even if entries remain.
        if (index == next || !running) {
            // The state has stopped changing.
            running = false;
            GameScene.getInstance().tableScene.fullRedraw = false;
        } else {
            // Entries are passed to moveBy in list order, one per call.
            GameScene.getInstance().tableScene.moveBy(positions[next]);
            GameScene.getInstance().tableScene.fullRedraw = true;
        }
        // Updated even when stopped, so the index never passes the last entry.
        index = next;
    }
}
