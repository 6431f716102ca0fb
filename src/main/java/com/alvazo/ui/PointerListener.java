package com.alvazo.ui;

/**
 * This is a callback that receives a pointer position as x and y.
 */
public interface PointerListener {

	public abstract void onPointer2(int x, int y);

}
