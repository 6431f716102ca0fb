package com.alvazo.pinball.logic;

import com.alvazo.SafeObjectList;
import com.alvazo.math.Vector2;

import java.util.Enumeration;

/**
 * A mass that moves over a table: the ball. update() moves it through the colliders of the scene
 * that runs, and the collider of each contact answers it through setPosition, bounce and
 * addVelocity.
 */
public abstract class Canvas {

	//! Values shared by every table
	public static final class Constants {
		//! Acceleration along y on the main table, in table units per second squared
		public float gravity = -6.0f;
	}

	public static final Constants physics = new Constants();

	//! Most contacts answered in one step
	private static final int MAX_CONTACTS = 4;

	//! Least time a contact uses up, so that contacts at time 0 cannot stall the step
	private static final float MIN_TIME = 0.0005f;

	public final Vector2 position = new Vector2();
	public final Vector2 velocity = new Vector2();

	//! Acceleration; tilted tables use its y as the magnitude
	public Vector2 gravity = new Vector2(0.0f, physics.gravity);

	public float radius = 0.2f;

	//! Whether the mass is in play
	public boolean active;

	private SafeObjectList pairListeners = new SafeObjectList();
	private Contact contact = new Contact();
	private Contact best = new Contact();
	private Vector2 from = new Vector2();
	private Vector2 n = new Vector2();

	//! Sets the gravity and puts the mass at its start point
	public boolean init() {
		gravity.set(0.0f, physics.gravity);
		reset();
		return true;
	}

	public boolean isReady() {
		return true;
	}

	//! Puts the mass in play where it is
	public void start() {
		active = true;
	}

	//! Stops the mass and puts it in play; subclasses then place it at their start point
	public void reset() {
		velocity.set(0.0f, 0.0f);
		active = true;
	}

	//! Takes the mass out of play
	public void clear() {
		velocity.set(0.0f, 0.0f);
		active = false;
	}

	void pause() {
		active = false;
	}

	void unload() {
		clear();
	}

	public final void setPosition(Vector2 p) {
		position.set(p);
	}

	public final void addVelocity(Vector2 v) {
		velocity.add(v);
	}

	/**
	 * Answers a surface with normal n that moves at surfaceSpeed along n: the normal part of the
	 * velocity relative to the surface is reflected and scaled by restitution, if it goes into the
	 * surface.
	 */
	public final void bounce(float surfaceSpeed, Vector2 normal, float restitution) {
		n.set(normal);
		n.normalize();
		float relative = Vector2.dot(velocity, n) - surfaceSpeed;
		if (relative < 0.0f) {
			velocity.x -= (1.0f + restitution) * relative * n.x;
			velocity.y -= (1.0f + restitution) * relative * n.y;
		}
	}

	public final void addPairListener(PairVectorListener l) {
		pairListeners.add(l);
	}

	public final void removePairListener(PairVectorListener l) {
		pairListeners.remove(l);
	}

	protected abstract void applyForce(float dt);

	protected abstract boolean isBelowDrain();

	/**
	 * One step: the force, then the move up to the earliest contact among the colliders of the
	 * scene that runs, answered by its collider, and on with the time left. The pair listeners
	 * hear every move. A mass below the drain is lost.
	 */
	void update(float dt) {
		if (!active) return;
		applyForce(dt);

		SafeObjectList colliders = Game.getWorld().getColliders();
		float left = dt;
		for (int pass = 0; pass < MAX_CONTACTS && left > 0.0f; pass++) {
			boolean hit = false;
			for (Enumeration e = colliders.elements(); e.hasMoreElements();) {
				Collider c = (Collider) e.nextElement();
				if (c.collide(position, velocity, left, contact) && (!hit || contact.time < best.time)) {
					best.set(contact);
					hit = true;
				}
			}
			float time = hit ? Math.min(Math.max(best.time, 0.0f), left) : left;
			from.set(position);
			position.x += velocity.x * time;
			position.y += velocity.y * time;
			notifyMove();
			if (!hit) break;
			from.set(position);
			best.source.respond(this, best);
			if (from.x != position.x || from.y != position.y) notifyMove();
			left -= Math.max(time, MIN_TIME);
		}

		for (Enumeration e = colliders.elements(); e.hasMoreElements();) {
			((Collider) e.nextElement()).update();
		}

		if (isBelowDrain()) {
			active = false;
			Game.getStageManager().onBallLost();
		}
	}

	private void notifyMove() {
		for (Enumeration e = pairListeners.elements(); e.hasMoreElements();) {
			((PairVectorListener) e.nextElement()).onHit(from, position);
		}
	}
}
