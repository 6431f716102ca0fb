package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

/**
 * Provide collision detection with the surface of the table.
 */

public final class TableCollider implements Collider {
	
	//! Width of the table area covered by the collision map
	private float width;

	//! Like \c width
	private float height;
	
	private String mapPath;

	//! Used to detect collision
	private CollisionMap collisionMap;
	 
	//! End point of the movement
	private Vector2 scratch = new Vector2();

	//! Full movement vector, temporary data
	private Vector2 bounceNormal = new Vector2();
									

	//! Start point to contact point, temporary data
	private Vector2 temp = new Vector2();

	public final boolean load(String mapPath, float width, float height)
	{
		
		this.width = width;
		this.height = height;
		this.mapPath = mapPath;
		// Each table keeps its own map, so entering another table does not replace this one
		collisionMap = new CollisionMap();
		// Populate data members
		if (! collisionMap.load(mapPath, this.width, this.height)) return false;
		
		return true;
	}
	
	public final void activate() {
		Game.getWorld().getColliders().add(this);
	}
	
	public final void deactivate() {
		Game.getWorld().getColliders().remove(this);
	}
	
	final boolean isReady() {
		return true;
	}

	public final void update() {}

	public final void respond(Canvas ball,Contact collision) {
		ball.bounce(0f,collision.normal,0.3f);
		ball.setPosition(collision.point);
	}




	public final boolean collide(Vector2 old, Vector2 velocity, float delta, Contact newCollision) {
		// Get the end point of the movement
		Vector2.scale(scratch, velocity, delta);
		Vector2.add(scratch, old, scratch);

		//Check if and where the trajectory collides
		if (collisionMap.trace(old, scratch, newCollision)) {
			// Scale the time step by the fraction of the movement before the contact
			Vector2.subtract(bounceNormal, scratch, old);
			Vector2.subtract(temp, newCollision.point, old);
			// The step is scaled by the fraction of the path before the contact, capped at 1. A
			// 2-unit move with contact 0.5 away and delta 0.02 gives 0.005. A zero-length move
			// never reaches here, because trace() finds no hit.
			newCollision.time = delta * Math.min( (float) Math.sqrt(temp.lengthSquared() / bounceNormal.lengthSquared()), 1.0f);

			newCollision.source = this;
			return true;
		}
		else {
			return false;
		}
	}
}
