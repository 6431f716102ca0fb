package com.alvazo.ui;

/**
 * ScreenStack's focus list drives these calls. SelectableScreen joins in onEnter and leaves in
 * onExit.
 */
public interface FocusListener {

	public abstract void onBack();

	public abstract void onConfirm();

	public abstract void onActivate();
}
