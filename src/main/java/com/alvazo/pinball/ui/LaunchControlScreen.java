package com.alvazo.pinball.ui;

import com.alvazo.pinball.proto.GameScene;
import com.alvazo.ui.Component;
import com.alvazo.ui.PointerListener;

/**
 * Invisible component that switches the music with the screen: the game tune (cue 2) on play
 * screens, the menu tune (cue 1) elsewhere.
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

    ScreenManager.getInstance().addPointerListener(this);
    // Menu music, as onExit stopped it; a play screen asks for its own in onScreenChange.
    sendCommand(1);
  }

  public final void onExit()
  {
    ScreenManager.getInstance().removePointerListener(this);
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
   * Entering a play screen sends 2 and leaving one sends 1. When neither is a play screen, an old
   * screen of 0 also sends 1. Example: 0 to 5 sends 2, and 0 to 7 sends 1.
   */
  public final void onScreenChange(int aOldScreen, int aNewScreen)
  {
    if (isPlayScreen(aNewScreen) && !isPlayScreen(aOldScreen))
    {
      sendCommand(2);
    }
    else if (isPlayScreen(aOldScreen) && !isPlayScreen(aNewScreen))
    {

      sendCommand(1);
    }
    else if (aOldScreen == 0)
    {

      sendCommand(1);
    }
  }

  // ------- private methods

  private void sendCommand(int aCue)
  {
    // The cue is set before play, which reads it.
    GameScene.getInstance().soundPlayer.requestedCue = aCue;
    GameScene.getInstance().soundPlayer.play();
  }

  private void resetCommand()
  {
    // Closes the tune but keeps the player following the application's pause.
    GameScene.getInstance().soundPlayer.player.mute();
    GameScene.getInstance().soundPlayer.requestedCue = -1;
    GameScene.getInstance().soundPlayer.play();
  }

  private boolean isPlayScreen(int aScreen)
  {
    switch (aScreen)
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
