package com.alvazo.pinball.logic;

import com.alvazo.Tween;
import com.alvazo.math.Circle;
import com.alvazo.math.Vector2;

import java.util.Vector;

/**
 * Table object with seven circular bumpers, a wall-bounce boundary and its own physics. canEnter
 * builds them, updateComponents validates them and registers the boundary, and unload removes it.
 * A bumper holds the ball it hits: the highlighted one wins the bonus, any other loses the ball.
 */
public final class BumperTable extends TableObject {
    private WallBounce boundary;
    private Vector bumpers = new Vector();
    private Ball physics = new Ball();

    public int activeBumper;

    public BumperTable() {
        this.boundary = new WallBounce(4.2f, 4.2f);
    }

    public final boolean canEnter(Tween previousState, float width, float height) {
        if (!super.canEnter(previousState, width, height)) {
            return false;
        }

        // The owner is assigned before setup() runs.
        this.physics.tilt = this;
        if (!this.physics.init()) {
            return false;
        }

        // Insertion order fixes each bumper's index, which activeBumper relies on. All seven use
        // radius 0.34. The first failure aborts enter and leaves the bumpers already added in the
        // list.
        if (!addBumper(new Circle(new Vector2(-1.41f, 0.298f), 0.34f))) {
            return false;
        }

        if (!addBumper(new Circle(new Vector2(-0.584f, 1.413f), 0.34f))) {
            return false;
        }

        if (!addBumper(new Circle(new Vector2(0.839f, 1.178f), 0.34f))) {
            return false;
        }

        if (!addBumper(new Circle(new Vector2(1.021f, -0.116f), 0.34f))) {
            return false;
        }

        if (!addBumper(new Circle(new Vector2(-0.248f, -0.596f), 0.34f))) {
            return false;
        }

        if (!addBumper(new Circle(new Vector2(-1.357f, -1.508f), 0.34f))) {
            return false;
        }

        if (!addBumper(new Circle(new Vector2(1.434f, -1.528f), 0.34f))) {
            return false;
        }

        highlightActiveBumper();

        return true;
    }

    private void highlightActiveBumper() {
        // Index 4 is the fifth bumper added, at (-0.248, -0.596). At least five bumpers must
        // exist, or elementAt throws.
        this.activeBumper = 4;
        PlungerAction bumper = (PlungerAction) this.bumpers.elementAt(this.activeBumper);
        bumper.press();
    }

    private boolean addBumper(Circle shape) {
        PlungerAction bumper = new PlungerAction();
        if (!bumper.setShape(shape)) {
            return false;
        }
        this.bumpers.addElement(bumper);

        return true;
    }

    /**
     * Physics is started and reset before the keys tilt the table. exit undoes these steps in
     * reverse order.
     */
    public final void enter() {
        super.enter();
        this.physics.start();
        this.physics.reset();
        onPause();
        this.pauseAllComponents();
    }

    public final void exit() {
        this.resumeAllComponents();
        onResume();
        this.physics.clear();
        super.exit();
    }

    public final Canvas getView() {
        return this.physics;
    }

    public final boolean updateComponents() {
        if (!super.updateComponents()) {
            return false;
        }

        for (int i = 0; i < this.bumpers.size(); i++) {
            PlungerAction bumper = (PlungerAction) this.bumpers.elementAt(i);
            if (!bumper.register()) {
                return false;
            }
        }

        if (!this.physics.isReady()) {
            return false;
        }

        // The boundary is added only after every bumper and the physics validate.
        this.rules.addCollider(this.boundary);

        return true;
    }

    public final void unload() {
        super.unload();
        this.rules.removeCollider(this.boundary);
    }

    final void update(float deltaTime) {
        // Nothing steps until the table is both active and paused (playing). Physics steps after
        // the base update.
        if (!this.active || !this.paused) {
            return;
        }
        super.update(deltaTime);

        this.physics.update(deltaTime);
    }

    //! The highlighted bumper's update: the ball on it wins the bonus
    final void onPlungerPress() {
        if (this.active && holds(((PlungerAction) this.bumpers.elementAt(this.activeBumper)).circle)) {
            Game.getStageManager().stop();
        }
    }

    //! Another bumper's update: the ball on a bumper that is not highlighted is lost
    final void onPlungerRelease() {
        for (int i = 0; this.active && i < this.bumpers.size(); i++) {
            if (i != this.activeBumper && holds(((PlungerAction) this.bumpers.elementAt(i)).circle)) {
                Game.getStageManager().stop();
                onBallLost();
            }
        }
    }
}
