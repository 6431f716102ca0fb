/*
 * Table sprite that shows plunger compression as one of five frames cut from a strip image. load
 * reads the table's plunger before the base load. Drawing paints the table background behind the
 * sprite, then the meter frame and the bumper sprites in front.
 */
package com.alvazo.pinball.proto;

import com.alvazo.AnimatedSprite;
import com.alvazo.application.GameScreen;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.Spring2;
import com.alvazo.ui.Rectangle;

public final class PowerMeter extends TableSprite {
    private Spring2 plunger;
    private AnimatedSprite meterView;

    public PowerMeter() {
        super(51);
    }

    public final boolean load() {
        this.plunger = Game.getTable().plunger;
        if (!super.load()) {
            return false;
        }

        // The image is split into five frames of equal width.
        this.meterView = new AnimatedSprite(this.image, this.image.width / 5, this.image.height);
        if (this.meterView == null) {
            return false;
        }

        return true;
    }

    protected final void drawBack(Rectangle clip) {
        GameScene.getInstance().tableScene.drawBackground(this.drawRect);
    }

    protected final void drawFront(Rectangle clip) {
        this.meterView.setOffset(this.drawRect.x, this.drawRect.y);
        this.meterView.paint(GameScreen.getInstance().graphics);
        GameScene.getInstance().tableScene.drawBumperSprites(this.drawRect);
    }

    protected final void update() {
        show();

        // Maps the compression ratio to a frame from 0 to 4 using 0.9 before truncation. Zero
        // gives 0, a ratio of 0.05 gives 1.1 and so frame 1, a ratio of 0.5 gives 2.9 and so frame
        // 2, and full compression gives 4.9 and so frame 4.
        int frame = (int) ((this.plunger.compression / this.plunger.getMaxCompression()) * 4 + 0.9f);
        this.meterView.setFrame(frame);
    }
}
