package com.alvazo.pinball.ui;

import com.alvazo.application.GameScreen;
import com.alvazo.pinball.resource.TextResources;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.SelectableScreen;
import com.alvazo.ui.TextFont;
import com.alvazo.ui.font.SystemFont;

import javax.microedition.lcdui.Graphics;

/**
 * Menu of text items, one a line, centred in the content area. An item id is both the text id and
 * the command that handleCommand receives. The selected item is drawn highlighted.
 */
public abstract class BaseMenuScreen extends SelectableScreen
{
  /**
   * Height of the menu area; it is kept when the items are rebuilt.
   */
  protected int height;

  private TextFont itemFont = SystemFont.getFont(8, new RgbColor(0, 0, 0));
  private TextFont selectedFont = SystemFont.getFont(8, new RgbColor(255, 255, 255));

  public boolean onShow()
  {
    setHeight(ScreenManager.getInstance().getContentHeight());
    return super.onShow();
  }

  public final boolean addItem(int aTextId)
  {
    return addKey(aTextId);
  }

  public final boolean addCommand(int aCommand)
  {
    return addKey(aCommand);
  }

  public final void clearItems()
  {
    clearKeys();
  }

  public final void setHeight(int aHeight)
  {
    height = aHeight;
    setCursor(ScreenManager.getInstance().getCanvasWidth(), aHeight);
  }

  public final void onSelect(int aKey)
  {
    handleCommand(aKey);
  }

  public abstract void handleCommand(int aCommand);

  /**
   * Back returns to the previous screen.
   */
  public void onBack()
  {
    ScreenManager.getInstance().back();
  }

  public void paint(int x, int y)
  {
    Graphics tGfx = GameScreen.getInstance().graphics;
    int tLine = itemFont.getHeight() + 4;
    // The item column is centred vertically in the menu area.
    int tY = y + this.y + (height - keyCount * tLine) / 2;

    for (int tCounter = 0; tCounter < keyCount; tCounter++)
    {
      String tText = DisplayUtil.toCase(TextResources.getInstance().getString(
              keyCodes[tCounter]));
      int tWidth = itemFont.stringWidth(tText) + 8;
      int tX = x + this.x + (cursorX - tWidth) / 2;
      boolean tSelected = tCounter == selectedIndex;

      tGfx.setColor(tSelected ? 0x5d76c5 : 0xffffff);
      tGfx.fillRect(tX, tY, tWidth, tLine - 1);
      (tSelected ? selectedFont : itemFont).drawText(tText, tX + 4, tY + 2);
      tY += tLine;
    }
  }
}
