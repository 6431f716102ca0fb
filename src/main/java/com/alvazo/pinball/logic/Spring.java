package com.alvazo.pinball.logic;

import com.alvazo.math.Vector3;
import com.alvazo.math.Vector2;

/**
 * <code>Spring</code> simulates a body that rolls on a stage and lands on its wobblers
 *
 */
public class Spring extends Canvas 
{
  /**
   * Translation of the spring
   */
  public Vector3   motion;

  /** The wobbler attached to the spring */
  protected Wobbler wobbler;

  /**
   * True if the spring is attached to a wobbler, false otherwise
   */
  public boolean   attached;

  /**
   * Vertical velocity of the spring
   */
  protected float  springVelocity;

  /**
   * The stage the spring belongs to
   */
  protected Stage  stage;

  /**
   * Temporary vector
   */
  private Vector2  tmpVector;

  /**
   * Constructs a spring
   */
  Spring(Stage s) {
    super();
    motion = new Vector3();
    stage = s;
    tmpVector = new Vector2();
  }

  /**
   * True if the spring is compressed, false otherwise
   */
  public final boolean isCompressed() {
    // This needs a wobbler, and clear sets it back to null.
    if (motion.z < wobbler.height) {
      return true;
    }
    return false;
  }

  /**
   * Detaches the spring from the wobbler
   */
  public final void clear() {
    super.clear();
    wobbler = null;
  }

  /**
   * Attaches the spring a wobbler
   *
   * @param l The wobbler
   */
  public final void attach(Wobbler l) {
    if (wobbler != null) {
      // The position is synced against the old wobbler before being re-expressed relative to the
      // new one. Swapping wobbler first would lose that.
      stage.transform(motion, position, wobbler);
      position.set(motion.x, motion.y);
      position.subtract(l.position);
    }
    wobbler = l;
    attached = true;
  }

  /**
   * Applies a force to the spring
   *
   * @param t Time
   */
  protected final void applyForce(float t) {
    // no force applied manually
  }

  /**
   * Updates the spring
   *
   * @param t Time
   */
  public void update(float t) {
    if (!attached) {
      // The stage's y angle drives x acceleration and its x angle drives y acceleration, both
      // scaled by gravity.y.
      float x = stage.x;
      float y = stage.y;

      // Accelerate along the stage tilt
      tmpVector.set((float) Math.sin(y), (float) Math.sin(x));
      tmpVector.scale(gravity.y);
      tmpVector.scale(t);
      velocity.add(tmpVector);

      // Cap the velocity
      float capped = 2;
      // The speed is capped at 2, and the squared values are compared to avoid a square root.
      if (velocity.lengthSquared() > capped * capped) {
        velocity.normalize().scale(capped);
      }

      tmpVector.set(velocity);
      tmpVector.scale(t);
      position.add(tmpVector);

      stage.transform(motion, position, wobbler);
    } else if (motion.z <= wobbler.height + radius
            && motion.z >= wobbler.height && wobbler.isInRange(position)) {
      // Rest on the wobbler
      motion.z = wobbler.height + radius;

      // Lastly, suppress velocity.
      velocity.scale(0.5f);
      springVelocity = 0.0f;
      // Landing within one radius above a wobbler that contains the position puts the spring at
      // rest on it, halves its planar velocity, stops its fall and clears attached.
      attached = false;
    } else {
      // Fall with constant acceleration
      float zStrength = -4;
      // Each fall starts from rest: reset and landing clear springVelocity.
      springVelocity += zStrength * t;
      motion.z += springVelocity * t;
    }
  }

  /**
   * Resets the spring back to the default configuration
   */
  public final void reset() {
    super.reset();
    velocity.set(0.0f, 0.0f);
    position.set(0.0f, 0.0f);
    // The spring starts one radius above z = 0.
    motion.set(0.0f, 0.0f, radius);
    attached = false;
    springVelocity = 0.0f;
  }

  /**
   * Pauses the spring
   */
  final void pause() {
    super.pause();
  }

  /**
   * The spring never drains
   */
  protected final boolean isBelowDrain() {
    return false;
  }

}
