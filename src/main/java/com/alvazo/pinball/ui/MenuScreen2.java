/*
 * Main menu with five items whose commands 0 to 4 each jump to a fixed screen id; back, activate
 * and command 4 all go to screen 40. onEnter yields the thread and resets the input manager before
 * the base class enters.
 */
package com.alvazo.pinball.ui;

import com.alvazo.input.InputManager;
import com.alvazo.ui.Component;

public final class MenuScreen2 extends BaseMenuScreen
{
  protected MenuScreen2()
  {
  }

  public static final Component create()
  {
    return new MenuScreen2();
  }

  public final void onEnter()
  {
    Thread.yield();
    InputManager.getInstance().reset();

    super.onEnter();

  }

  public final boolean onShow()
  {
    // The && chain stops at the first failure, so once the base onShow or one item fails, no later
    // item is added and showing fails.
    if (super.onShow() && addItem(0) && addItem(1) && addItem(2) && addItem(3)
            && addItem(4))
    {

      return true;
    }

    return false;
  }

  public final void onBack()
  {
    ScreenManager.getInstance().gotoScreen(40);
  }

  public final void onActivate()
  {
    ScreenManager.getInstance().gotoScreen(40);
  }

  public final void handleCommand(int aCommand)
  {
    switch (aCommand)
    {
      case 0:
      {
        ScreenManager.getInstance().gotoScreen(38);
        break;
      }
      case 1:
      {
        ScreenManager.getInstance().gotoScreen(21);
        break;
      }
      case 2:
      {
        ScreenManager.getInstance().gotoScreen(2);
        break;
      }
      case 3:
      {
        ScreenManager.getInstance().gotoScreen(18);
        break;
      }
      case 4:
      {
        ScreenManager.getInstance().gotoScreen(40);
        break;
      }
    }
  }

}
