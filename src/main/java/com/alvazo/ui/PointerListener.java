package com.alvazo.ui;

/**
 * ScreenStack tells each screen change as onScreenChange(oldScreenId, newScreenId).
 */
public interface PointerListener {

	public abstract void onScreenChange(int oldScreenId, int newScreenId);

}
