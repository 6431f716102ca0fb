/*
 * The full-screen game canvas: it becomes the static instance when constructed, owns the Graphics
 * used for all drawing and turns key events into InputManager calls. Until GameState.started is
 * set, only key codes -21 and -22 are acted on, and they start the game. After that, keys
 * InputManager counts as soft keys pass through as raw codes, and all other keys are mapped by
 * getGameAction. pause and resume notify lifecycle listeners and gate key handling.
 */
package com.alvazo.application;

import com.alvazo.ImageRegion;
import com.alvazo.SafeObjectList;

import java.util.Enumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas {
    public Graphics graphics;
    public Display display;
    private boolean paused;
    private SafeObjectList lifecycleListeners = new SafeObjectList();
    private static GameScreen instance = null;

    public static final GameScreen getInstance() {
        return instance;
    }

    public GameScreen() {
        super(false);
        // getInstance returns null until the first GameScreen is built, and each later
        // construction replaces it.
        instance = this;
        refreshGraphics();
        setFullScreenMode(true);
        paused = false;
    }

    public final void drawImage(ImageRegion image, int x, int y) {
        image.draw(graphics, x, y);
    }

    public final void drawImageOffset(ImageRegion image, int srcX, int srcY, int width, int height, int targetX, int targetY) {
        image.drawOffset(graphics, srcX, srcY, width, height, targetX, targetY);
    }

    public final void refreshGraphics() {
        graphics = super.getGraphics();
    }

    public final Graphics getGraphics() {
        return graphics;
    }

    /**
     * Positive codes pass through unchanged. -21 and -22 map to GAME_A and GAME_B, and any other
     * negative code goes to the platform mapping.
     */
    public final int getGameAction(int keyCode) {
        if (keyCode > 0) {
            return keyCode;
        }
        switch (keyCode) {
            case -22:
                return Canvas.GAME_B;
            case -21:
                return Canvas.GAME_A;
            default:
                return super.getGameAction(keyCode);
        }
    }

    protected final void keyPressed(int keyCode) {
        if (paused) {
            return;
        }
        if (!com.alvazo.pinball.GameState.started) {
            // started becomes true only for -21 or -22, and record then receives 4 for -21 or 3
            // for -22.
            if (com.alvazo.pinball.GameState.started = (keyCode == -21 || keyCode == -22)) {
                com.alvazo.pinball.storage.GameStorage.getInstance().record(keyCode == -21 ? 4 : 3);
            }
        } else if (com.alvazo.input.InputManager.isSoftKey(keyCode)) {
            com.alvazo.input.InputManager.getInstance().pressKey(keyCode);
        } else {
            com.alvazo.input.InputManager.getInstance().pressKey(getGameAction(keyCode));
        }
    }

    protected final void keyReleased(int keyCode) {
        if (paused) {
            return;
        }
        if (com.alvazo.input.InputManager.isSoftKey(keyCode)) {
            com.alvazo.input.InputManager.getInstance().releaseKey(keyCode);
        } else {
            com.alvazo.input.InputManager.getInstance().releaseKey(getGameAction(keyCode));
        }
    }

    protected final void pause() {
        // paused is set before listeners run, so keys arriving during onPause are already dropped.
        paused = true;
        Enumeration iterator = this.lifecycleListeners.elements();
        while (iterator.hasMoreElements()) {
            ((LifecycleListener) iterator.nextElement()).onPause();
        }
    }

    protected final void resume() {
        Enumeration iterator = this.lifecycleListeners.elements();
        while (iterator.hasMoreElements()) {
            ((LifecycleListener) iterator.nextElement()).onResume();
        }
        // Cleared only after every onResume returns, so keys stay ignored while listeners resume.
        paused = false;
    }

    public final void removeLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    public final void addLifecycleListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
    }
}
