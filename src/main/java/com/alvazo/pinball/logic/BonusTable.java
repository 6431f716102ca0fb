package com.alvazo.pinball.logic;

import com.alvazo.Tween;
import com.alvazo.math.Circle;
import com.alvazo.math.Vector2;

import java.util.Vector;

/**
 * Bonus table view. Holds the bonus targets, the ball controller and the
 * table collider. A target that is on holds the ball it hits, which wins the bonus.
 */


public final class BonusTable extends TableObject {

	//! Bonus targets
	private Vector bonusTargets = new Vector();

	//! Ball controller
	private Ball ball = new Ball();

	private TableCollider table = null;
	
	public final boolean canEnter(Tween parent, float width, float height) {
		if (!super.canEnter(parent,width, height)) return false;
		table = new TableCollider();
		// The map spans 4.2 x 4.2 units centred on the origin, so x and y run from -2.1 to 2.1.
		if (table == null || ! table.load("/table_bonus2.raw", 4.2f,4.2f)) return false;
		
		ball.tilt = this;
		if (!ball.init()) return false;
		
		// Every target has radius 0.34, and one failed target fails the whole setup.
		if (!(addTarget(new Circle(new Vector2(-1.62f, 1.17f), 0.34f)))) return false;
		if (!(addTarget(new Circle(new Vector2(-0.03f, 1.54f), 0.34f)))) return false;
		if (!(addTarget(new Circle(new Vector2(0.8f, 1.63f), 0.34f)))) return false;
		if (!(addTarget(new Circle(new Vector2(1.61f, -0.83f), 0.34f)))) return false;

		
		return true;
	}

		
	/**
	 * Create a target with the supplied bounds and add it to the target list.
	 * @param bounds Position and radius of the target
	 */
	private boolean addTarget(Circle bounds) {
		Blinker target = new Blinker();
		if (!target.setShape(bounds)) return false;
		bonusTargets.addElement(target);
		return true;
	}
	
	public final void enter() {
		super.enter();
		// The collider reloads the shared map before the ball is spawned.
		table.activate();
		ball.start();
		
		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).reset();
		}
		
		ball.reset();
		// Listening starts only after the ball and targets are ready.
		onPause();
		pauseAllComponents();
		
	}
	
	/**
	 * Stop listening, deactivate ball, collider and targets
	 */
	public final void exit() {
		// Listening stops before anything is deactivated, the reverse of enter().
		resumeAllComponents();
		onResume();
		ball.clear();
		table.deactivate();
		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).pause();
		}
		super.exit();
	}

	
	//! Return ball controller.
	public final Canvas getView() {
		return ball;
	}
	
	//! Test whether all children are ready.
	public final boolean updateComponents() {
		if (!super.updateComponents()) return false;
		if (!ball.isReady()) return false;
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
	public final void unload() {
		super.unload();
		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).unregister();
		}
		// The list is emptied, so getTarget() throws until canEnter() runs again.
		bonusTargets.removeAllElements();
	}

	public final Blinker getTarget(int index) {
		return (Blinker)bonusTargets.elementAt(index);
	}

	final void update(float delta) {
		// Nothing is updated unless the view is both active and paused (playing). Targets update
		// before the ball.
		if (!active || !paused) return;
		super.update(delta);

		for (int i=0;i<bonusTargets.size();++i) {
			((Blinker)bonusTargets.elementAt(i)).update(delta);
		}


		ball.update(delta);
	}

	//! Called by each target's update: the ball held by a target that is on wins the bonus
	final void tick() {
		for (int i=0;active && i<bonusTargets.size();++i) {
			Blinker target = (Blinker)bonusTargets.elementAt(i);
			if (target.enabled && holds(target.circle)) Game.getStageManager().stop();
		}
	}
	
	
	
}
