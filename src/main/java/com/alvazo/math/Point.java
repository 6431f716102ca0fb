package com.alvazo.math;

/**
 * Point with integer coordinates, on screen or in tiles.
 */
public final class Point {

	//! Ring of scratch points handed out by obtainAt()
	private static final Point[] pool = { new Point(), new Point(), new Point(), new Point() };
	private static int next = 0;

	public int x;
	public int y;

	public Point() { }

	public Point(int x, int y) {
		set(x, y);
	}

	//! A scratch point, valid until obtainAt() has been called pool.length more times
	public static Point obtainAt(int x, int y) {
		next = (next + 1) % pool.length;
		pool[next].set(x, y);
		return pool[next];
	}

	public final void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public final void setFrom(Point p) {
		set(p.x, p.y);
	}
}
