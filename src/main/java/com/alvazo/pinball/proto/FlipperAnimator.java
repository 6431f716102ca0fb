package com.alvazo.pinball.proto;

/**
 * Adds no members to PathAnimator, so it behaves exactly as its base.
 */
public final class FlipperAnimator extends PathAnimator { }
