/*
 * Gives the Tween it extends a fixed span per key frame through one shared instance: 0.05 for
 * frames 0 and 2, and 0.3 for frames 1, 3 and 4.
 */
package com.alvazo.pinball;

import com.alvazo.Tween;

public final class DampingTable extends Tween
{
    @Override
    protected final float computeSpan(int keyFrame) {
        switch (keyFrame) {
            case 0:
                return 0.05f;
            case 1: // fall-through
            case 3:
            case 4:
                return 0.3f;
            case 2:
                return 0.05f;
            default:
                // Negative or higher frames get no span.
                return 0.00f;
        }
    }

    private DampingTable() { }

    private static DampingTable instance = new DampingTable();

    public static final DampingTable getInstance() {
        return instance;
    }
}
