package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

/**
 * Interface that must be implemented by all colliders, i.e. bodies submitted to dynamics.
 */


interface Collider {
	/**
	 * Find if the new state of a mass collides against this object.
	 *
	 * @param from Original position
	 * @param velocity Velocity of the mass
	 * @param dt Time step
	 * @param contact Receives the collision data if the mass collides.
	 * @return If true, the mass collides with this object.
	 */
	boolean collide(Vector2 from, Vector2 velocity, float dt, Contact contact);

	/**
	 * Called on every iteration of the game loop
	 */
	void update();

	//! Answers a contact that collide() reported: places the mass and changes its velocity
	void respond(Canvas ball, Contact contact);
}
