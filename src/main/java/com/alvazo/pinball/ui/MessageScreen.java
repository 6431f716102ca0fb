package com.alvazo.pinball.ui;

/**
 * Error page (screen 12) shown when the ranking server could not be reached or refused a request;
 * OK goes back.
 */
public final class MessageScreen extends MenuScreen
{
  protected MessageScreen()
  {
    super(31, 0);
  }

  public static final MessageScreen create()
  {
    return new MessageScreen();
  }
}
