/*
 * Wraps one LevelData, and buildLevel sets the field before returning the holder.
 */
package com.alvazo.pinball.logic.level;

public final class LevelHolder {
    public LevelData data;
}
