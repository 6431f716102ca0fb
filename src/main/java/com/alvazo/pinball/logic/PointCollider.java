package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

/**
 * Collider that is told about a point on the table.
 */

public interface PointCollider extends Collider {

	void hitPoint(Vector2 location);

}
