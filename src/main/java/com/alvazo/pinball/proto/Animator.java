/*
 * Drives the stage's 3D scene. bind looks up the ball tracker, the camera rig, the frame
 * controllers, an idle controller and the frame groups in a loaded group. register shows the root,
 * applies the idle pose once and switches the active camera. After that, update follows the stage
 * on each call, and unregister undoes register. ballState is taken from Game.getStage at bind
 * time, so bind must run before register or update. At most one frame controller runs at a time,
 * and the stage's current index chooses it.
 */
package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.math.Matrix3;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.logic.Stage;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.Group;

public class Animator extends SceneBase {
    /**
     * Scene object ids for group.find. Entry 0 of frameControllerIds is never looked up, so slot 0 has
     * no controller.
     */
    private int[] frameControllerIds = new int[]{0, 737870876, 615850547, 895830146};
    private int[] frameGroupIds = new int[]{317849773, 417230000, 516610227, 615990454};
    protected int currentFrame;
    protected Group[] frameGroups = new Group[4];
    protected AnimationController[] frameControllers = new AnimationController[4];
    private AnimationController idleController = new AnimationController();

    protected Stage ballState;



    protected BonusTracker bonusTracker = new BonusTracker();
    protected BallTracker ballTracker = new BallTracker(this);
    protected CameraRig cameraRig = new CameraRig(this);

    Animator() {
    }

    protected Stage getBallState() {
        return Game.getStage();
    }

    /**
     * Switching frames stops the old controller by moving its interval to -2..-1, before the
     * current time. It then makes the new controller always active with 0..0 and sets its position
     * to the current tick. Frame 0 has no controller and is skipped both ways, so going from 2 to
     * 0 only stops controller 2.
     */
    private void setFrame(int frame) {
        if (this.currentFrame == frame) {
            return;
        }

        if (this.currentFrame != 0) {
            this.frameControllers[this.currentFrame].setActiveInterval(-2, -1);
        }

        this.currentFrame = frame;
        if (this.currentFrame != 0) {
            this.frameControllers[this.currentFrame].setActiveInterval(0, 0);
            this.frameControllers[this.currentFrame].setPosition(0, GameClock.getInstance().getTicks());
        }
    }

    public void update() {
        // Frame and rotation change only while the stage is unfinished, but the tracker, the
        // camera rig and the bonus check run on every call.
        if (!this.ballState.isFinished()) {
            setFrame(this.ballState.currentIndex);

            // The rotation is built from the stage's x and y with a zero third argument and is
            // applied to the current frame's group, including the group in slot 0.
            Matrix3 rotationAxis = new Matrix3(this.ballState.x, this.ballState.y, 0.0f);
            NodeUtil.setRotationFromMatrix(this.frameGroups[this.currentFrame], rotationAxis);
        }

        this.ballTracker.update();
        this.cameraRig.refresh();

        this.bonusTracker.checkModeChange();
    }

    public final boolean bind(Group group) {
        this.ballState = getBallState();

        if (!this.ballTracker.bind(group)) {
            return false;
        }

        if (!this.cameraRig.bind(group)) {
            return false;
        }

        // The controller lookup starts at 1, which leaves slot 0 null. Any missing node makes bind
        // return false with the earlier slots already filled.
        for (int i = 1; i < this.frameControllerIds.length; i++) {
            this.frameControllers[i] = (AnimationController) group.find(this.frameControllerIds[i]);
            if (this.frameControllers[i] == null) {
                return false;
            }
        }

        this.idleController = (AnimationController) group.find(714750854);

        for (int i = 0; i < this.frameGroupIds.length; i++) {
            this.frameGroups[i] = (Group) group.find(this.frameGroupIds[i]);
            if (this.frameGroups[i] == null) {
                return false;
            }
        }

        return true;
    }

    public final void register() {
        this.bonusTracker.attach();
        this.controller.root.setRenderingEnable(true);

        this.controller.savedCamera = SceneRenderer.getInstance().scene.getActiveCamera();

        // Activating the idle controller, placing it 100 ticks back and animating the root once
        // applies its pose. The interval is then moved into the past so the controller stops
        // again.
        this.idleController.setActiveInterval(0, 0);
        this.idleController.setPosition(0, GameClock.getInstance().getTicks() - 100);

        this.controller.root.animate(GameClock.getInstance().getTicks());
        this.idleController.setActiveInterval(-2, -1);

        SceneRenderer.getInstance().scene.setActiveCamera(this.controller.camera);

        this.ballTracker.activate();
        this.cameraRig.activate();

        // Resetting to 0 before update lets setFrame start the stage's current frame even if that
        // frame equals the one left from the previous registration.
        this.currentFrame = 0;

        super.register();
        update();
    }

    public final void unregister() {
        super.unregister();

        // Only the running frame controller needs stopping. currentFrame keeps its value until
        // register resets it.
        if (this.currentFrame != 0) {
            this.frameControllers[this.currentFrame].setActiveInterval(-2, -1);
        }

        // Restores the camera that register saved before it switched cameras.
        SceneRenderer.getInstance().scene.setActiveCamera(this.controller.savedCamera);
        this.ballTracker.deactivate();
        this.cameraRig.deactivate();

        this.controller.root.setRenderingEnable(false);
        this.bonusTracker.detach();
    }

    protected final int getGroupId() {
        return 714427916;
    }
}
