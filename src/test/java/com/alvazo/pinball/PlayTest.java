package com.alvazo.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvazo.math.Vector2;
import com.alvazo.pinball.logic.Canvas;
import com.alvazo.pinball.logic.Contact;
import com.alvazo.pinball.logic.CursorState;
import com.alvazo.pinball.logic.Flipper2;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.logic.IntPoint;
import com.alvazo.pinball.logic.PointCollider;
import com.alvazo.pinball.logic.Rail;
import com.alvazo.pinball.logic.Switchable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** A new game on the main table, played with the play keys. */
public class PlayTest {

    private static final float[][] SIDES = { { 0, 1 }, { 1, 0 }, { -1, 0 }, { 0, -1 } };

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
        Emulator.press(-21); // sound on
        Emulator.waitScreen(32);
        Thread.sleep(500); // the intro page takes the focus
        Emulator.press(-21);
        Emulator.waitScreen(1);
    }

    private static Canvas ball() {
        return Game.getTable().getView();
    }

    private static void waitBall(final boolean upward, final float limit, String what) throws InterruptedException {
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return upward ? ball().velocity.y > limit : ball().position.x < limit;
            }
        }, what);
    }

    /** From the main menu, a new game on the main table. */
    private static void newGame() throws InterruptedException {
        Emulator.press(-5); // main menu item 0
        Emulator.waitScreen(38);
        Emulator.press(-5); // new game
        Emulator.waitScreen(37);
        Emulator.press(-5); // skips the intro
        Emulator.waitScreen(5);
    }

    @Test
    public void launchFlipScoreAndCompleteACombo() throws InterruptedException {
        newGame();

        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return ball().position.x > 4.0f && ball().position.y < -4.0f && Math.abs(ball().velocity.y) < 2f;
            }
        }, "the ball at rest on the plunger");
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(56); // held down
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return Game.getTable().plunger.compression > 0.85f;
            }
        }, "the plunger to compress");
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(56);
        waitBall(false, 3.9f, "the ball to leave the lane");

        ball().position.set(-1.3f, -4.9f); // onto the left flipper
        ball().velocity.set(0, 0);
        Thread.sleep(300);
        Emulator.hold(52, 150);
        waitBall(true, 5f, "the flipper to send the ball up");

        // Each lit cell of the stage's combo is hit by sending the ball at it.
        CursorState lit = Game.getCursorState();
        Vector2 c = new Vector2();
        int score = Game.getScoring().totalScore;
        for (int n = 0; n < 60 && lit.group != 5; n++) {
            Switchable cell = Game.getTable().getElement(new IntPoint(lit.group, lit.index));
            if (cell instanceof Rail) {
                ((Rail) cell).copyBounds(c);
            } else {
                ((PointCollider) cell).hitPoint(c);
            }
            float[] d = SIDES[n % 4];
            ball().position.set(c.x + 1.2f * d[0], c.y + 1.2f * d[1]);
            ball().velocity.set(-8 * d[0], -8 * d[1]);
            Thread.sleep(250);
        }
        assertTrue(Game.getScoring().totalScore > score);
        assertEquals(5, lit.group); // the completed combo lights the bonus cell
    }

    /** A ball falling onto the raised bat while it swings stops where the idle bat stops it. */
    @Test
    public void aSwingingFlipperStopsABallOnItsBatAsAnIdleOneDoes() throws InterruptedException {
        final Contact swing = new Contact();
        final Contact idle = new Contact();
        Emulator.onGameThread(() -> { // the game thread steps the same flipper
            Flipper2 left = Game.getTable().leftFlipper;
            Vector2 above = new Vector2(-1.645f, -3.907f); // 1.8 from the pivot, 45 degrees up
            Vector2 down = new Vector2(0f, -80f);
            left.angle = left.getRestAngle();
            left.setState(1); // swinging up
            left.collide(above, down, 0.01f, swing);
            left.setState(0);
            left.collide(above, down, 0.01f, idle);
            left.reset();
        });
        assertTrue(idle.source != null && swing.source == idle.source);
        assertEquals(idle.point.x, swing.point.x, 1e-4f);
        assertEquals(idle.point.y, swing.point.y, 1e-4f);
    }

    /** A ball at rest beside a flipper's pivot rolls on, past the bat's no-hit radius or into the drain. */
    @Test
    public void aBallAtRestBesideAPivotRollsOn() throws InterruptedException {
        if (Emulator.screen() != 5) newGame();
        float[][] spots = { { -2.29f, -4.99f, -2.918f, -5.18f }, { 1.53f, -5.0f, 2.3f, -5.23f } }; // spot, pivot
        for (final float[] s : spots) {
            Emulator.onGameThread(() -> {
                ball().position.set(s[0], s[1]);
                ball().velocity.set(0, 0);
            });
            long end = System.currentTimeMillis() + 3000;
            while (Math.hypot(ball().position.x - s[2], ball().position.y - s[3]) < 1.0) {
                assertTrue("the ball stays beside the pivot, set at x " + s[0], System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        }
    }

    /** Leaving play stops the bumpers, as it stops the targets, gates and lamps. */
    @Test
    public void leavingPlaySwitchesTheBumpersOff() throws InterruptedException {
        if (Emulator.screen() != 5) newGame();
        Game.getTable().getBumper(0).active = true; // lit, as a hit leaves it
        Emulator.press(-22); // pause
        Emulator.waitScreen(30);
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-5); // main menu, which leaves play
        Emulator.waitScreen(1);
        assertFalse(Game.getTable().getBumper(0).active);
    }
}
