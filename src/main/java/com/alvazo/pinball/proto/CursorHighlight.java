/*
 * Draws an animated cursor sprite centred on the table slot that the game's cursor state points
 * at. load cuts the cursor image into three equal-width frames played back and forth as 0, 1, 2,
 * 1. Each update places highlightArea over the target slot and paints the frame picked from the
 * game clock. The table scene reads the public highlightArea to repaint the area under the cursor.
 */
package com.alvazo.pinball.proto;

import com.alvazo.AnimatedSprite;
import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.logic.CursorState;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.resource.PinballResources;
import com.alvazo.ui.Rectangle;

final class CursorHighlight {
    private CursorState cursorState;
    private AnimatedSprite sprite;
    public Rectangle highlightArea;

    public CursorHighlight() {
        highlightArea = new Rectangle();
    }

    public final boolean load() {
        cursorState = Game.getCursorState();
        ImageRegion cursorImage = PinballResources.getInstance().load(KeyCodes.CURSOR_IMAGE);
        // Frames are a third of the image width, so a 60-pixel-wide image gives 20-pixel frames.
        sprite = new AnimatedSprite(cursorImage, cursorImage.width / 3, cursorImage.height);
        if (sprite == null) return false;
        int[] frameSequence = { 0, 1, 2, 1 };
        sprite.setFrameIndices(frameSequence);
        highlightArea.width = sprite.width;
        highlightArea.height = sprite.height;
        return true;
    }

    public final void update() {
        if (positionHighlight(cursorState.group, cursorState.index)) {
            // Ticks are divided by 100 and taken mod 4, so the frame position moves every 100
            // ticks. For example, 250 ticks gives position 2 (frame 2), and 350 ticks gives
            // position 3 (frame 1).
            sprite.setFrame(GameClock.getInstance().getTicks() / 100 % 4);
            sprite.setOffset(highlightArea.x, highlightArea.y);
            sprite.paint(GameScreen.getInstance().graphics);
        }
    }

    private boolean positionHighlight(int group, int index) {
        Rectangle target = null;
        // Groups 1, 2 and 3 map to the slot runs starting at 8, 25 and 30. Group 0 and any other
        // value draw nothing.
        switch (group) {
            case 0:
                return false;
            case 1:
                target = GameScene.getInstance().tableScene.slotAt(8, index).drawRect;
                break;
            case 2:
                target = GameScene.getInstance().tableScene.slotAt(25, index).drawRect;
                break;
            case 3:
                target = GameScene.getInstance().tableScene.slotAt(30, index).drawRect;
                break;
            default:
                break;
        }
        if (target == null) return false;
        // Centres the highlight on the target. For example, a target at x 40 with width 20 and a
        // highlight width of 24 gives 40 + 10 - 12 = 38.
        highlightArea.x = target.x + target.width / 2 - highlightArea.width / 2;
        highlightArea.y = target.y + target.height / 2 - highlightArea.height / 2;
        return true;
    }
}
