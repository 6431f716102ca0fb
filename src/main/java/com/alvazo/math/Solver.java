package com.alvazo.math;

/**
 * Equation solvers.
 */
public final class Solver {

	private Solver() { }

	/**
	 * Solves a*z^2 + b*z + c = 0 into r1 and r2 (r1 <= r2 for a > 0). With no real root both are
	 * left as they were.
	 *
	 * @return The number of real roots
	 */
	public static int solveQuadratic(FloatRef r1, FloatRef r2, float a, float b, float c) {
		if (a == 0f) {
			if (b == 0f) return 0;
			r1.value = r2.value = -c / b;
			return 1;
		}
		float d = b * b - 4f * a * c;
		if (d < 0f) return 0;
		float s = (float) Math.sqrt(d);
		r1.value = (-b - s) / (2f * a);
		r2.value = (-b + s) / (2f * a);
		return (d == 0f) ? 1 : 2;
	}
}
