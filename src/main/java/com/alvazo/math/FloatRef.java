package com.alvazo.math;

/**
 * A float that a method can write back to its caller.
 */
public final class FloatRef {

	public float value;

	public FloatRef(float value) {
		this.value = value;
	}
}
