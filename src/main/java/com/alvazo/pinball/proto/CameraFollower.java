package com.alvazo.pinball.proto;

import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.math.MathUtil;
import com.alvazo.math.Matrix2;
import com.alvazo.math.Matrix3;
import com.alvazo.math.Point;
import com.alvazo.math.Vector2;
import com.alvazo.math.Vector3;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.logic.Canvas;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.resource.PinballResources;
import com.alvazo.renderer.SceneRenderer;

/**
 * Projects the ball position onto the screen and draws the camera imposter image there.
 */
public final class CameraFollower {
    /**
     * Image loaded from resources.
     */
    private ImageRegion image;

    /**
     * Imposter position in screen coordinates.
     */
    public Point screenPosition = new Point();

    /**
     * Rotation of the 3D camera.
     */
    private Matrix3 viewMatrix = new Matrix3();

    /**
     * 3D position from which the camera is observing the scene.
     */
    private Vector3 cameraPosition = new Vector3();

    /**
     * State flag.
     */
    private boolean active;

    /**
     * The ball being viewed.
     */
    protected Canvas ball;

    /**
     * Loads an image to be used by the camera.
     *
     * @return <code>true</code> if successful,
     * <code>false</code> otherwise
     */
    public final boolean loadImage() {
        // Load the imposter image.
        image = PinballResources.getInstance().load(
                KeyCodes.Resource.IMAGE_TABLE2_CAMERA_FOLLOWER_IMPOSTER);

        // Returns false when the image resource is not found; updateCamera reads image.width and
        // image.height without a check, so it needs a successful load first.
        return image != null;
    }

    /**
     * Initializes the camera.
     */
    final void initCamera() {
        // Describe the game scene.
        ball = Game.getCurrentScene().getView();

        // Start as active so that the deactivation below takes effect.
        active = true;

        // Rotation of the perspective camera.
        float[] m = {1.000000f, 0.000000f, 0.000000f, 0.000000f, 0.909962f,
                -0.414692f, 0.000000f, 0.414692f, 0.909962f};
        // The nine values form a 3x3 rotation about the x axis; 0.909962 and 0.414692 are its
        // cosine and sine, and their squares sum to 1.
        viewMatrix.set(m);
        // This is the eye position in world space, and the steps below replace it with the
        // translation used by projectPoint.
        cameraPosition.set(0.000000f, -9.100000f, 19.000000f);

        // Compute projection parameters.
        viewMatrix.invert();
        // The rotation must be inverted before this transform, so the stored translation is the
        // negated inverse rotation applied to the eye position.
        Vector3 t = Vector3.obtain();
        Matrix3.transform(t, viewMatrix, cameraPosition);
        t.negate();
        cameraPosition.copyFrom(t);

        // Initially, the camera is not active.
        setActive(false);
    }

    /**
     * Handles start events.
     */
    public final void onStart() {
        // Stay inactive until the table says otherwise.
        setActive(false);
    }

    /**
     * Activates or deactivates the camera.
     *
     * @param state the new activation state
     */
    private void setActive(boolean state) {
        // Repeated requests for the same state are ignored, which is why initCamera sets active to
        // true before calling setActive(false).
        if (state == active) {
            return;
        }

        // Apply the change.
        active = state;
    }

    /**
     * Updates the screen position of the camera imposter image from <code>ball</code>.
     */
    protected final void updateCamera() {
        // Map from the ball position to the camera position, kept inside the table bounds.
        Vector2 p = ball.position;
        // The bounds shrink by the ball radius so the ball stays fully inside ±4.75 by ±6.5. For
        // example, a radius of 0.25 allows x only in [-4.5, 4.5].
        float px = 4.750000f - ball.radius;
        float py = 6.500000f - ball.radius;
        float x = MathUtil.clamp(-px, px, p.x);
        float y = MathUtil.clamp(-py, py, p.y);

        // The imposter is projected at a fixed height of 0.2 above the table plane.
        Vector3 world = Vector3.obtainAt(x, y, 0.200000f);
        // projectPoint returns a new Point, so screenPosition is replaced rather than modified in
        // place.
        screenPosition = projectPoint(world);

        // Position the imaging so it is aligned at the center.
        screenPosition.x -= (image.width / 2);
        // Integer division rounds down for odd sizes, so a 15 pixel wide image shifts left by 7.
        screenPosition.y -= (image.height / 2);
    }

    /**
     * Updates the view for the camera.
     */
    public final void update() {
        // State may change.
        setActive(ball.active);
        // While inactive, screenPosition keeps its last value, and draw still uses that value
        // because draw does not check active.
        if (!active) {
            return;
        }

        // Update view.
        updateCamera();
    }

    /**
     * Renders the camera imposter.
     */
    public final void draw() {
        GameScreen shell = GameScreen.getInstance();
        shell.drawImage(image, screenPosition.x, screenPosition.y);
    }

    /**
     * Projects a 3D world coordinate onto screen coordinates.
     *
     * @param pw a 3D world coordinate
     * @return the projected screen position
     */
    public final Point projectPoint(Vector3 pw) {
        // Transform the point by the camera to yield camera space coordinates.
        Vector3 pc = Vector3.obtain();
        // Uses the inverted rotation and the translation prepared in initCamera.
        Matrix3.transformPoint(pc, viewMatrix, cameraPosition, pw);

        // Perspective divide onto the near plane, then normalize by the size of the view.
        pc.x = pc.x * SceneRenderer.getInstance().getNearClip() / (-pc.z);
        pc.y = pc.y * SceneRenderer.getInstance().getNearClip() / (-pc.z);
        pc.z = SceneRenderer.getInstance().getNearClip();
        // h is half the view height at the near plane: the near distance times the tangent of half
        // the view angle.
        float h = (float) (SceneRenderer.getInstance().getNearClip() * Math.tan(0.61086524f / 2.000000f));
        // w is the half width, equal to h times the table aspect ratio, which is about 0.87.
        float w = h * getScale();
        // Dividing by the full width and height maps the visible area to the range -0.5 to 0.5 on
        // each axis.
        pc.x /= (2.000000f * w);
        pc.y /= (2.000000f * h);

        // Now, screen space.
        return mapToScreen(pc.x, pc.y);
    }

    /**
     * Returns the aspect ratio of the table view.
     *
     * @return the width divided by the height
     */
    private float getScale() {
        // 158.96104 / 182.80519 is about 0.8696.
        return getTableWidth() / getTableHeight();
    }

    /**
     * @return height in screen units
     */
    private float getTableHeight() {
        // The same literal is repeated in mapToScreen, so the two must be changed together.
        return 182.80519f;
    }

    /**
     * @return width in screen units
     */
    private float getTableWidth() {
        // The same literal is repeated in mapToScreen, so the two must be changed together.
        return 158.96104f;
    }

    /**
     * Converts from normalized camera coordinates to screen image coordinates.
     *
     * @param x position on camera
     * @param y position on camera
     * @return position on screen
     */
    public final Point mapToScreen(float x, float y) {
        // Camera parameters.
        Matrix2 cameraTransform = Matrix2.obtain();
        cameraTransform.m01 = 0.000000f;
        cameraTransform.m00 = 1.000000f * getTableWidth();
        // The y scale is negated because screen y grows downward while camera y grows upward.
        cameraTransform.m11 = -1.000000f * getTableHeight();
        cameraTransform.m10 = 0.000000f;

        // Ball position.
        Vector2 cameraCenter = Vector2.obtainAt(getTableWidth() / 2, getTableHeight() / 2);
        Vector2 ballPosition = Vector2.obtainAt(x, y);

        // Ball position on screen.
        Vector2 hud = Vector2.obtain();
        Matrix2.transform(hud, cameraTransform, cameraCenter, ballPosition);
        float u = hud.x;
        float v = hud.y;

        // Map back to screen coordinates, keeping in mind camera position.
        float offset = 182.80519f - (GameScene.getInstance().tableScene.viewport.height
                + 18) - 4.6363635f;
        // Centers the table width inside the clip width. For example, a clip width of 176 adds
        // (176 - 158.96) / 2, about 8.52.
        float px = u + (GameScreen.getInstance().graphics.getClipWidth() - 158.96104f) / 2;
        // The offset depends on the score viewport height, so the vertical mapping moves whenever
        // that viewport changes size.
        float py = v - offset;
        // floor(v + 0.5) rounds half up for negative values too, so -1.5 becomes -1; a plain int
        // cast would truncate toward zero instead.
        int tx = (int) Math.floor(px + 0.500000f);
        int ty = (int) Math.floor(py + 0.500000f);
        return Point.obtainAt(tx, ty);
    }
}
