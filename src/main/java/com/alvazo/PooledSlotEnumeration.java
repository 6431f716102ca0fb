/*
 * Enumerates a SlotList's slot vector while skipping the null slots left by removals. seekNext
 * moves the index past nulls and is shared by hasMoreElements and nextElement, so either may be
 * called first. Instances come in turn from a ring of seven. The vector is read live, so slots
 * filled ahead of the index during iteration are seen.
 */
package com.alvazo;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

final class PooledSlotEnumeration implements Enumeration {
    private int index;
    private Vector slots;
    private static PooledSlotEnumeration[] pool = {new PooledSlotEnumeration(), new PooledSlotEnumeration(), new PooledSlotEnumeration(), new PooledSlotEnumeration(),
            new PooledSlotEnumeration(), new PooledSlotEnumeration(), new PooledSlotEnumeration()};
    private static int poolIndex = 0;

    private PooledSlotEnumeration() {
    }

    private void init(Vector slots) {
        this.slots = slots;
        this.index = 0;
    }

    public final boolean hasMoreElements() {
        return seekNext();
    }

    /**
     * Throws when only nulls remain, for example with slots [a, null, null] after a has been
     * returned.
     */
    public final Object nextElement() {
        if (!seekNext()) {
            throw new NoSuchElementException();
        }
        Object o = slots.elementAt(index);
        index++;
        return o;
    }

    private boolean seekNext() {
        while (index < slots.size()) {
            if (slots.elementAt(index) != null) {
                return true;
            }
            index++;
        }
        return false;
    }

    public static final Enumeration obtain(Vector slots) {
        PooledSlotEnumeration enumeration = pool[poolIndex];
        poolIndex = (poolIndex + 1) % pool.length;
        enumeration.init(slots);
        return enumeration;
    }
}
