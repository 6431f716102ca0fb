package com.alvazo.math;

/**
 * Two-dimensional float vector. The instance operations change this vector; the static ones write
 * into their first argument, which may be one of the inputs.
 */
public final class Vector2 {

	//! Read-only zero vector
	public static final Vector2 ZERO = new Vector2();

	//! Ring of scratch vectors handed out by obtain()
	private static final Vector2[] pool = { new Vector2(), new Vector2(), new Vector2(), new Vector2() };
	private static int next = 0;

	public float x;
	public float y;

	public Vector2() { }

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	//! A scratch vector, valid until obtain() has been called pool.length more times
	public static Vector2 obtain() {
		next = (next + 1) % pool.length;
		return pool[next];
	}

	public static Vector2 obtainAt(float x, float y) {
		Vector2 v = obtain();
		v.set(x, y);
		return v;
	}

	public final void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void set(Vector2 v) {
		set(v.x, v.y);
	}

	public final void setXY(float x, float y) {
		set(x, y);
	}

	public final void setFrom(Vector2 v) {
		set(v.x, v.y);
	}

	public final void add(Vector2 v) {
		x += v.x;
		y += v.y;
	}

	public final void subtract(Vector2 v) {
		x -= v.x;
		y -= v.y;
	}

	public final void sub(Vector2 v) {
		subtract(v);
	}

	public final Vector2 scale(float f) {
		x *= f;
		y *= f;
		return this;
	}

	//! Unit length; a zero vector is left as it is
	public final Vector2 normalize() {
		float l = length();
		if (l > 0f) scale(1f / l);
		return this;
	}

	public final void negate() {
		x = -x;
		y = -y;
	}

	public final float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	public final float lengthSquared() {
		return x * x + y * y;
	}

	public static float dot(Vector2 a, Vector2 b) {
		return a.x * b.x + a.y * b.y;
	}

	//! out = v * f
	public static void scale(Vector2 out, Vector2 v, float f) {
		out.set(v.x * f, v.y * f);
	}

	public static void mul(Vector2 out, Vector2 v, float f) {
		scale(out, v, f);
	}

	//! out = a + b
	public static void sum(Vector2 out, Vector2 a, Vector2 b) {
		out.set(a.x + b.x, a.y + b.y);
	}

	public static void add(Vector2 out, Vector2 a, Vector2 b) {
		sum(out, a, b);
	}

	//! out = a - b
	public static void sub(Vector2 out, Vector2 a, Vector2 b) {
		out.set(a.x - b.x, a.y - b.y);
	}

	public static void subtract(Vector2 out, Vector2 a, Vector2 b) {
		sub(out, a, b);
	}
}
