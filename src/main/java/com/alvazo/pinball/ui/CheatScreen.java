package com.alvazo.pinball.ui;

import com.alvazo.application.GameScreen;
import com.alvazo.application.LifecycleListener;
import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;
import com.alvazo.pinball.GameState;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.TiltEvent;
import com.alvazo.ui.Component;

/**
	Invisible component that handles the pause keys during play and, when
	enabled in the settings, the cheat key.
*/
public final class CheatScreen extends Component implements KeyListener, LifecycleListener
{
	/**
	 * Controlled by the setting "cheats" equal to "enabled", compared ignoring case.
	 */
	private boolean cheatsEnabled;

	private CheatScreen()
	{
	}

	public static final Component create()
	{
		return new CheatScreen();
	}

	public final boolean onShow()
	{
		String cheat = ((GameState) GameState.getInstance()).getSetting("cheats");
		cheatsEnabled = (cheat!=null) && cheat.equalsIgnoreCase("enabled");

		return super.onShow();
	}

	public final void onEnter()
	{
		super.onEnter();
		InputManager.getInstance().addListener(this);
		GameScreen.getInstance().addLifecycleListener(this);
	}

	public final void onExit()
	{
		InputManager.getInstance().removeListener(this);
		GameScreen.getInstance().removeLifecycleListener(this);
		super.onExit();
	}

	/**
	 * Zero size, so it occupies no layout space.
	 */
	public final int getWidth()
	{
		return 0;
	}

	public final int getHeight()
	{
		return 0;
	}

	public final boolean keyPressed(int vCode)
	{
		// Keys act only on screens 5 and 6; only the pause key is consumed.
		if( (ScreenManager.getInstance().getCurrentScreenId() == 5) ||
			(ScreenManager.getInstance().getCurrentScreenId() == 6) )
		{
			// A soft key and code 10 both toggle pause.
			if( InputManager.isSoftKey(vCode) )
			{
				togglePause();
			}

			switch( vCode )
			{
				case 10 :
					togglePause();
					// Consumed, so the pause menu just opened does not take it as Back.
					return false;
				// key '1'
				case 49:
					// Only on screen 5, and it dispatches a null TiltEvent.
					if( cheatsEnabled && (ScreenManager.getInstance().getCurrentScreenId() == 5) )
					{
						TiltEvent event = null;

						Game.getStageManager().dispatchTilt(event);
					}
					break;
			}
		}

		return true;
	}

	public final boolean keyReleased(int vCode)
	{
		return false;
	}

	public final void togglePause()
	{
		// Screen 5 opens 30; any other screen opens 31.
		ScreenManager.getInstance().openScreen((ScreenManager.getInstance().getCurrentScreenId() ==
			5)
			?30:31);
	}

	/**
	 * A lifecycle pause goes through the same toggle.
	 */
	public final void onPause() 
    {
		togglePause();
	}

	public final void onResume()
	{
	}
}
