package com.alvazo.pinball.logic;

import com.alvazo.SafeObjectList;
import com.alvazo.Tween;

import java.util.Enumeration;

/**
 * Base class for the scenes the game runs through. A scene owns the
 * components that it pauses and resumes together.
 */
public abstract class Scene {

    public Scene() { }

    private SafeObjectList components = new SafeObjectList();

    /**
     * Accepts every entry by default. Subclasses override this to refuse one.
     */
    public boolean canEnter(Tween param, float width, float height) {
        return true; // By default, we let you enter
    }

    /**
     * Clears the active and paused flags and polls every enlisted component.
     *
     * @return the components' {@code isActive()} results OR-ed into an
     *         initial value of true.
     */
    public boolean updateComponents() {
        // The scene is left neither active nor paused, whatever its components report.
        active = false;
        paused = false;

        boolean hasActiveComponents = true;

        // Run through the component list and let each component report its state.
        for (Enumeration e = components.elements(); e.hasMoreElements();) {
            // |= does not short-circuit, so isActive() is called on every component.
            hasActiveComponents |= ((Pausable) e.nextElement()).isActive();
        }

        return hasActiveComponents;
    }

    // Walks the component list without acting on the elements.
    public void process() {
        for (Enumeration e = components.elements(); e.hasMoreElements();) {
            e.nextElement();
        }
    }

    public abstract Canvas getView();

    abstract void update(float f);

    public boolean active;
    public boolean paused;

    /**
     * The scene is registered with the game before it is marked active.
     */
    public void enter() {

        // Register this scene with the game.
        Game.setScene(this);

        // This state becomes active.
        this.active = true;
    }

    final void pauseAllComponents() {
        for (Enumeration e = components.elements(); e.hasMoreElements();) {
            Pausable component = (Pausable) e.nextElement();
            component.pauseAll();
        }
    }

    public void exit() {

        // Unregister this scene.
        Game.setScene(null);

        // This state becomes inactive.
        active = false;
    }

    /**
     * Sets the paused flag and calls {@link #onPause()}.
     */
    public void pause() {
        paused = true;
        onPause();
    }

    /**
     * Calls {@link #onResume()} and clears the paused flag.
     */
    public void resume() {
        onResume();
        paused = false;
    }

    public abstract void onPause();
    public abstract void onResume();

    final void resumeAllComponents() {
        for (Enumeration e = components.elements(); e.hasMoreElements();) {
            Pausable component = (Pausable) e.nextElement();
            component.resumeAll();
        }
    }

    //! Releases what updateComponents registered; subclasses add their parts
    public void unload() { }

    //! The scene's update runs only while it is active
    final void startUpdates() {
        active = true;
    }

    final void stopUpdates() {
        active = false;
    }

    public final void addComponent(Pausable component) {
        components.add(component);
    }

    public final void removeComponent(Pausable component) {
        components.remove(component);
    }
}
