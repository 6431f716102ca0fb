package com.alvazo.pinball.ui;

import com.alvazo.application.GameScreen;
import com.alvazo.pinball.GameConstants;

/**
 * Static helpers reading the GameScreen graphics clip and applying the configured text case.
 */
public final class DisplayUtil
{



	/**
	@return		The X-coordinate of the upper-left corner of the current canvas's clipping
				region.
	*/
	public static final int getClipX()
	{
		return GameScreen.getInstance().graphics.getClipX();
	}

	/**
	@return		The Y-coordinate of the upper-left corner of the current canvas's clipping
				region.
	*/
	public static final int getClipY()
	{
		return GameScreen.getInstance().graphics.getClipY();
	}

	/**
	@return		The width of the canvas's current clipping region.
	*/
	public static final int getClipWidth()
	{
		return GameScreen.getInstance().graphics.getClipWidth();
	}

	/**
	@return		The height of the canvas's current clipping region.
	*/
	public static final int getClipHeight()
	{
		return GameScreen.getInstance().graphics.getClipHeight();
	}
	
	/**
		This method should be used to enforce the configured text case
		when printing text.
		Null or blank text is returned unchanged.
		@param	vText	String to be converted
		@return			Converted string
	*/
	public static final String toCase(String vText)
	{
		// Null or whitespace-only text is returned as is.
		if( vText != null && !vText.trim().equals("") && vText.length() >= 1 )
		{
			// textCase 0 lowercases, 1 uppercases and 2 capitalises the first character only
			// (e.g. "hELLO" gives "Hello"). Other values leave the text unchanged.
			switch( GameConstants.textCase )
			{
				case 0:
				{
					vText = vText.toLowerCase();
					break;
				}
				case 1:
				{
					vText = vText.toUpperCase();
					break;
				}
				case 2:
				{
					// Leading whitespace is kept, so " hello" stays " hello".
					StringBuffer capitalised = new StringBuffer(vText.substring(0,1).toUpperCase());
					capitalised.append(vText.substring(1).toLowerCase());
					vText = capitalised.toString();
					break;
				}
			}
		}
		return vText;
	}
}
