/*
 * Table sprite bound to the left or right flipper by its column, and shown or hidden by whether
 * that flipper is at its rest angle. Row 1 shows at rest and row 0 shows while the flipper is
 * moved. Every add, draw and render call first refreshes visibility. Add calls pass through only
 * while the slot is hidden and on the matching layer, and draw calls only while it is shown.
 * render and renderLate map to drawBack and drawFront.
 */
package com.alvazo.pinball.proto;

import com.alvazo.pinball.logic.Flipper2;
import com.alvazo.pinball.logic.Game;
import com.alvazo.ui.Rectangle;

public final class ToggleSlot extends TableSprite {
    private int column;
    private int row;
    private Flipper2 flipperState;

    public ToggleSlot(int col, int segment, int sprite) {
         // The sprite index is col * 4 + segment * 2 + sprite. For example, column 1, segment 1
         // and sprite 0 give 6.
         super(0 + (col * 4 + segment * 2 + sprite));
         column = col;
         row = segment;
    }

    public final boolean load() {
        // Column 0 picks the left flipper and any other column the right, so the game table must
        // exist before load.
        flipperState = column == 0 ? Game.getTable().leftFlipper : Game.getTable().rightFlipper;
        return super.load();
    }

    public final void addBack(Rectangle area) {
        update();
        if (layer == LAYER_BACK && !shown) {
            super.addBack(area);
        }
    }

    public final void addFront(Rectangle area) {
        update();
        if (layer == LAYER_FRONT && !shown) {
            super.addFront(area);
        }
    }

    public final void drawBack(Rectangle area) {
        update();
        if (shown) {
            super.drawBack(area);
        }
    }

    public final void drawFront(Rectangle area) {
        update();
        if (shown) {
            super.drawFront(area);
        }
    }

    public final void render(Rectangle area) {
        drawBack(area);
    }

    public final void renderLate(Rectangle area) {
        drawFront(area);
    }

    public final void update() {
        if (row == 1) {
            // The angle is compared for exact equality, so any angle between rest and fully raised
            // counts as moved.
            if (flipperState.angle == flipperState.getRestAngle()) {
                show();
            } else {
                hide();
            }
        } else if (flipperState.angle == flipperState.getRestAngle()) {
            hide();
        } else {
            show();
        }
    }
}
