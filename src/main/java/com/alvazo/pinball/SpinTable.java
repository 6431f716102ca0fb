/*
 * Gives the Tween it extends a span of 1.0 for key frame 0 and 0 for every other frame, through
 * one shared instance.
 */
package com.alvazo.pinball;

import com.alvazo.Tween;

public final class SpinTable extends Tween
{
    @Override
    protected final float computeSpan(int keyFrame) {
        switch (keyFrame) {
            case 0:
                return 1.0f;
            default:
                return 0.0f;
        }
    }

    private SpinTable() { }

    private static SpinTable instance = new SpinTable();

    public static final SpinTable getInstance() {
        return instance;
    }
}
