package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

public final class Wobbler {

    // Wobblers are the anchor segments of a stage. Each wobbler keeps
    // its target anchor, current animated position, and oscillation state.

    Wobbler() {

    }

    // Target position.
    protected Vector2 origin = new Vector2();

    // Stage space position.
    public Vector2 position = new Vector2();

    // Height, the z of the stage.
    public float height;

    // Animation progress, fed into a sine.
    protected float phase;
    public boolean active = false;

    /**
     * Sets both the target and the current position, and restarts the phase.
     */
    final void setAnchor(Vector2 target, float height) {
        this.origin.set(target);
        this.position.set(target);

        // Set the height of each wobbler.
        this.height = height;
        this.phase = 0f;
    }

    final void reset() {
        this.position.set(this.origin);
    }

    /**
     * The point is tested as given, inside a ±1.5 square with inclusive bounds, not relative to
     * origin or position.
     */
    final boolean isInRange(Vector2 localPoint) {
        if ((Math.abs(localPoint.x) <= 1.5f) && (Math.abs(localPoint.y) <= 1.5f)) {
            return true;
        }

        return false;
    }

    public final void update(float delta) {
        if (!active) {
            return;
        }

        // Add the delta and create a moving target from this.
        this.phase += delta;

        // Oscillate horizontally around the origin.
        this.position.x = this.origin.x + 2f * (float)Math.sin(this.phase);
    }

    /**
     * Activating restarts at phase 0, that is at origin.x. Deactivating leaves the position where
     * it was.
     */
    public final void setActive(boolean state) {
        this.active = state;

        if (this.active) {
            this.phase = 0f;
        }
    }
}
