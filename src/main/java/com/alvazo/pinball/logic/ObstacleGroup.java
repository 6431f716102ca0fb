package com.alvazo.pinball.logic;

import com.alvazo.math.Segment;
import com.alvazo.math.Region;
import com.alvazo.math.Vector2;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <code>ObstacleGroup</code> is a collection of point obstacles
 *
 */
public final class ObstacleGroup implements Collider {
  /**
   * The bounds of the group
   */
  Region bounds;

  /**
   * Point obstacles contained in the group
   */
  private Vector obstacles;

  /**
   * Temporary segment
   */
  private static Vector2 tmpEnd = new Vector2();

  /**
   * Best collision found
   */
  private static Contact bestHit = new Contact();

  /**
   * Temporary line used for collision test
   */
  private Segment tmpSweep = new Segment();

  /**
   * Constructs a collection of point obstacles
   *
   * @param b   Bounds of the group
   * @param all All point obstacles
   */
  ObstacleGroup(Region b, Vector all) {
    bounds = new Region(b);
    obstacles = new Vector();

    // One scratch point is reused for every obstacle, because hitPoint writes each obstacle's
    // position into it.
    Vector2 point = new Vector2();
    for (Enumeration e = all.elements(); e.hasMoreElements();) {
      PointCollider c = (PointCollider) e.nextElement();
      c.hitPoint(point);

      // Obstacles whose hit point lies outside the bounds are left out, so this group never tests
      // them.
      if (bounds.contains(point)) {
        obstacles.addElement(c);
      }
    }
  }


  /**
   * Detects a collision between a moving point and the collection of point
   * obstacles
   *
   * @param p The point
   * @param v The velocity
   * @param t Time
   * @param c Output container for the best collision found
   * @return <code>true </code> if a collision occurs, <code>false </code>
   *         otherwise.
   */
  public final boolean collide(Vector2 p, Vector2 v, float t, Contact c) {
    tmpEnd.set(v);
    tmpEnd.scale(t);
    tmpEnd.add(p);
    tmpSweep.set(p, tmpEnd);

    // The group is skipped unless the start, the end or the swept segment touches the bounds, so
    // the per-obstacle tests only run near the group.
    if (bounds.contains(p) || bounds.contains(tmpEnd)
            || bounds.contains(tmpSweep)) {
      // Find the nearest collision
      boolean hit = false;
      for (int i = 0; i < obstacles.size(); ++i) {
        PointCollider o = (PointCollider) obstacles.elementAt(i);
        if (o.collide(p, v, t, c)) {
          // Each obstacle's collide overwrites c, so the earliest hit is kept in bestHit and
          // copied back afterwards. bestHit is static and is shared by every group.
          if (!hit || c.time < bestHit.time) {
            hit = true;
            bestHit.set(c);
          }
        }
      }

      if (hit) {
        c.set(bestHit);
      }
      return hit;
    }
    return false;
  }

  /**
   * Updates the collection of point obstacles
   */
  public final void update() {
    // Do nothing
  }

  /**
   * Responds to a collision with the collection of point obstacles
   *
   * @param entity  The entity
   * @param contact The point of collision
   */
  public final void respond(Canvas entity, Contact contact) {
    // Do nothing
  }

  /**
   * Registers the collection of point obstacles with the game
   */
  final boolean register() {
    Game.getTable().getRules().addCollider(this);
    return true;
  }
}
