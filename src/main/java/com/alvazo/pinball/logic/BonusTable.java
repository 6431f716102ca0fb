package com.alvazo.pinball.logic;

import com.alvazo.Tween;
import com.alvazo.math.Circle;
import com.alvazo.math.Vec2;

import java.util.Vector;

/**
 * Bonus table view. Holds the bonus targets, the ball controller and the
 * table collider.
 */


public final class BonusTable extends TableView {

	//! Bonus targets
	private Vector bonusTargets = new Vector();

	//! Ball controller
	private Ball bonusTracker = new Ball();

	private TableCollider table = null;
	
	public final boolean setup(Tween parent, float width, float height) {
		if (!super.setup(parent,width, height)) return false;
		table = new TableCollider();
		// The map spans 4.2 x 4.2 units centred on the origin, so x and y run from -2.1 to 2.1.
		if (table == null || ! table.load("/table_bonus2.raw", 4.2f,4.2f)) return false;
		
		bonusTracker.table = this;
		if (!bonusTracker.init()) return false;
		
		// Every target has radius 0.34, and one failed target fails the whole setup.
		if (!(addTarget(new Circle(new Vec2(-1.62f, 1.17f), 0.34f)))) return false;
		if (!(addTarget(new Circle(new Vec2(-0.03f, 1.54f), 0.34f)))) return false;
		if (!(addTarget(new Circle(new Vec2(0.8f, 1.63f), 0.34f)))) return false;
		if (!(addTarget(new Circle(new Vec2(1.61f, -0.83f), 0.34f)))) return false;

		
		return true;
	}

		
	/**
	 * Create a target with the supplied bounds and add it to the target list.
	 * @param bounds Position and radius of the target
	 */
	private boolean addTarget(Circle bounds) {
		Blinker target = new Blinker();
		if (!target.init(bounds)) return false;
		bonusTargets.addElement(target);
		return true;
	}
	
	public final void restart() {
		super.restart();
		// The collider reloads the shared map before the ball is spawned.
		table.activate();
		bonusTracker.activate();
		
		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).reset();
		}
		
		bonusTracker.spawn();
		// Listening starts only after the ball and targets are ready.
		listen();
		
	}
	
	/**
	 * Stop listening, deactivate ball, collider and targets
	 */
	public final void shutdown() {
		// Listening stops before anything is deactivated, the reverse of restart().
		unlisten();
		bonusTracker.deactivate();
		table.deactivate();
		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).pause();
		}
		super.shutdown();
	}

	
	//! Return ball controller.
	public final Canvas getController() {
		return bonusTracker;
	}
	
	//! Test whether all children are ready.
	public final boolean isReady() {
		if (!super.isReady()) return false;
		if (!bonusTracker.isReady()) return false;
		if (!table.isReady()) return false;

		// Register for events
		for (int i=0;i<bonusTargets.size();++i) {
			// This check also registers every target, each time it runs, and stops at the first
			// one that fails.
			if (!((Blinker)bonusTargets.elementAt(i)).register()) return false;
		}
		return true;
	}
	
	/**
	 * Unregister and drop all targets
	 */
	public final void leave() {
		super.leave();
		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).unregister();
		}
		// The list is emptied, so getTarget() throws until setup() runs again.
		bonusTargets.removeAllElements();
	}

	public final Blinker getTarget(int index) {
		return (Blinker)bonusTargets.elementAt(index);
	}

	final void update(float delta) {
		// Nothing is updated unless the view is both shown and enabled. Targets update before the
		// ball.
		if (!super.shown || !super.enabled) return;
		super.update(delta);

		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).update(delta);
		}


		bonusTracker.update(delta);
	}
	
	
	
}
