package com.alvazo.ui;

/**
 * One laid-out line: an offset and a length into the text it was cut from.
 */
public final class LineSpan {
	public int start;
	public int length;

	public LineSpan(int start, int length) {
		this.start = start;
		this.length = length;
	}
}
