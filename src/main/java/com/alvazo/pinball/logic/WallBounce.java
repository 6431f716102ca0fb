package com.alvazo.pinball.logic;

import com.alvazo.math.MathUtil;
import com.alvazo.math.Vector2;

/**
 * Walls sit at 90% of the half-size. For example, a width of 10 gives limitX = 4.5.
 */
public final class WallBounce implements Collider
{
    private float limitX;
    private float limitY;

    private Vector2 tmp = new Vector2();

    // Immovable walls of a rectangle centred on the origin.

    WallBounce(float width, float depth) {
        this.limitX = 0.9f * width  / 2f;
        this.limitY = 0.9f * depth / 2f;
    }

    private void resolve(float depth, Vector2 currentPosition, Vector2 vector, Contact info) {
        // Depths under 0.01 snap to 0, so the contact lands on currentPosition.
        if (depth < 0.01f) {
            info.time = 0f;
        }
        else {
            info.time = depth;
        }

        info.source = this;

        // point = currentPosition + vector * depth, which is then clamped into the walls.
        info.point.set(vector);
        info.point.scale(info.time);
        info.point.add(currentPosition);

        // Make sure that the resolved contact point stays within
        // the walls.
        info.point.x = MathUtil.clamp(-limitX, limitX, info.point.x);
        info.point.y = MathUtil.clamp(-limitY, limitY, info.point.y);
    }

    public final boolean collide(Vector2 currentPosition, Vector2 vector, float factor, Contact info) {
        // Position at the end of this step.
        Vector2.mul(tmp, vector, factor);
        tmp.add(currentPosition);

        // The part of the step left before a wall is reached.
        float hitX = factor;
        float hitY = factor;

        // Shorten the step to where a wall was crossed.
        if (Math.abs(tmp.x) > limitX) {
            // Scales the step to the part before the wall. With factor 1, x moving from 4 to 6 and
            // limitX 4.5: 1 * (1 - 1.5 / 2) = 0.25.
            hitX *= 1f - (Math.abs(tmp.x) - limitX) / Math.abs(tmp.x - currentPosition.x);
        }

        if (Math.abs(tmp.y) > limitY) {
            hitY *= 1f - (Math.abs(tmp.y) - limitY) / Math.abs(tmp.y - currentPosition.y);
        }

        // No wall hit at all.
        if ((hitX == factor) && (hitY == factor)) {
            return false;
        }

        // X wall hit before the Y one?
        if (hitX <= hitY) {
            resolve(hitX, currentPosition, vector, info);
            // The normal points back inward: -1 at the positive wall, +1 at the negative one.
            info.normal.setXY((tmp.x > limitX) ? -1f : 1f, 0f);
        }
        else { // Y wall hit before the X one
            resolve(hitY, currentPosition, vector, info);
            info.normal.setXY(0f, (tmp.y > limitY) ? -1f : 1f);
        }

        return true;
    }

    public final void update() {
        // We are immovable.
    }

    public final void respond(Canvas canvas, Contact info) {
        canvas.bounce(0f, info.normal, 0.1f);
        canvas.setPosition(info.point);
    }
}
