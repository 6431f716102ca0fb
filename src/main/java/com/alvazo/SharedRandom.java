/*
 * A single Random instance, created when the class loads and shared through getInstance.
 */
package com.alvazo;

import java.util.Random;

public final class SharedRandom extends Random {
    private static SharedRandom instance = new SharedRandom();

    public static final SharedRandom getInstance() {
        return instance;
    }
}
