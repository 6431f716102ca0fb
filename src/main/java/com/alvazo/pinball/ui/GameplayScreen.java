/*
 * Plays one of the scene animations held by GameScene while the active game is paused, picking it
 * from the current screen id. onShow fetches the menu, bonus and table animation objects and
 * refuses to show if any is missing. onEnter maps the screen id to a mode, registers for keys,
 * starts the matching animation and sets the renderer time to the game clock; onExit stops the
 * same animation and unregisters. Modes below 3 share the menu animation, which is given the mode;
 * modes 3 and 4 start the bonus or table animation with the current level's index. back calls
 * onExit itself before navigating.
 */
package com.alvazo.pinball.ui;

import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.proto.Background2;
import com.alvazo.pinball.proto.GameScene;
import com.alvazo.pinball.proto.MenuAnimation;
import com.alvazo.pinball.proto.ShotAnimation;
import com.alvazo.renderer.SceneRenderer;
import com.alvazo.ui.Component;

/**
 * The screen that implements the animations ingame.
 * 
 */
public final class GameplayScreen extends Component implements KeyListener
{
  MenuAnimation menuData;

  Background2 bonusData;

  ShotAnimation tableData;

  private int mode;

  /**
   * Create a new instance of this screen.
   */
  public static final Component create()
  {
    return new GameplayScreen();
  }

  public final boolean onShow()
  {
    menuData = GameScene.getInstance().menuAnimation;
    bonusData = GameScene.getInstance().background2;
    tableData = GameScene.getInstance().shotAnimation;

    // All three are required because startMode and stopMode use them without null checks.
    if ((menuData != null) && (bonusData != null) && (tableData != null))
    {
      return super.onShow();
    }

    return false;
  }

  public final void onEnter()
  {
    if (Game.getActive() != null)
      Game.getActive().pause();

    // Screen ids 33 to 37 each select a mode; for example screen 34 gives mode 1, and any other id
    // gives -1.
    switch (ScreenManager.getInstance().getCurrentScreen())
    {
      case 33:
      {
        mode = 2;
        break;
      }
      case 34:
      {
        mode = 1;
        break;
      }
      case 35:
      {
        mode = 3;
        break;
      }
      case 36:
      {
        mode = 4;
        break;
      }
      case 37:
      {
        mode = 0;
        break;
      }
      default:
      {
        mode = -1;
        break;
      }
    }

    InputManager.getInstance().addListener(this);

    super.onEnter();
    startMode(mode);

    // The renderer time is set after the animation has started, so it matches the game clock ticks
    // at entry.
    SceneRenderer.getInstance().setTime(GameClock.getInstance().getTicks());
  }

  public final void onExit()
  {
    stopMode(mode);

    InputManager.getInstance().removeListener(this);

    // Modes 0 and 2 stop the table flashers 0 to 4 on exit.
    if ((mode == 0) || (mode == 2))
    {
      Game.getTable().stopFlasher(0);
      Game.getTable().stopFlasher(1);
      Game.getTable().stopFlasher(2);
      Game.getTable().stopFlasher(3);
      Game.getTable().stopFlasher(4);
    }

    super.onExit();
  }

  /**
   * Every mode below 3, including -1, goes to the shared menu animation; only 3 and 4 reach the
   * switch.
   */
  private void startMode(int aMode)
  {
    if (aMode < 3)
    {
      menuData.setListener(this);
      // This passes the field mode, which equals aMode for the one caller, onEnter.
      menuData.setMode(mode);
      menuData.start();
      return;
    }

    // Level ids count from 1 and the animations from 0: level id 1 starts index 0.
    final int tBonus = Game.getCurrentLevel().id - 1;

    switch (aMode)
    {
      case 3:
      {
        bonusData.listener = this;
        bonusData.start(tBonus);
        break;
      }
      case 4:
      {
        tableData.listener = this;
        tableData.start(tBonus);
        break;
      }
    }
  }

  /**
   * The branches mirror startMode, so the object that was started is the one stopped.
   */
  private void stopMode(int aMode)
  {
    if (aMode < 3)
    {
      menuData.stop();
    }
    else
    {
      switch (aMode)
      {
        case 3:
        {
          bonusData.stop();
          break;
        }
        case 4:
        {
          tableData.stop();
          break;
        }
      }
    }
  }

  public final int getWidth()
  {
    return ScreenManager.getInstance().contentWidth;
  }

  public final int getHeight()
  {
    return ScreenManager.getInstance().contentHeight;
  }

  public final boolean keyReleased(int aKey)
  {
    return false;
  }

  /**
   * Keys 8 and 10 leave the screen and return false; every other key returns true.
   */
  public final boolean keyPressed(int aKey)
  {
    switch (aKey)
    {
      case 8:
      case 10:
      {
        back();
        return false;
      }
    }
    return true;
  }

  /**
   * onExit runs here before navigating. Modes 0 and 2 replace the current screen with screen 5,
   * and modes 1, 3 and 4 go back. Mode -1 matches no case, so it only exits.
   */
  public final void back()
  {
    onExit();

    switch (mode)
    {
      case 0:
      case 2:
      {
        ScreenManager.getInstance().replaceScreen(5);
        break;
      }
      case 1:
      case 3:
      case 4:
      {
        ScreenManager.getInstance().back();
        break;
      }
    }
  }

}
