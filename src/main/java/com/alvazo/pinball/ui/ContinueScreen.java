package com.alvazo.pinball.ui;

import com.alvazo.pinball.storage.GameStorage;

public final class ContinueScreen extends MenuScreen
{
	protected ContinueScreen()
	{
		// Label 17 with no target, since onConfirm() is overridden.
		super(17,0);
	}

	public static final ContinueScreen create()
	{
		return new ContinueScreen();
	}

	public final void onConfirm()
	{
		// Opens the name entry 11, which goes on to 13, without a saved game, otherwise 16.
		if( !GameStorage.getInstance().hasSavedGame )
		{
			ScreenManager.getInstance().openScreen(11);
		}

		else
		{
			ScreenManager.getInstance().openScreen(16);
		}
	}

	public final void onBack()
	{
		ScreenManager.getInstance().goBack();
	}
}
