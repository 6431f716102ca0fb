/*
 * Draws the 2D pinball table: repeated tiles, a background image, nine lamp images at fixed
 * offsets from the viewport, and 52 sprite slots, plus the ball through the camera follower and
 * the cursor highlight. load fills the slots as 0-7 flipper toggles, 8-24 gates, 25-29 targets,
 * 30-37 bumpers in reverse, 38 score meter, 39-50 lamps and 51 power meter, then loads each one.
 * register draws the whole table once and flashes every slot. After that, update repaints either
 * everything or only the ball's dirty box. The paint order from back to front is background, slot
 * back layer, ball, lamp images, slot front layer, cursor.
 */
package com.alvazo.pinball.proto;

import com.alvazo.ImageRegion;
import com.alvazo.application.GameScreen;
import com.alvazo.math.Point;
import com.alvazo.pinball.DampingTable;
import com.alvazo.pinball.KeyCodes;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.GameClock;
import com.alvazo.pinball.logic.PinballTable;
import com.alvazo.pinball.logic.Switchable;
import com.alvazo.pinball.resource.PinballResources;
import com.alvazo.pinball.ui.ScreenManager;
import com.alvazo.ui.Rectangle;

import java.util.Vector;

public final class TableScene extends ViewState {
    /**
     * Each row gives ToggleSlot a column (0 for the left flipper, otherwise the right), a segment
     * and a layer. All eight combinations appear exactly once.
     */
    private static final int[][] TILE_LAYERS = new int[][] { { 0, 0, TableSprite.LAYER_BACK }, { 0, 0, TableSprite.LAYER_FRONT }, { 0, 1, TableSprite.LAYER_BACK }, { 0, 1, TableSprite.LAYER_FRONT }, { 1, 0, TableSprite.LAYER_BACK }, { 1, 0, TableSprite.LAYER_FRONT }, { 1, 1, TableSprite.LAYER_BACK }, { 1, 1, TableSprite.LAYER_FRONT } };
    /**
     * Top-left of the ball's 15x15 box from the previous update, kept so the next partial redraw
     * can erase it.
     */
    Point ballPosition;
    private GameListener gameListener;
    public boolean fullRedraw;
    private ImageRegion tileImage;
    private ImageRegion backgroundImage;
    private ImageRegion[] lampImages;
    private TableSprite[] slots;
    private PinballTable table;
    private PulseController pulseController;
    private CameraFollower cameraFollower;
    private CursorHighlight cursor;
    Rectangle viewport;
    private Rectangle[] bumperAreas;
    /**
     * Reused as the intersection output by drawBackground and drawBumperSprites, so each call
     * overwrites it.
     */
    private Rectangle scratchArea;

    public TableScene() {
        ballPosition = new Point(10, 10);
        gameListener = new GameListener();
        lampImages = new ImageRegion[] { null, null, null, null, null, null, null, null, null };
        // Every draw loop calls into every slot, so load must fill all 52 entries before anything
        // is drawn.
        slots = new TableSprite[52];
        cameraFollower = new CameraFollower();
        pulseController = new PulseController();
        cursor = new CursorHighlight();
        viewport = new Rectangle();
        bumperAreas = new Rectangle[] { new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle(), new Rectangle() };
        scratchArea = new Rectangle();
        new Rectangle();
    }

    /**
     * Nothing is drawn while the clock is running, nor while the table is inactive unless a full
     * redraw is asked for (the idle table after a game). With fullRedraw the whole play area is
     * redrawn. Otherwise only the union of the ball's old and new 15x15 boxes
     * and the cursor area are repainted.
     */
    public final void update() {
        if (!Game.getTable().active && !fullRedraw) return;
        if (GameClock.getInstance().isPaused()) return;
        if (fullRedraw) {
            // Covers the full content width from viewport.y down to the level screen's layout
            // area. For example, content height 320, viewport.y 18 and layout height 40 give a
            // height of 262.
            Rectangle redrawRect = Rectangle.obtain(0, viewport.y, ScreenManager.getInstance().contentWidth, ScreenManager.getInstance().contentHeight - viewport.y - ScreenManager.getInstance().levelScreen.screenLayout.contentHeight);
            drawTiles(redrawRect);
            drawBackground(viewport);
            drawSlotsBack(viewport);
            cameraFollower.update();
            // Stored so that the next partial update erases the ball from here.
            ballPosition.setFrom(cameraFollower.screenPosition);
            cameraFollower.draw();
            drawBumperSprites(viewport);
            drawSlotsFront(viewport);
            cursor.update();
        } else {
            // Captured before cameraFollower.update moves the position, so the union also
            // erases the previous ball image.
            Rectangle oldRect = Rectangle.obtain(ballPosition.x, ballPosition.y, 15, 15);
            cameraFollower.update();
            ballPosition.setFrom(cameraFollower.screenPosition);
            // For example, a ball moving from (50,60) to (53,58) gives a union of x 50, y 58,
            // width 18 and height 17.
            Rectangle newRect = Rectangle.obtain(ballPosition.x, ballPosition.y, 15, 15);
            Rectangle redrawRect = Rectangle.obtain();
            Rectangle.union(redrawRect, oldRect, newRect);
            drawBackground(redrawRect);
            // The cursor area is repainted on its own because its frame animates even when the
            // ball is still.
            drawBackground(cursor.highlightArea);
            drawSlotsBack(redrawRect);
            cameraFollower.draw();
            drawBumperSprites(redrawRect);
            drawBumperSprites(cursor.highlightArea);
            drawSlotsFront(redrawRect);
            cursor.update();
        }
        // The pulse advances only on frames that drew something, since paused or inactive frames
        // return early.
        pulseController.advance();
    }

    public final void drawTiles(Rectangle viewport) {
        javax.microedition.lcdui.Graphics g = GameScreen.getInstance().graphics;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // Narrows the clip to the given rectangle, and the saved clip is restored at the end so
        // callers keep their own.
        g.setClip(viewport.x, viewport.y, viewport.width, viewport.height);
        int h = tileImage.height;
        int w = tileImage.width;
        // Tiles start at 0,0 and cover the whole content area; the clip limits what actually
        // appears. For example, a 16x16 tile on 240x320 takes 15 by 20 draws.
        for (int y = 0; y < ScreenManager.getInstance().contentHeight; y += h) {
            for (int x = 0; x < ScreenManager.getInstance().contentWidth; x += w) {
                GameScreen.getInstance().drawImage(tileImage, x, y);
            }
        }
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public final boolean load() {
        table = Game.getTable();
        DampingTable.getInstance().enter(3);
        if (!loadResources()) return false;
        DampingTable.getInstance().setProgress(0.2f);
        if (!cameraFollower.loadImage()) return false;
        DampingTable.getInstance().setProgress(0.3f);
        // Toggle slots fill 0 to 7 first; the fixed meters and the object-backed runs fill the
        // rest.
        createSlots();
        DampingTable.getInstance().setProgress(0.4f);
        slots[51] = new PowerMeter();
        slots[38] = new ScoreMeter();
        // Each vector must hold at least count elements, or Vector.elementAt throws
        // ArrayIndexOutOfBoundsException.
        createSlotsFrom(table.gates, 8, 17);
        createSlotsFrom(table.lamps, 39, 12);
        createSlotsFrom(table.targets, 25, 5);
        createSlotsFrom(table.bumpers, 30, 8);
        DampingTable.getInstance().setProgress(0.5f);
        // Slots load in index order, and the first failure aborts the load.
        for (int i = 0; i < slots.length; i++) {
            if (!slots[i].load()) return false;
        }
        DampingTable.getInstance().setProgress(0.6f);
        if (!cursor.load()) return false;
        DampingTable.getInstance().setProgress(0.7f);
        if (!pulseController.start()) return false;
        DampingTable.getInstance().setProgress(0.8f);
        tileImage = PinballResources.getInstance().load(KeyCodes.BOARD_TILES);
        if (tileImage == null) return false;
        DampingTable.getInstance().setProgress(0.9f);
        DampingTable.getInstance().exit();
        return true;
    }

    public final void register() {
        Game.getStageManager().addListener(gameListener);
        // layoutBumpers resets viewport and bumperAreas to their fixed origin before the delta is
        // added. A zero delta therefore just rebuilds the layout, and a delta of (5,0) always ends
        // with viewport.x at 16.
        moveBy(new Point(0, 0));
        cameraFollower.initCamera();
        super.register();
        // The first full draw starts at the screen manager's origin and stops above the level
        // screen layout.
        drawTiles(new Rectangle(ScreenManager.getInstance().originX, ScreenManager.getInstance().originY, ScreenManager.getInstance().contentWidth, ScreenManager.getInstance().contentHeight - ScreenManager.getInstance().levelScreen.screenLayout.contentHeight));
        drawBackground(viewport);
        drawSlotsBack(viewport);
        drawBumperSprites(viewport);
        drawSlotsFront(viewport);
        for (int i = 0; i < slots.length; i++) {
            slots[i].flash();
        }
    }

    public final void unregister() {
        Game.getStageManager().removeListener(gameListener);
        super.unregister();
        cameraFollower.onStart();
    }

    public final void moveBy(Point delta) {
        layoutBumpers();
        viewport.x += delta.x;
        viewport.y += delta.y;
        for (int i = 0; i < bumperAreas.length; i++) {
            bumperAreas[i].x += delta.x;
            bumperAreas[i].y += delta.y;
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].offsetBy(delta);
        }
    }

    // The slot group starting at 30 is stored in reverse order
    final TableSprite slotAt(int offset, int index) {
        // For example, offset 30 with index 0 gives slot 37 and index 7 gives slot 30. Other
        // offsets add the index directly, so offset 8 with index 3 gives slot 11.
        return offset == 30 ? slots[offset + 8 - 1 - index] : slots[offset + index];
    }

    final void drawBackground(Rectangle clip) {
        Rectangle overlap = scratchArea;
        // The source offset is the overlap position relative to the viewport. For example, with
        // the viewport at (11,18) and an overlap at (20,30), the copy starts at (9,12) in the
        // background.
        if (viewport.intersect(overlap, clip)) {
            GameScreen.getInstance().drawImageOffset(backgroundImage, overlap.x - viewport.x, overlap.y - viewport.y, overlap.width, overlap.height, overlap.x, overlap.y);
        }
    }

    final void drawBumperSprites(Rectangle clip) {
        Rectangle overlap = scratchArea;
        for (int i = 0; i < bumperAreas.length; i++) {
            if (bumperAreas[i].intersect(overlap, clip)) {
                // Each lampImages entry is drawn in the bumperAreas entry with the same index;
                // both arrays hold nine.
                GameScreen.getInstance().drawImageOffset(lampImages[i], overlap.x - bumperAreas[i].x, overlap.y - bumperAreas[i].y, overlap.width, overlap.height, overlap.x, overlap.y);
            }
        }
    }

    final void drawSlotsBack(Rectangle clip) {
        // The eight toggle slots get addBack first, which in ToggleSlot refreshes their
        // visibility. Then every slot, toggles included, renders into the clip.
        for (int i = 0; i < 8; i++) {
            slots[i].addBack(clip);
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].render(clip);
        }
    }

    final void drawSlotsFront(Rectangle clip) {
        for (int i = 0; i < 8; i++) {
            slots[i].addFront(clip);
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].renderLate(clip);
        }
    }

    private void createSlots() {
        for (int i = 0; i < TILE_LAYERS.length; i++) {
            slots[0 + i] = new ToggleSlot(TILE_LAYERS[i][0], TILE_LAYERS[i][1], TILE_LAYERS[i][2]);
        }
    }

    private void createSlotsFrom(Vector objects, int offset, int count) {
        for (int i = 0; i < count; i++) {
            if (offset == 30) {
                // Bumper object i goes to slot 37 - i, matching slotAt's reversed lookup, while
                // the index passed to the widget stays unreversed.
                slots[offset + count - i - 1] = new CellWidget((Switchable)objects.elementAt(i), i + offset);
            } else {
                slots[offset + i] = new CellWidget((Switchable)objects.elementAt(i), i + offset);
            }
        }
    }

    private boolean loadResources() {
        backgroundImage = PinballResources.getInstance().load(KeyCodes.BACKGROUND);
        if (backgroundImage == null) return false;
        lampImages[0] = PinballResources.getInstance().load(KeyCodes.LAMP_0);
        lampImages[1] = PinballResources.getInstance().load(KeyCodes.LAMP_1);
        lampImages[2] = PinballResources.getInstance().load(KeyCodes.LAMP_2);
        lampImages[3] = PinballResources.getInstance().load(KeyCodes.LAMP_3);
        lampImages[4] = PinballResources.getInstance().load(KeyCodes.LAMP_4);
        lampImages[5] = PinballResources.getInstance().load(KeyCodes.LAMP_5);
        lampImages[6] = PinballResources.getInstance().load(KeyCodes.LAMP_6);
        lampImages[7] = PinballResources.getInstance().load(KeyCodes.LAMP_7);
        lampImages[8] = PinballResources.getInstance().load(KeyCodes.LAMP_8);
        // Any missing lamp image fails the load, because layoutBumpers reads every image's size.
        for (int i = 0; i < lampImages.length; i++) {
            if (lampImages[i] == null) return false;
        }
        layoutBumpers();
        return true;
    }

    private void layoutBumpers() {
        // Each call resets the viewport to the fixed origin (11,18) with the background's size,
        // and the lamp areas below are offsets from it.
        viewport.set(11, 18, backgroundImage.width, backgroundImage.height);
        bumperAreas[0].x = 16 + viewport.x;
        bumperAreas[0].y = 0 + viewport.y;
        bumperAreas[1].x = 12 + viewport.x;
        bumperAreas[1].y = 15 + viewport.y;
        bumperAreas[2].x = 47 + viewport.x;
        bumperAreas[2].y = 19 + viewport.y;
        bumperAreas[3].x = 104 + viewport.x;
        bumperAreas[3].y = 23 + viewport.y;
        bumperAreas[4].x = 124 + viewport.x;
        bumperAreas[4].y = 15 + viewport.y;
        bumperAreas[5].x = 6 + viewport.x;
        bumperAreas[5].y = 48 + viewport.y;
        bumperAreas[6].x = 116 + viewport.x;
        bumperAreas[6].y = 46 + viewport.y;
        bumperAreas[7].x = 0 + viewport.x;
        bumperAreas[7].y = 104 + viewport.y;
        bumperAreas[8].x = 86 + viewport.x;
        bumperAreas[8].y = 99 + viewport.y;
        for (int i = 0; i < lampImages.length; i++) {
            bumperAreas[i].width = lampImages[i].width;
            bumperAreas[i].height = lampImages[i].height;
        }
    }
}
