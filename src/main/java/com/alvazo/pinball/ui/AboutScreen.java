package com.alvazo.pinball.ui;

import com.alvazo.ui.Component;

/**
 * Menu of main-menu item 0 (screen 38): a new game, the online question, the ranking page and
 * the about page, whose text shows the MIDlet version.
 */
public final class AboutScreen extends BaseMenuScreen
{
  public static final Component create()
  {
    return new AboutScreen();
  }

  public final boolean onShow()
  {
    return super.onShow() && addItem(5) && addItem(6) && addItem(19) && addItem(16) && addItem(12);
  }

  public final void handleCommand(int aCommand)
  {
    switch (aCommand)
    {
      case 5:
      {
        ScreenManager.getInstance().gotoScreen(37);
        break;
      }
      case 6:
      {
        ScreenManager.getInstance().gotoScreen(15);
        break;
      }
      case 19:
      {
        ScreenManager.getInstance().gotoScreen(14);
        break;
      }
      case 16:
      {
        ScreenManager.getInstance().gotoScreen(4);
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
