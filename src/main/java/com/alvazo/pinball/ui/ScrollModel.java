package com.alvazo.pinball.ui;

import com.alvazo.pinball.resource.TextResources;
import com.alvazo.pinball.storage.GameStorage;
import com.alvazo.ui.Component;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.TextFont;
import com.alvazo.ui.font.SystemFont;

/**
 * Rank rows for the score lists (screens 17 and 18), read from GameStorage on each entry: the top
 * list, the player's vicinity, then a saved score not yet sent. The player's row is selected.
 */
public final class ScrollModel extends Component
{
  /**
   * Width of a row; the score is right-aligned to it.
   */
  public int maxWidth;

  /**
   * Row of the player, -1 if none.
   */
  public int selectedIndex = -1;

  public int itemCount;

  private String[] names = new String[21];
  private int[] ranks = new int[21];
  private int[] scores = new int[21];

  private TextFont rowFont = SystemFont.getFont(8, new RgbColor(0, 0, 0));
  private TextFont selectedFont = SystemFont.getFont(8, new RgbColor(93, 118, 197));

  public static final ScrollModel create()
  {
    return new ScrollModel();
  }

  public final void onEnter()
  {
    GameStorage tStorage = GameStorage.getInstance();
    itemCount = 0;
    selectedIndex = -1;

    for (int tCounter = 0; tCounter < tStorage.topCount; tCounter++)
    {
      addRow(tStorage.topRank[tCounter], tStorage.topName[tCounter], tStorage.topScore[tCounter]);
    }
    for (int tCounter = 0; tCounter < tStorage.playerCount; tCounter++)
    {
      if (tStorage.playerName[tCounter].equals(tStorage.nickname))
      {
        selectedIndex = itemCount;
      }
      addRow(tStorage.playerRank[tCounter], tStorage.playerName[tCounter],
              tStorage.playerScore[tCounter]);
    }
    if (tStorage.hasPendingScore)
    {
      selectedIndex = itemCount;
      addRow(0, TextResources.getInstance().getString(39), tStorage.pendingScore);
    }

    super.onEnter();
  }

  private void addRow(int aRank, String aName, int aScore)
  {
    ranks[itemCount] = aRank;
    names[itemCount] = aName;
    scores[itemCount++] = aScore;
  }

  public final int getWidth()
  {
    return maxWidth;
  }

  /**
   * An empty list still has the line that says so.
   */
  public final int getHeight()
  {
    return Math.max(itemCount, 1) * (rowFont.getHeight() + 2);
  }

  public final void paint(int x, int y)
  {
    int tLine = rowFont.getHeight() + 2;

    if (itemCount == 0)
    {
      rowFont.drawText(DisplayUtil.toCase(TextResources.getInstance().getString(38)), x + this.x
              + 2, y + this.y);
    }

    for (int tCounter = 0; tCounter < itemCount; tCounter++)
    {
      TextFont tFont = (tCounter == selectedIndex) ? selectedFont : rowFont;
      String tScore = String.valueOf(scores[tCounter]);
      int tY = y + this.y + tCounter * tLine;

      tFont.drawText((ranks[tCounter] > 0 ? ranks[tCounter] + ". " : "") + names[tCounter],
              x + this.x + 2, tY);
      tFont.drawText(tScore, x + this.x + maxWidth - 2 - tFont.stringWidth(tScore), tY);
    }
  }
}
