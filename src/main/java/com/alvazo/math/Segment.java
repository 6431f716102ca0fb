package com.alvazo.math;

/**
 * Line segment from start to end; dx and dy hold end - start after set().
 */
public final class Segment {

	public Vector2 start = new Vector2();
	public Vector2 end = new Vector2();
	public float dx, dy;

	public Segment() { }

	public final void set(Vector2 a, Vector2 b) {
		start.set(a);
		end.set(b);
		dx = b.x - a.x;
		dy = b.y - a.y;
	}

	//! Cross product of the direction with p - start: positive on the left
	private float side(Vector2 p) {
		return dx * (p.y - start.y) - dy * (p.x - start.x);
	}

	//! Whether p and q lie strictly on the same side of the line
	public final boolean sameSide(Vector2 p, Vector2 q) {
		return side(p) * side(q) > 0f;
	}

	/**
	 * Whether the two segments cross; the crossing point goes to hit.
	 */
	public final boolean intersect(Segment s, Vector2 hit) {
		float den = dx * s.dy - dy * s.dx;
		if (den == 0f) return false;
		float ox = s.start.x - start.x;
		float oy = s.start.y - start.y;
		float t = (ox * s.dy - oy * s.dx) / den;
		float u = (ox * dy - oy * dx) / den;
		if (t < 0f || t > 1f || u < 0f || u > 1f) return false;
		hit.set(start.x + t * dx, start.y + t * dy);
		return true;
	}

	//! Unit normal of the line, pointing to the side of p
	public final void normalTowards(Vector2 out, Vector2 p) {
		out.set(-dy, dx);
		out.normalize();
		if (side(p) < 0f) out.negate();
	}

	//! Whether a lies nearer to start than b
	public final boolean isCloser(Vector2 a, Vector2 b) {
		float ax = a.x - start.x, ay = a.y - start.y;
		float bx = b.x - start.x, by = b.y - start.y;
		return ax * ax + ay * ay < bx * bx + by * by;
	}
}
