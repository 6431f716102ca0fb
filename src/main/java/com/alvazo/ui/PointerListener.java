package com.alvazo.ui;

/**
 * ScreenStack tells each screen change as onPointer2(oldScreenId, newScreenId).
 */
public interface PointerListener {

	public abstract void onPointer2(int x, int y);

}
