package com.alvazo.pinball;

/**
 * The {@code GameConstants} holds global settings.
 */
public final class GameConstants {

	/**
	 * It is public and not final, so any class can reassign it at run time.
	 */
	public static int textCase = 1;

}
