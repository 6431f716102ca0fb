package com.alvazo.pinball.logic.level;

import com.alvazo.math.Matrix2;
import com.alvazo.math.Vector2;

/**
 * The rotation matrix is stored as given. The thickness is the box's extent across its length.
 */
public final class FlipperDef {
    public int id;
    public Vector2 position;
    public float length;
    public float thickness;
    public Matrix2 rotation;

    FlipperDef(int id, Vector2 position, float length, float thickness, Matrix2 rotation) {
        this.id = id;
        this.position = position;
        this.length = length;
        this.thickness = thickness;
        this.rotation = rotation;
    }
}
