package com.alvazo.pinball.ui;

import com.alvazo.pinball.proto.GameScene;
import com.alvazo.ui.Component;

/**
 * The table view without a game session: it keeps the table drawn under the pages and menus shown
 * after a game, and under the animations.
 */
public final class BackgroundScreen extends Component
{
  public static final Component create()
  {
    return new BackgroundScreen();
  }

  public final void onEnter()
  {
    super.onEnter();
    GameScene.getInstance().register();
    // The whole table is drawn again on the next update.
    GameScene.getInstance().scoreListener.flipperUp = true;
  }

  public final void onExit()
  {
    GameScene.getInstance().unregister();
    super.onExit();
  }

  public final int getWidth()
  {
    return ScreenManager.getInstance().contentWidth;
  }

  public final int getHeight()
  {
    return ScreenManager.getInstance().contentHeight;
  }
}
