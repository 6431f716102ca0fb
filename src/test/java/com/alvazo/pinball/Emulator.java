package com.alvazo.pinball;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.pinball.ui.ScreenManager;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts GameMIDlet in MicroEmulator's headless host, in this JVM (the system class
 * loader, so a test reaches the game's singletons), with the device from stubs/ and a JAD's
 * properties, and presses keys on the device as a player does.
 */
public final class Emulator {

    public static void start(final String jad) throws InterruptedException {
        new Thread() {
            public void run() {
                Headless.main(new String[] { "--device", "device/device.xml", "--rms", "memory",
                        "--appclassloader", "system", GameMIDlet.class.getName(), "--propertiesjad", jad });
            }
        }.start();
        waitFor(new Condition() {
            public boolean holds() {
                return GameMIDlet.getInstance() != null && ScreenManager.getInstance() != null
                        && ScreenManager.getInstance().isVisible();
            }
        }, "the game to start");
    }

    public static void start() throws InterruptedException {
        start("pinball.jad");
    }

    /** Presses and releases a device key, as the host's key events do. */
    public static void press(int keyCode) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        Thread.sleep(60);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Thread.sleep(60);
    }

    public static void hold(int keyCode, long millis) throws InterruptedException {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        Thread.sleep(millis);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        Thread.sleep(60);
    }

    public static int screen() {
        return ScreenManager.getInstance().getCurrentScreenId();
    }

    public static void waitScreen(final int id) throws InterruptedException {
        waitFor(new Condition() {
            public boolean holds() {
                return screen() == id;
            }
        }, "screen " + id + " (now " + screen() + ")");
        // the screen's keys are set up on the game thread after its id changes
        Thread.sleep(300);
    }

    /** From the start prompt, answers it with the left soft key and leaves the intro for the main menu. */
    public static void toMainMenu() throws InterruptedException {
        press(-21);
        waitScreen(32);
        press(-21);
        waitScreen(1);
    }

    /** Runs r on the game thread after a frame's logic and views. */
    public static void onGameThread(final Runnable r) throws InterruptedException {
        final boolean[] done = { false };
        InputDispatcher.getInstance().addListener(new InputListener() {
            public void onInput(int ticks) {
                InputDispatcher.getInstance().removeListener(this);
                r.run();
                done[0] = true;
            }
        });
        waitFor(() -> done[0], "a frame");
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitFor(Condition c, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
