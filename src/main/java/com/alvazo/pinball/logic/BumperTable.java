package com.alvazo.pinball.logic;

import com.alvazo.Tween;
import com.alvazo.math.Circle;
import com.alvazo.math.Vector2;

import java.util.Vector;

/**
 * Table object with seven circular bumpers, a wall-bounce boundary and its own physics. enter
 * builds them, prepare validates them and registers the boundary, and release removes it.
 */
public final class BumperTable extends TableObject {
    private WallBounce boundary;
    private Vector bumpers = new Vector();
    private Physics physics = new Physics();

    public int activeBumper;

    public BumperTable() {
        this.boundary = new WallBounce(4.2f, 4.2f);
    }

    public final boolean enter(Tween previousState, float startX, float startY) {
        if (!super.enter(previousState, startX, startY)) {
            return false;
        }

        // The owner is assigned before setup() runs.
        this.physics.owner = this;
        if (!this.physics.setup()) {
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
        bumper.highlight();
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
     * Physics is registered and reset before attach. onStop undoes these steps in reverse order.
     */
    public final void onStart() {
        super.onStart();
        this.physics.register();
        this.physics.reset();
        attach();
    }

    public final void onStop() {
        detach();
        this.physics.unregister();
        super.onStop();
    }

    public final Canvas getPhysics() {
        return this.physics;
    }

    public final boolean prepare() {
        if (!super.prepare()) {
            return false;
        }

        for (int i = 0; i < this.bumpers.size(); i++) {
            PlungerAction bumper = (PlungerAction) this.bumpers.elementAt(i);
            if (!bumper.validate()) {
                return false;
            }
        }

        if (!this.physics.validate()) {
            return false;
        }

        // The boundary is added only after every bumper and the physics validate.
        this.stage.addCollider(this.boundary);

        return true;
    }

    public final void release() {
        super.release();
        this.stage.removeCollider(this.boundary);
    }

    final void update(float deltaTime) {
        // Nothing steps until the table is both started and active. Physics steps after the base
        // update.
        if (!this.started || !this.active) {
            return;
        }
        super.update(deltaTime);

        this.physics.update(deltaTime);
    }
}
