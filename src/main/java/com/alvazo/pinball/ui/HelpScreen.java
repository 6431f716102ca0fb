package com.alvazo.pinball.ui;

import com.alvazo.application.GameScreen;
import com.alvazo.pinball.storage.GameStorage;
import com.alvazo.ui.Component;
import com.alvazo.ui.FocusListener;
import com.alvazo.ui.item.TextEntryScreen;

/**
 * Name entry (screen 11) before the score goes online: the keyboard's enter key makes the text
 * the ranking nickname and connects (screen 13); Cancel goes back.
 */
public final class HelpScreen extends TextEntryScreen implements FocusListener
{
  protected HelpScreen()
  {
    // The keyboard laid out for the 176x208 screen: the name on the window's lower edge (65), the
    // four rows of keys below it and above the soft-key bar (188).
    screenWidth = 176;
    margin = 8;
    keyHeight = 25;
    backspaceKeyWidth = 32;
    enterKeyWidth = 32;
    originY = 86;
    // The keys are drawn white, so a black area is painted under them first.
    addChild(new Component()
    {
      public void paint(int x, int y)
      {
        GameScreen.getInstance().graphics.setColor(0);
        GameScreen.getInstance().graphics.fillRect(0, 0,
                ScreenManager.getInstance().getCanvasWidth(),
                ScreenManager.getInstance().getTopOffset()
                + ScreenManager.getInstance().getContentHeight());
      }

      public int getWidth()
      {
        return 0;
      }

      public int getHeight()
      {
        return 0;
      }
    });
  }

  public static final HelpScreen create()
  {
    return new HelpScreen();
  }

  public final void onEnter()
  {
    super.onEnter();
    ScreenManager.getInstance().addFocusListener(this);
    // The last name used is offered again.
    if (text.length() == 0 && GameStorage.getInstance().nickname != null)
    {
      text = GameStorage.getInstance().nickname;
    }
    setText(text);
  }

  public final void onExit()
  {
    ScreenManager.getInstance().removeFocusListener(this);
    super.onExit();
  }

  /**
   * FIRE and '5' press the selected key.
   */
  public final boolean keyPressed(int aKey)
  {
    if (aKey == 8 || aKey == 53)
    {
      pressKey();
      ScreenManager.getInstance().refresh();
      return false;
    }
    return super.keyPressed(aKey);
  }

  public final void onBack()
  {
    ScreenManager.getInstance().back();
  }

  public final void onConfirm()
  {
  }

  public final void onActivate()
  {
  }

  protected final void onSubmit()
  {
    GamaramaClient.getInstance().nickname = text;
    ScreenManager.getInstance().openScreen(13);
  }
}
