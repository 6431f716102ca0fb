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
    public MenuAnimation menuScreen = new MenuAnimation();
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
        DampingTable.getInstance().enter(4);
        SceneRenderer.getInstance().timer = GameClock.getInstance();
        // Listeners are added before any load. If a later load returns false they stay registered,
        // and unload removes them.
        Game.getTable().addComponent(this.scoreListener);
        Game.getBonusTable2().addComponent(this.ballListener);
        Game.getBonusTable().addComponent(this.tableListener);
        Game.getBumperTable().addComponent(this.flipperListener);
        Game.getStage().addComponent(this.bumperListener);
        Game.getLampChain().addComponent(this.tableLevel);

        World world = SceneRenderer.getInstance().loadWorldWithParams("/bonuses.m3g", DampingTable.getInstance(), 0.0f, 1.0f, 17.0f);
        if (world == null) {
            return false;
        }
        world.setUserID(1);

        if (!this.menuScreen.load()) {
            return false;
        }

        if (!this.loadingScreen.bindWorld(world)) {
            return false;
        }

        if (!this.resultScreen.bindWorld(world)) {
            return false;
        }

        // The table is reset after the three screens load and before scoreListener loads.
        DampingTable.getInstance().reset();
        // An exception from scoreListener.load is printed and stops the load, as a false return
        // does.
        try {
            if (!this.scoreListener.load()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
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
        this.resultScreen.unbind();
        this.loadingScreen.unbind();
        this.menuScreen.unload();

        Game.getTable().removeComponent(this.scoreListener);
        Game.getBonusTable2().removeComponent(this.ballListener);
        Game.getBonusTable().removeComponent(this.tableListener);
        Game.getBumperTable().removeComponent(this.flipperListener);
        Game.getStage().removeComponent(this.bumperListener);
        Game.getLampChain().removeComponent(this.tableLevel);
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
