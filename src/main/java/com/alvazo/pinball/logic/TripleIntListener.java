package com.alvazo.pinball.logic;

/**
 * Interface for an event that performs an operation with three integer parameters
 *
 */
public interface TripleIntListener {
  /**
   * Performs an operation with three parameters
   *
   * @param source Where the score came from
   * @param scoreType The kind of score
   * @param score The points scored
   */
  void onEvent(int source, int scoreType, int score);
}
