/*
 * Base for UI elements with a short position and two flag bits. Bit 0 marks active: onEnter sets
 * it, and onExit and onShow clear it. Bit 1 marks visible: onShow sets it, and nothing here clears
 * it. Subclasses supply the size and the painting.
 */
package com.alvazo.ui;

public abstract class Component {
	private byte flags = 0;
	public short x = 0;
	public short y = 0;


	public boolean onShow() {
		// limpiar flag 1
		this.flags &= (byte) 254;
		// colocar flag 2
		this.flags |= 2;
		return true;
	}

	public final boolean isVisible() {
		return (this.flags & 0x2) != 0 ? true : false;
	}

	public void onEnter() {
		// colocar flag 1
		this.flags |= 1;
	}

	public void onExit() {
		// limpiar flag 1
		this.flags &= (byte) 254;
	}

	public final boolean isActive() {
		return (this.flags & 0x1) != 0 ? true : false;
	}

	public void paint(int xIn, int yIn) {
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public final void setPosition(int x, int y) {
		// Values outside -32768..32767 wrap when narrowed to short.
		this.x = (short) x;
		this.y = (short) y;
	}
}
