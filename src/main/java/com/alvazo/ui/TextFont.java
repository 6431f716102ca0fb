/*
 * Text drawing base where subclasses supply range drawing, range measuring and height. The other
 * methods build on those, turning numbers into zero-padded strings through Padding.zeroPad.
 */
package com.alvazo.ui;

import com.alvazo.Padding;

public abstract class TextFont {
	public final void drawText(String s, int x, int y) {
		this.drawTextRange(s, 0, s.length(), x, y);
	}

	public void drawTextAt(int value, int digits, int x, int y) {
		this.drawText(Padding.zeroPad(value, digits), x, y);
	}

	public abstract void drawTextRange(String text, int offset, int length, int x, int y);

	public final int stringWidth(String text) {
		return this.measureRange(text, 0, text.length());
	}

	public int digitsWidth(int digits) {
		// Measures the number at its own digit count, so 1234 is measured at 4 digits.
		return this.digitsWidth(digits, this.countDigits(digits));
	}

	public int digitsWidth(int digits, int count) {
		return this.stringWidth(Padding.zeroPad(digits, count));
	}

	public abstract int measureRange(String text, int offset, int length);

	public abstract int getHeight();

	private int countDigits(int number) {
		int count = 1;

		// Counts decimal digits by repeated division: 1234 gives 4, and 0 or any negative number
		// gives 1.
		for (int remaining = number; remaining >= 10; remaining /= 10) {
			++count;
		}

		return count;
	}

	public void drawNumber(int value, int x, int y) {
		// The width passed is the number's own digit count, so 42 is padded to 2 digits.
		int digits = this.countDigits(value);
		this.drawTextAt(value, digits, x, y);
	}
}
