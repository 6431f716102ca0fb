package com.alvazo.pinball.logic;

import com.alvazo.math.Circle;
import com.alvazo.math.Segment;
import com.alvazo.math.Vector2;

/**
 * <code>BaseObstacle</code> is a collision object that has knowledge about
 * the geometry of the circle it is approximating.
 *
 */
public abstract class BaseObstacle implements Collider 
{
  /** Temporary vector */
  protected Vector2 tmpA;

  /** Temporary vector */
  protected Vector2 tmpB;

  /** Temporary vector */
  protected Vector2 tmpC;

  /** The circle approximated */
  public Circle    circle;

  /** Flag indicating if the this is active or not */
  public boolean   enabled;

  /** Temporary line used for collision test */
  private Segment  tmpLine;

  /**
   * Constructs a base obstacle
   */
  public BaseObstacle() {
    tmpA = new Vector2();
    tmpB = new Vector2();
    tmpC = new Vector2();
    circle = new Circle();
    enabled = true;
    tmpLine = new Segment();
  }

  /**
   * Changes the circle approximated
   *
   * @param s The new circle approximated
   */
  public final boolean setShape(Circle s) {
    // Only the centre and radius are taken, and this object keeps its own Circle. The result is
    // always true.
    circle.set(s.center, s.radius);
    return true;
  }
  
  /* (non-Javadoc)
   * @see com.alvazo.pinball.logic.Collider#collide(com.alvazo.math.Vector2, com.alvazo.math.Vector2, float, com.alvazo.pinball.logic.Contact)
   */
  public final boolean collide(Vector2 p, Vector2 v, float t, Contact out) {
    if (!enabled) {
      return false;
    }

    // A start inside the circle hits at time 0, and its normal runs from the centre to p
    // without being normalised.
    if (circle.contains(p)) {
      out.source = this;
      out.time = 0.0f;
      out.point.set(p);
      out.normal.set(p);
      out.normal.subtract(circle.center);
      return true;
    }

    // a is the length of the whole step. The hit time below scales t by b / a, so with a = 2 and b
    // = 0.5 the time is t·0.25.
    Vector2.scale(tmpA, v, t);
    float a = tmpA.length();
    tmpA.add(p);
    tmpLine.set(p, tmpA);

    if (circle.intersect(tmpLine, tmpB, tmpC) != 0) {
      Vector2.sub(tmpA, tmpB, p);
      float b = tmpA.length();

      Vector2.sub(tmpA, tmpB, circle.center);
      // Unlike the inside case, this normal is normalised.
      tmpA.normalize();

      out.source = this;
      out.time = t * b / a;
      out.point.set(tmpB);
      out.normal.set(tmpA);
      return true;
    }
    return false;
  }

  /**
   * Enables the obstacle
   */
  public final void enable() {
    enabled = true;
  }

  /**
   * Disables the obstacle
   */
  public final void disable() {
    enabled = false;
  }
}
