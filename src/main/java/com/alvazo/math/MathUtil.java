package com.alvazo.math;

/**
 * Small math helpers. The clamps take (min, max, value).
 */
public final class MathUtil {

	private MathUtil() { }

	public static float clamp(float min, float max, float value) {
		return Math.max(min, Math.min(max, value));
	}

	public static int clamp(int min, int max, int value) {
		return Math.max(min, Math.min(max, value));
	}

	public static int clampInt(int min, int max, int value) {
		return clamp(min, max, value);
	}

	/**
	 * Arc cosine, which CLDC 1.1 lacks: Newton's method on cos(a) = x, from the first terms of its
	 * series.
	 */
	public static float acos(float x) {
		if (x >= 1f) return 0f;
		if (x <= -1f) return (float) Math.PI;
		double a = Math.PI / 2 - x - x * x * x / 6;
		for (int i = 0; i < 20; i++) {
			double s = Math.sin(a);
			if (Math.abs(s) < 1e-6) break;
			a += (Math.cos(a) - x) / s;
		}
		return (float) a;
	}
}
