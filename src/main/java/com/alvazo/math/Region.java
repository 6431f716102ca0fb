package com.alvazo.math;

/**
 * Axis-aligned box from its min corner to its max corner.
 */
public final class Region {

	public Vector2 min = new Vector2();
	public Vector2 max = new Vector2();

	public Region(Vector2 min, Vector2 max) {
		this.min.set(min);
		this.max.set(max);
	}

	public Region(Region r) {
		this(r.min, r.max);
	}

	public final boolean contains(Vector2 p) {
		return p.x >= min.x && p.x <= max.x && p.y >= min.y && p.y <= max.y;
	}

	/**
	 * Whether the segment touches or crosses the box: the segment is clipped to the box slab by
	 * slab.
	 */
	public final boolean contains(Segment s) {
		float t0 = 0f, t1 = 1f;
		float[] p = { -s.dx, s.dx, -s.dy, s.dy };
		float[] q = { s.start.x - min.x, max.x - s.start.x, s.start.y - min.y, max.y - s.start.y };
		for (int i = 0; i < 4; i++) {
			if (p[i] == 0f) {
				if (q[i] < 0f) return false;
			} else {
				float r = q[i] / p[i];
				if (p[i] < 0f) t0 = Math.max(t0, r);
				else t1 = Math.min(t1, r);
			}
		}
		return t0 <= t1;
	}
}
