package com.alvazo.pinball.ui;

/**
 * Intro page (screen 32), shown once after the start prompt; OK leads to the main menu.
 */
public final class IntroScreen extends MenuScreen
{
  protected IntroScreen()
  {
    super(8, 0);
  }

  public static final IntroScreen create()
  {
    return new IntroScreen();
  }

  public final void onConfirm()
  {
    ScreenManager.getInstance().changeState(1);
  }

  public final void onActivate()
  {
    ScreenManager.getInstance().changeState(1);
  }
}
