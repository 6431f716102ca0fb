/*
 * Container that sizes itself to its largest child and passes show, enter, exit and paint to its
 * children in the order they were added. A child added while the panel is active is entered at
 * once, so its active flag follows the panel's.
 */
package com.alvazo.ui;

import java.util.Vector;

public class Panel extends Component {
	public Vector children;
	public short contentWidth;
	public short contentHeight;

	protected Panel() {
		this.children = new Vector();
		setSize(0, 0);
	}

	public static Panel create() {
		return new Panel();
	}

	public final boolean addChild(Component component) {
		if (component == null) {
			return false;
		}

		// Size is the largest child width and height, not their sum: children of 40x10 and 30x20
		// give 40x20. Removing children never shrinks it.
		if (this.contentWidth < component.getWidth()) {
			this.contentWidth = (short) component.getWidth();
		}

		if (this.contentHeight < component.getHeight()) {
			this.contentHeight = (short) component.getHeight();
		}

		this.children.addElement(component);
		// Keeps a child added to an active panel in step with it, and a child that is already
		// active is not entered twice.
		if (this.isActive() && !component.isActive()) {
			component.onEnter();
		}

		return true;
	}

	public final boolean removeChild(int i) {
		int previousSize = this.children.size();
		// removeElementAt throws for an index outside 0..size-1 instead of returning false.
		this.children.removeElementAt(i);
		return this.children.size() < previousSize ? true : false;
	}

	public final void removeAll() {
		this.children.removeAllElements();
	}

	public final int getWidth() {
		return this.contentWidth;
	}

	public final int getHeight() {
		return this.contentHeight;
	}

	public final void setSize(int width, int height) {
		this.contentWidth = (short) width;
		this.contentHeight = (short) height;
	}


	public final int totalChildWidth() {
		int w = 0;
		for (int i = 0; i < this.children.size(); ++i) {
			Component c = (Component)this.children.elementAt(i);
			w += c.getWidth();
		}
		return w;
	}

	public boolean onShow() {
		if (!super.onShow()) {
			return false;
		}

		// Stops at the first child whose onShow returns false, so later children are not shown.
		for (int i = 0; i < this.children.size(); ++i) {
			Component c = (Component)this.children.elementAt(i);
			if (!c.onShow()) {
				return false;
			}
		}

		return true;
	}

	public void onEnter() {
		super.onEnter();

		// The panel becomes active before its children, and every child is entered even if it is
		// already active.
		for (int i = 0; i < this.children.size(); ++i) {
			Component c = (Component)this.children.elementAt(i);
			c.onEnter();
		}

	}

	public void onExit() {
		int i = 0;

		// Exits only the active children, then clears the panel's own flag last, the reverse of
		// onEnter.
		while (true) {
			if (i < this.children.size()) {
				Component c = (Component)this.children.elementAt(i);
				if (c.isActive()) {
					c.onExit();
				}

				++i;
				continue;
			}

			super.onExit();
			return;
		}
	}

	public void paint(int x, int y) {
		for (int i = 0; i < this.children.size(); ++i) {
			Component c = (Component)this.children.elementAt(i);
			if (c.isActive()) {
				// Each child gets the panel's position added to the offset passed in, so nested
				// panels add up their positions.
				c.paint(this.x + x, this.y + y);
			}
		}
	}
}
