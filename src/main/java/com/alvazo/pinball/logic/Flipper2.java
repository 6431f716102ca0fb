package com.alvazo.pinball.logic;

import com.alvazo.math.FloatRef;
import com.alvazo.math.Matrix2;
import com.alvazo.math.Solver;
import com.alvazo.math.Vector2;

/**
 * <code>Flipper2</code> is a game object that models a flipper mechanism.
 */

public final class Flipper2 implements Collider {
  /**
   * IDLE, SWING and FLICK are the values held in state. LEFT and RIGHT are the values of side.
   */
  private static final int IDLE = 0;

  private static final int SWING = 1;

  private static final int FLICK = -1;

  private static final int LEFT = 0;

  private static final int RIGHT = 1;

  /**
   * The state is boxed, so setState allocates. getState compares by int value, so the identity of
   * the box never matters.
   */
  private Integer state;

  public float angle;

  private int side;

  private CollisionMap collisionMap = new CollisionMap();

  /**
   * The flipper rotates around this pivot point.
   */
  private Vector2 pivot;

  /**
   * The flipper is touching the rest of the table at this point.
   */
  private Vector2 tipPosition;

  /**
   * Angle at rest
   */
  private static float restAngle;

  /**
   * Max angle obstacles can hit
   */
  private static float swingLimit;

  private static float angleOffset;

  private FloatRef root1 = new FloatRef(0);

  private FloatRef root2 = new FloatRef(0);

  private Matrix2 rotation = new Matrix2();

  private Matrix2 tmpRotation = new Matrix2();

  private Contact scratch = new Contact();

  private Vector2 pivotToBall = new Vector2();

  private Vector2 impulse = new Vector2();

  private Vector2 hitPoint = new Vector2();

  private Vector2 tmpDir = new Vector2();

  /**
   * Direction of flipper surface.
   */
  private Vector2 dirVec = new Vector2();

  /**
   * Temporary vector
   */
  private Vector2 tmpVec = new Vector2();

  /**
   * Temporary vector
   */
  private Vector2 tmpI = new Vector2();

  /**
   * Temporary vector
   */
  private Vector2 tmpJ = new Vector2();

  /**
   * Temporary vector
   */
  private Vector2 tmpK = new Vector2();

  /**
   * Constructs a flipper
   *
   * @param side   Side of the table where its located. 0 == left, 1 == right
   */
  Flipper2(int side) {
    this.state = new Integer(IDLE);
    this.side = side;

    // These three angles are static, so every construction rewrites them for all flippers. Both
    // sides write the same values.
    restAngle = (float) Math.toRadians(58);
    swingLimit = (float) Math.toRadians(23);
    angleOffset = (float) Math.toRadians(24);

    // Any side other than RIGHT keeps the left-hand tip and pivot.
    tipPosition = new Vector2(-2.11f, -5.2f);
    if (this.side == RIGHT) {
      tipPosition.set(1.425f, -5.22f);
    }

    pivot = new Vector2(-2.918f, -5.18f);
    if (this.side == RIGHT) {
      pivot.set(2.3f, -5.23f);
    }
  }

 /**
   * Loads the flipper collision map
   *
   * @return <code>true</code> if successful, <code>false</code>otherwise
   */
  public final boolean loadCollisionMap() {
    // Worked example: with a ball radius of 0.2, length = 2.0 * 57 / 55 ≈ 2.073 and height =
    // length * 20 / 57 ≈ 0.727.
    float length = 1.6f + Game.getTable().getView().radius * 2;
    length *= 57f / 55f;
    float height = length * 20f / 57f;
    if (!collisionMap.load("/flipper.raw", length, height)) {
      return false;
    }
    return true;
  }

  /**
   * Registers the flipper with the game
   */
  public final boolean register() {
    Game.getTable().getRules().addCollider(this);
    return true;
  }

  /**
   * Resets the flipper to rest angle
   */
  public final void reset() {
    setState(IDLE);
    angle = 0;
  }

  /**
   * Updates the flipper
   */
  public final void update() {
    // A flipper that is not idle schedules itself and drops back to IDLE, so a swing or flick
    // lasts until the next update.
    if (getState() != IDLE) {
      Game.getScheduler().add(this);
      setState(IDLE);
    }
  }

  /**
   * Applies a reaction force to a colliding entity
   *
   * @param c       Colliding entity
   * @param contact The point of collision
   */
  public final void applyPhysics(Canvas c, Contact contact) {
    Vector2 p = c.position;

    // Vector from the pivot to the entity
    pivotToBall.set(p);
    pivotToBall.subtract(pivot);
    float radius = pivotToBall.length();

    // x is the cosine of the deflection from the radial direction. A radius of 2.63 gives x = 0.7
    // and y ≈ 0.714. From a radius of about 3.76 on, x = 1 and the impulse is purely radial.
    float x = Math.min(0.7f * radius / 2.63f, 1.0f);
    float y = (float) Math.sqrt(1.0f - x * x);
    // The turn direction is mirrored for the right flipper and reversed again while flicking.
    y = (side == RIGHT) ? -y : y;
    if (getState() == FLICK) {
      y = -y;
    }

    // The matrix is the rotation [x -y; y x]. Since x² + y² = 1, dividing by radius leaves impulse
    // at unit length.
    rotation.m11 = rotation.m00 = x;
    rotation.m10 = y;
    rotation.m01 = -y;
    Matrix2.transform(impulse, rotation, pivotToBall);
    impulse.scale(1.0f / radius);

    if (canHit(p)) {
      float b = 2f * Vector2.dot(impulse, pivotToBall);
      float offset = pivotToBall.lengthSquared() - 6.9169006f;

      // Calculate the roots
      root1.value = 0.0f;
      root2.value = 0.0f;
      // This solves |pivotToBall + z·impulse|² = 2.63² (6.9169 = 2.63²). The larger root is where the
      // entity leaves the swing circle. Both roots are zeroed first, so a call that writes neither
      // leaves z at 0.
      Solver.solveQuadratic(root1, root2, 1.0f, b, offset);

      // Take the larger root
      float z = Math.max(root1.value, root2.value);

      // Move the entity along the impulse direction
      hitPoint.set(impulse);
      // The extra 0.05 puts the entity just beyond the swing circle rather than on it.
      hitPoint.scale(z + 0.05f);
      hitPoint.add(p);
      // If the pushed point falls outside the swing sector, the point from collideRest is used
      // instead. That method writes scratch.point even when it reports no hit.
      if (!canHit(hitPoint)) {
        scratch.point.set(0.0f, 0.0f);
        collideRest(p, impulse, pivotToBall, 1.0f, scratch);
        c.setPosition(scratch.point);
      } else {
        c.setPosition(hitPoint);
      }
    } else {
      c.setPosition(contact.point);
    }

    // impulse has unit length, so the added velocity always has magnitude 20.
    impulse.scale(20);
    c.addVelocity(impulse);
  }

  private boolean canHit(Vector2 point) {
    // p to pivot direction
    tmpDir.set(point);
    tmpDir.subtract(pivot);

    // Check the point distance against swing radius
    float distance = tmpDir.length();
    // Points within 0.85 of the pivot are never hittable.
    if (distance < 0.85f) {
      return false;
    }

    // Normalize
    tmpDir.scale(1.0f / distance);

    // Direction of the middle of the swing sector
    float angle = angleOffset;
    // The sector is centred here and spans restAngle. For the left flipper the centre is -24° +
    // 29° = 5°, so the sector runs from -24° to 34°. For the right flipper it is 175°, running
    // from 146° to 204°.
    angle = (side == LEFT) ? -angle + restAngle * 0.5f : (float) Math.PI
            + angle - restAngle * 0.5f;
    dirVec.set((float) Math.cos(angle), (float) Math.sin(angle));
    float value = Vector2.dot(dirVec, tmpDir);

    if (value > (float) Math.cos(restAngle * 0.5f)) {
      return true;
    }
    return false;
  }

  private boolean canHitWithOffset(Vector2 point, float delta) {
    // p to pivot direction
    tmpDir.set(point);
    tmpDir.subtract(pivot);

    // Check the point distance against swing radius
    float distance = tmpDir.length();
    if (distance < 0.85f) {
      return false;
    }

    // Normalize
    tmpDir.scale(1.0f / distance);

    // Direction of the middle of the swing sector, shifted by delta
    float angle = angleOffset;
    angle = (side == LEFT) ? -angle + restAngle * 0.5f : (float) Math.PI
            + angle - restAngle * 0.5f;
    // The centre moves by delta/2 and the width shrinks by |delta|, so one edge stays fixed. For
    // the left flipper, delta = 14° gives -10° to 34°, and delta = -14° gives -24° to 20°.
    angle += delta * 0.5f;
    dirVec.set((float) Math.cos(angle), (float) Math.sin(angle));
    float value = Vector2.dot(dirVec, tmpDir);

    if (value > (float) Math.cos((restAngle - Math.abs(delta)) * 0.5f)) {
      return true;
    }
    return false;
  }

  /**
   * Responds to a collision with the flipper
   *
   * @param d       Colliding entity
   * @param contact The point of collision
   */
  public final void respond(Canvas d, Contact contact) {
    // An idle flipper only places the entity at the contact. A moving flipper applies an impulse.
    if (getState() == IDLE) {
      d.bounce(0.0f, contact.normal, 0.3f);
      d.setPosition(contact.point);
    } else {
      applyPhysics(d, contact);
    }
  }

  /**
   * Detects a collision between a circle and the flipper
   *
   * @param p   The point
   * @param v   The velocity
   * @param t   Time
   * @param out Output container for the best collision found
   * @return <code>true</code> if a collision occurs, <code>false</code>
   *         otherwise.
   */
  public final boolean collide(Vector2 p, Vector2 v, float t, Contact out) {
    // tmpVec is the displacement over the whole step, so the fractions below lie in [0, 1] of that
    // step.
    tmpVec.set(v);
    tmpVec.scale(t);
    if (getState() == IDLE) {
      return collideBody(tmpVec, out, p, t);
    }
    boolean hit = collideSwing(p, tmpVec, t, out);
    // A moving flipper that misses drops to IDLE, so the next test uses the body geometry.
    if (!hit) {
      setState(IDLE);
    }
    return hit;
  }

  /**
   * Detects a collision between an object and the flipper whilst it is
   * swinging
   *
   * @param p   Position
   * @param v   Velocity
   * @param t   Time
   * @param out Output container for the best collision found
   * @return <code>true</code> if a collision occurs, <code>false</code>
   *         otherwise.
   */
  private boolean collideSwing(Vector2 p, Vector2 v, float t, Contact out) {
    // p to pivot direction
    tmpI.set(p);
    tmpI.subtract(pivot);

    if (tmpI.lengthSquared() > 6.9169006f) { // normal case
      // Surface equation becomes:
      // s(t)= a + 2*b*t + c*t^2 = 0
      float c = v.lengthSquared();
      // 6.9169006 is 2.63², the swing radius squared. b is half the linear coefficient, which is
      // why the discriminant is b² − c·a.
      float b = Vector2.dot(v, tmpI);
      float a = tmpI.lengthSquared() - 6.9169006f;

      if (c == 0) {
        return false;
      }

      // Solve the quadratic equation s(t)= 0
      float discriminant = b * b - c * a;

      if (discriminant < 0) {
        return false;
      }
      float factor = (float) Math.sqrt(discriminant);

      // Finds the nearest root
      float ct = (-b - factor) / c;
      // The smaller root is preferred. The larger one is used only when the smaller lies behind
      // the start.
      ct = (ct >= 0) ? ct : (-b + factor) / c;
      if (ct < 0 || ct > 1) {
        return false;
      }

      // Check for hits against finite edge angle
      out.point.set(v);
      out.point.scale(ct);
      out.point.add(p);

      // Is the contact point over the edge angle?
      if (!canHit(out.point)) { // rubber hit
        return collideRest(p, v, tmpI, t, out);
      }
      // The normal is perpendicular to the pivot-to-start vector, not to the contact point, and is
      // not normalised.
      out.normal.set(-tmpI.y, tmpI.x);
      out.source = this;
      out.time = ct * t;
      return true;
    } else {
      // Point is inside the swing radius
      float delta = (float) Math.toRadians(14);
      // The 14° offset is negated for a left flick or a right swing.
      if ((side == LEFT && getState() == FLICK)
              || (side == RIGHT && getState() == SWING)) {
        delta = -delta;
      }
      if (!canHitWithOffset(p, delta)) {
        // Check collision against rest of table
        boolean flag = intersectsRest(v, tmpI);
        // The path crosses the bat, so the flipper is set idle and treated as a body hit.
        if (flag) { // Yes. Use body case for now
          setState(IDLE);
          return collideBody(v, out, p, t);
        }
        return collideRest(p, v, tmpI, t, out);
      }
      // A point already inside the hittable sector is hit immediately, at time 0 and at its own
      // position.
      out.time = 0.0f;
      out.source = this;
      out.point.set(p);
      out.normal.set(-tmpI.y, tmpI.x);
      return true;
    }
  }

  /**
   * Tests if the range connecting an object to the flipper swing pivot crosses
   * over the rest of the table
   *
   * @param v Tangential vector
   * @param r Radval
   */
  private boolean intersectsRest(Vector2 v, Vector2 r) {
    if (v.lengthSquared() == 0) {
      return false;
    }

    float pivotDelta = angleOffset;
    float theta;
    // The bat direction, as in collideRest: the rest-angle offset when angle equals restAngle,
    // the plain offset otherwise.
    if (angle == getRestAngle()) { // raised
      theta = (side == LEFT) ? -pivotDelta + getRestAngle()
              : (float) Math.PI + pivotDelta - getRestAngle();
    } else { // lowered
      theta = (side == LEFT) ? -pivotDelta : (float) Math.PI + pivotDelta;
    }
    Vector2 s = tmpDir;
    s.set((float) Math.cos(theta), (float) Math.sin(theta));
    s.scale(2.63f);
    float num = r.y * s.x - r.x * s.y;
    float den = v.x * s.y - v.y * s.x;
    // Solving r + t·v = k·s gives t as the fraction of v and k as the fraction of the bat s at the
    // crossing.
    float t = num / den; // parameter along bat
    num = r.y + t * v.y;
    den = s.y;
    float k = num / den; // parameter along velocity
    // 0.3231939 is 0.85 / 2.63, so the crossing must lie beyond the same 0.85 dead radius that
    // canHit uses.
    if (t < 0 || t > 1 || k < 0.3231939f || k > 1) {
      return false;
    }

    return true;

  }

  /**
   * Detects collision of point against the rest of the table for case where
   * point is close to pivot; moves the output point along the velocity if no hit.
   *
   * @param p   Point
   * @param v   Velocity of object
   * @param r   Parameter
   * @param t   Time
   * @param out Output container for the best collision found
   * @return <code>true</code> if a collision occurs, <code>false</code>
   *         otherwise.
   */
  private boolean collideRest(Vector2 p, Vector2 v, Vector2 r, float t,
          Contact out) {
    if (v.lengthSquared() == 0) {
      return false;
    }

    float pivotDelta = angleOffset;
    float theta;
    if (angle == getRestAngle()) { // raised
      theta = (side == LEFT) ? -pivotDelta + getRestAngle()
              : (float) Math.PI + pivotDelta - getRestAngle();
    } else { // lowered
      theta = (side == LEFT) ? -pivotDelta : (float) Math.PI + pivotDelta;
    }
    Vector2 s = tmpDir;
    s.set((float) Math.cos(theta), (float) Math.sin(theta));
    s.scale(2.63f);
    float num = r.y * s.x - r.x * s.y;
    float den = v.x * s.y - v.y * s.x;
    float t0 = num / den; // parameter along bat
    num = r.y + t0 * v.y;
    den = s.y;
    float k = num / den; // parameter along velocity
    // On a miss the output point still moves to p + t0·v, and false is returned.
    if (t0 < 0 || t0 > 1 || k < 0.3231939f || k > 1) {
      out.point.set(v);
      out.point.scale(t0);
      out.point.add(p);
      return false;
    }
    out.time = t0 * t;
    out.source = this;
    out.point.set(v);
    // The 0.95 factor stops the entity just short of the bat line.
    out.point.scale(t0 * 0.95f);
    out.point.add(p);
    // The normal is perpendicular to the bat and has length 2.63, not 1.
    out.normal.set(-s.y, s.x);
    return true;
  }

  /**
   * Test if object collides with flipper if in idle state
   *
   * @param v Velocity of object
   * @param o Output container for the best collision found
   * @param p Point
   * @param t Time
   * @return <code>true </code> if a collision occurs, <code>false </code>
   *         otherwise.
   */
  private boolean collideBody(Vector2 v, Contact o, Vector2 p, float t) {
    // point is relative to the tip position.
    tmpJ.set(p);
    tmpJ.subtract(tipPosition);

    float theta;
    // angle == restAngle means raised. flip sets it that way, and reset and release clear it to 0.
    if (angle == getRestAngle()) { // raised
      theta = (side == LEFT) ? -swingLimit + getRestAngle() : (float) Math.PI
              + swingLimit - getRestAngle();
    } else { // lowered
      theta = (side == LEFT) ? -swingLimit : (float) Math.PI + swingLimit;
    }
    // Rotating by -theta lays the bat along +x, the frame collisionMap.trace works in.
    tmpRotation.setRotation(-theta);
    Matrix2.transform(tmpK, tmpRotation, tmpJ);

    // Shift the point along x before the hit test
    float d = 0.8f;
    // This 0.8 shift is undone at the x += d further down, before rotating back. Both steps must
    // change together.
    tmpK.x -= d;

    // Hit test against the segment from the point along the velocity
    Matrix2.transform(tmpDir, tmpRotation, v);
    dirVec.set(tmpK);
    dirVec.add(tmpDir);
    if (collisionMap.trace(tmpK, dirVec, o)) {
      // Transform the normal back before the point is altered
      tmpRotation.invert();
      Matrix2.transform(tmpDir, tmpRotation, o.normal);
      o.normal.set(tmpDir);

      // Map collision point back to original orientation.
      o.point.x += d;
      Matrix2.transform(tmpDir, tmpRotation, tipPosition, o.point);
      o.point.set(tmpDir);
      o.source = this;
      // Scale the time by the travelled fraction
      Vector2.sub(tmpDir, o.point, p);
      // The fraction is capped at 1, so the reported time never exceeds t.
      o.time = t
              * Math.min(
              (float) Math.sqrt(tmpDir.lengthSquared()
                      / v.lengthSquared()), 1.0f);

      return true;
    }
    return false;
  }

  /**
   * Idles flipper
   *
   * @param t Time
   */
  final void update(float t) {
    setState(IDLE);
  }

  /**
   * Swings the flipper up
   */
  final void flip() {
    setState(SWING);
    angle = restAngle;
  }

  /**
   * Releases the flipper
   */
  final void release() {
    // Only a raised flipper flicks when released.
    if (angle == getRestAngle()) {
      setState(FLICK);
      // Balls at x < 0 count as the left flipper's, and x == 0 counts as the right's.
      int sideNumber = Game.getTable().getView().position.x < 0 ? LEFT
              : RIGHT;
      if (side == sideNumber) {
        // l is the ball's own velocity object, so l.y += 0.2f already changes the ball before
        // addVelocity runs. The nudge applies only below a speed of about 0.316.
        Vector2 l = Game.getTable().getView().velocity;
        if (l.lengthSquared() < 0.1f) {
          l.y += 0.2f;
          Game.getTable().getView().addVelocity(l);
        }
      }
    }
    // The angle is always cleared, raised or not.
    angle = 0;
  }

  /**
   * Gets the flipper swing rest angle.
   *
   * @return The swing rest angle (measured in radians).
   */
  public final float getRestAngle() {
    return restAngle;
  }

  /**
   * Returns the flipper state
   *
   * @return IDLE, SWING or FLICK
   */

  public final int getState() {
    return state.intValue();
  }

  /**
   * Sets the flipper state
   *
   * @param s One of IDLE, SWING or FLICK
   */
  public final void setState(int s) {
    // Any int is stored. Only IDLE, SWING and FLICK are given meaning elsewhere.
    state = new Integer(s);
  }


}
