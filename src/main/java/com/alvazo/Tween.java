/*
 * Tracks progress through nested stages as base plus delta and pushes the total to listeners.
 * start sets base to 1. enter pushes a level and clears delta. setProgress sets delta to a
 * fraction of that level's span. exit folds the full span into base and pops the level. Subclasses
 * supply the span for each level.
 */
package com.alvazo;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public abstract class Tween {
    private float base;
    private float delta;
    private Stack levels = new Stack();
    private Vector listeners = new Vector();

    protected Tween() {
    }

    public final void addListener(ProgressListener listener) {
        this.listeners.addElement(listener);
    }

    public final void removeListener(ProgressListener listener) {
        this.listeners.removeElement(listener);
    }

    public final float getValue() {
        return this.base + this.delta;
    }

    public final void reset() {
        this.base = 0.0f;
        this.delta = 0.0f;
        notifyListeners();
    }

    public final void start() {
        this.base = 1.0f;
        notifyListeners();
    }

    public final void enter(int toLevel) {
        this.delta = 0.0f;
        this.levels.push(new Integer(toLevel));
    }

    public final void exit() {
        // For example, with base 1 and a span of 4 at the current level, setProgress(0.5) gives a
        // value of 3 and exit makes base 5. exit needs a matching enter, otherwise pop throws
        // EmptyStackException.
        this.base += computeSpan(getCurrentLevel());
        this.levels.pop();
        this.delta = 0.0f;
        notifyListeners();
    }

    public final void setProgress(float progress) {
        this.delta = computeSpan(getCurrentLevel()) * progress;
        notifyListeners();
    }

    public final int getCurrentLevel() {
        if (this.levels.size() > 0) {
            return ((Integer) this.levels.peek()).intValue();
        }
        return 0;
    }

    private void notifyListeners() {
        // Yields so other threads get to run between progress steps.
        Thread.yield();
        Enumeration iterator = this.listeners.elements();
        while (iterator.hasMoreElements()) {
            ((ProgressListener) iterator.nextElement()).onProgress(getValue());
        }
    }

    protected abstract float computeSpan(int i);
}
