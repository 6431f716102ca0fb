/*
 * Models a rotated rectangular switch that a moving point is swept against. load builds four
 * world-space edges from a definition's pivot, rotation, length and thickness, each grown by the
 * view radius, and picks which edge sits at index 3. collide tests the swept step against the
 * other three edges, keeps the earliest crossing and fills the Contact. respond then bounces the
 * canvas and flips, toggling the switch and dispatching a score.
 */
package com.alvazo.pinball.logic;

import com.alvazo.math.Matrix2;
import com.alvazo.math.Segment;
import com.alvazo.math.Vector2;
import com.alvazo.pinball.logic.level.FlipperDef;

public final class Flipper extends Switchable implements PointCollider
{
    /**
     * Copied from the definition's id in load; BonusTracker.onFlipper matches it against a cell's
     * y in group 3.
     */
    public int index;

    /**
     * Full extent along the local x axis, set in load; corners sit at plus or minus half of it.
     */
    private float length;

    // A rectangular switch placed by a definition; the ball is tested
    // against its edges.

    private Segment[] edges = new Segment[]{
    	new Segment(), new Segment(),
    	new Segment(), new Segment()
                                           };

    /**
     * Per-edge scratch contact points and, below, normals, filled by hitSegment and overwritten on
     * every collide call.
     */
    private Vector2[] contactPoints = new Vector2[]{
                                                new Vector2(), new Vector2(), new Vector2(), new Vector2()
                                            };

    private Vector2[] contactNormals = new Vector2[]{
                                               new Vector2(), new Vector2(), new Vector2(), new Vector2()
                                           };

    private float thickness; // Overall flipper height
    /**
     * Centre of the rectangle: toWorld adds it after rotating, and hitSegment uses it to tell
     * inside from outside.
     */
    private Vector2 pivot = new Vector2();
    private Matrix2 rotation = new Matrix2();
    private Vector2 tmpDelta = new Vector2();
    private Vector2 tmpPos = new Vector2();
    private Segment tmpLine = new Segment();

    private Vector2 tmpDiff = new Vector2();

    public final boolean canBounce() {
        this.deactivate();

        return true;
    }


    public final void stop() {
        super.stop();
    }

    public final void halt() { }

    Flipper() { }

    public final void hitPoint(Vector2 localCenter) {
        localCenter.set(pivot);
    }

    /**
     * The signs pick the corner; length 5.4 and thickness 1.2 with signs (-1, -1) give (-2.7,
     * -0.6).
     */
    private void computeCorner(float signedWidth, float signedHeight, Vector2 localPoint) {
        localPoint.x = signedWidth * length / 2f;
        localPoint.y = signedHeight * thickness / 2f;
    }

    private void toWorld(Vector2 localPoint) {
        // Both coordinates are read first because the point is overwritten in place; otherwise the
        // y line would use the new x.
        float localX = localPoint.x;
        float localY = localPoint.y;

        localPoint.x = pivot.x + (rotation.m00 * localX + rotation.m01 * localY);
        localPoint.y = pivot.y + (rotation.m10 * localX + rotation.m11 * localY);
    }

    public final boolean load(FlipperDef configuration) {
        this.index = configuration.id;
        this.pivot.set(configuration.position);
        this.rotation.set(configuration.rotation);
        // For example, radius 0.5 and length 4 give a length of 1 + 4.4 = 5.4. The thickness is
        // taken from configuration.thickness.
        this.length = 2f * Game.getTable().getView().radius + 1.1f * configuration.length;
        // Like length, grown by the radius on each side; radius 0.5 and definition thickness 0.2
        // give 1.2.
        this.thickness = 2f * Game.getTable().getView().radius + configuration.thickness;

        Vector2 worldA = new Vector2();
        Vector2 worldB = new Vector2();
        Vector2 worldC = new Vector2();
        Vector2 worldD = new Vector2();
        // A and B lie on the negative x end and C and D on the positive end, so edges 0 and 1 span
        // the thickness and edges 2 and 3 run along the length.
        computeCorner(-1f, -1f, worldA);
        computeCorner(-1f, 1f, worldB);
        computeCorner(1f, -1f, worldC);
        computeCorner(1f, 1f, worldD);

        toWorld(worldA);
        toWorld(worldB);
        toWorld(worldC);
        toWorld(worldD);

        this.edges[0].set(worldA, worldB);
        this.edges[1].set(worldC, worldD);
        this.edges[2].set(worldA, worldC);
        this.edges[3].set(worldB, worldD);

        // Compares the definition's raw values, not the grown ones; either branch decides which
        // edge ends up at index 3.
        if (configuration.length > configuration.thickness) {
            Vector2 aDelta = new Vector2();
            Vector2 bDelta = new Vector2();
            aDelta.setXY(this.edges[2].dx, this.edges[2].dy);
            aDelta.normalize();
            bDelta.setXY(this.edges[3].dx, this.edges[3].dy);
            bDelta.normalize();

            float aProjection = Math.abs(Vector2.dot(worldA, aDelta));
            float bProjection = Math.abs(Vector2.dot(worldB, bDelta));

            // When B's start corner projects shorter along its unit direction than A's, edges 2
            // and 3 trade places.
            if (bProjection < aProjection) {
                Segment tmp = this.edges[2];
                this.edges[2] = this.edges[3];
                this.edges[3] = tmp;
            }
        }
        else {

            Vector2 aDelta = new Vector2();
            Vector2 bDelta = new Vector2();
            aDelta.setXY(this.edges[0].dx, this.edges[0].dy);
            aDelta.normalize();
            bDelta.setXY(this.edges[1].dx, this.edges[1].dy);
            bDelta.normalize();

            float aProjection = Math.abs(Vector2.dot(worldA, aDelta));
            float bProjection = Math.abs(Vector2.dot(worldC, bDelta));

            // One x-end edge trades places with edge 3, so the former edge 3 is tested in its
            // stead.
            if (bProjection < aProjection) {
                Segment tmp = this.edges[0];
                this.edges[0] = this.edges[3];
                this.edges[3] = tmp;
            }
            else {
                Segment tmp = this.edges[1];
                this.edges[1] = this.edges[3];
                this.edges[3] = tmp;
            }
        }

        return true;
    }

    public final void flip() {
        // Toggles the switch state first, then hands this flipper to the stage manager's score
        // dispatch.
        super.toggle();
        Game.getStageManager().dispatchScore(this);
    }

    public final void respond(Canvas canvas, Contact info) {
        // Relies on the point and normal that collide stored in info, so it must follow a
        // successful collide.
        canvas.bounce(10f, info.normal, 0f);
        canvas.setPosition(info.point);
        flip();
    }

    public final void update() { }

    final boolean finishLoading() {
        return true;
    }

    public final boolean hitSegment(Segment edge, Segment motion, Vector2 contactPoint, Vector2 normal) {
        // The swept segment must end on the pivot's side of the edge...
        if (!edge.sameSide(this.pivot, motion.end)) {
            return false;
        }

        // ...and start on the other side.
        if (edge.sameSide(this.pivot, motion.start)) {
            return false;
        }

        // Compute the edge/edge contact point.
        if (!edge.intersect(motion, contactPoint)) {
            return false;
        }

        // The normal points away from the flipper wall.
        edge.normalTowards(normal, this.pivot);
        // normalTowards aims at the pivot, so negating it faces the side the swept segment started
        // from.
        normal.negate();

        return true;
    }

    public final boolean collide(Vector2 currentPosition, Vector2 vector, float factor, Contact info) {
        // The segment the ball sweeps in this step.
        Vector2.mul(tmpDelta, vector, factor);
        Vector2.sum(tmpPos, currentPosition, tmpDelta);
        tmpLine.set(currentPosition, tmpPos);

        // For edge i, contactPoints[i] receives the contact point and contactNormals[i] the normal.
        int hitEdge = -1;

        // Test all edges but the last one against the segment swept by the ball.
        for (int i = 0; (i < this.edges.length - 1); i++) {
            // Only indices 0 to 2 are tried, so the edge load put at index 3 never yields a
            // contact.
            boolean edgeHit = hitSegment(this.edges[i], tmpLine, this.contactPoints[i], this.contactNormals[i]);

            if (!edgeHit) {
                continue;
            }

            // Keep the contact that comes first along the swept segment.
            if ((hitEdge == -1) || tmpLine.isCloser(this.contactPoints[i], this.contactPoints[hitEdge])) {
                // With two hits, isCloser keeps the one nearer the start of tmpLine, so the
                // earliest crossing wins.
                hitEdge = i;
            }
        }

        // No edge of the flipper hit.
        if (hitEdge == -1) {
            return false;
        }

        Vector2 aContact = this.contactPoints[hitEdge];
        Vector2 nContact = this.contactNormals[hitEdge];

        Vector2.sub(tmpDiff, aContact, currentPosition);

        // Ignore the hit when the ball moves along the normal.
        if (Vector2.dot(nContact, vector) > 0) {
            return false;
        }

        info.source = this;
        // Scales factor by how far along the step the contact lies: vector (4, 0) and factor 0.5
        // give a step of length 2, and a contact 1 unit away gives 0.5 * 1 / 2 = 0.25.
        info.time = (factor * tmpDiff.length()) / tmpDelta.length();
        info.point.set(aContact);
        info.normal.set(nContact);

        return true;
    }

}
