package com.alvazo.pinball.ui;

import com.alvazo.StringHolder;
import com.alvazo.pinball.logic.Game;
import com.alvazo.ui.FocusListener;
import com.alvazo.ui.Panel;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.font.SystemFont;
import com.alvazo.ui.item.HighlightedTextItem;
import com.alvazo.ui.item.ItemContainer;
import com.alvazo.ui.item.scroller.ScrollBar;

/**
This class is a Panel that displays and handles menu screens.

This class has an item container which contains a highlighted text. Additionally,
it shows a vertical scrollbar, in case the text does not fit in the container.
 */
public class MenuScreen extends Panel implements FocusListener
{
    private HighlightedTextItem titleItem;
    private ItemContainer frame;
    private ScrollBar scroller;
    protected int labelId;
    
    // screen opened by onConfirm(); 0 goes back instead
    private int targetScreen; 
    private boolean hasScroller = true;
         
    protected MenuScreen(int vLabelId,int vTarget)
    {
        labelId = vLabelId;
        targetScreen = vTarget;
    }    
    
	/**
	Factory method. It returns a new MenuScreen instance without a target screen.
	@param	vLabelId	Is the id of the label to be shown.
	@return				The newly created MenuScreen.
	*/
	public static final MenuScreen create(int vLabelId)
    {
        return new MenuScreen(vLabelId,0);
    }
    
    /**
	Factory method. It returns a new MenuScreen instance.
	@param	vLabelId	Is the id of the label to be shown.
	@param	vTarget		Id of the screen opened by onConfirm().
	@return				The newly created MenuScreen.
	*/
    public static final MenuScreen create(int vLabelId,int vTarget)
    {
        return new MenuScreen(vLabelId,vTarget);
    }
    
    
    public final boolean onShow() 
    {
        // The panel spans the canvas width and is as tall as the manager's content height.
        setSize(ScreenManager.getInstance().getCanvasWidth(),
            ScreenManager.getInstance().getContentHeight());
        
        frame = ItemContainer.createContainer();
        if (frame == null)
            return false;
        
       
        titleItem = HighlightedTextItem.create(labelId,
            SystemFont.getFont( 8, 
                                new RgbColor(0,0,0)) );
        if(titleItem == null)
            return false;

        scroller = ScrollBar.create(new RgbColor(93,118,197),
            new RgbColor(93,118,197), 
            new RgbColor(255,255,255));
        
        if (scroller == null)
            return false;
        
        scroller.content = frame;
        // The scroller is 5 wide and 4 shorter than the content, leaving 2 above and below.
        scroller.setSize(5,
            contentHeight-4);
        
        
        // The frame leaves room for the scroller plus 4 and 2 pixels of spacing; e.g. contentWidth
        // 176 and scroller.width 5 give 165.
        frame.setSize(contentWidth-
            scroller.width-
            4-
            2,
            contentHeight-2);
            
        titleItem.width = frame.contentWidth;
        // Short-circuits, so children after a failed add are never added.
        boolean ok = frame.addChild(titleItem) && 
            addChild(frame) &&
            addChild(scroller) && 
            super.onShow();

        // Text shorter than the frame plus 6 fits without scrolling. Removing the last child drops
        // the scroller only while it is the last child added. hasScroller=false makes onEnter()
        // use the full-width layout.
        if (titleItem.getHeight()<frame.contentHeight+4+2)
        {
            // Scroller is not required, we have enough space for the text in the frame.
            removeChild(this.children.size()-1);
            frame.setSize(contentWidth-4,
                contentHeight-2);
            titleItem.width = frame.contentWidth;
            super.onShow();
            hasScroller = false;
        }
        
        return ok;
    }
    
    /**
     * Sizes are recomputed on each entry and must match the layout chosen in onShow().
     */
    public void onEnter()
    {
        setSize(ScreenManager.getInstance().getCanvasWidth(),
            ScreenManager.getInstance().getContentHeight());
        
        scroller.setSize(5,contentHeight-4);
                    
        if (hasScroller)
            frame.setSize(contentWidth-
                scroller.width-
                4-
                2,
                contentHeight-2);
        else
            frame.setSize(contentWidth-4,
                contentHeight-2);
        
        titleItem.width = frame.contentWidth;
        
        frame.setPosition(
            2,
            2);
        
        // The scroller sits 2 pixels right of the frame's content.
        scroller.setPosition(frame.x+frame.contentWidth+2,
            2);
        
        // Removed again in onExit(). Focus and activation always go back.
        ScreenManager.getInstance().addFocusListener(this);
        // Matches are cleared so the placeholders get the current score on every entry.
        titleItem.clearMatches();
        titleItem.highlight("%version%",StringHolder.value);
        titleItem.highlight("%totalScore%",
             String.valueOf(Game.getScoring().totalScore));
        
        super.onEnter();
    }
    
    public void onExit() 
    {
        ScreenManager.getInstance().removeFocusListener(this);
        super.onExit();
    }
    
    public void onBack() 
    {
        ScreenManager.getInstance().goBack();
    }
    
    
    public void onConfirm() 
    {
        if ( targetScreen == 0 )
        {
            ScreenManager.getInstance().goBack();
        }
        else
        {
            ScreenManager.getInstance().openScreen(targetScreen);
        }
    }
    
    public void onActivate() 
    {
        ScreenManager.getInstance().goBack();
    }
    
}
