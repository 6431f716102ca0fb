package com.alvazo.pinball.logic;

import com.alvazo.math.Vec2;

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
	private Vec2 scratch = new Vec2();

	//! Full movement vector, temporary data
	private Vec2 bounceNormal = new Vec2();
									

	//! Start point to contact point, temporary data
	private Vec2 temp = new Vec2();

	public final boolean load(String mapPath, float width, float height)
	{
		
		this.width = width;
		this.height = height;
		this.mapPath = mapPath;
		// Obtain the CollisionMap singleton
		collisionMap = CollisionMap.getInstance();
		// Populate data members
		if (! collisionMap.load(mapPath, this.width, this.height)) return false;
		
		return true;
	}
	
	public final void activate() {
		// Reloads because the map is a shared singleton that another table's load() may have
		// replaced.
		collisionMap.load(mapPath, width, height);
		Game.getWorld().getColliders().add(this);
	}
	
	public final void deactivate() {
		Game.getWorld().getColliders().remove(this);
	}
	
	final boolean isReady() {
		return true;
	}

	public final void update() {}

	public final void draw(Canvas g,Contact collision) {
		g.drawVector(0f,collision.normal,0.3f);
		g.drawPoint(collision.point);
	}




	public final boolean collide(Vec2 old, Vec2 current, float delta, Contact newCollision) {
		// Get the end point of the movement
		Vec2.scale(scratch, current, delta);
		Vec2.add(scratch, old, scratch);

		//Check if and where the trajectory collides
		if (collisionMap.trace(old, scratch, newCollision)) {
			// Scale the time step by the fraction of the movement before the contact
			Vec2.subtract(bounceNormal, scratch, old);
			Vec2.subtract(temp, newCollision.point, old);
			// The step is scaled by the fraction of the path before the contact, capped at 1. A
			// 2-unit move with contact 0.5 away and delta 0.02 gives 0.005. A zero-length move
			// never reaches here, because trace() finds no hit.
			newCollision.time = delta * Math.min( (float) Math.sqrt(temp.lengthSquared() / bounceNormal.lengthSquared()), 1.0f);

			newCollision.collider = this;
			return true;
		}
		else {
			return false;
		}
	}
}
