package com.alvazo.pinball.logic;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;

import java.util.Vector;

/**
 * <code>EventSequence</code> models a sequence of events.
 *
 */
public final class EventSequence implements InputListener
{
  /**
   * Vector of timed entries of the sequence
   */
  Vector       entries;

  /**
   * Time the sequence was started
   */
  int          startTime;

  /**
   * Running state flag
   */
  boolean      running;

  /**
   * Repeat limit; a negative value means infinite repetitions
   */
  int          repeatLimit;

  /**
   * Time scale
   */
  float        timeScale;

  /**
   * Number of completed repetitions
   */
  int          repeatCount;

  /**
   * Constructs a sequence
   */
  EventSequence() {
    entries = new Vector();
    running = false;
    // repeatLimit counts extra passes: 1 gives two passes, 0 gives one, and a negative value never
    // stops.
    repeatLimit = 1;
    timeScale = 1.0f;
    repeatCount = 0;
  }


  /** Entry in the sequence */
  private static final class Entry {

    /** Point */
    IntPoint point;
    
    /** The time in the sequence that the entry is to be applied */
    int      time;
    
    /** True for an on event, false for an off event */
    boolean  on;
    
    /** True if the entry has been completed */
    boolean  done;

    /**
     * Constructs an entry in the sequence
     *
     * @param p  Switch point
     * @param t  Time of entry
     * @param on True for an on event
     */
    Entry(IntPoint p, int t, boolean on) {
      this.point = p;
      this.time = t;
      this.on = on;
      this.done = false;
    }
  }

  /**
   * Adds an "on" event at the time indicated.
   *
   * @param point The switch that gets turned on.
   * @param time  The time (ms) when the switch should be turned on.
   */
  final void addOnEntry(IntPoint point, int time) {
    entries.addElement(new Entry(point, time, true));
  }

  /**
   * Adds an "off" event at the time indicated.
   *
   * @param point The switch that gets turned off.
   * @param time  The time (ms) when the switch should be turned off.
   */
  final void addOffEntry(IntPoint point, int time) {
    entries.addElement(new Entry(point, time, false));
  }

  /**
   * Begins a running sequence.
   */
  final void start() {

    // Starting twice has no effect. Entries added while running are locked only on the next pass.
    if (running) {
      return;
    }

    // Switches are locked and their done flags cleared, and only then turned off.
    resetTimes();
    clearEntries();

    // fire only runs on input callbacks, so the sequence advances only while input is dispatched.
    InputDispatcher.getInstance().addListener(this);
    running = true;
    repeatCount = 0;
  }

  /**
   * Halts a running sequence.
   */
  final void stop() {

    if (!running) {
      return;
    }

    clearEntries();
    InputDispatcher.getInstance().removeListener(this);
    resetEntries();
    running = false;
  }

  /**
   * Sets the start time of the sequence from the clock, and locks each switch
   * in the sequence.
   */
  private void resetTimes() {
    // Store the current time and lock the switches
    startTime = GameClock.getInstance().getTicks();

    for (int i = 0; i < entries.size(); ++i) {
      Entry e = (Entry) entries.elementAt(i);
      e.done = false;
      // No null check is made here or in resetEntries, so every entry point must resolve to a
      // switchable.
      Game.getTable().getElement(e.point).lock();
    }
  }

  /**
   * Unlocks all the switches in the sequence
   */
  private void resetEntries() {
    for (int i = 0; i < entries.size(); ++i) {
      Entry e = (Entry) entries.elementAt(i);
      Game.getTable().getElement(e.point).unlock();
    }
  }

  /**
   * Processes the sequence by turning switches on or off when their entries'
   * time has passed, until the end of the sequence has been reached. It
   * handles the repetition functionality.
   */
  final void fire() {

    if (!running) {
      return;
    }

    // Go through sequence and toggle any switches whose time has passed.
    boolean allEntriesDone = true;
    // Elapsed ticks are multiplied by timeScale and truncated. With timeScale 2, an entry at 1000
    // fires after 500 ticks.
    int elapsed = (int) ((GameClock.getInstance().getTicks() - startTime) * timeScale);
    for (int i = 0; i < entries.size(); ++i) {
      Entry e = (Entry) entries.elementAt(i);

      if (!e.done) {
        // Entries fired in this call still count as pending, so the end of a pass is seen one call
        // later. An empty sequence ends on its first call.
        allEntriesDone = false; // Set false if any events haven't occurred

        // Several entries may fire in one call, in the order they were added.
        if (e.time <= elapsed) { // time's up!

          Switchable element = Game.getTable().getElement(e.point);

          if (element != null) {
            if (e.on) {
              element.activate();
            } else {
              element.deactivate();
            }
          }

          e.done = true;
        }

      }
    }
    // End the sequence here if no more repetitions are left. A
    // repeatLimit < 0 means infinite repetitions. If repeatLimit >= 0, this
    // is handled by checking the repeatCount.
    if (allEntriesDone) {
      // We've finished going through the sequence for the current
      // iteration. Check if we need to do more repetitions, and if so
      // reset the start time, and the "done" flag for all entries.
      if (repeatLimit < 0 || repeatLimit >= 0 && repeatCount < repeatLimit) {
        // Between passes the switches are unlocked and relocked but not turned off, unlike at
        // start.
        ++repeatCount;
        resetEntries();
        resetTimes();
      } else { // quit
        // stop removes this listener from inside its own onInput callback.
        stop();
      }
    }
  }

  /**
   * Turns off all switches in the sequence.
   */
  private void clearEntries() {
    for (int i = 0; i < entries.size(); ++i) {
      Entry e = (Entry) entries.elementAt(i);
      Switchable element = null;

      if ((element = Game.getTable().getElement(e.point)) != null) {
        element.deactivate();
      }
    }
  }
  
  /*
   * (non-Javadoc)
   * 
   * @see com.alvazo.application.InputListener#onInput(int)
   */
  public final void onInput(int ms) {
    fire();
  }

}
