/*
 * Screen that holds up to six key codes, one of them selected; keyPressed moves the selection with
 * wrap-around, and onConfirm hands the selected code to the subclass's onSelect. onEnter registers
 * with InputManager, the ScreenStack focus list and InputDispatcher, and onExit removes them in
 * reverse order, so the two calls must be paired. Selection changes and input events request a
 * ScreenStack repaint.
 */
package com.alvazo.ui;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;

/**
 * Pantalla con una lista de elementos seleccionables navegables con el teclado
 * y soporte de foco.
 */
public abstract class SelectableScreen extends Component implements KeyListener,
		FocusListener, InputListener {
	/**
	 * Capacity is six, and addKey does not check the bound, so callers must add at most six codes.
	 */
	protected int[] keyCodes = new int[6];
	protected int keyCount;
	protected int selectedIndex;
	public int cursorX;
	public int cursorY;

	protected SelectableScreen() {

	}

	public boolean onShow() {
		// Clears the list and the selection before the base marks the screen visible and inactive,
		// so keys must be added again after each show.
		this.selectedIndex = 0;
		this.keyCount = 0;
		return super.onShow();
	}

	public final void onInput(int dirtyFlags) {
		ScreenStack.getInstance().requestRepaint();
	}

	public void onEnter() {
		// Unless the settings ask to keep it, the selection goes back to the first item on every
		// enter.
		if (!ScreenStack.getInstance().settings.keepSelection) {
			resetSelection();
		}
		super.onEnter();
		// Applies the index again only to request a repaint.
		setSelected(selectedIndex);
		InputManager.getInstance().addListener(this);
		ScreenStack.getInstance().addFocusListener(this);
		InputDispatcher.getInstance().addListener(this);
	}

	public void onExit() {
		InputDispatcher.getInstance().removeListener(this);
		ScreenStack.getInstance().removeFocusListener(this);
		InputManager.getInstance().removeListener(this);
		super.onExit();
	}

	public final boolean addKey(int key) {
		this.keyCodes[this.keyCount] = key;
		++this.keyCount;
		return true;
	}

	public final void setCursor(int x, int y) {
		this.cursorX = x;
		this.cursorY = y;
	}

	public final int getWidth() {
		// The reported size is the cursor coordinates set by setCursor.
		return this.cursorX;
	}

	public final int getHeight() {
		return this.cursorY;
	}

	public final void clearKeys() {
		this.keyCount = 0;
	}

	public abstract void onSelect(int key);

	public final void resetSelection() {
		this.selectedIndex = 0;
	}

	public final void onConfirm() {
		// Expects keyCount above zero and selectedIndex below it; otherwise a code that was not
		// added by addKey is passed on.
		this.onSelect(this.keyCodes[this.selectedIndex]);
	}

	public void onBack() {
		ScreenStack.getInstance().refresh();
	}

	public void onActivate() {
		ScreenStack.getInstance().refresh();
	}

	protected final void setSelected(int index) {
		this.selectedIndex = index;
		ScreenStack.getInstance().requestRepaint();
	}

	public final boolean keyPressed(int key) {
		// Returns false for keys handled here (1, 50, 6, 56, 49, 55) and true for 51 and any other
		// key.
		switch (key) {
		case 1:
		case 50:
			// elemento anterior, con vuelta al último
			if (this.selectedIndex > 0) {
				// Example: index 2 of three items moves to 1.
				this.setSelected(this.selectedIndex - 1);
			} else {
				// With three items, index 0 wraps to keyCount - 1 = 2.
				this.setSelected(this.keyCount - 1);
			}
			break;
		case 6:
		case 56:
			// elemento siguiente, con vuelta al primero
			if (this.selectedIndex < this.keyCount - 1) {
				this.setSelected(this.selectedIndex + 1);
			} else {
				this.setSelected(0);
			}
			break;
		case 51:
			ScreenStack.getInstance().requestRepaint();
			return true;
		case 49:
			ScreenStack.getInstance().requestRepaint();
			break;
		case 55:
			break;
		default:
			return true;
		}
		return false;
	}

	public final boolean keyReleased(int key) {
		return false;
	}
}
