package com.alvazo.pinball.logic;

import com.alvazo.math.Region;
import com.alvazo.math.Segment;
import com.alvazo.math.Vector2;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The gates (rails) of one region of the table. It hears every move of the ball and hands the
 * moves that touch its region on to its gates.
 */
public final class Barrier implements Body {

	private Region bounds;
	private Vector rails = new Vector();
	private Segment sweep = new Segment();

	//! Keeps the gates whose centre lies in the region
	Barrier(Region b, Vector gates) {
		bounds = new Region(b);
		Vector2 centre = new Vector2();
		for (Enumeration e = gates.elements(); e.hasMoreElements();) {
			Rail r = (Rail) e.nextElement();
			r.copyBounds(centre);
			if (bounds.contains(centre)) rails.addElement(r);
		}
	}

	public final void onHit(Vector2 old, Vector2 current) {
		sweep.set(old, current);
		if (!bounds.contains(old) && !bounds.contains(current) && !bounds.contains(sweep)) return;
		for (int i = 0; i < rails.size(); i++) {
			((Rail) rails.elementAt(i)).onHit(old, current);
		}
	}

	final void register() {
		Game.getTable().ball.addPairListener(this);
	}

	final void unregister() {
		Game.getTable().ball.removePairListener(this);
	}
}
