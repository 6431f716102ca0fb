package com.alvazo.pinball;

import com.alvazo.application.GameScreen;
import com.alvazo.application.InputDispatcher;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.proto.GameScene;
import com.alvazo.pinball.resource.PinballResources;
import com.alvazo.pinball.resource.TextResources;
import com.alvazo.pinball.ui.ScreenManager;
import com.alvazo.renderer.SceneRenderer;
import com.alvazo.resource.ResourceLoader;
import com.alvazo.timer.GameTimer;

/**
 * The game canvas. It loads the game, runs one frame per update on the game thread and follows
 * the application's pause.
 */
public final class GameState extends GameScreen
{
    /**
     * Set once the start key has answered the sound prompt; until then no other key counts.
     */
    public static boolean started = false;

    //! The start key's answer is followed by the intro page
    private static final int INTRO_SCREEN = 32;

    private GameMIDlet midlet;

    //! Whether the game clock is held for an in-game pause or settings screen
    private boolean clockHeld = false;

    public GameState(GameMIDlet midlet) {
        super();
        this.midlet = midlet;
        // Full-screen mode may give the canvas a new buffer, so the Graphics is fetched again.
        refreshGraphics();
    }

    //! A property of the application descriptor, such as "cheats"
    public final String getSetting(String key) {
        return this.midlet.getProperty(key);
    }

    protected final void sizeChanged(int w, int h) {
        refreshGraphics();
    }

    /**
     * Registers the loaders, shows the canvas with the screens, and loads the game and its views.
     * Returns false when a part fails to load.
     */
    public final boolean initialize(boolean reload) {
        GameTimer.getInstance().reset();

        ResourceLoader.setInstance(new PinballResources());
        TextResources texts = new TextResources();
        if (!texts.load("/text/strings.txt")) {
            return false;
        }
        TextResources.setInstance(texts);

        this.midlet.refreshDisplay();
        // The vibration on launch goes through the canvas' display.
        this.display = this.midlet.display;
        refreshGraphics();

        ScreenManager screens = ScreenManager.getInstance();
        if (!screens.init()) {
            return false;
        }
        screens.onEnter();

        SceneRenderer.getInstance().loadScene("/bonuses.m3g");
        if (!Game.load(DampingTable.getInstance())) {
            return false;
        }
        if (!GameScene.getInstance().load()) {
            return false;
        }
        GameScene.getInstance().soundPlayer.init();

        InputDispatcher.getInstance().enable();
        return true;
    }

    /**
     * One frame: time, the game step, the per-frame listeners, then the screens if they asked for
     * a repaint, and the buffer to the display.
     */
    public final void update() {
        GameTimer.getInstance().freeze();

        ScreenManager screens = ScreenManager.getInstance();
        int screen = screens.getCurrentScreenId();
        if (started && screen == 0) {
            screens.changeState(INTRO_SCREEN);
        }

        // Screens 28 to 31 are the pause and settings pages over the play: the game clock holds.
        boolean hold = screen >= 28 && screen <= 31;
        if (hold != this.clockHeld) {
            this.clockHeld = hold;
            if (hold) {
                GameClock.getInstance().pause();
            } else if (GameClock.getInstance().isPaused()) {
                // A new game started from the menu over the idle table has reset the clock.
                GameClock.getInstance().resume();
            }
        }

        Game.update();
        InputDispatcher.getInstance().dispatchKey(GameTimer.getInstance().getTicks());
        screens.paintIfDirty();
        flushGraphics();
    }

    /**
     * The application's pause: listeners are told and the game time stops, until it resumes.
     */
    public final void setPaused(boolean paused) {
        if (paused) {
            pause();
            GameTimer.getInstance().pause();
        } else {
            GameTimer.getInstance().resume();
            resume();
        }
    }

    public final void dispose() {
        InputDispatcher.getInstance().disable();
        GameScene.getInstance().soundPlayer.stopAll();
        GameScene.getInstance().unload();
        SceneRenderer.getInstance().release();
    }
}
