/*
 * Table sprite whose visibility follows a switchable's active flag: each update shows it while the
 * flag is set and hides it otherwise.
 */
package com.alvazo.pinball.proto;

import com.alvazo.pinball.logic.Switchable;

public final class CellWidget
    extends TableSprite {
    private Switchable state;

    public CellWidget(Switchable switchable, int index) {
        super(index);
        state = switchable;
    }

    protected final void update() {
        if (state.active) {
            show();
        } else {
            hide();
        }
    }
}
