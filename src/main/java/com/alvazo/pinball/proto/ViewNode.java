package com.alvazo.pinball.proto;

import com.alvazo.e3d.NodeUtil;
import com.alvazo.math.Vector2;
import com.alvazo.math.Vector3;
import com.alvazo.pinball.logic.Canvas;
import com.alvazo.pinball.logic.Game;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.Group;

/**
 * Implements a simple group that follows the ball.
 */
public class ViewNode {
    /**
     * Whether visible in the current context.
     */
    private boolean visible;

    /**
     * Position applied to the group.
     */
    protected Vector3 transform = new Vector3();

    /**
     * M3G group containing the object.
     *
     * @see #bind
     */
    Group group;

    /**
     * The logical state being viewed.
     */
    protected Canvas screen;

    /**
     * Loads properties from an M3G group by ID.
     *
     * @param container the containing group
     * @return whether it was found
     */
    public boolean bind(Group container) {
        // M3G find returns null when the ID is absent, and the node then stays unbound.
        group = (Group) container.find(717451998);
        if (group == null) {
            return false;
        }

        // Reparent the object to the global scene root, as it will be visible.
        Vector3 position = new Vector3();
        // The position is read while the group still sits under its original parent. Only z is
        // kept, and activate later overwrites it.
        transform.z = NodeUtil.getPosition(position, group).z;
        // Moved under the world root so the group renders independently of the container it was
        // found in.
        NodeUtil.reparentNode(group, SceneRenderer.getInstance().scene);
        // Hidden until activate, which matches the default false value of visible.
        group.setRenderingEnable(false);

        return true;
    }

    /**
     * Prepares the node and shows it.
     */
    void activate() {
        // screen must be set before update runs, because update reads screen.active.
        screen = Game.getCurrentScene().getView();

        // Fixed height of the node.
        transform.z = 0.2532197f;

        // Force the visibility change below to apply.
        visible = false;
        // setVisible ignores same-value requests; resetting visible above makes this call always
        // take effect.
        setVisible(true);
    }

    /**
     * Turns off visibility.
     */
    void deactivate() {
        setVisible(false);
    }

    /**
     * Configures the visibility state.
     *
     * @param v whether this object is visible
     */
    private void setVisible(boolean v) {
        // Ignore requests for change of the same value.
        if (v == visible) {
            return;
        }

        // Apply the change.
        visible = v;
        // Requires a successful bind; group stays null otherwise.
        group.setRenderingEnable(visible);
    }

    /**
     * Updates properties based on the current state.
     */
    protected void syncTransform() {
        // Only x and y follow the ball, and z keeps the value set in activate.
        Vector2 p = screen.position;
        transform.x = p.x;
        transform.y = p.y;
    }

    /**
     * Updates the view to reflect the current state.
     */
    public final void update() {
        // Always update visibility.
        setVisible(screen.active);
        // While hidden the position is not updated, so it is stale until the next visible frame
        // recomputes it.
        if (!visible) {
            return;
        }

        // Synchronizes properties.
        syncTransform();

        // Apply the state transform.
        NodeUtil.setPosition(group, transform);
    }
}
