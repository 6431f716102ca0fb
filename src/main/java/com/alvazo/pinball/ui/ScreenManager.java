/*
 * Drives screen navigation and the shared chrome around the stacked screens. prepareScreen looks
 * up a screen id in screenTable, takes its menu state, and pushes each listed slot. A slot's
 * component is created on first use by createScreen and cached in screens. Active cached
 * components that are no longer on the stack then get onExit. layout paints the backdrop, title,
 * content box and soft key bar according to the state bits and then lays out the children below
 * getTopOffset. keyPressed turns keys into handleConfirm or handleBack depending on which soft key
 * bits are set.
 */
package com.alvazo.pinball.ui;

import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.resource.TextResources;
import com.alvazo.ui.Component;
import com.alvazo.ui.Panel;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.ScreenStack;
import com.alvazo.ui.font.SystemFont;
import com.alvazo.ui.item.ColorRectItem;
import com.alvazo.ui.item.ImageItem;
import com.alvazo.ui.item.TextItem;
import com.alvazo.ui.item.TiledImageItem;

/**
 * Screen stack that maps a screen id to a menu state and a set of slots (via screenTable). The
 * state's low byte selects soft key labels; 0x100 shows the window backdrop, 0x200 the full title
 * image and 0x400 the background strip with the white content box.
 */
public final class ScreenManager  extends ScreenStack implements KeyListener
{

  /**
   * Example with state 771 (0x303): 0x303 & 0x66 is 0x02, so a direction key becomes key 10 and
   * reaches handleBack; key 8 gives 0x303 & 0x89 = 0x01, so it reaches handleConfirm.
   */
  public final boolean keyPressed(int aKeyCode)
  {
    int menuState = state;

    if (InputManager.isDirectionKey(aKeyCode))
    { // Either key <-- or --> pressed
      // While any 0x66 bit is set, a direction key is turned into key 10 and handled as back
      // below. Otherwise the key code is kept and only matches the switch if it is one of its
      // cases.
      if ((menuState & 0x66) != 0)
      {
        aKeyCode = 10; // Do the same as if <==> was pressed
      }
      else
      {
        // After handleDirectionKey the original key code still goes through the switch below.
        handleDirectionKey();
      }
    }

    switch (aKeyCode)
    {
      case 8:
      case 9:
      case 53:
      {
        // Only the 0x89 bits trigger handleConfirm, although layout shows a label for any 0x99
        // bit.
        if ((menuState & 0x89) != 0)
          handleConfirm();

        break;
      }
      case 10:
      {
        // This test is repeated because key 10 can also come straight from the device, not only
        // from a converted direction key.
        if ((menuState & 0x66) != 0)
          handleBack();
        break;
      }
    }
    // The method returns false for every key.
    return false;
  }

  public final boolean keyReleased(int aKey)
  {
    return false;
  }

  /**
   * Per screen id: the menu state followed by the screen slots to push.
   */
  private static final int[][] screenTable =
  {
    {0, -1, -1, -1},
    {801, 0, 4, -1},
    {1288, 7, 4, -1},
    {1288, 8, 4, -1},
    {1288, 9, 4, -1},
    {0, 2, 35, 4},
    {0, 10, 35, -1},
    {0, 11, 4, -1},
    {1288, 12, 4, -1},
    {0, 13, -1, -1},
    {0, 14, -1, -1},
    {1284, 15, 4, -1},
    {1288, 16, 4, -1},
    {1284, 17, 4, -1},
    {1288, 18, 4, -1},
    {1472, 19, 4, -1},
    {771, 20, 4, -1},
    {1282, 21, 4, -1},
    {1298, 22, 4, -1},
    {771, 23, 4, -1},
    {1288, 24, 4, -1},
    {771, 5, 4, -1},
    {1288, 10, 25, -1},
    {1288, 10, 26, -1},
    {1288, 10, 27, -1},
    {1288, 10, 28, -1},
    {1288, 10, 29, -1},
    {771, 6, 4, -1},
    {771, 2, 6, 4},
    {771, 10, 6, -1},
    {771, 2, 30, 4},
    {771, 10, 30, -1},
    {1288, 1, -1, -1},
    {0, 2, 36, 4},
    {0, 2, 36, 4},
    {0, 10, 36, -1},
    {0, 36, 10, -1},
    {0, 2, 36, 4},
    {771, 37, 4, -1},
    {0, -1, -1, -1},
    {1472, 38, 4, -1},
    {0, -1, -1, -1}
  };

  /**
   * The static instance of this class.
   */
  private static ScreenManager instance = new ScreenManager();

  /**
   * An array to hold all screen instances.
   */
  private static Component[] screens = new Component[104];

  /**
   * The current menu state.
   */
  private int state;

  // Menu
  private Panel backdrop;
  private TiledImageItem titleItem;
  private ColorRectItem contentBox;
  private TiledImageItem bottomBar;
  private TextItem softKeyLabel;

  /**
   * Assigned by createScreen when slot 2 is first created, and null before that.
   */
  public PlayScreen levelScreen;

  public static final ScreenManager getInstance()
  {
    return instance;
  }

  /**
   * Only the low byte, the soft key bits, is replaced; the layout bits from screenTable stay.
   * Example: 1288 (0x508) with setMenuState(2) becomes 0x502, that is 1282. Bits of aState above
   * 0xff are ORed in as well.
   */
  public final void setMenuState(int aState)
  {
    state &= ~0xff;
    state |= aState;
  }

  public final int getCanvasWidth()
  {
    return DisplayUtil.getClipWidth();
  }

  /**
   * Height left below the window and above the soft key bar.
   */
  public final int getContentHeight()
  {
    // Example: a clip height of 320 with state 1288 (0x508) gives 320 - 65 = 255, and then minus
    // the bar height because the low byte 8 is nonzero.
    int tHeight = DisplayUtil.getClipHeight();

    if ((state & 0x100) != 0)
      tHeight -= 65;

    if ((state & 0xff) != 0)
      tHeight -= bottomBar.height;

    return tHeight;
  }

  /**
   * 65 is the same height as the backdrop set in init and the title strip painted in layout.
   */
  public final int getTopOffset()
  {
    if ((state & 0x100) != 0)
    {// The menu has a window
      return 65;
    }
    return 0;
  }

  /**
   * The one shared softKeyLabel is rewritten. A value with several 0x66 bits set matches no case
   * and keeps the label's previous text.
   */
  private Component buildRightSoftKey(int aMenuState)
  {
    switch (aMenuState & 0x66)
    {
      case 2:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(27)));
        break;
      }
      case 4:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(28)));
        break;
      }
      case 32:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(83)));
        break;
      }
      case 64:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(86)));
        break;
      }
    }
    return softKeyLabel;
  }

  /**
   * Same scheme as buildRightSoftKey for the 0x99 bits, writing the same shared label.
   */
  private Component buildLeftSoftKey(int aMenuState)
  {
    switch (aMenuState & 0x99)
    {
      case 1:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(26)));
        break;
      }
      case 8:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(24)));
        break;
      }
      case 16:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(29)));
        break;
      }
      case 128:
      {
        softKeyLabel.setText(DisplayUtil.toCase(TextResources.getInstance().getString(85)));
        break;
      }
    }
    return softKeyLabel;
  }

  /**
   * Painting order matters because later paints cover earlier ones: title, then the strip and
   * content box, then the backdrop, then the soft key bar, then the stacked children.
   */
  public final void layout()
  {
    boolean tShowSoftKeyLeft = (state & 0x99) != 0;
    boolean tShowSoftKeyRight = (state & 0x66) != 0;

    // Update window backdrop
    boolean tShowBackdrop = (state & 0x100) != 0;
    // onEnter and onExit run only when the bit and the backdrop's active flag disagree, so
    // repeated layouts do not re-enter it.
    if (tShowBackdrop)
    {
      if (!backdrop.isActive())
      {
        backdrop.onEnter();
      }
    }
    else
    {
      if (backdrop.isActive())
      {
        backdrop.onExit();
      }
    }

    // Title
    if ((state & 0x200) != 0)
    {
      titleItem.setSize(contentWidth, contentHeight);
      titleItem.paint(0, 0);
    }

    // Background
    if ((state & 0x400) != 0)
    {
      // With 0x400 the title image is cut to the 65-pixel strip, and the white box fills the rest
      // from getTopOffset down. Example: 1288 (0x508) paints the strip, the box and the backdrop,
      // plus the left key with string 24.
      titleItem.setSize(contentWidth, 65);
      titleItem.paint(0, 0);

      // Content box
      contentBox.setSize(getCanvasWidth(), getContentHeight());
      contentBox.paint(0, getTopOffset());
    }

    // Window
    if (tShowBackdrop)
    {
      backdrop.paint(0, 0);
    }

    // Soft key bar
    if (tShowSoftKeyLeft || tShowSoftKeyRight)
    {
      bottomBar.paint(0, contentHeight - bottomBar.height);

      // Soft key text
      int tLabelY = contentHeight - bottomBar.height / 2 - softKeyLabel.getHeight() / 2;
      if (tShowSoftKeyRight)
      {
        // The right label is built and painted before the left one is built, because both use the
        // same label object.
        Component tRightKey = buildRightSoftKey(state);
        tRightKey.paint(contentWidth - tRightKey.getWidth() - 3, tLabelY);
      }
      if (tShowSoftKeyLeft)
      {
        Component tLeftKey = buildLeftSoftKey(state);
        tLeftKey.paint(3, tLabelY);
      }
    }

    // Layout the stacked screens below the window
    layoutChildren(0, getTopOffset());
  }

  /**
   * Membership is tested by reference identity, not by equals.
   */
  public final boolean containsScreen(Component aScreen)
  {

    for (int tCounter = 0; tCounter < children.size(); tCounter++)
    {
      if (children.elementAt(tCounter) == aScreen)
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Must run before layout or getContentHeight, which use bottomBar, backdrop and the other items
   * created here.
   */
  public final boolean init()
  {
    setSize(DisplayUtil.getClipWidth(), DisplayUtil.getClipHeight());

    backdrop = Panel.create();
    backdrop.setSize(contentWidth, 65);

    // Logo
    Component tLogo1 = ImageItem.create(KeyCodes.IMG_LOGO1);
    Component tLogo2 = ImageItem.create(KeyCodes.IMG_LOGO2);
    // The two logos are centred horizontally, with the first starting 30 px above the backdrop's
    // centre and the second ending 30 px below it.
    tLogo1.setPosition(backdrop.contentWidth / 2 - tLogo1.getWidth() / 2,
            backdrop.contentHeight / 2 - 30);
    tLogo2.setPosition(backdrop.contentWidth / 2 - tLogo2.getWidth() / 2,
            backdrop.contentHeight / 2 + 30 - tLogo2.getHeight());
    backdrop.addChild(tLogo1);
    backdrop.addChild(tLogo2);

    titleItem = TiledImageItem.create(KeyCodes.IMG_TITLE_BACK);
    titleItem.setSize(contentWidth, contentHeight);

    contentBox = ColorRectItem.createRect(0, 0, new RgbColor(255, 255, 255));

    bottomBar = TiledImageItem.create(KeyCodes.IMG_LINE_MENU);
    bottomBar.setSize(contentWidth, bottomBar.height);

    // The initial text, resource 26, is replaced whenever a soft key is built in layout.
    softKeyLabel = TextItem.createFromResource(26,
            SystemFont.getFont(8, new RgbColor(255, 255, 255)));

    // Register for keys.
    InputManager.getInstance().addListener(this);

    return super.onShow();
  }

  /**
   * The whole state, layout bits included, is taken from the table row. Example: screen 5, {0, 2,
   * 35, 4}, sets state 0 and pushes slots 2, 35 and 4. A failed push returns false at once, before
   * the flush loop, and leaves the state already changed.
   */
  protected final boolean prepareScreen(int aScreen)
  {
    state = screenTable[aScreen][0];

    // Push all required screens onto the stack.
    for (int tCounter = 1; tCounter < screenTable[aScreen].length; tCounter++)
    {
      if (screenTable[aScreen][tCounter] >= 0)
      {

        if (!pushScreen(screenTable[aScreen][tCounter]))
        {
          return false;
        }
      }
    }

    // Flush all components that are not on the stack.
    for (int tCounterSlot = 0; tCounterSlot < screens.length; tCounterSlot++)
    {
      if (screens[tCounterSlot] != null)
      {

        if (screens[tCounterSlot].isActive())
        {

          boolean tFound = false;
          for (int tCounter = 0; tCounter < children.size(); tCounter++)
          {
            if (children.elementAt(tCounter) == screens[tCounterSlot])
            {
              tFound = true;
              break;
            }
          }

          if (!tFound)
          {
            screens[tCounterSlot].onExit();
          }
        }
      }
    }
    return true;
  }

  /**
   * The component is created on demand; onShow runs only when the component is not yet visible,
   * and its result is returned. An already visible component returns true, and an id that
   * createScreen cannot build returns false.
   */
  public final boolean showScreen(int aScreen)
  {
    if (screens[aScreen] == null)
    {
      screens[aScreen] = createScreen(aScreen);
      if (screens[aScreen] == null)
      {
        return false;
      }
    }
    if (!screens[aScreen].isVisible())
    {
      return screens[aScreen].onShow();
    }
    return true;
  }

  /**
   * Any id without a case returns null, and the callers treat that as failure. Each slot is cached
   * separately, so slots 21 and 22 hold two distinct ScrollScreen instances.
   */
  public final Component createScreen(int aScreen)
  {

    switch (aScreen)
    {
      case 0:
      {
        return MenuScreen2.create();
      }
      case 1:
      {
        return IntroScreen.create();
      }
      case 2:
      {
        return levelScreen = PlayScreen.create();
      }
      case 4:
      {
        return LaunchControlScreen.create();
      }
      case 5:
      {
        return PauseScreen.create();
      }
      case 6:
      {
        return SettingsScreen.create();
      }
      case 7:
      {
        return MenuScreen.create(11);
      }
      case 8:
      {
        return MenuScreen.create(10);
      }
      case 9:
      {
        return MenuScreen.create(9);
      }
      case 10:
      {
        return BackgroundScreen.create();
      }
      case 12:
      {
        return MenuScreen.create(14);
      }
      case 15:
      {
        return HelpScreen.create();
      }
      case 16:
      {
        return MessageScreen.create();
      }
      case 17:
      {
        return SaveGameScreen.create();
      }
      case 18:
      {
        return MenuScreen.create(18, 16);
      }
      case 19:
      {
        return ContinueScreen.create();
      }
      case 20:
      {
        return ConditionalScreen.create();
      }
      case 21:
      {
        return ScrollScreen.create();
      }
      case 22:
      {
        return ScrollScreen.create();
      }
      case 23:
      {
        return CreditsScreen.create();
      }
      case 24:
      {
        return MenuScreen.create(37);
      }
      case 25:
      {
        return MenuScreen.create(32, 0);
      }
      case 26:
      {
        return MenuScreen.create(33, 0);
      }
      case 27:
      {
        return MenuScreen.create(34);
      }
      case 28:
      {
        return MenuScreen.create(35);
      }
      case 29:
      {
        return MenuScreen.create(36);
      }
      case 30:
      {
        return InfoScreen.create();
      }
      case 35:
      {
        return CheatScreen.create();
      }
      case 36:
      {
        return GameplayScreen.create();
      }
      case 37:
      {
        return AboutScreen.create();
      }
      case 38:
      {
        return ExitScreen.create();
      }
    }

    return null;
  }

  /**
   * Unlike showScreen, the result of onShow is ignored here. A component that is already among the
   * children is not added a second time, and the call still returns true.
   */
  public final boolean pushScreen(int aScreen)
  {
    if (screens[aScreen] == null)
    {
      screens[aScreen] = createScreen(aScreen);
      if (screens[aScreen] == null)
      {
        return false;
      }
    }

    if (!screens[aScreen].isVisible())
    {
      screens[aScreen].onShow();
    }

    if (containsScreen(screens[aScreen]))
    {
      return true;
    }

    return addChild(screens[aScreen]);
  }

}
