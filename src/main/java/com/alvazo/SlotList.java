/*
 * Removal nulls a slot instead of shifting later elements, so positions stay stable and an
 * enumeration in progress is not disturbed. add fills the first null slot when freeSlots says one
 * exists, and otherwise appends.
 */
package com.alvazo;

import java.util.Enumeration;
import java.util.Vector;

//Index-preserving list
public final class SlotList {
    private int freeSlots = 0;
    private Vector slots = new Vector();

    public final void add(Object o) {
        if (freeSlots == 0) {
            slots.addElement(o);
            return;
        }
        int i = 0;
        while (true) {
            if (i >= slots.size()) {
                break;
            }
            if (slots.elementAt(i) == null) {
                slots.setElementAt(o, i);
                freeSlots--;
                break;
            }
            i++;
        }
    }

    public final boolean remove(Object o) {
        int index;
        // indexOf finds only the first equal element, so each duplicate needs its own remove.
        if ((index = slots.indexOf(o)) == -1) {
            return false;
        }
        slots.setElementAt(null, index);
        freeSlots++;
        return true;
    }

    public final Enumeration elements() {
        return PooledSlotEnumeration.obtain(slots);
    }
}
