/*
 * Binds seven animation controllers and a root group, looked up by user ID in a loaded M3G group,
 * and then drives them from the bumper table state. Each update switches on the controller chosen
 * by the table's activeBumper, rotates sceneRoot by the table's x and y values, and advances the
 * flipper animator. register saves the renderer's active camera and shows the controller's root
 * through its camera, and unregister restores the saved camera and hides the root. bind must
 * succeed before update, because update reads tableState, animControllers and sceneRoot.
 */
package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.math.Matrix3;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.BumperTable;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.AnimationController;
import javax.microedition.m3g.Group;

public final class AnimatedScene extends SceneBase {
    /**
     * User IDs passed to Group.find; their order fixes which controller each activeBumper value
     * selects.
     */
    private static final int[] animationIds = new int[] { 703154828, 569333823, 305661174, 966827477, 91832480, 783162517, 489326134 };
    private BumperTable tableState;
    private int activeIndex;
    private FlipperAnimator flipperAnim = new FlipperAnimator();
    private BonusTracker bonusTracker = new BonusTracker();
    private AnimationController[] animControllers;
    protected Group sceneRoot;

    public final boolean bind(Group group) {
        tableState = Game.getBumperTable();
        animControllers = new AnimationController[animationIds.length];
        for (int i = 0; i < animationIds.length; i++) {
            animControllers[i] = (AnimationController)group.find(animationIds[i]);
            // Any missing controller fails the bind, and the rest are not looked up.
            if (animControllers[i] == null) return false;
        }
        activeIndex = 0;
        if (!flipperAnim.bind(group)) return false;
        sceneRoot = (javax.microedition.m3g.Group)group.find(1071772908);
        if (sceneRoot == null) return false;
        return true;
    }

    final void setActiveAnimation(int index) {
        // Under M3G's interval rule, (-2, -1) keeps the old controller active only before world
        // time 0, which switches it off in practice. The (0, 0) on the next line has equal ends,
        // which keeps the new controller always active. If index equals activeIndex, the same
        // controller is switched off and back on.
        animControllers[activeIndex].setActiveInterval(-2, -1);
        activeIndex = index;
        animControllers[activeIndex].setActiveInterval(0, 0);
    }

    final void update() {
        // activeBumper must be 0 to 6, or indexing animControllers throws.
        setActiveAnimation(tableState.activeBumper);
        float rotX = tableState.x;
        float rotY = tableState.y;
        Matrix3 rot = new Matrix3(rotX, rotY, 0.0f);
        NodeUtil.setRotationFromMatrix(sceneRoot, rot);
        flipperAnim.update();
    }

    public final void register() {
        bonusTracker.attach();
        controller.root.setRenderingEnable(true);
        // The previous camera is kept so that unregister can restore it, which means register and
        // unregister must be called in pairs.
        controller.savedCamera = SceneRenderer.getInstance().scene.getActiveCamera();
        SceneRenderer.getInstance().scene.setActiveCamera(controller.camera);
        flipperAnim.activate();
        super.register();
    }

    public final void unregister() {
        bonusTracker.detach();
        super.unregister();
        SceneRenderer.getInstance().scene.setActiveCamera(controller.savedCamera);
        flipperAnim.deactivate();
        controller.root.setRenderingEnable(false);
    }

    protected final int getGroupId() {
        return 718088599;
    }
}
