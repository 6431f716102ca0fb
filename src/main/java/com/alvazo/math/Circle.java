package com.alvazo.math;

/**
 * Circle given by its centre and radius.
 */
public final class Circle {

	public Vector2 center = new Vector2();
	public float radius;

	public Circle() { }

	public Circle(Vector2 center, float radius) {
		set(center, radius);
	}

	public final void set(Vector2 center, float radius) {
		this.center.set(center);
		this.radius = radius;
	}

	public final boolean contains(Vector2 p) {
		float x = p.x - center.x, y = p.y - center.y;
		return x * x + y * y <= radius * radius;
	}

	/**
	 * Crossings of the segment with the circle.
	 *
	 * @param hit Receives the first crossing from s.start
	 * @param normal Receives the unit normal there, pointing out of the circle
	 * @return The number of crossings, 0 to 2
	 */
	public final int intersect(Segment s, Vector2 hit, Vector2 normal) {
		float fx = s.start.x - center.x, fy = s.start.y - center.y;
		float a = s.dx * s.dx + s.dy * s.dy;
		float b = 2f * (fx * s.dx + fy * s.dy);
		float c = fx * fx + fy * fy - radius * radius;
		float d = b * b - 4f * a * c;
		if (a == 0f || d < 0f) return 0;
		float root = (float) Math.sqrt(d);
		float t1 = (-b - root) / (2f * a);
		float t2 = (-b + root) / (2f * a);
		int count = 0;
		float first = 2f;
		if (t1 >= 0f && t1 <= 1f) { count++; first = t1; }
		if (t2 >= 0f && t2 <= 1f && t2 != t1) { count++; first = Math.min(first, t2); }
		if (count == 0) return 0;
		hit.set(s.start.x + first * s.dx, s.start.y + first * s.dy);
		normal.set((hit.x - center.x) / radius, (hit.y - center.y) / radius);
		return count;
	}
}
