package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

/**
 * Where and when a moving mass meets a collider within one step.
 */
public final class Contact {

	//! Point of contact
	public final Vector2 point = new Vector2();

	//! Surface normal at the contact, pointing away from the collider
	public final Vector2 normal = new Vector2();

	//! Time of the contact from the start of the step, in seconds
	public float time;

	//! The collider that answers the contact
	public Collider source;

	public Contact() { }

	public final void set(Contact c) {
		point.set(c.point);
		normal.set(c.normal);
		time = c.time;
		source = c.source;
	}
}
