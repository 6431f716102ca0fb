/*
 * A confirm menu built on MenuScreen with arguments 84 and 0; confirming asks the running
 * application instance to stop the game.
 */
package com.alvazo.pinball.ui;

import com.alvazo.pinball.GameMIDlet;

public final class ExitScreen extends MenuScreen
{
  protected ExitScreen()
  {
    super(84, 0);
  }

  public static final ExitScreen create()
  {
    return new ExitScreen();
  }

  public final void onConfirm()
  {
    GameMIDlet.getInstance().stopGame();
  }
}
