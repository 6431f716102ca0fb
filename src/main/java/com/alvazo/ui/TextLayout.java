package com.alvazo.ui;

import java.util.Vector;

/**
 * Wraps text into lines that fit a width, as spans into the text.
 */
public final class TextLayout {

	/**
	 * Appends one LineSpan per line to lines. A line breaks at CR or LF first, otherwise at the
	 * last space that fits. Spaces at the break are dropped, and CR LF or LF CR counts as one
	 * break.
	 */
	public static final void layout(Vector lines, String text, TextFont font, int width) {
		int start = 0;
		int end = text.length();
		while (start < end) {
			int fitting = 1;
			while (start + fitting <= end && font.measureRange(text, start, fitting) <= width) {
				fitting++;
			}
			// A line holds at least one character, even one wider than width.
			int lineEnd = start + Math.max(fitting - 1, 1);
			int cr = text.indexOf(13, start);
			int lf = text.indexOf(10, start);
			if ((cr < 0 || cr >= lineEnd) && (lf < 0 || lf >= lineEnd)) {
				if (lineEnd < end) {
					int space = text.lastIndexOf(32, lineEnd);
					if (space >= start) {
						lineEnd = space;
					}
				}
			} else {
				if (cr >= 0 && cr < lineEnd) {
					lineEnd = cr;
				}
				if (lf >= 0 && lf < lineEnd) {
					lineEnd = lf;
				}
			}
			lines.addElement(new LineSpan(start, lineEnd - start));
			while (lineEnd < end && text.charAt(lineEnd) == ' ') {
				lineEnd++;
			}
			if (lineEnd < end && text.charAt(lineEnd) == 13) {
				lineEnd++;
				if (lineEnd < end && text.charAt(lineEnd) == 10) {
					lineEnd++;
				}
			} else if (lineEnd < end && text.charAt(lineEnd) == 10) {
				lineEnd++;
				if (lineEnd < end && text.charAt(lineEnd) == 13) {
					lineEnd++;
				}
			}
			start = lineEnd;
		}
	}
}
