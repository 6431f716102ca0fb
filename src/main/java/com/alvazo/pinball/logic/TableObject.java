package com.alvazo.pinball.logic;

import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;
import com.alvazo.math.Circle;

/**
 * Base of the bonus scenes: a small table that the direction keys tilt while it plays. x is the
 * tilt about the x axis and y the tilt about the y axis, in radians; the ball rolls with sin(y)
 * along x and sin(x) along y, scaled by its gravity.
 */
public abstract class TableObject extends Scene implements KeyListener {

	//! Tilt while a direction key is held, in radians
	private static final float TILT = 0.3f;

	public float x;
	public float y;

	//! The colliders of this table
	Rules rules = new Rules();

	//! Direction keys held: up, down, left, right
	private boolean[] held = new boolean[4];

	//! Takes the tilt from the keys held
	public final void sync() {
		x = (held[1] ? TILT : 0f) - (held[0] ? TILT : 0f);
		y = (held[2] ? TILT : 0f) - (held[3] ? TILT : 0f);
	}

	//! Whether the ball sits on c; the tables' obstacles hold the ball they hit
	final boolean holds(Circle c) {
		float dx = getView().position.x - c.center.x;
		float dy = getView().position.y - c.center.y;
		float r = c.radius + 0.01f;
		return dx * dx + dy * dy <= r * r;
	}

	void update(float dt) {
		sync();
	}

	//! With pause(), lets update() run: a scene steps while active and paused
	public final void activate() {
		active = true;
	}

	//! The ball of the scene is lost: the game loses it as it loses a drained ball
	public void onBallLost() {
		Game.getStageManager().onBallLost();
	}

	public void exit() {
		if (paused) resume();
		super.exit();
	}

	//! Play starts: the keys tilt the table
	public void onPause() {
		InputManager.getInstance().addListener(this);
	}

	//! Play stops: the table levels out
	public void onResume() {
		InputManager.getInstance().removeListener(this);
		for (int i = 0; i < held.length; i++) held[i] = false;
		sync();
	}

	//! Up, down, left, right as game actions or as the keys 2, 8, 4, 6
	private static int direction(int key) {
		switch (key) {
		case 1: case 50: return 0;
		case 6: case 56: return 1;
		case 2: case 52: return 2;
		case 5: case 54: return 3;
		default: return -1;
		}
	}

	public final boolean keyPressed(int key) {
		int d = direction(key);
		if (d < 0) return true;
		held[d] = true;
		return false;
	}

	public final boolean keyReleased(int key) {
		int d = direction(key);
		if (d < 0) return true;
		held[d] = false;
		return false;
	}
}
