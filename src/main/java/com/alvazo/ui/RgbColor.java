package com.alvazo.ui;

/**
 * Contenedor simple de color RGB.
 */
public final class RgbColor {
	int red;
	int green;
	int blue;

	public RgbColor() {
		red = 0;
		green = 0;
		blue = 0;
	}

	public RgbColor(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}

	/** Copia los componentes RGB del color dado. */
	public final void copyFrom(RgbColor other) {
		red = other.red;
		green = other.green;
		blue = other.blue;
	}

	/** Devuelve el color como entero 0xRRGGBB. */
	public final int toRgb() {
		// Components are not masked, so each must be 0..255. For example, (255, 128, 0) gives
		// 0xFF8000.
		return red << 16 | green << 8 | blue << 0;
	}

	public final boolean equals(Object o) {
		RgbColor c = (RgbColor) o;
		if (red == c.red && green == c.green && blue == c.blue) {
			return true;
		}
		return false;
	}

	public final int hashCode() {
		// Equal components pack to the same value, so equal colors hash alike.
		return toRgb();
	}
}
