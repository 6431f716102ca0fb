/*
 * Builds and runs the whole table. The constructor creates the parts, and loadTable feeds the
 * level data into lamps, gates, targets and bumpers and loads the fixed parts. updateComponents
 * fills the flasher sequences and registers colliders, walls and triggers, then defers to Scene.
 * Both build steps return false at the first part that fails. enter starts the parts and begins
 * updates, exit stops them group by group, and getElement maps an IntPoint link's x to a part kind
 * and its y to an index, the same pairs the flasher entries hold.
 */
package com.alvazo.pinball.logic;

import com.alvazo.Tween;
import com.alvazo.math.Region;
import com.alvazo.math.Vector2;
import com.alvazo.pinball.DampingTable;
import com.alvazo.pinball.logic.level.BumperDef;
import com.alvazo.pinball.logic.level.FlipperDef;
import com.alvazo.pinball.logic.level.KickerDef;
import com.alvazo.pinball.logic.level.LevelData;
import com.alvazo.pinball.logic.level.LevelFactory;
import com.alvazo.pinball.logic.level.PostDef;
import com.alvazo.pinball.logic.level.Target;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Represents the entire pinball table.
 */

public final class PinballTable extends Scene
{
	public Scenery scenery				= null;
	KeyInput keyInput					= null;
	public Scoreboard scoreboard		= null;
	public Gutter ball					= null;
	public Flipper2 leftFlipper			= null;
	public Flipper2 rightFlipper		= null;
	public Spring2 plunger				= null;

	private LineWall leftWall			= null;
	private LineWall rightWall			= null;
	
	public TiltEvent tilt				= null;

	/**
	 * Filled by buildLamps in post order, so lamp index i comes from post definition i.
	 */
	public Vector lamps					= null;
	public Vector bumpers				= null;
	public Vector targets				= null;
	/**
	 * Indexed by each gate's own level value rather than by load order; see buildGates.
	 */
	public Vector gates					= null;

	private Vector walls				= null;
	private Vector triggers				= null;
	
	private TableCollider collider		= null;

	Rules rules							= null;

	/**
	 * Five sequences addressed by id 0 to 4; an id outside that range throws
	 * ArrayIndexOutOfBoundsException. updateComponents fills their entries.
	 */
	EventSequence[] flashers	= new EventSequence[]
	{
		new EventSequence(),
		new EventSequence(),
		new EventSequence(),
		new EventSequence(),
		new EventSequence()
	};

	public BonusTracker bonusTracker	= null;

	//! On while the bonus that a completed stage opens can be entered
	public Switchable bonusTimer		= new Switchable() { public void start() { activate(); } };
	LampSequencer lampAnimator		= null;

	/**
	 * Guards onPause and onResume so repeated calls touch keyInput only on a change of state.
	 */
	private boolean inputPaused = false;

	public final void startFlasher(int id)
	{
		flashers[id].start();
	}

	public final void stopFlasher(int id)
	{
		flashers[id].stop();
	}
	
	public final EventSequence getFlasher(int id)
	{
		return flashers[id];
	}

	public final void onResume()
	{
		if (inputPaused) keyInput.stopListening();
		inputPaused = false;
	}

	public final void onPause()
	{
		if (!inputPaused) keyInput.startListening();
		inputPaused = true;
	}

	/**
	 * Creates each part empty; level data and resources are loaded later by loadTable and
	 * updateComponents.
	 */
	PinballTable(Tween progress, float areaWidth, float areaHeight)
	{
		scenery			= new Scenery();
		keyInput		= new KeyInput();
		scoreboard		= new Scoreboard();
		ball			= new Gutter();
		leftFlipper		= new Flipper2(0);
		rightFlipper	= new Flipper2(1);
		plunger			= new Spring2();
		// Each wall gets a start point and a push direction of about unit length, e.g. 0.7826² +
		// 0.6225² ≈ 1, so LineWall's push of 20 times it adds a speed of about 20.
		leftWall		= new LineWall(new Vector2(2.27f, 5.545f),
											 new Vector2(-0.9296f, 0.3685f));
		rightWall		= new LineWall(new Vector2(-3.009f, 5.227f),
											 new Vector2(0.7826f, 0.6225f));
		tilt			= new TiltEvent();
		lamps			= new Vector();
		bumpers			= new Vector();
		targets			= new Vector();
		gates			= new Vector();
		walls			= new Vector();
		triggers		= new Vector();
		collider		= new TableCollider();
		rules			= new Rules();
		bonusTracker	= new BonusTracker();
		lampAnimator	= new LampSequencer();
	}

	/**
	 * Rebuilds the level through LevelFactory on each call; a false return leaves every later part
	 * unloaded.
	 */
	public final boolean loadTable(Tween progress, float areaWidth, float areaHeight)
	{
		LevelData level = new LevelFactory().buildLevel().data;

		if (!ball.init())					return false;
		if (!plunger.isReady())				return false;
		if (!leftFlipper.loadCollisionMap())		return false;
		if (!rightFlipper.loadCollisionMap())		return false;
		if (!scoreboard.initialize())		return false;
		// The tilt takes the first slingshot entry, so an empty slingshots vector throws
		// ArrayIndexOutOfBoundsException.
		if (!tilt.setTarget((Target) level.slingshots.elementAt(0))) return false;
		
		/* Set up the various level entities from their specifications */

		if (!buildLamps(level.posts))		return false;
		// The level vectors feed builders of other part types: bumperDefs become gates, kickers
		// become targets and flippers become bumpers.
		if (!buildGates(level.bumperDefs))  return false;		
		if (!buildTargets(level.kickers))	return false;			
		if (!buildBumpers(level.flippers))	return false;			
		if (!scenery.initialize())			return false;			

		if (!collider.load("/table.raw", 9.5f, 13.0f))
			return false;
			

		if (!keyInput.initialize())		return false;

		return true;
	}

	public final Canvas getView() { return ball; }

	public final void enter()
	{
		super.enter();

		/* Start all animated components */

		scenery.start();
		collider.activate();
		ball.start();

		leftFlipper.reset();
		rightFlipper.reset();

		tilt.reset();

		for (int i = 0; i < bumpers.size(); ++i)
			((Flipper) bumpers.elementAt(i)).start();

		for (int i = 0; i < targets.size(); ++i)
			((BallEvent) targets.elementAt(i)).start();

		for (int i = 0; i < gates.size(); ++i)
			((Rail) gates.elementAt(i)).start();

		for (int i = 0; i < lamps.size(); ++i)
			((Lamp) lamps.elementAt(i)).start();

		// The table's views take the screen.
		pauseAllComponents();

		// Updates begin only after every part has been started and the other components paused.
		startUpdates();
	}

	public final void exit()
	{
		// Resuming first lets onResume undo pause's key-input change before updates stop.
		if (paused) resume();

		stopUpdates();
		resumeAllComponents();

		collider.deactivate();
		ball.clear();

		for (int i = 0; i < bumpers.size(); ++i)
			((Flipper) bumpers.elementAt(i)).stop();

		for (int i = 0; i < targets.size(); ++i)
			((BallEvent) targets.elementAt(i)).stop();

		for (int i = 0; i < gates.size(); ++i)
			((Rail) gates.elementAt(i)).stop();

		for (int i = 0; i < lamps.size(); ++i)
			((Lamp) lamps.elementAt(i)).stop();
	
		// enter starts no flasher, but startFlasher may have, so all five are stopped here.
		for (int i = 0; i <flashers.length; ++i)
			flashers[i].stop();

		super.exit();
	}

	public final void pause()
	{
		super.pause();
		onPause();
	}

	public final void resume()
	{
		// Mirrors pause in reverse order: key input is switched back before the scene itself
		// resumes.
		onResume();
		super.resume();
	}

	public final boolean updateComponents()
	{
		// A reload starts from empty lists, as buildLamps does, so no entry, wall or trigger is
		// added twice.
		for (int i = 0; i < flashers.length; ++i)
			flashers[i].entries.removeAllElements();

		// Links with x 3, which getElement resolves to bumpers: bumpers 5, 4 and 3 come on 500
		// apart and go off in the same order from 1500.
		flashers[0].addOnEntry(new IntPoint(3, 5), 0);
		flashers[0].addOnEntry(new IntPoint(3, 4), 500);
		flashers[0].addOnEntry(new IntPoint(3, 3), 1000);
		flashers[0].addOffEntry(new IntPoint(3, 5), 1500);
		flashers[0].addOffEntry(new IntPoint(3, 4), 2000);
		flashers[0].addOffEntry(new IntPoint(3, 3), 2500);
		flashers[0].repeatLimit = 10;
		flashers[0].timeScale = 6;

		flashers[1].addOnEntry(new IntPoint(3, 2), 0);
		flashers[1].addOnEntry(new IntPoint(3, 1), 500);
		flashers[1].addOnEntry(new IntPoint(3, 0), 1000);
		flashers[1].addOffEntry(new IntPoint(3, 2), 1500);
		flashers[1].addOffEntry(new IntPoint(3, 1), 2000);
		flashers[1].addOffEntry(new IntPoint(3, 0), 2500);
		flashers[1].repeatLimit = 10;
		flashers[1].timeScale = 6;

		flashers[2].addOnEntry(new IntPoint(2, 0), 0);
		flashers[2].addOnEntry(new IntPoint(2, 1), 0);
		flashers[2].addOnEntry(new IntPoint(2, 2), 0);
		flashers[2].addOffEntry(new IntPoint(2, 0), 500);
		flashers[2].addOffEntry(new IntPoint(2, 1), 500);
		flashers[2].addOffEntry(new IntPoint(2, 2), 500);
		flashers[2].addOffEntry(new IntPoint(2, 2), 1000);
		flashers[2].repeatLimit = 20;
		flashers[2].timeScale = 5;

		flashers[3].addOnEntry(new IntPoint(1, 1), 0);
		flashers[3].addOnEntry(new IntPoint(1, 4), 500);
		flashers[3].addOnEntry(new IntPoint(1, 2), 1000);
		flashers[3].addOnEntry(new IntPoint(1, 3), 1500);
		flashers[3].addOffEntry(new IntPoint(1, 1), 2000);
		flashers[3].addOffEntry(new IntPoint(1, 4), 2500);
		flashers[3].addOffEntry(new IntPoint(1, 2), 3000);
		flashers[3].addOffEntry(new IntPoint(1, 3), 3500);
		flashers[3].addOffEntry(new IntPoint(1, 3), 4000);
		flashers[3].repeatLimit = 10;
		flashers[3].timeScale = 10;

		// For i 0 to 3 and j 0 to 2, lamp i+4j comes on at i*500 and goes off 0x7d0 later; i=1
		// covers lamps 1, 5 and 9, and the loops reach lamp 11.
		for (int i = 0; i < 4; ++i)
		{
			for (int j = 0; j < 3; ++j)
			{
				flashers[4].addOnEntry(new IntPoint(6, i + (j * 4)), i * 500);
				flashers[4].addOffEntry(new IntPoint(6, i + (j * 4)), 0x7d0 + i * 500);
			}
		}

		flashers[4].addOffEntry(new IntPoint(6, 0), 4000);
		flashers[4].repeatLimit = 10;
		flashers[4].timeScale = 10;

		// This call and the exit near the end bracket the finishing and registration steps; a
		// false return in between leaves before exit runs.
		DampingTable.getInstance().enter(0);

		if (!keyInput.finishLoading())				return false;
		if (!scenery.finishLoading())				return false;
		if (!scoreboard.finishLoading())			return false;
		if (!collider.isReady())					return false;
		if (!ball.isReady())						return false;
		if (!plunger.register())						return false;
		if (!leftFlipper.register())				return false;
		if (!rightFlipper.register())				return false;
		// The side walls attach themselves to the ball as pair listeners; see LineWall.register.
		if (!leftWall.register())					return false;
		if (!rightWall.register())					return false;
		if (!tilt.finishLoading())					return false;

		// LEVEL REPLACEABLE OBJECTS

		Enumeration e = lamps.elements();

		while (e.hasMoreElements())
		{
			Lamp lamp = (Lamp) e.nextElement();
			if (!lamp.finishLoading())				return false;
		}

		// For gates the readiness check is canBounce; one gate reporting false fails the whole
		// load.
		e = gates.elements();

		while (e.hasMoreElements())
		{
			Rail gate = (Rail) e.nextElement();
			if (!gate.canBounce())					return false;
		}

		e = targets.elements();

		while (e.hasMoreElements())
		{
			BallEvent target = (BallEvent) e.nextElement();
			if (!target.finishLoading())				return false;
		}

		e = bumpers.elements();

		while (e.hasMoreElements())
		{
			Flipper bumper = (Flipper) e.nextElement();
			if (!bumper.finishLoading())				return false;
		}

		// LEVEL WALLS

		walls.removeAllElements();
		// Six fixed regions, each given by two points and linked to the gates list.
		walls.addElement(new Barrier(new Region(new Vector2(-1.5f, 4.6f),
										             new Vector2(0.6f, 6.1f)), gates));
		walls.addElement(new Barrier(new Region(new Vector2(-2.0f, -4.9f),
										             new Vector2(1.1f, -2.7f)), gates));
		walls.addElement(new Barrier(new Region(new Vector2(-2.3f, -1.9f),
										             new Vector2(1.6f, -0.7f)), gates));
		walls.addElement(new Barrier(new Region(new Vector2(1.8f, -2.6f),
										             new Vector2(3.7f, 0.9f)), gates));
		walls.addElement(new Barrier(new Region(new Vector2(-4.4f, -2.7f),
										             new Vector2(-2.8f, 2.0f)), gates));
		walls.addElement(new Barrier(new Region(new Vector2(-3.1f, 3.6f),
										             new Vector2(2.1f, 4.5f)), gates));

		e = walls.elements();

		while (e.hasMoreElements())
		{
			Barrier wall = (Barrier) e.nextElement();
			wall.register();
		}

		// LEVEL COLLISION TRIGGERS

		triggers.removeAllElements();
		// The first two regions are paired with targets and the other four with bumpers.
		triggers.addElement(new ObstacleGroup(new Region(new Vector2(-2.1f, 3.6f),
											              new Vector2(1.2f, 4.8f)), targets));
		triggers.addElement(new ObstacleGroup(new Region(new Vector2(-2.4f, -0.05f),
											              new Vector2(1.4f, 3.2f)), targets));
		triggers.addElement(new ObstacleGroup(new Region(new Vector2(-4.5f, -1.8f),
											              new Vector2(-3.3f, 0.55f)), bumpers));
		triggers.addElement(new ObstacleGroup(new Region(new Vector2(-2.7f, -1.8f),
											              new Vector2(3.8f, 0.55f)), bumpers));
		triggers.addElement(new ObstacleGroup(new Region(new Vector2(-3.3f, -4.3f),
											              new Vector2(-1.9f, -2.27f)), bumpers));
		triggers.addElement(new ObstacleGroup(new Region(new Vector2(1.3f, -4.3f),
											              new Vector2(2.6f, -2.27f)), bumpers));
		e = triggers.elements();

		while (e.hasMoreElements())
		{
			ObstacleGroup trigger = (ObstacleGroup) e.nextElement();
			trigger.register();
		}

		if (!bonusTracker.register())				return false;
		// The lamp animator starts listening for input here, after the lamps it reads are loaded.
		if (!lampAnimator.register())					return false;

		DampingTable.getInstance().exit();

		// Scene's own step runs last, and its result decides the return.
		if (!super.updateComponents())				return false;

		return true;
	}

	/**
	 * Detaches the lamp animator, the bonus tracker, both side walls and each wall barrier.
	 */
	public final void unload()
	{
		super.unload();

		lampAnimator.unregister();

		bonusTracker.unregister();
		leftWall.unregister();
		rightWall.unregister();

		Enumeration e = lamps.elements();

		while (e.hasMoreElements())
		{
			e.nextElement();
		}

		e = gates.elements();

		while (e.hasMoreElements())
		{
			e.nextElement();
		}

		e = targets.elements();

		while (e.hasMoreElements())
		{
			e.nextElement();
		}

		e = bumpers.elements();

		while (e.hasMoreElements())
		{
			e.nextElement();
		}

		e = walls.elements();

		while (e.hasMoreElements())
		{
			Barrier wall = (Barrier) e.nextElement();
			wall.unregister();
		}
	}

	final void update(float dt)
	{
		if (!active || !paused) return;

		// Pending key events are dispatched before the parts move, so this frame's input affects
		// this update.
		keyInput.dispatchPending();

		scenery.update(dt);
		ball.update(dt);
		leftFlipper.update(dt);
		rightFlipper.update(dt);
		plunger.update(dt);

		for (int i = 0; i < bumpers.size(); ++i)
		{
			bumpers.elementAt(i);
		}

		for (int i = 0; i < targets.size(); ++i)
		{
			targets.elementAt(i);
		}

		for (int i = 0; i < gates.size(); ++i)
		{
			gates.elementAt(i);
		}

		for (int i = 0; i < lamps.size(); ++i)
		{
			lamps.elementAt(i);
		}
	}

	final Rules getRules() { return rules; }

	public final Lamp getLamp(int index)
	{
		return (Lamp) lamps.elementAt(index);
	}

	public final Rail getGate(int index)
	{
		return (Rail) gates.elementAt(index);
	}

	public final BallEvent getTarget(int index)
	{
		return (BallEvent) targets.elementAt(index);
	}

	public final Flipper getBumper(int index)
	{
		return (Flipper) bumpers.elementAt(index);
	}

	/**
	 * x 1 gives gates, 2 targets, 3 bumpers and 6 lamps; any other x gives null, and a bad y
	 * throws ArrayIndexOutOfBoundsException from the Vector.
	 */
	public final Switchable getElement(IntPoint link)
	{
		switch (link.x)
		{
			case 1: return getGate(link.y);
			case 2: return getTarget(link.y);
			case 3: return getBumper(link.y);
			case 6: return getLamp(link.y);
		}

		return null;
	}

	/**
	 * Clears old lamps first; if a load fails, the method returns false and the lamps built before
	 * it stay in the list.
	 */
	private boolean buildLamps(Vector spec)
	{
		lamps.removeAllElements();

		Enumeration e = spec.elements();

		while (e.hasMoreElements())
		{
			Lamp l = new Lamp();
			if (!l.load((PostDef) e.nextElement())) return false;
			lamps.addElement(l);
		}

		return true;
	}

	private boolean buildGates(Vector spec)
	{
		gates.removeAllElements();
		// Sizes the list to the spec count so each gate can go to its level slot; a gate with
		// level 2 lands in slot 2 wherever it sits in spec. A level outside 0 to size-1 throws
		// ArrayIndexOutOfBoundsException, and slots that no gate claims stay null.
		gates.setSize(spec.size());

		Enumeration e = spec.elements();

		while (e.hasMoreElements())
		{
			Rail gate = new Rail();
			if (!gate.loadLevel((BumperDef) e.nextElement())) return false;
			gates.setElementAt(gate, gate.level);
		}

		return true;
	}

	private boolean buildTargets(Vector spec)
	{
		targets.removeAllElements();

		Enumeration e = spec.elements();

		while (e.hasMoreElements())
		{
			BallEvent target = new BallEvent();
			if (!target.load((KickerDef) e.nextElement())) return false;
			targets.addElement(target);
		}

		return true;
	}

	/**
	 * Bumpers keep spec order, so getBumper(i) returns the part built from flipper definition i.
	 */
	private boolean buildBumpers(Vector spec)
	{
		bumpers.removeAllElements();

		for (int i = 0; i < spec.size(); ++i)
		{
			Flipper bumper = new Flipper();
			if (!bumper.load((FlipperDef) spec.elementAt(i))) return false;
			bumpers.addElement(bumper);
		}

		return true;
	}
}
