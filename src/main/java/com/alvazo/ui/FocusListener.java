package com.alvazo.ui;

/**
 * ScreenStack's focus list drives these calls. SelectableScreen joins in onEnter and leaves in
 * onExit.
 */
public interface FocusListener {

	public abstract void onFocus();

	public abstract void onBlur();

	public abstract void onActivate();
}
