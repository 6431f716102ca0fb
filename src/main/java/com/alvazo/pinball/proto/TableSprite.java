package com.alvazo.pinball.proto;

import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.math.Point;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.resource.PinballResources;
import com.alvazo.ui.Rectangle;

/**
 * A table image drawn on one of two layers, lit or unlit.
 */
abstract class TableSprite {
    /**
     * Drawing layers. Each sprite uses only one layer.
     */
    protected static int LAYER_BACK = 0, LAYER_FRONT = LAYER_BACK + 1;

    /**
     * Sprite parameters.
     * { image ID, x, y, layer }
     */
    private static final int[][] spriteTable = {
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_LEFT, 41, 142, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_LEFT_LIT, 41, 142, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_RIGHT_LEFT, 43, 129, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_RIGHT_LEFT_LIT, 43, 129, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_RIGHT_RIGHT, 75, 142, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_RIGHT_RIGHT_LIT, 75, 142, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_LOWER_RIGHT, 76, 129, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BUMPER_LOWER_RIGHT_LIT, 76, 129, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_SUCKBACK, 68, 135, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_0, 49, 114, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_1, 63, 114, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_2, 73, 114, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_3, 84, 114, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_4, 15, 104, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_5, 122, 104, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_6, 45, 88, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_7, 91, 88, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_RIBBON_FLASHER_8, 104, 65, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_RAMP_0, 30, 53, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_RAMP_1, 40, 27, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_RAMP_2, 95, 27, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_RAMP_3, 60, 13, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_RAMP_4, 76, 14, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_RAMP_5, 68, 18, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_RAMP_6, 68, 9, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_COUNT_DOWN, 67, 58, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_BILL_COUNT_UP, 51, 44, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_PARTY_COUNT_DOWN, 80, 38, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_PARTY_COUNT_UP, 82, 21, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_PARTY_COUNT_UP_LEFT, 56, 21, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_COVE_ROLLOVER_0, 111, 67, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_COVE_ROLLOVER_1, 115, 76, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_COVE_ROLLOVER_2, 119, 85, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_COVE_ROLLOVER_3, 24, 67, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_COVE_ROLLOVER_4, 20, 76, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_COVE_ROLLOVER_5, 16, 85, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_MAGNET_FLASH_LEFT, 32, 105, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_MAGNET_FLASH_RIGHT, 98, 105, LAYER_FRONT},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL, 60, 84, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 53, 88, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 56, 82, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 62, 79, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 69, 78, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 76, 78, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 82, 81, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 85, 87, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 81, 93, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 75, 96, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 68, 98, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 60, 98, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_SHOT_SWIRL_LIGHT, 54, 94, LAYER_BACK},
            {KeyCodes.Resource.IMAGE_TABLE1_BALL, 140, 138, LAYER_FRONT},
    };

    /**
     * The ID of the image to load.
     */
    private int imageId;

    /**
     * Resource to draw.
     */
    protected ImageRegion image;

    /**
     * Position relative to the table viewport.
     */
    protected Point position = new Point();

    /**
     * Index in the list of drawing layers.
     */
    protected int layer;

    /**
     * Unshifted drawing rectangle.
     */
    protected Rectangle baseRect = new Rectangle();

    /**
     * The location of the resource to draw.
     */
    protected Rectangle drawRect = new Rectangle();

    /**
     * Whether the sprite is lit.
     */
    protected boolean shown;

    /**
     * Whether the back layer pass is pending after a state change.
     */
    private boolean dirty;

    /**
     * Whether the front layer pass is pending after a state change.
     */
    private boolean dirtyDraw;

    /**
     * Loads and caches properties from the data table.
     */
    public TableSprite(int tableIndex) {
        // Copy the image ID.
        imageId = spriteTable[tableIndex][0];

        // Position relative to the table viewport.
        position.set((short) spriteTable[tableIndex][1], (short) (spriteTable[tableIndex][2]));
        // tableIndex must be between 0 and 51, the rows of spriteTable. The layer decides which of
        // render and renderLate draws this sprite. Base and lit bumper rows share coordinates and
        // differ only in layer.
        layer = spriteTable[tableIndex][3];

        // Start unlit.
        shown = false;
    }

    /**
     * Turns the sprite on and marks it dirty.
     */
    protected final void show() {
        // Only a real change from off to on marks the sprite for redraw.
        if (!shown) {
            shown = true;
            // Both the back and the front pass become pending.
            dirty = dirtyDraw = true;
        }
    }

    /**
     * Turns the sprite off and marks it dirty.
     */
    protected final void hide() {
        // Only a real change from on to off marks the sprite for redraw.
        if (shown) {
            shown = false;
            dirty = dirtyDraw = true;
        }
    }

    /**
     * Turns the sprite on and off again.
     */
    public final void flash() {
        // Both calls run together, so shown ends false while both dirty flags stay set; the next
        // passes then restore the background once.
        show();
        hide();
    }

    // Utility methods shared by many subclasses.
    final void offsetBy(Point delta) {
        // Always starts from baseRect, so offsets do not add up: two calls with (2,0) leave x at
        // base + 2.
        drawRect.copyFrom(baseRect);
        drawRect.x += delta.x;
        drawRect.y += delta.y;
    }

    /**
     * Loads the image and computes the drawing rectangle.
     *
     * @return the success state
     */
    public boolean load() {
        // Several rows share one image ID, such as the shot swirl lights, and each sprite requests
        // its own image.
        image = PinballResources.getInstance().load(imageId);
        if (image == null) {
            return false;
        }

        // Rectangle that covers the entire image on screen.
        drawRect.x = position.x + GameScene.getInstance().tableScene.viewport.x;
        drawRect.y = position.y + GameScene.getInstance().tableScene.viewport.y;
        // The draw rectangle covers the whole image, so its size follows the loaded image.
        drawRect.width = image.width;
        drawRect.height = image.height;

        // Remember the unshifted rectangle.
        baseRect.copyFrom(drawRect);

        // On failure, drawRect and baseRect keep their previous values.
        return true;
    }

    /**
     * Called before every back layer pass. Does nothing by default.
     */
    protected void update() {
    }

    /**
     * Back layer pass: draws the sprite if lit, otherwise restores the background.
     *
     * @param clip the clipping rectangle
     */
    public void render(Rectangle clip) {
        // The update hook runs only before the back pass, never before renderLate.
        update();
        if (shown) {
            // Lit sprites draw themselves; unlit ones restore what lies under them.
            drawBack(clip);
        } else {
            addBack(clip);
        }
        dirty = false;
    }

    /**
     * Front layer pass: draws the sprite if lit, otherwise restores the background.
     *
     * @param clip the clipping rectangle
     */
    public void renderLate(Rectangle clip) {
        // The front pass reads the same shown flag as the back pass, so both passes agree on the
        // state.
        if (shown) {
            drawFront(clip);
        } else {
            addFront(clip);
        }
        dirtyDraw = false;
    }

    /**
     * Draws the sprite if it is on the back layer.
     *
     * @param clip the area of the image that should be drawn
     */
    protected void drawBack(Rectangle clip) {
        // Each sprite draws in only one pass, and the other pass does nothing for it.
        if (layer == LAYER_BACK) {
            GameScreen.getInstance().drawImage(image, drawRect.x, drawRect.y);
        }
    }

    /**
     * Draws the sprite if it is on the front layer.
     *
     * @param clip the area of the image that should be drawn
     */
    protected void drawFront(Rectangle clip) {
        // Each sprite draws in only one pass, and the other pass does nothing for it.
        if (layer == LAYER_FRONT) {
            GameScreen.getInstance().drawImage(image, drawRect.x, drawRect.y);
        }
    }

    /**
     * Restores the back layer under the sprite.
     *
     * @param clip the area of the image that should be drawn
     */
    protected void addBack(Rectangle clip) {
        if (layer == LAYER_BACK) {
            // Back layer sprites restore through drawBackground over the same rectangle they draw
            // into.
            GameScene.getInstance().tableScene.drawBackground(drawRect);
        }
    }

    /**
     * Restores the front layer under the sprite.
     *
     * @param clip the area of the image that should be drawn
     */
    protected void addFront(Rectangle clip) {
        if (layer == LAYER_FRONT) {
            // Front layer sprites restore through drawBumperSprites over the same rectangle they
            // draw into.
            GameScene.getInstance().tableScene.drawBumperSprites(drawRect);
        }
    }
}
