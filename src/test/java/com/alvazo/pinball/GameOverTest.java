/*
 * Plays one game through the emulator: the setup walks from the start prompt into play, and the
 * a_, b_ and c_ tests run in that order, sharing the game's state and the static total. Each test
 * drains the ball by hand, waits for the screens that follow, and checks the ball count, the
 * result page's text or the score read back from storage.
 */
package com.alvazo.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import com.alvazo.pinball.logic.Canvas;
import com.alvazo.pinball.logic.Game;
import com.alvazo.pinball.storage.GameStorage;
import com.alvazo.pinball.ui.ScreenManager;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A drained ball, the last ball and the result page, the saved score. One game, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameOverTest {

    /**
     * Score recorded by b_ and compared by c_ after storage is re-read; it is set only when b_ has
     * run first.
     */
    private static int total;

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
        Emulator.press(-21);
        Emulator.waitScreen(32);
        Thread.sleep(500);
        Emulator.press(-21);
        Emulator.waitScreen(1);
        Emulator.press(-5);
        Emulator.waitScreen(38);
        Emulator.press(-5);
        Emulator.waitScreen(37);
        Emulator.press(-5);
        Emulator.waitScreen(5);
    }

    private static Canvas ball() {
        return Game.getTable().getView();
    }

    /** Sends the ball down through the gap between the flippers. */
    private static void drain() {
        ball().velocity.set(0, -3);
        ball().position.set(0, -6.2f);
    }

    /**
     * Reads a field declared on c by reflection, with access checks turned off so private fields
     * can be read.
     */
    private static Object field(Object o, Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void a_drainedBallCountsDownAndTheNextBallComes() throws InterruptedException {
        // With two balls, one drain leaves exactly one, so the game continues instead of ending.
        Game.getStageManager().ballsLeft = 2;
        drain();
        Emulator.waitScreen(36);
        assertEquals(1, Game.getStageManager().ballsLeft);
        Emulator.waitScreen(33);
        Emulator.waitScreen(5);
        assertEquals(1, Game.getStageManager().currentStage);
        assertTrue(ball().active && ball().position.x > 4f);
    }

    @Test
    public void b_lastBallEndsTheGameOnTheResultPageWithTheTotal() throws Exception {
        // Adds a known amount so the total has distinctive digits to look for on the result page.
        Game.getScoring().totalScore += 4321;
        total = Game.getScoring().totalScore;
        drain();
        Emulator.waitScreen(34);
        Emulator.waitScreen(35);
        Emulator.waitScreen(23); // stage 2's page; a pending ball-lost screen would have gone to 36
        // Child 1 of the screen manager is taken as the result page; the first match text of its
        // title item must contain the total.
        Object page = ScreenManager.getInstance().children.elementAt(1);
        Object text = field(page, page.getClass(), "titleItem");
        String line = ((String[]) field(text, text.getClass(), "matchTexts"))[0];
        assertTrue(line, line.indexOf(String.valueOf(total)) >= 0);
        Emulator.press(-21);
        Emulator.waitScreen(6);
    }

    @Test
    public void c_savedScoreIsReadBackFromTheRecordStore() throws Exception {
        Emulator.press(-22);
        Emulator.waitScreen(31);
        // Two presses down reach the third item of the idle table's pause menu, which saves the
        // score.
        Emulator.press(-2);
        Emulator.press(-2);
        Emulator.press(-5); // save score
        Emulator.waitScreen(8);
        // Clearing the singleton makes getInstance build a new GameStorage, so the asserts check
        // the values read back, not the object already in memory.
        Field f = GameStorage.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        GameStorage read = GameStorage.getInstance();
        assertTrue(read.hasPendingScore);
        assertEquals(total, read.pendingScore);
        Emulator.press(-21);
        Emulator.waitScreen(18);
    }
}
