/*
 * Singleton that owns the game's screen objects and links them to the game logic. load attaches
 * each scene to its game object, loads the shared bonuses world and binds every screen to it, and
 * unload detaches them again. register and unregister add and remove this object as an input
 * listener. Each input event calls refresh, which updates the current screen and then plays sound.
 */
package com.alvazo.pinball.proto;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.pinball.DampingTable;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.World;

public final class GameScene implements InputListener {
    /**
     * Created when the class loads, so getInstance returns the same object on every call.
     */
    private static GameScene instance = new GameScene();
    public TableScene tableScene = new TableScene();
    private CameraScene2 cameraScene2 = new CameraScene2();
    private MultiSlotScene multiSlotScene = new MultiSlotScene();
    private AnimatedScene animatedScene = new AnimatedScene();
    public Animator animator = new Animator();
    private GuideView guideView = new GuideView();
    /**
     * Starts as null, so refresh does nothing until a screen is assigned.
     */
    public ViewState currentScreen = null;
    public SoundPlayer soundPlayer = new SoundPlayer();
    public MenuAnimation menuAnimation = new MenuAnimation();
    public Background2 background2 = new Background2();
    public ShotAnimation shotAnimation = new ShotAnimation();

    public static final GameScene getInstance() {
        return instance;
    }

    public final void onInput(int type) {
        refresh();
    }

    public final void refresh() {
        // soundPlayer plays only while a screen is current.
        if (currentScreen != null) {
            currentScreen.update();
            this.soundPlayer.play();
        }
    }

    public final boolean load() {
        // The damping table is entered with 4 before the world load, which receives the table as a
        // parameter.
        DampingTable.getInstance().enter(4);
        SceneRenderer.getInstance().timer = GameClock.getInstance();
        // The components are attached before anything loads and stay attached if a later step
        // fails. Only unload removes them.
        Game.getTable().addComponent(this.tableScene);
        Game.getBonusTable2().addComponent(this.cameraScene2);
        Game.getBonusTable().addComponent(this.multiSlotScene);
        Game.getBumperTable().addComponent(this.animatedScene);
        Game.getStage().addComponent(this.animator);
        Game.getLampChain().addComponent(this.guideView);

        World world = SceneRenderer.getInstance().loadWorldWithParams("/bonuses.m3g", DampingTable.getInstance(), 0.0f, 1.0f, 17.0f);
        if (world == null) {
            return false;
        }
        world.setUserID(1);

        if (!this.menuAnimation.load()) {
            return false;
        }

        if (!this.background2.bindWorld(world)) {
            return false;
        }

        if (!this.shotAnimation.bindWorld(world)) {
            return false;
        }

        // The table is reset after the three screens load and before tableScene loads.
        DampingTable.getInstance().reset();
        // An exception from tableScene.load is printed and stops the load, as a false return
        // does.
        try {
            if (!this.tableScene.load()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // The scenes load against the same world in a fixed order, and the first failure stops the
        // rest.
        if (!this.cameraScene2.load(world)) {
            return false;
        }

        if (!this.multiSlotScene.load(world)) {
            return false;
        }

        if (!this.animatedScene.load(world)) {
            return false;
        }

        if (!this.animator.load(world)) {
            return false;
        }

        if (!this.guideView.load(world)) {
            return false;
        }
        return true;
    }

    /**
     * Unbinds the three screens in the reverse of their load order, then detaches the six
     * components that load attached.
     */
    public final void unload() {
        this.shotAnimation.unbind();
        this.background2.unbind();
        this.menuAnimation.unload();

        Game.getTable().removeComponent(this.tableScene);
        Game.getBonusTable2().removeComponent(this.cameraScene2);
        Game.getBonusTable().removeComponent(this.multiSlotScene);
        Game.getBumperTable().removeComponent(this.animatedScene);
        Game.getStage().removeComponent(this.animator);
        Game.getLampChain().removeComponent(this.guideView);
    }

    public final void register() {
        InputDispatcher.getInstance().addListener(this);
    }

    public final void unregister() {
        InputDispatcher.getInstance().removeListener(this);
    }
}
