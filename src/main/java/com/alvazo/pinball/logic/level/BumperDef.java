/*
 * Holds a shape definition whose radius is 1.7 times the given one, so 0.22 becomes 0.374.
 */
package com.alvazo.pinball.logic.level;

import com.alvazo.math.Vector2;

public final class BumperDef extends ShapeDef {
    BumperDef(int id, Vector2 position, float radius) {
        super(id, position, radius * 1.7f);
    }
}
