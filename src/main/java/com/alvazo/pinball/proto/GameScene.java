package com.alvazo.pinball.proto;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.pinball.DampingTable;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.World;

/**
 * Singleton that connects scene listeners to game event sources and loads their content from one
 * shared world.
 */
public final class GameScene implements InputListener {
    private static GameScene instance = new GameScene();
    public TableScene scoreListener = new TableScene();
    private CameraScene2 ballListener = new CameraScene2();
    private MultiSlotScene tableListener = new MultiSlotScene();
    private AnimatedScene flipperListener = new AnimatedScene();
    public Animator bumperListener = new Animator();
    private GuideView tableLevel = new GuideView();
    public ViewState currentScreen = null;
    public SoundPlayer hudScreen = new SoundPlayer();
    public MenuScreen menuScreen = new MenuScreen();
    public Background2 loadingScreen = new Background2();
    public ShotAnimation resultScreen = new ShotAnimation();

    public static final GameScene getInstance() {
        return instance;
    }

    public final void onInput(int type) {
        // Any input type triggers a refresh.
        refresh();
    }

    public final void refresh() {
        // hudScreen plays only while a screen is current.
        if (currentScreen != null) {
            currentScreen.update();
            this.hudScreen.play();
        }
    }

    public final boolean load() {
        // The span is computed before the table is passed to loadWorldWithParams.
        DampingTable.getInstance().computeSpan(4);
        SceneRenderer.getInstance().timer = GameClock.getInstance();
        // Listeners are added before any load. If a later load returns false they stay registered,
        // and unload removes them.
        Game.getInstance().addListener(this.scoreListener);
        Game.getBallEvents().addListener(this.ballListener);
        Game.getTableEvents().addListener(this.tableListener);
        Game.getFlipperEvents().addListener(this.flipperListener);
        Game.getStage().addListener(this.bumperListener);
        Game.getBumperEvents().addListener(this.tableLevel);

        World world = SceneRenderer.getInstance().loadWorldWithParams("/bonuses.m3g", DampingTable.getInstance(), 0.0f, 1.0f, 17.0f);
        world.setUserID(1);

        if (!this.menuScreen.load()) {
            return false;
        }

        if (!this.loadingScreen.load(world)) {
            return false;
        }

        if (!this.resultScreen.load(world)) {
            return false;
        }

        // The table is reset after the three screens load and before scoreListener loads.
        DampingTable.getInstance().reset();
        // An exception from scoreListener.load is printed and loading continues. Only a false
        // return stops the load.
        try {
            if (!this.scoreListener.load()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!this.ballListener.load(world)) {
            return false;
        }

        if (!this.tableListener.load(world)) {
            return false;
        }

        if (!this.flipperListener.load(world)) {
            return false;
        }

        if (!this.bumperListener.load(world)) {
            return false;
        }

        if (!this.tableLevel.load(world)) {
            return false;
        }
        return true;
    }

    /**
     * Screens are unloaded in reverse load order. The listener objects are detached but not
     * unloaded.
     */
    public final void unload() {
        this.resultScreen.unload();
        this.loadingScreen.unload();
        this.menuScreen.unload();

        Game.getInstance().removeListener(this.scoreListener);
        Game.getBallEvents().removeListener(this.ballListener);
        Game.getTableEvents().removeListener(this.tableListener);
        Game.getFlipperEvents().removeListener(this.flipperListener);
        Game.getStage().removeListener(this.bumperListener);
        Game.getBumperEvents().removeListener(this.tableLevel);
    }

    /**
     * Input registration is separate from load and unload.
     */
    public final void register() {
        InputDispatcher.getInstance().addListener(this);
    }

    public final void unregister() {
        InputDispatcher.getInstance().removeListener(this);
    }
}
