package com.alvazo.pinball.logic;

import com.alvazo.Tween;
import com.alvazo.pinball.ui.ScreenManager;

/**
 * Holds the game: the main table, the stage manager, the five bonus scenes, the combo cursor, and
 * the scene that runs now.
 */
public final class Game {

	//! Length of one physics step, in seconds
	private static final float STEP = 0.01f;

	//! Longest game time run in one frame, in seconds, so a slow frame does not jump the ball
	private static final float MAX_FRAME = 0.05f;

	//! The screen that starts a new game
	private static final int NEW_GAME_SCREEN = 37;

	private static PinballTable table;
	private static StageManager stageManager;
	private static CursorState cursor = new CursorState();
	private static Scheduler scheduler = new Scheduler();
	private static Player player = new Player();

	/**
	 * Bonus scenes by combo id - 1: BonusTable2, BonusTable, BumperTable, Stage, LampChain.
	 */
	private static Scene[] scenes;

	private static Scene current;

	//! Whether a play session is on
	private static boolean session;

	//! GameClock ticks at the last update
	private static int lastTicks;

	private Game() { }

	/**
	 * Builds the table and the bonus scenes. The table is known before it loads, since its parts
	 * read it while loading.
	 */
	public static boolean load(Tween progress) {
		stageManager = new StageManager();
		if (!stageManager.initialize()) return false;

		table = new PinballTable(progress, 9.5f, 13.0f);
		if (!table.loadTable(progress, 9.5f, 13.0f)) return false;
		if (!table.updateComponents()) return false;

		scenes = new Scene[] { new BonusTable2(), new BonusTable(), new BumperTable(), new Stage(),
				new LampChain() };
		for (int i = 0; i < scenes.length; i++) {
			if (!scenes[i].canEnter(progress, 4.2f, 4.2f)) return false;
			if (!scenes[i].updateComponents()) return false;
		}
		return true;
	}

	/**
	 * Runs the time since the last update in steps of STEP on the current scene, then hands out
	 * what the step scheduled and lets the stage's bonus time run out.
	 */
	public static void update() {
		int now = GameClock.getInstance().getTicks();
		float left = (now - lastTicks) * 0.001f;
		lastTicks = now;
		if (left > MAX_FRAME) left = MAX_FRAME;

		// The scene may hand over to another one within the frame.
		while (left > 0f && current != null) {
			float dt = left < STEP ? left : STEP;
			current.update(dt);
			left -= dt;
		}

		scheduler.flush(stageManager);
		stageManager.getCurrentStage().update();
	}

	/**
	 * Called each time the play screen is entered. The new-game screen, or a game with no ball
	 * left, starts a new game; otherwise the game goes on where it was.
	 */
	public static void startSession() {
		if (ScreenManager.getInstance().getCurrentScreenId() == NEW_GAME_SCREEN
				|| stageManager.ballsLeft == 0) {
			stageManager.initialize();
			table.scoreboard.reset();
			GameClock.getInstance().reset();
		}
		table.enter();
		session = true;
	}

	//! Leaves the bonus scene, if one runs, and the table
	public static void endSession() {
		if (current != null && current != table) current.exit();
		table.exit();
		session = false;
	}

	/**
	 * A scene that leaves hands back to the table; the table itself leaves to none.
	 */
	static void setScene(Scene scene) {
		current = (scene == null && current != table) ? table : scene;
	}

	public static Scene getCurrentScene() {
		return current;
	}

	//! The play that cut-scenes hold, or null with no session on
	public static Player getActive() {
		return session ? player : null;
	}

	public static Player getPlayer(int index) {
		return player;
	}

	public static Scene getScene(int id) {
		return scenes[id - 1];
	}

	//! The colliders of the scene that runs now
	public static Rules getWorld() {
		return current instanceof TableObject ? ((TableObject) current).rules : table.getRules();
	}

	public static Scheduler getScheduler() {
		return scheduler;
	}

	public static PinballTable getTable() {
		return table;
	}

	public static StageManager getStageManager() {
		return stageManager;
	}

	public static ComboSequence getCurrentLevel() {
		return stageManager.getCurrentStage();
	}

	public static Scoreboard getScoring() {
		return table.scoreboard;
	}

	public static CursorState getCursorState() {
		return cursor;
	}

	public static BonusTable2 getBonusTable2() {
		return (BonusTable2) scenes[0];
	}

	public static BonusTable getBonusTable() {
		return (BonusTable) scenes[1];
	}

	public static BumperTable getBumperTable() {
		return (BumperTable) scenes[2];
	}

	public static Stage getStage() {
		return (Stage) scenes[3];
	}

	public static LampChain getLampChain() {
		return (LampChain) scenes[4];
	}
}
