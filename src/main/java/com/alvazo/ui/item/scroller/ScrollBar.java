/*
 * Draws a vertical scroll bar beside an ItemContainer and scrolls that container's vertical offset
 * from key input. keyPressed and keyReleased set the up/down flags and rebase the drag state, and
 * onInput turns the time since the press into a pixel delta added to basePosition. The result is
 * clamped and written back with setOffset, and paint derives the thumb's size and position from
 * the container's offset and heights. onEnter registers with both input singletons and onExit
 * unregisters, so the bar only reacts while entered.
 */
package com.alvazo.ui.item.scroller;

import com.alvazo.application.GameScreen;
import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.input.InputManager;
import com.alvazo.input.KeyListener;
import com.alvazo.math.MathUtil;
import com.alvazo.ui.Component;
import com.alvazo.ui.ElapsedTimer;
import com.alvazo.ui.RgbColor;
import com.alvazo.ui.ScreenStack;
import com.alvazo.ui.item.ItemContainer;

import javax.microedition.lcdui.Graphics;

public final class ScrollBar extends Component implements KeyListener, InputListener {
    private RgbColor
            thumbColor = new RgbColor(),
            borderColor = new RgbColor(),
            backgroundColor = new RgbColor();

    public short width;
    private short height;

    /**
     * Must be set before onEnter, since input handling and painting dereference it without a null
     * check.
     */
    public ItemContainer content;

    private boolean upPressed;
    private boolean downPressed;

    private int upPressTime;
    private int downPressTime;

    private int upDelta;
    private int downDelta;

    /**
     * Offset the current hold's deltas are added to; resetDragState rebases it to the container's
     * offset.
     */
    private int basePosition;

    protected ScrollBar(RgbColor thumbColor, RgbColor borderColor, RgbColor backgroundColor) {
        this.thumbColor.copyFrom(thumbColor);
        this.borderColor.copyFrom(borderColor);
        this.backgroundColor.copyFrom(backgroundColor);
    }

    public static final ScrollBar create(RgbColor thumbColor, RgbColor borderColor, RgbColor backgroundColor) {
        return new ScrollBar(thumbColor, borderColor, backgroundColor);
    }

    /**
     * Both values are cast to short, so sizes outside the short range wrap.
     */
    public void setSize(int w, int h) {
        this.width = (short) w;
        this.height = (short) h;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * State is reset on entry, but press times are only set when a key is pressed.
     */
    public void onEnter() {
        InputManager.getInstance().addListener(this);
        InputDispatcher.getInstance().addListener(this);
        this.basePosition = 0;
        this.downPressed = false;
        this.upPressed = false;
        super.onEnter();
    }

    public void onExit() {
        super.onExit();
        InputDispatcher.getInstance().removeListener(this);
        InputManager.getInstance().removeListener(this);
    }

    public void paint(int parentX, int parentY) {
        Graphics g = GameScreen.getInstance().graphics;
        g.setColor(this.borderColor.toRgb());
        g.drawRect(parentX + this.x,
                parentY + this.y,
                this.width,
                this.height);

        g.setColor(this.backgroundColor.toRgb());
        g.fillRect(parentX + this.x + 1,
                parentY + this.y + 1,
                this.width - 1,
                this.height - 1);

        g.setColor(this.thumbColor.toRgb());
        // Thumb length scales the inner height by the visible ratio, e.g. height 101 with ratio
        // 0.25 gives 25 pixels.
        int visibleHeight = (int) ((this.height - 1) * this.getVisibleRatio());
        // The thumb travels over the space it leaves free: with 100 inner pixels, a 25-pixel thumb
        // and offset ratio 0.5, it starts 38 pixels (75 × 0.5 + 1, truncated) below the bar's top.
        g.fillRect(parentX + this.x + 1,
                (int) (parentY + this.y + (this.height - 1 - visibleHeight) * this.getThumbOffsetRatio() + 1.0f),
                this.width - 1,
                visibleHeight);
    }

    public boolean keyPressed(int key) {
        // up key
        if (key == 1 || key == 50) {
            this.upPressed = true;
            this.resetDragState();
        }
        // down key
        if (key == 6 || key == 56) {
            this.downPressed = true;
            this.resetDragState();
        }
        // Every key is reported as consumed, including ones the bar ignores.
        return true;
    }

    public boolean keyReleased(int key) {
        if (key == 1 || key == 50) {
            // onInput runs while the flag is still set, so the release computes the final delta,
            // including the short-tap step.
            this.onInput(-1);
            this.upPressed = false;
            this.resetDragState();
        }
        if (key == 6 || key == 56) {
            this.onInput(-1);
            this.downPressed = false;
            this.resetDragState();
        }
        return true;
    }

    public void onInput(int key) {
        int ticks = ElapsedTimer.getInstance().getTicks();

        if (this.upPressed) {
            // Holding scrolls 60 pixels per second, e.g. 500 ms gives a delta of 30; up raises the
            // offset toward 0, down lowers it.
            this.upDelta = (int) (((ticks - this.upPressTime) / 1000.0f) * 60);
            // a short tap still scrolls by a fixed step
            if (key == -1 && ticks - this.upPressTime < 150) {
                this.upDelta = 9;
            }
        }
        if (this.downPressed) {
            this.downDelta = (int) (-((ticks - this.downPressTime) / 1000.0f) * 60);
            if (key == -1 && ticks - this.downPressTime < 150) {
                this.downDelta = -9;
            }
        }

        int nextOffsetY = this.basePosition + this.upDelta + this.downDelta;

        // Valid offsets run from contentHeight minus getMaxHeight up to 0.
        int nextLowerBound = this.content.contentHeight - this.content.getMaxHeight();
        if (nextOffsetY < nextLowerBound) {
            nextOffsetY = nextLowerBound;
            // Rebasing restarts the hold timer, so further holding at the bound doesn't keep
            // building a delta beyond it.
            this.resetDragState();
        }
        if (nextOffsetY > 0) {
            nextOffsetY = 0;
            this.resetDragState();
        }
        this.content.setOffset(this.content.offsetX, nextOffsetY);
        ScreenStack.getInstance().requestRepaint();
    }

    private float getVisibleRatio() {
        return MathUtil.clamp(0.0f, 1.0f, this.content.contentHeight / (float) this.content.getMaxHeight());
    }

    private float getThumbOffsetRatio() {
        // Fraction of the scrollable range already passed, e.g. offsetY −75 with a range of 150
        // gives 0.5.
        return MathUtil.clamp(0.0f, 1.0f, -this.content.offsetY / (float) (this.content.getMaxHeight() - this.content.contentHeight));
    }

    private void resetDragState() {
        this.basePosition = this.content.offsetY;
        this.downPressTime = this.upPressTime = ElapsedTimer.getInstance().getTicks();
        this.downDelta = 0;
        this.upDelta = 0;
    }

    /**
     * Only basePosition changes; the container's offset follows on the next onInput. Example:
     * getMaxHeight 200, contentHeight 50 and fraction 0.5 give −75.
     */
    public void scrollToFraction(float fraction) {
        this.basePosition = (int) MathUtil.clamp(this.content.contentHeight - this.content.getMaxHeight(), 0.0f, -(this.content.getMaxHeight() - this.content.contentHeight) * fraction);
    }
}
