package com.alvazo.pinball.logic;

import com.alvazo.SharedRandom;
import com.alvazo.math.Vector2;

/**
 * <code>Blinker</code> models a collision obstacle that is enabled and
 * disabled in turn
 *
 */
public final class Blinker extends BaseObstacle 
{
  /**
   * Last time the obstacle was enabled or disabled
   */
  private int lastToggleTime;

  /**
   * Constructs a blinker
   */
  public Blinker() {
    super();
    lastToggleTime = 0;
  }

  /**
   * Registers the blinker with the bonus table
   */
  public final boolean register() {
    // A registered blinker stays disabled until reset enables it.
    enabled = false;
    Game.getBonusTable().rules.addCollider(this);
    return true;
  }

  /**
   * Unregisters the blinker from the bonus table
   */
  public final void unregister() {
    Game.getBonusTable().rules.removeCollider(this);
  }

  /**
   * Responds to a collision of an entity at a contact point
   *
   * @param b   The Entity
   * @param out The point of collision
   */
  public final void respond(Canvas b, Contact out) {
    b.addVelocity(Vector2.ZERO);
    b.setPosition(out.point);
  }

  /**
   * Resets the toggle timer and enables the obstacle
   */
  public final void reset() {
    // Backdating by a random amount staggers the blinkers, so their first toggles come at
    // different times.
    lastToggleTime = GameClock.getInstance().getTicks()
            - SharedRandom.getInstance().nextInt(4999);
    enable();
  }

  /**
   * Disables the obstacle
   */
  public final void pause() {
    disable();
  }

  /**
   * Schedules updates to the obstacle
   */
  public final void update() {
    // The bonus table ticks once per update of each blinker.
    Game.getScheduler().add(this);
    BonusTable table = Game.getBonusTable();
    table.tick();
  }

  /**
   * Toggles the obstacle every 5000 ticks
   *
   * @param dt Time slice
   */
  final void update(float dt) {
    int currentTime = GameClock.getInstance().getTicks();

    // Toggle the obstacle if necessary
    if (currentTime - lastToggleTime >= 5000) {
      // Toggle the enabled flag
      enabled = !enabled;
      // Advancing by 5000 instead of jumping to currentTime keeps a fixed period. After a long gap
      // it catches up by one toggle per update.
      lastToggleTime += 5000;
    }
  }
  
}
