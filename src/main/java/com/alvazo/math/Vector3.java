package com.alvazo.math;

/**
 * Three-dimensional float vector.
 */
public final class Vector3 {

	//! Ring of scratch vectors handed out by obtain()
	private static final Vector3[] pool = { new Vector3(), new Vector3(), new Vector3(), new Vector3() };
	private static int next = 0;

	public float x;
	public float y;
	public float z;

	public Vector3() { }

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	//! A scratch vector, valid until obtain() has been called pool.length more times
	public static Vector3 obtain() {
		next = (next + 1) % pool.length;
		return pool[next];
	}

	public static Vector3 obtainAt(float x, float y, float z) {
		Vector3 v = obtain();
		v.set(x, y, z);
		return v;
	}

	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	//! Copies v into this vector; readFrom, copyFrom and setTranslation do the same
	public final void setFrom(Vector3 v) {
		set(v.x, v.y, v.z);
	}

	public final void readFrom(Vector3 v) {
		setFrom(v);
	}

	public final void copyFrom(Vector3 v) {
		setFrom(v);
	}

	public final void setTranslation(Vector3 v) {
		setFrom(v);
	}

	public final void add(Vector3 v) {
		set(x + v.x, y + v.y, z + v.z);
	}

	public final void negate() {
		set(-x, -y, -z);
	}

	//! out = v * s
	public static void scale(Vector3 out, Vector3 v, float s) {
		out.set(v.x * s, v.y * s, v.z * s);
	}
}
