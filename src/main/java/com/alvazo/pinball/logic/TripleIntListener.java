package com.alvazo.pinball.logic;

/**
 * Interface for an event that performs an operation with three integer parameters
 *
 */
public interface TripleIntListener {
  /**
   * Performs an operation with three parameters
   *
   * @param a First parameter
   * @param b Second parameter
   * @param c Third parameter
   */
  void onEvent(int a, int b, int c);
}
