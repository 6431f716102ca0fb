/*
 * Shape definition that keeps the given radius unchanged, used here for slingshots.
 */
package com.alvazo.pinball.logic.level;

import com.alvazo.math.Vector2;

public final class Target extends ShapeDef {
    Target(int id, Vector2 position, float radius) {
        super(id, position, radius);
    }
}
