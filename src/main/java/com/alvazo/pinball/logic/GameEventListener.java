package com.alvazo.pinball.logic;

/**
 * The same listener as {@link GameState}, under the name the screens and the rules use.
 */
public interface GameEventListener extends GameState { }
