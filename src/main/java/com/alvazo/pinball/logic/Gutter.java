package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

/**
 * <code>Gutter</code> models the game object that specifies the gutter region
 * of a table.
 *
 */
public final class Gutter extends Canvas 
{
  /**
   * Mirror vector for the left gutter
   */
  private static final Vector2 leftMirror  = new Vector2(1.0f, 1.0f);

  /**
   * Mirror vector for the right gutter
   */
  private static final Vector2 rightMirror = new Vector2(-1.0f, 1.0f);

  /**
   * Temporary vector
   */
  private Vector2 tmpVector;

  /**
   * Constructs a gutter
   */
  public Gutter() {
    super();
    tmpVector = new Vector2();
  }

  /**
   * Adds the mirror vector of the current side to the velocity
   */
  final void mirrorVelocity() {
    // x < 0 means the left gutter, and x == 0 counts as right. Both mirror vectors push x toward
    // 0.
    if (position.x < 0.0f) {
      velocity.add(leftMirror);
    } else {
      velocity.add(rightMirror);
    }
  }

  /**
   * Resets the gutter to its start position
   */
  public final void reset() {
    super.reset();
    velocity.set(0.0f, 0.0f);
    // Every reset puts the gutter back at (4.21, 2.2) with no velocity.
    position.set(4.21f, 2.2f);
  }

  /**
   * Pauses the gutter and resets the scheduler
   */
  final void pause() {
    super.pause();
    // Pausing the gutter resets the shared scheduler, which affects everything scheduled there.
    Game.getScheduler().reset();
  }

  /**
   * Applies gravity to the velocity
   *
   * @param t Time
   */
  protected final void applyForce(float t) {
    tmpVector.set(gravity);
    tmpVector.scale(t);
    velocity.add(tmpVector);
  }

  /**
   * Tests if the position is below the drain
   */
  protected final boolean isBelowDrain() {
    double DRAIN = -6.4;
    // The drain test is strict, so y == -6.4 has not drained.
    if (position.y < DRAIN) {
      return true;
    }
    return false;
  }
}
