package com.alvazo.pinball.logic;

import com.alvazo.Tween;

/**
 * Bonus table with its own ball and collision map.
 */
public final class BonusTable2 extends Table {

  /**
   * Ball used on the bonus table
   */
  private Ball bonusMover;

  /**
   * Collision map of the bonus table
   */
  private TableCollider bonusSound;

  /**
   * Constructs a bonus table
   */
  BonusTable2() {
    super();
    bonusMover = new Ball();
    // bonusSound stays null until load runs, so start, stop and isReady need a completed load
    // first.
    bonusSound = null;
  }


  /**
   * Loads the bonus table
   *
   * @return <code>true</code> if successful, <code>false</code> otherwise
   */
  public final boolean load(Tween t, float colorWidth, float colorHeight) {
    if (!super.load(t, colorWidth, colorHeight)) {
      return false;
    }

    boolean fail = false;

    // Generate collision map
    fail |= (bonusSound = new TableCollider()) == null;
    // new never yields null, so fail can only come from load.
    fail |= !bonusSound.load("/table_bonus1.raw", 4.2f, 4.2f);
    if (fail) {
      return false;
    }

    // Load the ball
    bonusMover.tilt = this;
    // The ball is given its table before loading.
    if (!bonusMover.load()) {
      return false;
    }

    return true;
  }

  /**
   * Activates the bonus table
   */
  public final void start() {
    super.start();

    // start activates the map before the ball is launched and reset.
    bonusSound.activate();

    // Reset bonusMover
    bonusMover.launch();
    bonusMover.reset();

    registerHandlers();
  }

  /**
   * Deactivates the bonus table
   */
  public final void stop() {
    // stop undoes start in reverse order, ending with super.stop.
    unregisterHandlers();

    bonusMover.clear();

    bonusSound.deactivate();

    super.stop();

  }

  public final Canvas getBall() {
    return bonusMover;
  }

  /**
   * Tests if the bonus table is ready
   * 
   * @return <code>true</code> if ready, <code>false</code> otherwise
   */
  public final boolean isReady() {
    if (!super.isReady()) {
      return false;
    }

    if (!bonusMover.isReady()) {
      return false;
    }

    if (!bonusSound.isReady()) {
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
    // The table does nothing until it is both loaded and running.
    if (!running || !loaded) {
      return;
    }

    super.update(dt);
    bonusMover.update(dt);
  }


}
