/*
 * Builds a fixed-size strip from a black rectangle and a white text item, then re-centres that
 * text whenever a message is shown and asks for a repaint.
 */
package com.alvazo.pinball.ui;

import com.alvazo.pinball.resource.TextResources;
import com.alvazo.ui.Panel;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.font.SystemFont;
import com.alvazo.ui.item.ColorRectItem;
import com.alvazo.ui.item.TextItem;

/**
 * In-game message strip, 18 pixels high and as wide as the screen, showing the last message
 * centred in white on black.
 */
public final class MessageBox extends Panel
{
  private TextItem textItem;

  protected MessageBox()
  {
  }

  public static final MessageBox create()
  {
    MessageBox tBox = new MessageBox();
    tBox.addChild(ColorRectItem.createRect(ScreenManager.getInstance().contentWidth, 18,
            new RgbColor(0, 0, 0)));
    // The text item is kept in textItem so showText can replace its text later; it starts empty.
    tBox.addChild(tBox.textItem = TextItem.create("",
            SystemFont.getFont(8, new RgbColor(255, 255, 255))));
    tBox.setSize(ScreenManager.getInstance().contentWidth, 18);
    return tBox;
  }

  public final void show(int aTextId)
  {
    showText(TextResources.getInstance().getString(aTextId));
  }

  public final void showText(String aText)
  {
    textItem.setText(DisplayUtil.toCase(aText));
    // Centring uses the width measured after setText: a 60-pixel line in a 176-pixel content width
    // sits at x = 88 - 30 = 58.
    textItem.setPosition(contentWidth / 2 - textItem.getWidth() / 2,
            contentHeight / 2 - textItem.getHeight() / 2);
    ScreenManager.getInstance().requestRepaint();
  }
}
