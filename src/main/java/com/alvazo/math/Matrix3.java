package com.alvazo.math;

/**
 * 3x3 float matrix, row-major (mRC is row R, column C), used as a rotation.
 */
public final class Matrix3 {

	//! Ring of scratch matrices handed out by obtainAt()
	private static final Matrix3[] pool = { new Matrix3(), new Matrix3(), new Matrix3() };
	private static int next = 0;

	public float m00, m01, m02, m10, m11, m12, m20, m21, m22;

	//! Identity
	public Matrix3() {
		set(0f, 0f, 0f);
	}

	//! Rotation from the angles about x, y and z, in radians
	public Matrix3(float ax, float ay, float az) {
		set(ax, ay, az);
	}

	public static Matrix3 obtainAt(float ax, float ay, float az) {
		next = (next + 1) % pool.length;
		pool[next].set(ax, ay, az);
		return pool[next];
	}

	/**
	 * Rotation Ry(ay) * Rx(ax) * Rz(az): a point is turned about z first, then x, then y.
	 */
	public final void set(float ax, float ay, float az) {
		float ca = (float) Math.cos(ax), sa = (float) Math.sin(ax);
		float cb = (float) Math.cos(ay), sb = (float) Math.sin(ay);
		float cz = (float) Math.cos(az), sz = (float) Math.sin(az);
		// Ry * Rx
		float a00 = cb, a01 = sb * sa, a02 = sb * ca;
		float a10 = 0f, a11 = ca, a12 = -sa;
		float a20 = -sb, a21 = cb * sa, a22 = cb * ca;
		// times Rz
		m00 = a00 * cz + a01 * sz; m01 = a01 * cz - a00 * sz; m02 = a02;
		m10 = a10 * cz + a11 * sz; m11 = a11 * cz - a10 * sz; m12 = a12;
		m20 = a20 * cz + a21 * sz; m21 = a21 * cz - a20 * sz; m22 = a22;
	}

	//! Nine values, row by row
	public final void set(float[] m) {
		m00 = m[0]; m01 = m[1]; m02 = m[2];
		m10 = m[3]; m11 = m[4]; m12 = m[5];
		m20 = m[6]; m21 = m[7]; m22 = m[8];
	}

	//! Inverts a rotation: the transpose
	public final void invert() {
		float t;
		t = m01; m01 = m10; m10 = t;
		t = m02; m02 = m20; m20 = t;
		t = m12; m12 = m21; m21 = t;
	}

	//! out = m * v; out may be v
	public static void transform(Vector3 out, Matrix3 m, Vector3 v) {
		out.set(m.m00 * v.x + m.m01 * v.y + m.m02 * v.z,
				m.m10 * v.x + m.m11 * v.y + m.m12 * v.z,
				m.m20 * v.x + m.m21 * v.y + m.m22 * v.z);
	}

	//! out = m * p + t; out may be p or t
	public static void transformPoint(Vector3 out, Matrix3 m, Vector3 t, Vector3 p) {
		float tx = t.x, ty = t.y, tz = t.z;
		transform(out, m, p);
		out.set(out.x + tx, out.y + ty, out.z + tz);
	}
}
