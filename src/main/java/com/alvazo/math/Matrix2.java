package com.alvazo.math;

/**
 * 2x2 float matrix, row-major: x' = m00*x + m01*y, y' = m10*x + m11*y.
 */
public final class Matrix2 {

	//! Ring of scratch matrices handed out by obtain()
	private static final Matrix2[] pool = { new Matrix2(), new Matrix2(), new Matrix2() };
	private static int next = 0;

	public float m00, m01, m10, m11;

	//! Identity
	public Matrix2() {
		this(1f, 0f, 0f, 1f);
	}

	public Matrix2(float m00, float m01, float m10, float m11) {
		this.m00 = m00;
		this.m01 = m01;
		this.m10 = m10;
		this.m11 = m11;
	}

	//! A scratch matrix, valid until obtain() has been called pool.length more times
	public static Matrix2 obtain() {
		next = (next + 1) % pool.length;
		return pool[next];
	}

	public final void set(Matrix2 m) {
		m00 = m.m00;
		m01 = m.m01;
		m10 = m.m10;
		m11 = m.m11;
	}

	//! Rotation by angle radians, counter-clockwise
	public final void setRotation(float angle) {
		float c = (float) Math.cos(angle);
		float s = (float) Math.sin(angle);
		m00 = c;
		m01 = -s;
		m10 = s;
		m11 = c;
	}

	//! Inverts in place; a singular matrix is left as it is
	public final void invert() {
		float det = m00 * m11 - m01 * m10;
		if (det == 0f) return;
		float a = m00;
		m00 = m11 / det;
		m11 = a / det;
		m01 = -m01 / det;
		m10 = -m10 / det;
	}

	//! out = m * v; out may be v
	public static void transform(Vector2 out, Matrix2 m, Vector2 v) {
		out.set(m.m00 * v.x + m.m01 * v.y, m.m10 * v.x + m.m11 * v.y);
	}

	//! out = offset + m * v; out may be v
	public static void transform(Vector2 out, Matrix2 m, Vector2 offset, Vector2 v) {
		out.set(offset.x + m.m00 * v.x + m.m01 * v.y, offset.y + m.m10 * v.x + m.m11 * v.y);
	}
}
