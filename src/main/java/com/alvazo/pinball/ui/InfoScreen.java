package com.alvazo.pinball.ui;

import com.alvazo.ui.Component;

/**
 * Pause menu: over the running game (screen 30) and over the idle table after a game (screen 31).
 * The items are rebuilt on each entry, since the current screen decides them.
 */
public final class InfoScreen extends BaseMenuScreen
{
  public static final Component create()
  {
    return new InfoScreen();
  }

  public final void onEnter()
  {
    clearItems();
    addItem(23);
    if (ScreenManager.getInstance().getCurrentScreenId() == 31)
    {
      addItem(5);
      addItem(30);
      addItem(6);
    }
    addItem(13);
    addItem(25);

    super.onEnter();
  }

  public final void handleCommand(int aCommand)
  {
    boolean tInGame = ScreenManager.getInstance().getCurrentScreenId() == 30;

    switch (aCommand)
    {
      case 23:
      {
        onBack();
        break;
      }
      case 5:
      {
        ScreenManager.getInstance().changeState(37);
        break;
      }
      case 30:
      {
        ScreenManager.getInstance().levelScreen.saveScore();
        break;
      }
      case 6:
      {
        ScreenManager.getInstance().gotoScreen(15);
        break;
      }
      case 13:
      {
        ScreenManager.getInstance().gotoScreen(tInGame ? 28 : 29);
        break;
      }
      case 25:
      {
        ScreenManager.getInstance().changeState(1);
        break;
      }
    }
  }

  /**
   * Back resumes: the game on 30, the idle table on 31.
   */
  public final void onBack()
  {
    ScreenManager.getInstance().replaceScreen(
            (ScreenManager.getInstance().getCurrentScreenId() == 30) ? 5 : 6);
  }
}
