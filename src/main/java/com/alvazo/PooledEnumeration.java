/*
 * Wraps a SafeObjectList enumeration so the list knows when an iteration starts and ends. obtain
 * hands out instances in turn from a fixed ring of fifteen and calls beginIteration at once.
 * hasMoreElements calls endIteration the first time it reports the end. An instance is reused
 * after fifteen further obtain calls, so none should be held longer than that.
 */
package com.alvazo;

import java.util.Enumeration;

final class PooledEnumeration implements Enumeration {
    Enumeration inner;
    SafeObjectList owner;
    boolean active;
    private static PooledEnumeration[] pool = {new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(),
            new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration(), new PooledEnumeration()};
    private static int poolIndex = 0;

    private PooledEnumeration() {
    }

    private void init(SafeObjectList owner, Enumeration inner) {
        this.inner = inner;
        this.owner = owner;
        owner.beginIteration();
        this.active = true;
    }

    public final boolean hasMoreElements() {
        if (inner.hasMoreElements()) {
            return true;
        }
        // The active flag makes endIteration run only once, even if hasMoreElements is asked again
        // after the end. Loops must run until this returns false, or the owner's count stays
        // raised.
        if (active) {
            active = false;
            owner.endIteration();
        }
        return false;
    }

    public final Object nextElement() {
        return inner.nextElement();
    }

    public static final Enumeration obtain(SafeObjectList owner, Enumeration inner) {
        PooledEnumeration enumeration = pool[poolIndex];
        poolIndex = (poolIndex + 1) % pool.length;
        enumeration.init(owner, inner);
        return enumeration;
    }
}
