package com.alvazo.ui;

/**
 * Rectángulo mutable con un pool circular de instancias reutilizables.
 */
public final class Rectangle {
	public int x;
	public int y;
	public int width;
	public int height;

	/** Pool circular de instancias reutilizables. */
	private static Rectangle[] pool = {
			new Rectangle(), new Rectangle(), new Rectangle(),
			new Rectangle(), new Rectangle(), new Rectangle() };
	/**
	 * This is the next slot to hand out. It wraps at pool.length, which is 6.
	 */
	private static int poolIndex = 0;

	/** Obtiene una instancia del pool con x=0, y=0, ancho y alto = 0. */
	public static final Rectangle obtain() {
		return obtain(0, 0, 0, 0);
	}

	/** Obtiene una instancia del pool con los valores dados. */
	public static final Rectangle obtain(int x, int y, int width, int height) {
		// Instances are reused in turn, so the seventh obtain returns the same object as the
		// first. A result must not be held across five further calls.
		Rectangle r = pool[poolIndex];
		poolIndex = (poolIndex + 1) % pool.length;
		r.set(x, y, width, height);
		return r;
	}


	public Rectangle() {
		x = 0;
		y = 0;
		width = 0;
		height = 0;
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Establece la posición y dimensiones del rectángulo. */
	public final void set(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Copia los valores de otro rectángulo. */
	public final void copyFrom(Rectangle other) {
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
	}

	/**
	 * Calcula la intersección con otro rectángulo y guarda el resultado en
	 * el rectángulo destino. Devuelve true si se intersectan.
	 */
	public final boolean intersect(Rectangle dest, Rectangle other) {
		// dest must not be this or other, because dest.x is overwritten before the width reads x.
		// Width is checked before y is computed, so on false dest is only partly filled. Example:
		// (0,0,10,10) with (5,5,10,10) gives (5,5,5,5). Edges that only touch give width 0, which
		// counts as false.
		dest.x = Math.max(this.x, other.x);
		dest.width = Math.min(this.x + this.width, other.x + other.width) - dest.x;
		if (dest.width <= 0) {return false;}
		dest.y = Math.max(this.y, other.y);
		dest.height = Math.min(this.y + this.height,
				other.y + other.height) - dest.y;
		if (dest.height <= 0) {return false;}
		return true;
	}

	/** Calcula la unión de dos rectángulos y guarda el resultado en dest. */
	public static final void union(Rectangle dest, Rectangle a, Rectangle b) {
		// dest must not be a or b, since its x and y are overwritten before width and height read
		// them. The result is the bounding box even when the inputs do not touch: (0,0,2,2) and
		// (5,5,1,1) give (0,0,6,6).
		dest.x = Math.min(a.x, b.x);
		dest.y = Math.min(a.y, b.y);
		dest.width = Math.max(a.x + a.width, b.x + b.width) - dest.x;
		dest.height = Math.max(a.y + a.height, b.y + b.height) - dest.y;
	}


	/** Formato "(x, y, w, h)". */
	public final String toString() {
		return new StringBuffer().append("(").append(x).append(", ")
		.append(y).append(", ").append(width).append(", ")
		.append(height).append(")").toString();
	}
}
