package com.alvazo.pinball.logic;

/**
 * <code>IntPoint</code> specifies a point in space with integer coordinates.
 *
 */
public final class IntPoint {
  /**
   * Location x-coordinate
   */
  public int x;

  /**
   * Location y-coordinate
   */
  public int y;

  /**
   * Constructs a point at the given location
   *
   * @param x x-coordinate
   * @param y y-coordinate
   */
  public IntPoint(int x, int y) {
    // The fields are public and mutable, so every holder of a shared point sees any change.
    this.x = x;
    this.y = y;
  }
}
