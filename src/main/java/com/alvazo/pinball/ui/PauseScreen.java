/*
 * Lists three commands when shown and turns each into a screen change: two forward to other
 * screens, the third returns.
 */
package com.alvazo.pinball.ui;

import com.alvazo.ui.Component;

/**
 * Menu of main-menu item 1 (screen 21): the settings and the information menu.
 */
public final class PauseScreen extends BaseMenuScreen
{
  public static final Component create()
  {
    return new PauseScreen();
  }

  public final boolean onShow()
  {
    // Adding stops at the first call that returns false, and onShow then returns false as well.
    return super.onShow() && addItem(13) && addItem(21) && addItem(12);
  }

  public final void handleCommand(int aCommand)
  {
    switch (aCommand)
    {
      case 13:
      {
        ScreenManager.getInstance().gotoScreen(27);
        break;
      }
      case 21:
      {
        ScreenManager.getInstance().gotoScreen(19);
        break;
      }
      case 12:
      {
        ScreenManager.getInstance().back();
        break;
      }
    }
  }
}
