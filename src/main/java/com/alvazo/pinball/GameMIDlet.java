package com.alvazo.pinball;

import com.alvazo.StringHolder;
import com.alvazo.ViewState;
import com.alvazo.pinball.ui.ScreenManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the single game thread. The thread loops until stopGame clears running, then disposes the
 * canvas and calls notifyDestroyed.
 */
public class GameMIDlet extends MIDlet implements Runnable, CommandListener
{
    private static GameMIDlet instance;

    public static final GameMIDlet getInstance() {
        return instance;
    }

    public GameMIDlet() {
        // Record the singleton and create the central game canvas.
        instance = this;
        this.gameCanvas = new GameState(this);

        // Cache the MIDP display handle during startup.
        this.display = Display.getDisplay(this);
        // getAppProperty returns null when the descriptor has no MIDlet-Version entry, so
        // StringHolder.value may be null.
        StringHolder.value = getProperty("MIDlet-Version");
    }

    /**
     * The state change is requested only while the loop is still running, so a second call, such
     * as destroyApp after an EXIT command, does not request it again.
     */
    public final void stopGame() {
        if (this.running) {
            ScreenManager.getInstance().changeState(0x29);
        }
        this.running = false;
    }

    // Cleared by stopGame on the system thread and read by the game thread.
    private volatile boolean running = false;
    public Display display;

    private boolean firstStart = true;
    private static Thread gameThread;
    public GameState gameCanvas;

    public final void startApp() {
        // Resume an already initialized canvas, or boot it on first launch.
        if (!this.firstStart) {
            this.gameCanvas.setPaused(false);
            return;
        }

        this.firstStart = false;
        this.running = true;

        gameThread = new Thread(this);
        gameThread.setPriority(Thread.MAX_PRIORITY);
        gameThread.start();
    }

    public final void pauseApp() {
        this.gameCanvas.setPaused(true);
    }

    public final void destroyApp(boolean unconditional) {
        this.stopGame();
    }

    /**
     * Errors while disposing are swallowed so that notifyDestroyed is always reached.
     */
    private synchronized void shutdown() {
        try {
            Thread.yield();
            this.gameCanvas.dispose();
        } catch (Exception e) {
        }

        this.notifyDestroyed();
    }

    public final synchronized void run() {
        // Reset the view state and abort startup if the canvas cannot initialize.
        ViewState.reset();

        if (!this.gameCanvas.initialize(false)) {
            this.shutdown();
            return;
        }

        try {
            while (this.running) {
                // An exception in one update is printed and the loop carries on. Only clearing
                // running ends it.
                try {
                    this.gameCanvas.update();
                    Thread.yield();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            throw throwable;
        }

        this.shutdown();
    }

    public final void refreshDisplay() {
        // Re-attach the game canvas if another displayable is current.
        Display d = Display.getDisplay(this);
        if (this.display != d) {
            this.display = d;
        }

        Displayable current = this.display.getCurrent();
        if (current != this.gameCanvas) {
            this.display.setCurrent(this.gameCanvas);
        }
    }

    public final void commandAction(Command cmd, Displayable displayable) {
        // Handle platform stop and exit commands by shutting the game loop down.
        switch (cmd.getCommandType()) {
            case Command.STOP:
            case Command.EXIT:
                stopGame();
                break;

            default:
                break;
        }
    }

    // -- Application Manager (AMS) Methods --

    public final String getProperty(String key) {
        return this.getAppProperty(key);
    }

    /**
     * Returns 0 when the property is missing or is not an integer, because parseInt throws
     * NumberFormatException on null as well.
     */
    public final int getIntProperty(String key) {
        try {
            return Integer.parseInt(getAppProperty(key));
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }
}
