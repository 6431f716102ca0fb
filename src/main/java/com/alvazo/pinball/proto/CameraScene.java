/*
 * Finds a root group and its camera inside a loaded group, moves that root into the renderer's
 * scene with rendering off, and loads a tiled background image. applyBackground installs that
 * image on the scene background, cropped to the renderer viewport and repeated both ways, and then
 * registers the renderer. endFrame unregisters the renderer. release hands the root back to the
 * renderer and drops every reference held here.
 */
package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.resource.PinballResources;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.World;

public class CameraScene {
    Group root;
    Camera camera;
    Camera savedCamera;
    Image2D background;
    protected int backgroundId;

    CameraScene() {
        backgroundId = KeyCodes.BOARD_TILES;
    }

    /**
     * Looks up the root first and the camera inside it, so the camera must lie under that root.
     */
    private boolean bindScene(Group group) {
        root = (Group)group.find(728244546);
        if (root == null) return false;
        camera = (Camera)root.find(778511261);
        if (camera == null) return false;
        // Reparenting happens only after both lookups succeed, and the root stays hidden until
        // other code enables its rendering.
        NodeUtil.reparentNode(root, SceneRenderer.getInstance().scene);
        root.setRenderingEnable(false);
        return true;
    }

    public final World loadWorld(String resourceName) {
        return SceneRenderer.getInstance().loadWorld(resourceName);
    }

    public final boolean init(Group group) {
        if (group == null) return false;
        boolean success = bindScene(group);
        // The background is loaded even when binding failed, but the return value still reports
        // the binding result.
        background = new Image2D(Image2D.RGB, PinballResources.getInstance().load(backgroundId).image);
        return success;
    }

    public void release() {
        SceneRenderer.getInstance().releaseGroup(root);
        root = null;
        camera = null;
        background = null;
        savedCamera = null;
    }

    void applyBackground() {
        Background bg = SceneRenderer.getInstance().scene.getBackground();
        bg.setImage(background);
        SceneRenderer renderer = SceneRenderer.getInstance();
        // Cropping to the viewport rectangle lines the repeated tiles up with the area the
        // renderer draws into.
        bg.setCrop(renderer.viewportX, renderer.viewportY, renderer.viewportWidth, renderer.viewportHeight);
        bg.setImageMode(Background.REPEAT, Background.REPEAT);
        SceneRenderer.getInstance().register();
    }

    void endFrame() {
        SceneRenderer.getInstance().unregister();
    }
}
