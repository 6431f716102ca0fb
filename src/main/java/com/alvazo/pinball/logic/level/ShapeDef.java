/*
 * Base for circular definitions, keeping the id, the centre reference and the radius exactly as
 * passed.
 */
package com.alvazo.pinball.logic.level;

import com.alvazo.math.Vector2;

public class ShapeDef {
    public int id;
    public Vector2 position;
    public float radius;

    ShapeDef(int id, Vector2 position, float radius) {
        this.id = id;
        this.position = position;
        this.radius = radius;
    }
}
