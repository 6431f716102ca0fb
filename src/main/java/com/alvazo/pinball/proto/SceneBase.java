package com.alvazo.pinball.proto;

import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.Group;

/**
 * Base class for camera scenes.
 */
public abstract class SceneBase extends ViewState {
    // Camera group.
    /**
     * Camera group controller scene.
     */
    protected CameraScene controller = new CameraScene();

    /**
     * Package-private, so only classes in this package can extend it.
     */
    SceneBase() {
    }

    /**
     * Extracts object references from the container group and saves them for update.
     *
     * @param container the group containing this scene
     * @return the success state
     */
    public abstract boolean bind(Group container);

    /**
     * Loads properties from the respective sub-group of the model.
     *
     * @param model the model root
     * @return the success state
     */
    public boolean load(Group model) {
        // Find the camera group.
        Group container;
        // The group is looked up by the subclass ID, and nothing else is touched when it is
        // missing.
        if ((container = (Group) model.find(getGroupId())) == null) {
            return false;
        }

        // Set the image to use.
        controller.backgroundId = KeyCodes.Resource.IMAGE_TABLE0A_BACKGROUND;

        if (!bind(container)) {
            return false;
        }
        // Runs after bind, so both use the same container group.
        if (!controller.init(container)) {
            return false;
        }

        return true;
    }

    /**
     * Returns the ID of the root group.
     */
    protected abstract int getGroupId();

    /**
     * Called upon activation of this view node.
     */
    void register() {
        // Select the camera.
        SceneRenderer.getInstance().setViewport(0, 18, 176, 168);
        // The top offset of 18 matches the +18 used in CameraFollower.mapToScreen.
        SceneRenderer.getInstance().applyCamera(controller.camera);

        controller.applyBackground();

        // currentScreen is set only after the camera and background are in place.
        super.register();

        SceneRenderer.getInstance().onInput(GameClock.getInstance().getTicks());
    }

    /**
     * Called upon deactivation of this view node.
     */
    void unregister() {
        // currentScreen is cleared before the controller ends its frame.
        super.unregister();

        controller.endFrame();
    }
}
