package com.alvazo.pinball.logic;

import com.alvazo.Tween;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Vector2;
import com.alvazo.math.Vector3;

public class Stage extends TableObject {

    // Segmented stage: the controller moves through a row of wobblers and
    // advances whenever it leaves the current one.

    public Spring controller;
    /**
     * createController is overridable and runs inside this constructor, before any subclass field
     * initializers.
     */
    public Stage() {
        this.controller = createController();
    }

    protected Spring createController() {
        return new Spring(this);
    }

    public final boolean canEnter(Tween param, float amount, float delta) {
        if (!super.canEnter(param, amount, delta)) {
            return false;
        }

        // Define the layout of the segments.
        this.segments[0].setAnchor(new Vector2(0f, 0f), 0f);
        this.segments[1].setAnchor(new Vector2(1.5f, -1.5f), -1.5f);
        this.segments[2].setAnchor(new Vector2(0f, -3f), -3f);
        this.segments[3].setAnchor(new Vector2(-1.5f, -4.5f), -4.5f);
        this.segments[4].setAnchor(new Vector2(0f, -6f), -6f);

        if (!this.controller.init()) {
            return false;
        }

        return true;
    }

    /**
     * The controller is prepared before the scene registers. Components stay paused while the
     * stage runs, and exit resumes them.
     */
    public void enter() {
        this.controller.start();

        super.enter();

        this.currentIndex = 0;
        this.segments[0].reset();
        this.segments[1].reset();
        this.segments[2].reset();
        this.segments[3].reset();
        this.segments[4].reset();

        selectSegment(this.currentIndex);
        this.controller.reset();
        this.pauseAllComponents();
    }

    /**
     * Undoes enter in reverse order: components, then controller, then registration.
     */
    public final void exit() {
        this.resumeAllComponents();
        this.controller.clear();

        super.exit();
    }

    public final Canvas getView() {
        return controller;
    }

    public final boolean updateComponents() {
        if (!super.updateComponents()) {
            return false;
        }

        if (!this.controller.isReady()) {
            return false;
        }

        return true;
    }

    public final void process() {
        super.process();
    }

    private Wobbler[] segments = new Wobbler[] {
                                     new Wobbler(), new Wobbler(), new Wobbler(),
                                     new Wobbler(), new Wobbler()
                                 };

    public final Wobbler getSegment(int i) {
        return this.segments[i];
    }

    /**
     * Index 4 is the last segment.
     */
    public final boolean isFinished() {
        if (this.currentIndex == 4) {
            return true;
        }

        return false;
    }

    public int currentIndex;

    private Matrix3 tmpTransform = new Matrix3();
    private Vector3 tmpOffset = new Vector3();

    /**
     * index must be within 0 to 4.
     */
    protected final void selectSegment(int index) {
        this.onResume();

        // Point the controller at the new segment.
        this.currentIndex = index;
        this.controller.attach(this.segments[this.currentIndex]);

        this.onSegmentSelected();
    }

    protected void onSegmentComplete() { }

    protected void onSegmentSelected() { }

    /**
     * The controller fell below its segment: the ball is lost and the bonus ends.
     */
    private void onRelease() {
        Game.getStageManager().stop();
        onBallLost();
    }

    /**
     * The controller rests on the last segment: the goal is met and the bonus ends.
     */
    private void onFinished() {
        Game.getStageManager().stop();
    }

    void update(float delta) {
        if (!this.active || !this.paused) {
            return;
        }

        super.update(delta);

        // Captured before the update, so onSegmentComplete fires only on the tick on which the
        // controller detaches.
        boolean attached = this.controller.attached;
        this.controller.update(delta);

        if (this.controller.attached) {
            if (this.controller.isCompressed()) {
                onRelease();
            }
        }
        else {
            this.onPause();

            if (this.currentIndex == 0x04) {
                onFinished();
            }

            // Call on the complete callback.
            if (attached) {
                this.onSegmentComplete();
            }

            // Move on once the controller has left the current segment, while a next one exists.
            if (this.currentIndex < 4 && !this.segments[this.currentIndex].isInRange(this.controller.position)) {
                selectSegment(this.currentIndex + 1);
            }
        }
    }

    /**
     * Turns (localPoint, controller radius) by the stage tilt x and y, then adds the segment's
     * position and puts its height into z. Returns xform.
     */
    public final Vector3 transform(Vector3 xform, Vector2 localPoint, Wobbler seg) {
        this.tmpTransform.set(this.x, this.y, 0f);
        this.tmpOffset.set(localPoint.x, localPoint.y, this.controller.radius);

        Matrix3.transform(xform, this.tmpTransform, this.tmpOffset);

        xform.x += seg.position.x;
        xform.y += seg.position.y;
        xform.z += seg.height;

        return xform;
    }
}
