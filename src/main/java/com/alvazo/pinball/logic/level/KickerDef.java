/*
 * Holds a shape definition with the given radius stored unchanged.
 */
package com.alvazo.pinball.logic.level;

import com.alvazo.math.Vector2;

public final class KickerDef extends ShapeDef {
    KickerDef(int id, Vector2 position, float radius) {
        super(id, position, radius);
    }
}
