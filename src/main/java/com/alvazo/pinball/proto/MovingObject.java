/*
 * Places a 3D node from a ball's 2D screen position, rotated by the ball's tilt at a fixed depth,
 * until reset switches the node to free flight. reset turns the ball's 2D velocity into a 3D
 * velocity through the same tilt rotation. From then on, each syncTransform adds gravity to the z
 * velocity and moves the transform by the elapsed time. The node listens to the stage manager only
 * between activate and deactivate.
 */
package com.alvazo.pinball.proto;

import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector2;
import com.alvazo.math.Vector3;
import com.alvazo.pinball.logic.Ball;
import com.alvazo.pinball.logic.BallEvent;
import com.alvazo.pinball.logic.BaseObstacle;
import com.alvazo.pinball.logic.Canvas;
import com.alvazo.pinball.logic.Flipper;
import com.alvazo.pinball.logic.Flipper2;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.logic.GameState;
import com.alvazo.pinball.logic.Rail;
import com.alvazo.pinball.logic.TiltEvent;

import javax.microedition.m3g.Group;

/**
 * Listens to game events only while active. Every callback is empty, and only onHole can be
 * overridden.
 */
class MovingObject
    extends ViewNode
    implements GameState {
    /**
     * Holds the tick count of the last integration step rather than the launch time, because
     * syncTransform moves it forward on each call.
     */
    private int startTime;
    /**
     * False while the node follows the ball; true once reset has started free flight.
     */
    private boolean started;
    private Vector3 startPosition;
    private Vector3 currentVelocity;
    /**
     * The transform's z at bind time, reused as the constant z while the node follows the ball.
     */
    protected float depth;

    MovingObject() {
        started = false;
        startPosition = new Vector3();
        currentVelocity = new Vector3();
    }

    void activate() {
        // Clearing the flag makes a reactivated node follow the ball again instead of continuing
        // an earlier flight.
        started = false;
        Game.getStageManager().addListener(this);
        super.activate();
    }

    final void deactivate() {
        Game.getStageManager().removeListener(this);
        super.deactivate();
    }

    public void onHole(BaseObstacle obstacle) {
    }

    public final void onBallLaunched() {
    }

    public final void onBallLost() {
    }

    public final void onBallSaved() {
    }

    public final void onSceneEntered() {
    }

    public final void onExtraBall() {
    }

    public final void onMultiball() {
    }

    public final void onLevelStarted() {
    }

    public final void onGameOver() {
    }

    public final void onCombo(int current, int total) {
    }

    public final void onLevelCompleted() {
    }

    public final void onBonusExpired() {
    }

    public final void onComboCompleted() {
    }

    public final void onPause() {
    }

    public final void onFlipper(Flipper flipper) {
    }

    public final void onRail(Rail rail) {
    }

    public final void onBumper(BallEvent ball) {
    }

    public final void onPopup(Flipper2 flipper) {
    }

    public final void onTilt(TiltEvent event) {
    }

    public final boolean bind(Group group) {
        if (!super.bind(group)) return false;
        // Depth is captured after the base bind has set up transform.
        depth = transform.z;
        return true;
    }

    protected final void updatePosition() {
        Vector2 screenPos = screen.position;
        // screen must be a Ball, or this cast throws ClassCastException.
        float rotX = ((Ball)screen).tilt.x;
        float rotY = ((Ball)screen).tilt.y;
        Vector3 position = new Vector3(screenPos.x, screenPos.y, depth);
        Matrix3 rotation = new Matrix3(rotX, rotY, 0.0f);
        // Writes the tilted screen position straight into transform, so z comes only from depth
        // and the rotation.
        Matrix3.transform(transform, rotation, position);
    }

    public final void reset() {
        // Only the first reset after activate takes effect; later calls return at once until
        // activate clears the flag.
        if (started) return;
        started = true;
        startPosition.readFrom(transform);
        startTime = GameClock.getInstance().getTicks();
        Vector2 velocity = ((Ball)screen).velocity;
        float rotX = ((Ball)screen).tilt.x;
        float rotY = ((Ball)screen).tilt.y;
        Vector3 position = new Vector3(velocity.x, velocity.y, 0.0f);
        Matrix3 rotation = new Matrix3(rotX, rotY, 0.0f);
        // The velocity starts with z 0, so any vertical component comes only from the tilt
        // rotation.
        Matrix3.transform(currentVelocity, rotation, position);
        // Right after startTime is set, this call usually sees dt 0 and moves nothing.
        syncTransform();
    }

    protected void syncTransform() {
        if (!started) {
            updatePosition();
            return;
        }
        int now = GameClock.getInstance().getTicks();
        // Scales ticks by 0.001, so 50 ticks gives dt 0.05.
        float dt = (now - startTime) * 0.001f;
        // Gravity changes the velocity before the position step. With gravity -9.8 and dt 0.05, z
        // velocity drops by 0.49, and that new velocity is then scaled by 0.05 for the move.
        currentVelocity.z += Canvas.physics.gravity * dt;
        Vector3 offset = new Vector3();
        Vector3.scale(offset, currentVelocity, dt);
        // Advances the translation by velocity * dt. startTime then advances, so each call
        // measures from the previous one.
        transform.add(offset);
        startTime = now;
    }
}
