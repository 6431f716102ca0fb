package com.alvazo.pinball.logic;

import com.alvazo.math.Vector2;

/**
 * Interface for an event that performs an operation with 2d vectors
 *
 */
public interface PairVectorListener {
  /**
   * Performs an operation with two <code>Vector2</code> parameters
   *
   */
  void onHit(Vector2 old, Vector2 current);
}
