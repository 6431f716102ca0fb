/*
 * Lists three commands when shown and maps each to a screen change: two open other screens, one
 * goes back.
 */
package com.alvazo.pinball.ui;

import com.alvazo.ui.Component;

/**
 * Information menu (screen 19): the controls page and the credits page.
 */
public final class CreditsScreen extends BaseMenuScreen
{
  public static final Component create()
  {
    return new CreditsScreen();
  }

  public final boolean onShow()
  {
    // The && chain stops at the first false result, so later items are not added and onShow
    // reports failure.
    return super.onShow() && addItem(15) && addItem(22) && addItem(12);
  }

  public final void handleCommand(int aCommand)
  {
    switch (aCommand)
    {
      case 15:
      {
        ScreenManager.getInstance().gotoScreen(3);
        break;
      }
      case 22:
      {
        ScreenManager.getInstance().gotoScreen(20);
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
