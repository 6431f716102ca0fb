package com.alvazo.pinball.logic.level;

import com.alvazo.math.Matrix2;
import com.alvazo.math.Vector2;

/**
 * The rotation matrix is stored as given and is not derived from angle, so changing one leaves the
 * other stale.
 */
public final class FlipperDef {
    public int id;
    public Vector2 position;
    public float length;
    public float angle;
    public Matrix2 rotation;

    FlipperDef(int id, Vector2 position, float length, float angle, Matrix2 rotation) {
        this.id = id;
        this.position = position;
        this.length = length;
        this.angle = angle;
        this.rotation = rotation;
    }
}
