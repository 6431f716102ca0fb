package com.alvazo.pinball.logic;

import com.alvazo.Tween;

/**
 * Bonus table with its own ball and collision map.
 */
public final class BonusTable2 extends TableObject {

  /**
   * Ball used on the bonus table
   */
  private Ball bonusMover;

  /**
   * Collision map of the bonus table
   */
  private TableCollider tableCollider;

  /**
   * Constructs a bonus table
   */
  BonusTable2() {
    super();
    bonusMover = new Ball();
    // tableCollider stays null until canEnter runs, so enter, exit and updateComponents need a completed load
    // first.
    tableCollider = null;
  }


  /**
   * Loads the bonus table
   *
   * @return <code>true</code> if successful, <code>false</code> otherwise
   */
  public final boolean canEnter(Tween t, float width, float height) {
    if (!super.canEnter(t, width, height)) {
      return false;
    }

    boolean fail = false;

    // Generate collision map
    fail |= (tableCollider = new TableCollider()) == null;
    // new never yields null, so fail can only come from load.
    fail |= !tableCollider.load("/table_bonus1.raw", 4.2f, 4.2f);
    if (fail) {
      return false;
    }

    // Load the ball
    bonusMover.tilt = this;
    // The ball is given its table before loading.
    if (!bonusMover.init()) {
      return false;
    }

    return true;
  }

  /**
   * Activates the bonus table
   */
  public final void enter() {
    super.enter();

    // enter activates the map before the ball is launched and reset.
    tableCollider.activate();

    // Reset bonusMover
    bonusMover.start();
    bonusMover.reset();

    onPause();
    pauseAllComponents();
  }

  /**
   * Deactivates the bonus table
   */
  public final void exit() {
    // exit undoes enter in reverse order, ending with super.exit.
    resumeAllComponents();
    onResume();

    bonusMover.clear();

    tableCollider.deactivate();

    super.exit();

  }

  public final Canvas getView() {
    return bonusMover;
  }

  /**
   * Tests if the bonus table is ready
   * 
   * @return <code>true</code> if ready, <code>false</code> otherwise
   */
  public final boolean updateComponents() {
    if (!super.updateComponents()) {
      return false;
    }

    if (!bonusMover.isReady()) {
      return false;
    }

    if (!tableCollider.isReady()) {
      return false;
    }

    return true;
  }

  /**
   * Unloads the bonus table
   */
  public final void unload() {
    super.unload();
  }

  /**
   * Updates the screen every frame
   * 
   * @param dt
   *            Time slice
   */
  final void update(float dt) {
    // The table does nothing until it is both active and paused (playing).
    if (!active || !paused) {
      return;
    }

    super.update(dt);
    bonusMover.update(dt);
  }


}
