package com.alvazo.pinball.ui;

import com.alvazo.pinball.proto.GameScene;
import com.alvazo.ui.Component;
import com.alvazo.ui.PointerListener;

/**
 * The table view without a game session: it keeps the table drawn under the pages and menus shown
 * after a game, and under the animations.
 */
public final class BackgroundScreen extends Component implements PointerListener
{
  public static final Component create()
  {
    return new BackgroundScreen();
  }

  public final void onEnter()
  {
    super.onEnter();
    GameScene.getInstance().register();
    ScreenManager.getInstance().addPointerListener(this);
    // The whole table is drawn again on the next update.
    GameScene.getInstance().tableScene.fullRedraw = true;
  }

  public final void onExit()
  {
    ScreenManager.getInstance().removePointerListener(this);
    GameScene.getInstance().unregister();
    super.onExit();
  }

  /**
   * The slot stays entered from 35 to 22 to 6, so the idle table (6) is drawn here once, over
   * the page it replaces.
   */
  public final void onScreenChange(int aOldScreen, int aNewScreen)
  {
    if (aNewScreen == 6)
    {
      GameScene.getInstance().tableScene.fullRedraw = true;
      GameScene.getInstance().tableScene.update();
    }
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
