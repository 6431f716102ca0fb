package com.alvazo.pinball.ui;

import com.alvazo.pinball.proto.GameScene;
import com.alvazo.ui.Component;
import com.alvazo.ui.PointerListener;

/**
 * Invisible touch handler that forwards button presses and releases to the HUD while active.
 */
public final class LaunchControlScreen extends Component implements
        PointerListener
{
  public static final Component create()
  {
    return new LaunchControlScreen();
  }

  public final void onEnter()
  {
    super.onEnter();

    ScreenManager.getInstance().addPointerListener((PointerListener) this);
    // Menu music, as onExit stopped it; a play screen asks for its own in onScreenChange.
    sendCommand(1);
  }

  public final void onExit()
  {
    ScreenManager.getInstance().removePointerListener((PointerListener) this);
    super.onExit();
    // Reset after super.onExit; the tune stops and cue -1 is requested.
    resetCommand();
  }

  public final int getWidth()
  {
    return 0;
  }

  public final int getHeight()
  {
    return 0;
  }

  /**
   * Moving onto an active key sends 2 and leaving one sends 1. When neither key is active, an old
   * key of 0 also sends 1. Example: 0 to 5 sends 2, and 0 to 7 sends 1.
   */
  public final void onScreenChange(int aOldKey, int aNewKey)
  {
    if (isActiveKey(aNewKey) && !isActiveKey(aOldKey))
    {
      sendCommand(2);
    }
    else if (isActiveKey(aOldKey) && !isActiveKey(aNewKey))
    {

      sendCommand(1);
    }
    else if (aOldKey == 0)
    {

      sendCommand(1);
    }
  }

  // ------- private methods

  private void sendCommand(int aButtonEvent)
  {
    // The command is set before apply so the HUD reads the new value.
    GameScene.getInstance().soundPlayer.requestedCue = aButtonEvent;
    GameScene.getInstance().soundPlayer.play();
  }

  private void resetCommand()
  {
    // Closes the tune but keeps the player following the application's pause.
    GameScene.getInstance().soundPlayer.player.mute();
    GameScene.getInstance().soundPlayer.requestedCue = -1;
    GameScene.getInstance().soundPlayer.play();
  }

  private boolean isActiveKey(int aKey)
  {
    switch (aKey)
    {
      case 5:
      case 28:
      case 30:
      case 33:
      case 34:
      case 37:
      {
        return true;
      }
      default:
      {
        return false;
      }
    }
  }
}
