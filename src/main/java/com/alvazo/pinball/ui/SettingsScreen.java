/*
 * Settings menu with one toggle each for sound and vibration plus a back entry, command 12. Each
 * toggle command writes 3 or 4 to GameStorage and rebuilds the menu. The rebuilt menu offers the
 * command that switches back to the other value. onEnter rebuilds the items before the base class
 * enters.
 */
package com.alvazo.pinball.ui;

import com.alvazo.pinball.storage.GameStorage;
import com.alvazo.ui.Component;

public final class SettingsScreen extends BaseMenuScreen
{
  public static final Component create()
  {
    return new SettingsScreen();
  }

  public final void handleCommand(int aCommand)
  {
    switch (aCommand)
    {
      case 12:
      {
        ScreenManager.getInstance().back();
        break;
      }
      case 67:
      {
        GameStorage.getInstance().setSound(3);
        refreshMenu();
        break;
      }
      case 68:
      {
        GameStorage.getInstance().setSound(4);
        refreshMenu();
        break;
      }
      case 69:
      {
        GameStorage.getInstance().setVibration(3);
        refreshMenu();
        break;
      }
      case 70:
      {
        GameStorage.getInstance().setVibration(4);

        refreshMenu();
        break;
      }
    }
  }

  /**
   * Example: with sound 3, item 68 is added; choosing it sets sound 4, and the rebuild then adds
   * 67. Any value other than 3 shows the command that sets 3. The height is saved before clearing
   * and restored afterwards, so rebuilding keeps the menu's height.
   */
  final void refreshMenu()
  {
    clearItems();
    final int tHeight = height;

    // Offer the option that toggles the current sound setting
    if (GameStorage.getInstance().sound == 3)
    {
      addItem(68);
    }
    else
    {
      addItem(67);
    }

    // Offer the option that toggles the current vibration setting
    if (GameStorage.getInstance().vibration == 3)
    {
      addItem(70);
    }
    else
    {
      addItem(69);
    }

    addItem(12);

    setHeight(tHeight);
  }

  public final void onEnter()
  {
    refreshMenu();

    super.onEnter();
  }
}
