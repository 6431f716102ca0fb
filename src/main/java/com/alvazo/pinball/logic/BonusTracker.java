package com.alvazo.pinball.logic;

import com.alvazo.pinball.ui.PlayScreen;

import java.util.Vector;

public final class BonusTracker implements GameEventListener
{
    // Listens to gameplay events, detects completed switch patterns,
    // and hands out their rewards.

    private static class Pattern {
        Vector cells;
        int id;
    }

    // All registered pattern definitions that this tracker checks.
    protected Vector patterns = new Vector();

    // Optional UI listener that displays reward texts.
    public PlayScreen screen = null;

    BonusTracker() { }

    /**
     * Each call appends all four patterns again, so calling it twice registers each pattern twice.
     */
    public final boolean register() {
        // Pattern 0.
        Vector aCells = new Vector();
        aCells.addElement(new IntPoint(3, 3));
        aCells.addElement(new IntPoint(3, 4));
        aCells.addElement(new IntPoint(3, 5));
        this.patterns.addElement(new Pattern() {
            {
                this.cells = aCells;
                this.id = 0;
            }
        });

        // Pattern 1.
        Vector bCells = new Vector();
        bCells.addElement(new IntPoint(3, 0));
        bCells.addElement(new IntPoint(3, 1));
        bCells.addElement(new IntPoint(3, 2));
        this.patterns.addElement(new Pattern() {
            {
                this.cells = bCells;
                this.id = 1;
            }
        });

        // Pattern 2.
        Vector cCells = new Vector();
        cCells.addElement(new IntPoint(2, 0));
        cCells.addElement(new IntPoint(2, 1));
        cCells.addElement(new IntPoint(2, 2));
        this.patterns.addElement(new Pattern() {
            {
                this.cells = cCells;
                this.id = 2;
            }
        });

        // Pattern 3.
        Vector dCells = new Vector();
        dCells.addElement(new IntPoint(1, 1));
        dCells.addElement(new IntPoint(1, 2));
        dCells.addElement(new IntPoint(1, 3));
        dCells.addElement(new IntPoint(1, 4));
        this.patterns.addElement(new Pattern() {
            {
                this.cells = dCells;
                this.id = 3;
            }
        });

        // Listen for stage events.
        Game.getStageManager().addListener(this);

        return true;
    }

    public final void unregister() {
        Game.getStageManager().removeListener(this);
    }

    /**
     * group is matched against a cell's x and index against its y. Only the first pattern that
     * matches is completed.
     */
    private boolean tryPattern(int group, int index) {
        Pattern pattern = null;
        if ((pattern = this.findPattern(group, index)) != null) {
            this.completePattern(pattern);
            return true;
        }
        return false;
    }

    public final void onBallLaunched() {

    }

    public final void onBallLost() {

    }

    public final void onSceneEntered() {

    }

    public final void onComboCompleted() {

    }

    public final void onBonusExpired() {

    }

    public final void onExtraBall() {

    }

    public final void onMultiball() {

    }

    public final void onBallSaved() {

    }

    public final void onGameOver() {

    }

    public final void onCombo(int combo, int comboMax) {

    }

    public final void onLevelStarted() {

    }

    public final void onLevelCompleted() {

    }

    public final void onHole(BaseObstacle hole) {

    }

    public final void onPopup(Flipper2 popup) {

    }

    public final void onRail(Rail rail) {
        // Only pattern 3 has cells with x == 1, so only rail levels 1 to 4 can complete it.
        if (this.tryPattern(1, rail.level)) {
            StageManager stage = Game.getStageManager();

            // Extra balls stop at 5. The scenario starts anyway.
            if (stage.ballsLeft < 5) {
                stage.ballsLeft++;

                if (this.screen != null) {
                    screen.showTopText(1);
                }
            }
        }
    }

    public final void onBumper(BallEvent bumper) {
        // Only pattern 2 has x == 2 cells, so only bumper indexes 0 to 2 count.
        if (this.tryPattern(2, bumper.index)) {
            Game.getScoring().add(10000);

            if (this.screen != null) {
                screen.showBottomText(10000);
            }
        }
    }

    public final void onFlipper(Flipper flipper) {
        // x == 3 cells belong to pattern 1 (sides 0 to 2) and pattern 0 (sides 3 to 5).
        if (this.tryPattern(3, flipper.index)) {
            Game.getScoring().add(10000);

            if (this.screen != null) {
                screen.showSideText(10000);
            }
        }
    }

    public final void onTilt(TiltEvent tilt) {

    }

    /**
     * A pattern qualifies when its scenario is not running, every cell's switch is active and
     * unlocked, and one cell equals (group, index). That last condition means the event itself must
     * touch the pattern.
     */
    protected final Pattern findPattern(int group, int index) {
        for (int i = 0; i < this.patterns.size(); i++) {
            Pattern pattern = (Pattern)this.patterns.elementAt(i);
            EventSequence scenario = Game.getTable().getFlasher(pattern.id);

            if (scenario.running) {
                continue;
            }

            boolean completed = true;
            boolean required = false;

            for (int j = 0; j < pattern.cells.size(); j++) {
                IntPoint coordinate = (IntPoint)pattern.cells.elementAt(j);

                // Is this field relevant to complete this scenario?
                if ((coordinate.x == group) && (coordinate.y == index)) {
                    required = true;
                }

                Switchable element = Game.getTable().getElement(coordinate);

                // One of the required switches is inactive or locked?
                if (!element.active || element.locked) {
                    completed = false;
                    break;
                }
            }

            if (completed && required) {
                return pattern;
            }
        }

        return null;
    }

    /**
     * The switches are cleared before the scenario starts. findPattern then skips this pattern
     * while its scenario runs.
     */
    protected final void completePattern(Pattern pattern) {
        // Turn off all targets in this pattern so it can be completed again.
        for (int i = 0; i < pattern.cells.size(); i++) {
            IntPoint coordinate = (IntPoint)pattern.cells.elementAt(i);
            Switchable element = Game.getTable().getElement(coordinate);
            element.deactivate();
        }

        // Start the scenario tied to this pattern.
        Game.getTable().startFlasher(pattern.id);
    }
}
