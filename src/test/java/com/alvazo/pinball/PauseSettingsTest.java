package com.alvazo.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.proto.GameScene;
import com.alvazo.pinball.storage.GameStorage;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Pause and resume in play, a setting kept in RMS, the music cue of menus and play. */
public class PauseSettingsTest {

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
        go(-21, 32);
        go(-21, 1);
    }

    /** Presses a key once the current screen has settled, then waits for the screen it leads to. */
    private static void go(int key, int screen) throws InterruptedException {
        Thread.sleep(300);
        Emulator.press(key);
        Emulator.waitScreen(screen);
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void waitCue(final int cue) throws InterruptedException {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                try {
                    return field(GameScene.getInstance().soundPlayer, "currentCue").equals(new Integer(cue));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, "cue " + cue);
    }

    /** Waits for the frame loop to hold (true) or run (false) the game clock. */
    private static void waitClock(final boolean held) throws InterruptedException {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return GameClock.getInstance().isPaused() == held;
            }
        }, held ? "the clock to stop" : "the clock to run");
    }

    private static void newGame() throws InterruptedException {
        go(-5, 38);
        go(-5, 37);
        Emulator.waitScreen(5);
    }

    private static void quitFromPause() throws InterruptedException {
        Thread.sleep(300);
        Emulator.press(-2);
        Emulator.press(-2);
        go(-5, 1); // Main menu
    }

    @Test
    public void pauseStopsTheGameClockUntilResumed() throws Exception {
        newGame();
        go(-22, 30);
        waitClock(true);
        int ticks = GameClock.getInstance().getTicks();
        Thread.sleep(500);
        assertEquals(ticks, GameClock.getInstance().getTicks());
        go(-5, 5); // Resume
        waitClock(false);

        MIDletBridge.getMIDletAccess().pauseApp(); // the host's pause opens the same menu
        Emulator.waitScreen(30);
        waitClock(true);
        MIDletBridge.getMIDletAccess().startApp();
        Thread.sleep(300);
        assertTrue(GameClock.getInstance().isPaused()); // true while paused: still on the menu
        quitFromPause();
    }

    @Test
    public void settingsAreKeptForTheNextStart() throws Exception {
        Thread.sleep(300);
        Emulator.press(-2);
        go(-5, 21); // Options
        go(-5, 27); // Settings
        Emulator.press(-5); // Sound: on, turns it off
        Emulator.press(-2);
        Emulator.press(-5); // Vibration: on, turns it off
        Thread.sleep(300);
        Field instance = GameStorage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(3, GameStorage.getInstance().sound);
        assertEquals(3, GameStorage.getInstance().vibration);
        go(-22, 21);
        go(-22, 1);
    }

    @Test
    public void musicCueFollowsMenusAndPlay() throws Exception {
        waitCue(1);
        newGame();
        waitCue(2);
        go(-22, 30);
        quitFromPause();
        waitCue(1);
    }
}
