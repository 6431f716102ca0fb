/*
 * A listener list that may be changed while it is being enumerated. add only queues into pending,
 * and queued objects move into the slot list when the outermost iteration begins, so additions
 * made during a loop appear from the next loop on. remove clears a slot in place, which the
 * enumeration skips, or drops a still-queued object.
 */
package com.alvazo;

import java.util.Enumeration;
import java.util.Vector;

public final class SafeObjectList {
    private int lockDepth = 0;
    private SlotList items = new SlotList();
    private Vector pending = new Vector();

    public final void add(Object o) {
        pending.addElement(o);
    }

    public final void remove(Object o) {
        if (!items.remove(o)) {
            pending.removeElement(o);
        }
    }

    public final Enumeration elements() {
        return PooledEnumeration.obtain(this, items.elements());
    }

    private void flushPending() {
        if (pending.size() == 0) {
            return;
        }
        Enumeration iterator = pending.elements();
        while (iterator.hasMoreElements()) {
            items.add(iterator.nextElement());
        }
        pending.removeAllElements();
    }

    /**
     * Only the outermost iteration flushes, so nested loops see the same items.
     */
    final void beginIteration() {
        if (lockDepth == 0) {
            flushPending();
        }
        lockDepth++;
    }

    final void endIteration() {
        lockDepth--;
    }
}
