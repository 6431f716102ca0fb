/*
 * Pairs a player name with a score from a ranking response.
 */
package com.alvazo.gamarama;

public final class RankEntry {
  public String name;
  public int score;

  public RankEntry(final String name, final int score) {
    this.name = name;
    this.score = score;
  }
}
