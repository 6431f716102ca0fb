/*
 * Scrollable panel that fills the manager's content area. A ScrollModel sits inside an
 * ItemContainer frame, with a 5-pixel ScrollBar to the right that is linked to the frame. onShow
 * builds this layout and removes the bar when the model fits. onEnter registers for focus and
 * scrolls to the selected item. When the current screen is 18, onEnter sets menu state 2 and
 * confirm replaces the screen with 15. Back and activate both go back.
 */
package com.alvazo.pinball.ui;

import com.alvazo.ui.FocusListener;
import com.alvazo.ui.Panel;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.item.ItemContainer;
import com.alvazo.ui.item.scroller.ScrollBar;

public final class ScrollScreen extends Panel implements FocusListener
{
  private ItemContainer frame;

  private ScrollBar scrollBar;

  private ScrollModel scrollModel;

  public static final ScrollScreen create()
  {
    return new ScrollScreen();
  }

  public final boolean onShow()
  {

    setSize(ScreenManager.getInstance().getCanvasWidth(), ScreenManager.getInstance().getContentHeight());

    frame = ItemContainer.createContainer();

    if (frame == null)
    {
      return false;
    }

    scrollModel = ScrollModel.create();
    if (scrollModel == null)
    {
      return false;
    }

    scrollBar = ScrollBar.create(new RgbColor(93, 118, 197),
            new RgbColor(93, 118, 197), new RgbColor(255, 255, 255));

    if (scrollBar == null)
    {
      return false;
    }
    // The bar keeps a 2-pixel margin above and below.
    scrollBar.setSize(5, contentHeight - 4);

    // Example with content width 176: the frame is 176 - 5 - 4 - 2 = 165 wide at x 2, and the bar
    // is placed at 2 + frame.contentWidth + 2.
    frame.setSize(contentWidth - scrollBar.width - 4 - 2, contentHeight - 2);
    scrollModel.maxWidth = frame.contentWidth;
    frame.setPosition(2, 2);
    scrollBar.setPosition(frame.x
            + frame.contentWidth + 2, 2);
    scrollBar.content = frame;

    // The && chain stops at the first failure. scrollModel.onEnter below runs whatever tOk is.
    boolean tOk = frame.addChild(scrollModel)
            && addChild(frame) && addChild(scrollBar)
            && super.onShow();

    scrollModel.onEnter();

    // Drop the scroll bar when all content fits
    if (scrollModel.getHeight() < frame.contentHeight + 2)
    {
      // The last child is the scroll bar because it was added after the frame. The frame then
      // widens to use the freed space, and the second super.onShow result is not used.
      removeChild(children.size() - 1);
      frame.setSize(contentWidth - 4, contentHeight - 2);
      scrollModel.maxWidth = frame.contentWidth;
      super.onShow();
    }

    return tOk;
  }

  public final void onEnter()
  {
    ScreenManager.getInstance().addFocusListener(this);

    super.onEnter();

    // Example: selectedIndex 3 of itemCount 12 scrolls to 0.25. The float cast keeps the division
    // from truncating to 0.
    if (scrollModel.selectedIndex >= 0)
    {
      scrollBar.scrollToFraction((float) scrollModel.selectedIndex / scrollModel.itemCount);
    }

    // Screen 18's table state is 1298 (0x512). Setting 2 leaves only the right soft key (string
    // 27), so the left label is no longer shown.
    if (ScreenManager.getInstance().getCurrentScreen() == 18)
    {
      ScreenManager.getInstance().setMenuState(2);
    }
  }

  public final void onExit()
  {
    ScreenManager.getInstance().removeFocusListener(this);

    super.onExit();
  }

  public final void onBack()
  {
    ScreenManager.getInstance().back();
  }

  public final void onConfirm()
  {
    if (ScreenManager.getInstance().getCurrentScreen() == 18)
    {
      ScreenManager.getInstance().replaceScreen(15);
    }
  }

  public final void onActivate()
  {
    ScreenManager.getInstance().back();
  }
}
