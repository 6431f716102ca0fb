/*
 * Online score exchange that advances one step per input event. onEnter either sends a stored
 * pending score or requests the rank lists, and onInput then polls the client. Packet type 1
 * continues the current request. Type 5 carries the player ranks, which are stored and saved
 * before the top lists are requested. Type 6 carries the top ranks, which are stored and saved
 * before the screen is replaced with screen 17. A request that fails to start, or client status 2,
 * leads to screen 12.
 */
package com.alvazo.pinball.ui;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.gamarama.RankList;
import com.alvazo.math.MathUtil;
import com.alvazo.pinball.storage.GameStorage;

public final class SaveGameScreen extends MenuScreen implements InputListener
{
  private boolean requestFailed;

  public SaveGameScreen()
  {
    super(20, 0);
  }

  public static final SaveGameScreen create()
  {
    return new SaveGameScreen();
  }

  /**
   * requestFailed is true when a request could not be started; the next input then switches to
   * screen 12.
   */
  public final void onEnter()
  {
    super.onEnter();

    // The flag is cleared on every entry so that a failure from an earlier visit does not send the
    // first input to screen 12.
    requestFailed = false;

    if (GameStorage.getInstance().hasPendingScore)
    {
      // Send the pending score to the server
      GamaramaClient.getInstance().rank = GameStorage.getInstance().pendingScore;
      GamaramaClient.getInstance().scoreData = GameStorage.getInstance().pendingScoreData;

      // Player ranks are cleared before the send, so the stored player list stays empty until a
      // type 5 reply refills it.
      GameStorage.getInstance().clearPlayerRanks();

      requestFailed = !GamaramaClient.getInstance().sendScore();
    }
    else
    {
      // Request the rank lists from the server
      requestFailed = !GamaramaClient.getInstance().requestScores();
    }

    // The listener is added after the request has started, so polling begins with the next input
    // event.
    InputDispatcher.getInstance().addListener(this);
  }

  public final void onExit()
  {
    InputDispatcher.getInstance().removeListener(this);

    super.onExit();
  }

  /**
   * Each dispatched event, whatever its value, triggers one status check; aEvent itself is not
   * read.
   */
  public final void onInput(int aEvent)
  {
    if (requestFailed)
    {
      ScreenManager.getInstance().replaceScreen(12);
      return;
    }

    // Check if a new batch of data is available
    if (GamaramaClient.getInstance().status == 1)
    {
      switch (GamaramaClient.getInstance().packetType)
      {
        case 1:
        {
          // A failed continuation sets the flag, so the next input leads to screen 12.
          requestFailed = !GamaramaClient.getInstance().continueRequest();
          return;
        }
        case 5:
        {
          GameStorage.getInstance().clearPlayerRanks();

          RankList tRLUpdates = GamaramaClient.getInstance().ranks;
          // Ranks are stored 1-based from first, for at most the clamped entry count. Example:
          // first 40 stores ranks 41 and up.
          for (int tCntRL = 0; (tRLUpdates.entries != null)
                  && (tCntRL < MathUtil.clamp(0, 10,
                  tRLUpdates.entries.length)); tCntRL++)
          {
            GameStorage.getInstance().setPlayerRank(tRLUpdates.first + tCntRL + 1,
                    tRLUpdates.entries[tCntRL].name,
                    tRLUpdates.entries[tCntRL].score);
          }

          GameStorage.getInstance().save();
          // After the player ranks, the top lists are requested, and their reply arrives later as
          // packet type 6.
          requestFailed = !GamaramaClient.getInstance().requestScores();
          return;
        }
        case 6:
        {
          // The top list is cleared before it is refilled, so stored entries beyond the new count
          // do not remain.
          GameStorage.getInstance().clearTopRanks();

          RankList tRLUpdates = GamaramaClient.getInstance().ranks;
          for (int tCntRL = 0; (tRLUpdates.entries != null)
                  && (tCntRL < MathUtil.clamp(0, 10,
                  tRLUpdates.entries.length)); tCntRL++)
          {
            GameStorage.getInstance().setTopRank(tRLUpdates.first + tCntRL + 1,
                    tRLUpdates.entries[tCntRL].name,
                    tRLUpdates.entries[tCntRL].score);
          }

          GameStorage.getInstance().save();
          ScreenManager.getInstance().replaceScreen(17);
          return;
        }
      }
    }

    // A status of 1 cannot reach this test. Any status other than 1 or 2 leaves the screen waiting
    // for the next input.
    if (GamaramaClient.getInstance().status == 2)
    {
      ScreenManager.getInstance().replaceScreen(12);
    }
  }

  public final void onBack()
  {
    ScreenManager.getInstance().back();
  }

  public final void onActivate()
  {
  }
}
