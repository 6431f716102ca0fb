/*
 * Menu screen offering commands 7 and 12: command 7 opens screen 18 and command 12 goes back.
 * onShow() fails if the base screen or either command cannot be added.
 */
package com.alvazo.pinball.ui;

import com.alvazo.ui.Component;

public final class ConditionalScreen extends BaseMenuScreen 
{
	public static final Component create()
	{
		return new ConditionalScreen();
	}

	public final boolean onShow()
	{
		if( super.onShow() &&
			addCommand( 7 ) &&
			addCommand( 12 ) )
		{
			return true;
		}

		return false;
	}

	public final void handleCommand(int vType)
	{
		switch( vType )
		{
			case 7:
				ScreenManager.getInstance().openScreen(18);
				break;
			case 12:
				ScreenManager.getInstance().goBack();
				break;
		}
	}
}
