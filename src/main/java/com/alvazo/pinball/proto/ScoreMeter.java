/*
 * Table sprite shown while the table's tilt event is active and hidden otherwise. It steps through
 * a three-frame strip in the order 0, 1, 2, 1, one step every 100 clock ticks.
 */
package com.alvazo.pinball.proto;

import com.alvazo.AnimatedSprite;
import com.alvazo.application.GameScreen;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.logic.TiltEvent;
import com.alvazo.ui.Rectangle;

public final class ScoreMeter extends TableSprite {
    private TiltEvent state;
    private AnimatedSprite view;

    public ScoreMeter() {
        super(38);
    }

    public final boolean load() {
        this.state = Game.getTable().tilt;
        if (!super.load()) {
            return false;
        }

        // The strip has three frames of equal width, and the draw and base rectangles are then
        // sized to one frame.
        this.view = new AnimatedSprite(this.image, this.image.width / 3, this.image.height);
        if (this.view == null) {
            return false;
        }

        int[] seq = new int[]{0, 1, 2, 1};
        this.view.setFrameIndices(seq);

        this.drawRect.width = this.view.width;
        this.drawRect.height = this.view.height;
        this.baseRect.width = this.drawRect.width;
        this.baseRect.height = this.drawRect.height;

        return true;
    }

    protected final void drawBack(Rectangle clip) {
        this.view.setOffset(this.drawRect.x, this.drawRect.y);
        // Ticks divided by 100, modulo 4, index the four-entry sequence set in load. Tick 1250
        // gives 12 % 4 = 0, and tick 1350 gives sequence entry 1.
        this.view.setFrame(GameClock.getInstance().getTicks() / 100 % 4);
        this.view.paint(GameScreen.getInstance().graphics);
    }

    protected final void update() {
        if (this.state.active) {
            show();
        } else {
            hide();
        }
    }
}
