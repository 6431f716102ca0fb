package com.alvazo.pinball.logic;

import com.alvazo.math.MathUtil;

public final class ComboSequence {
    // Combo runs that light their targets one after another, complete a
    // bonus and keep it running for a limited time.

    // Lamp lit once the whole sequence has been hit.
    private static final IntPoint bonusCell = new IntPoint(0x5, 0x0);
    private IntPoint[] sequence; // The target list associated to this combo
    private int index; // The index of the most current target in the sequence
    private boolean completed; // Whether every target of the sequence has been hit
    private int completedTime; // The time when the combo has been completed
    public int id; // The combo identifier
    private boolean suspended; // Whether this combo's scene has been entered
    public boolean running; // Whether the combo is running

    /**
     * Unlike disarm, this does not check the lamps for null.
     */
    public final void stopLamps() {
        CursorState lamps = Game.getCursorState(); 
        
        lamps.clear();
    }
    
    /**
     * When no lamps exist, completed is left unchanged.
     */
    public final void disarm() {
    	if( Game.getCursorState() != null) {
    		Game.getCursorState().clear();
    		this.completed = false;
    	}
    }

    public final void resetLamps() {
        CursorState lamps = Game.getCursorState();
        
        lamps.clear();
    }

    /**
     * For example, 2 of 4 hits gives 0.5. After completion index equals the length, giving 1.0.
     */
    public final float getProgress() {

        // Returns a float value between [0-1] indicating the current progress of
        // the sequence.

        return (float)index / this.sequence.length;
    }

    /**
     * Creates a new combo sequence
     *
     * @param id                    The combo id
     * @param sequence              The combo sequence
     */
    ComboSequence(int id, IntPoint[] sequence) {
        this.sequence = sequence;
        this.id = id;

        this.suspended = false;
        this.running = false;
    }

    /**
     * Starts the combo sequence
     * This lights the first target and marks the combo as running
     */
    public final void start() {
        // The sequence must not be empty, because sequence[0] is lit.
        this.completed = false;
        this.index = 0;

        // Enable lamp on first cell
        CursorState lamps = Game.getCursorState();
        lamps.light(this.sequence[this.index]);

        // Set as running
        this.running = true;
    }

    /**
     * Stops the combo sequence
     */
    public final void stop() {
        this.running = false;
    }

    /**
     * Enters the combo's scene and marks the combo as suspended.
     */
    public final void suspend() {
        // Enter the level scene
        Scene scene = Game.getScene(this.id);
        scene.enter();
        Game.getStageManager().notifySceneEntered();

        // Mark as suspended
        this.suspended = true;
    }

    /**
     * Leaves the combo's scene and clears the suspended mark.
     */
    public final void resume() {
        // Mark as not suspended
        this.suspended = false;

        // Exit the level scene
        Scene scene = Game.getScene(this.id);
        scene.exit();
    }

    /**
     * Pauses the scene associated with the combo mode
     */
    public final void pauseScene() {
        Scene scene = Game.getScene(this.id);
        scene.pause();
        ((TableObject) scene).activate();
    }

    /**
     * Updates the combo
     * Does nothing while suspended or before the sequence is complete
     */
    public final void update() {
        if (this.suspended) return;

        if (!this.completed) return;

        // End the bonus once 20000 ticks have passed
        if ((GameClock.getInstance().getTicks() - this.completedTime) >= 20000) {
            this.finishBonus();
        }
    }

    /**
     * Returns the remaining complete bonus time or -1 if the combo hasn't
     * been completed yet
     */
    public final int getRemainingTime() {
        if (!this.completed) return -1;

        // For example, 15000 ticks after completion this gives 5000.
        int remainingTime = 20000 - (GameClock.getInstance()
                                          .getTicks() - this.completedTime);
        return MathUtil.clampInt(0, remainingTime, remainingTime);
    }

    /**
     * index moves before the check, so index == length marks the final hit. Once the combo is
     * completed, further hits only blink the lamps.
     */
    final void advance() {
        CursorState lamps = Game.getCursorState();

        // Already completed: blink the lamps instead of advancing
        if (this.completed) {
            lamps.blink();
            return;
        }

        // Otherwise hit the next combo
        this.index++;

        // Final hit for the combo was made?
        if (this.index == this.sequence.length) {
            this.complete();
            return;
        }

        // Enable the next lamp
        lamps.light(this.sequence[this.index]);
    }

    /**
     * Back to the first target with the lamps cleared, as after disarm.
     */
    final void reset() {
        disarm();
        this.index = 0;
    }

    // Nothing to lay out or prepare: the lamps are lit by start and advance.
    final void layout() { }

    final void prepare() { }

    private void finishBonus() {
        // Nothing to end if the bonus timer is not active
        if (!Game.getTable().bonusTimer.active) return;
        Game.getTable().bonusTimer.stop();
        Game.getStageManager().notifyBonusExpired();
    }

    private void complete() {
        Game.getStageManager().notifyComboCompleted();

        this.completed = true;
        // This timestamp starts the 20000 tick window that update and getRemainingTime measure.
        this.completedTime = GameClock.getInstance().getTicks();

        // Enable the center lamp as well
        CursorState lamps = Game.getCursorState();
        lamps.light(bonusCell);

        Game.getTable().bonusTimer.start();
    }
}
