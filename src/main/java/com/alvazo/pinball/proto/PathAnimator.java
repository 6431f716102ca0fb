package com.alvazo.pinball.proto;

import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector2;
import com.alvazo.math.Vector3;
import com.alvazo.pinball.logic.Ball;
import com.alvazo.pinball.logic.BaseObstacle;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.logic.TableObject;

/**
 * After start, the inherited transform update is replaced by a one-second, two-leg path toward an
 * obstacle's centre.
 */
class PathAnimator extends MovingObject {
    private int startTime2;
    private boolean started2 = false;
    private Vector3 startPoint = new Vector3();
    private Vector3 midPoint = new Vector3();
    private Vector3 endPoint = new Vector3();
    private Vector2 target = new Vector2();

    final void activate() {
        this.started2 = false;
        super.activate();
    }

    /**
     * The ball drops into the obstacle it fell in.
     */
    public final void onHole(BaseObstacle obstacle) {
        start(obstacle);
    }

    /**
     * Repeat calls are ignored until activate clears started2.
     */
    public final void start(BaseObstacle obstacle) {
        if (this.started2) {
            return;
        }

        this.startTime2 = GameClock.getInstance().getTicks();
        this.started2 = true;
        this.target.setFrom(obstacle.circle.center);

        super.syncTransform();
        // The start point is the current transform, captured right after syncing it.
        this.startPoint.setFrom(this.transform);

        // screen must be a Ball, or this cast throws.
        TableObject tilt = ((Ball) this.screen).tilt;
        tilt.sync();
        float sx = tilt.x;
        float sy = tilt.y;

        Matrix3 rotation = new Matrix3(sx, sy, 0);
        Vector3 point = new Vector3(this.target.x, this.target.y, 0);
        // midPoint is the target placed by the tilt pose at z 0. endPoint is the same point lifted
        // to z = -depth * 1.41.
        Matrix3.transform(this.midPoint, rotation, point);
        point.z = -this.depth * 1.41f;
        Matrix3.transform(this.endPoint, rotation, point);
    }

    protected final void syncTransform() {
        if (!this.started2) {
            super.syncTransform();
            return;
        }

        interpolate();
    }

    // Blends start->mid over the first half second, then mid->end over the second.
    protected final void interpolate() {
        int now = GameClock.getInstance().getTicks();
        int delta = now - this.startTime2;

        // After 1000 ticks the transform keeps the last value written and does not snap to
        // endPoint.
        if (delta > 1000) {
            return;
        }

        float t = delta / 1000.0f;
        Vector3 temp = new Vector3();

        if (t <= 0.5f) {
            // For example, t 0.25 becomes 0.5, halfway from start to mid.
            t *= 2;
            Vector3.scale(this.transform, this.startPoint, 1 - t);
            Vector3.scale(temp, this.midPoint, t);
            this.transform.add(temp);
        } else {
            // For example, t 0.75 becomes 0.5, halfway from mid to end.
            t = (t - 0.5f) * 2;
            Vector3.scale(this.transform, this.midPoint, 1 - t);
            Vector3.scale(temp, this.endPoint, t);
            this.transform.add(temp);
        }
    }
}
