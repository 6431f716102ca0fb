package com.alvazo.ui;

import java.util.Enumeration;
import java.util.Vector;

import com.alvazo.SafeObjectList;

/**
 * Root panel of the screens and their history. The history holds the earlier screen ids; the
 * current id is kept apart. Soft-key commands go to the focus listeners and screen changes to the
 * pointer listeners as onScreenChange(oldId, newId). Painting is only requested here and done by the
 * game thread through paintIfDirty.
 */
public abstract class ScreenStack extends Panel {
	/**
	 * Small holder of the stack's options.
	 */
	public static final class Settings {
		/**
		 * When set, a menu keeps its selection when it is entered again.
		 */
		public boolean keepSelection;
	}

	private static ScreenStack instance;
	public final Settings settings = new Settings();
	/**
	 * Origin of the last layoutChildren.
	 */
	public int originX;
	public int originY;
	private Vector history = new Vector();
	private int currentScreen;
	private boolean dirty;
	private SafeObjectList focusListeners = new SafeObjectList();
	private SafeObjectList pointerListeners = new SafeObjectList();

	protected ScreenStack() {
		instance = this;
	}

	public static ScreenStack getInstance() {
		return instance;
	}

	/**
	 * Sets the menu state for the screen id and adds its screens as children.
	 */
	protected abstract boolean prepareScreen(int screenId);

	/**
	 * Paints the whole UI.
	 */
	public abstract void layout();

	/**
	 * Goes forward: the current id joins the history, then id is shown.
	 */
	public final boolean gotoScreen(int id) {
		history.addElement(new Integer(currentScreen));
		return show(id);
	}

	/**
	 * Shows id; the history is left as it is.
	 */
	public final boolean openScreen(int id) {
		return show(id);
	}

	public final boolean replaceScreen(int id) {
		return show(id);
	}

	/**
	 * Shows the last screen of the history and drops it from there; with no history, the main
	 * menu 1.
	 */
	public final boolean back() {
		if (history.size() == 0) {
			return show(1);
		}
		int id = ((Integer) history.lastElement()).intValue();
		history.removeElementAt(history.size() - 1);
		return show(id);
	}

	public final boolean goBack() {
		return back();
	}

	/**
	 * The history becomes [id]; nothing is shown.
	 */
	public final void clearHistory(int id) {
		history.removeAllElements();
		history.addElement(new Integer(id));
	}

	public final void pushHistory(int id) {
		history.addElement(new Integer(id));
	}

	/**
	 * Clears the history and shows id.
	 */
	public final boolean changeState(int id) {
		history.removeAllElements();
		return show(id);
	}

	/**
	 * 0 until the first screen is shown.
	 */
	public final int getCurrentScreenId() {
		return currentScreen;
	}

	public final int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * The current id is set first, so screens read the new id while they are entered.
	 */
	private synchronized boolean show(int id) {
		int oldId = currentScreen;
		currentScreen = id;
		removeAll();
		boolean prepared = prepareScreen(id);
		Enumeration iterator = pointerListeners.elements();
		while (iterator.hasMoreElements()) {
			PointerListener listener = (PointerListener) iterator.nextElement();
			// Every listener is called, so the list is not left locked by one failure.
			try {
				listener.onScreenChange(oldId, id);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		requestRepaint();
		return prepared;
	}

	public final void addFocusListener(FocusListener listener) {
		focusListeners.add(listener);
	}

	public final void removeFocusListener(FocusListener listener) {
		focusListeners.remove(listener);
	}

	public final void addPointerListener(PointerListener listener) {
		pointerListeners.add(listener);
	}

	public final void removePointerListener(PointerListener listener) {
		pointerListeners.remove(listener);
	}

	/**
	 * OK or select: each focus listener gets onConfirm.
	 */
	protected final void handleConfirm() {
		notifyFocus(0);
	}

	/**
	 * Back or cancel: each focus listener gets onBack.
	 */
	protected final void handleBack() {
		notifyFocus(1);
	}

	/**
	 * Left or right: each focus listener gets onActivate.
	 */
	protected final void handleDirectionKey() {
		notifyFocus(2);
	}

	private void notifyFocus(int command) {
		Enumeration iterator = focusListeners.elements();
		while (iterator.hasMoreElements()) {
			FocusListener listener = (FocusListener) iterator.nextElement();
			try {
				if (command == 0) {
					listener.onConfirm();
				} else if (command == 1) {
					listener.onBack();
				} else {
					listener.onActivate();
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Paints every active screen with its origin at (x, y).
	 */
	protected final void layoutChildren(int x, int y) {
		originX = x;
		originY = y;
		super.paint(x, y);
	}

	/**
	 * Asks for the whole UI to be painted by the next frame.
	 */
	public final void requestRepaint() {
		dirty = true;
	}

	public final void refresh() {
		requestRepaint();
	}

	/**
	 * Called by the game thread once a frame: paints the UI when a repaint was asked for and
	 * returns whether it did.
	 */
	public final synchronized boolean paintIfDirty() {
		if (!dirty) {
			return false;
		}
		dirty = false;
		layout();
		return true;
	}
}
