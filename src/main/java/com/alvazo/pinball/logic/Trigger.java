/*
 * Empty marker interface with no members; Spring2 keeps one as owner.
 */
package com.alvazo.pinball.logic;

public interface Trigger { }
