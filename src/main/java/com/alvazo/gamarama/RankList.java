/*
 * Holds one page of ranking entries with its First value; sortByScore orders them by descending
 * score.
 */
package com.alvazo.gamarama;

public final class RankList {
  public RankEntry[] entries;
  public int first;

  public final void load(final RankEntry[] entries, final int first) {
    this.first = first;
    this.entries = entries;
  }

  /**
   * Repeats passes until one makes no swap; equal scores keep their order.
   */
  public final void sortByScore() {
    boolean swapped;
    do {
      swapped = false;
      for (int i = 0; i < this.entries.length - 1; ++i) {
        if (this.entries[i].score < this.entries[i + 1].score) {
          final RankEntry temp = this.entries[i];
          this.entries[i] = this.entries[i + 1];
          this.entries[i + 1] = temp;
          swapped = true;
        }
      }
    } while (swapped);
  }
}
