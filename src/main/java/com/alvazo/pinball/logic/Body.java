/*
 * Marker type: a PairVectorListener with no members of its own.
 */
package com.alvazo.pinball.logic;

public interface Body extends PairVectorListener {

}
