package com.alvazo.pinball.logic;

import static org.junit.Assert.*;

import com.alvazo.application.InputDispatcher;
import com.alvazo.application.InputListener;
import com.alvazo.pinball.Emulator;
import com.alvazo.pinball.proto.GameScene;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.World;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Issue 6: the bonus scenes, entered as a completed combo's bonus, and their views. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BonusTest {

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
        // The start prompt and the intro take a soft key, the main menu's first item is a new game.
        while (Emulator.screen() != 5) Emulator.press(Emulator.screen() % 32 == 0 ? -21 : -5);
    }

    /** Runs r on the game thread, after the frame's logic and views. */
    static void onGameThread(final Runnable r) throws InterruptedException {
        final boolean[] done = { false };
        InputDispatcher.getInstance().addListener(new InputListener() {
            public void onInput(int ticks) {
                InputDispatcher.getInstance().removeListener(this);
                r.run();
                done[0] = true;
            }
        });
        Emulator.waitFor(() -> done[0], "a frame");
    }

    /** Waits for play, completes the stage's combo and sends the ball into the centre. */
    static Scene enterBonus() throws InterruptedException {
        Emulator.waitFor(() -> Emulator.screen() == 5 && Game.getCurrentLevel().running, "play");
        onGameThread(() -> {
            ComboSequence combo = Game.getCurrentLevel();
            while (combo.getProgress() < 1f) combo.advance();
            Game.getStageManager().dispatchTilt(Game.getInstance().tilt);
        });
        Scene bonus = Game.getCurrentScene();
        assertSame(Game.getScene(Game.getCurrentLevel().id), bonus);
        return bonus;
    }

    /** Tilts the ball towards (x, y) until its scene hands back. */
    static void steer(Scene bonus, float x, float y) throws InterruptedException {
        for (int i = 0; i < 200 && Game.getCurrentScene() == bonus; i++) {
            Canvas ball = bonus.getView();
            Emulator.hold(ball.position.x > x ? -3 : -4, 40);
            if (y < ball.position.y) Emulator.hold(-2, 40);
        }
        assertSame(Game.getInstance(), Game.getCurrentScene());
    }

    @Test
    public void aBallNodeFollowsItsBall() throws InterruptedException {
        final Scene bonus = enterBonus();
        assertTrue(bonus instanceof BonusTable2);
        Emulator.hold(-3, 500);
        final float[] node = new float[3];
        final float[] ball = new float[2];
        onGameThread(() -> {
            World scene = SceneRenderer.getInstance().scene;
            int i = 0;
            while (scene.getChild(i).getUserID() != 717451998) i++; // the first view's ball, moved here
            scene.getChild(i).getTranslation(node);
            ball[0] = bonus.getView().position.x;
            ball[1] = bonus.getView().position.y;
        });
        assertTrue(ball[0] < 1.5f);
        assertEquals(ball[0], node[0], 1e-4f);
        assertEquals(ball[1], node[1], 1e-4f);
        steer(bonus, 0f, -2.5f);
    }

    @Test
    public void eachBonusTiltsItsBallAndHandsBack() throws InterruptedException {
        float[][] goal = { { 0f, -2.5f }, { 0f, -2.5f }, { -3f, 9f }, { -3f, 9f }, { -3f, 9f } };
        for (int n = 0; n < 5; n++) {
            Camera camera = SceneRenderer.getInstance().scene.getActiveCamera();
            int balls = Game.getStageManager().ballsLeft;
            Scene bonus = enterBonus();
            int id = Game.getCurrentLevel().id;
            assertNotNull(GameScene.getInstance().currentScreen);
            assertNotSame(camera, SceneRenderer.getInstance().scene.getActiveCamera());
            float x = bonus.getView().position.x;
            Emulator.hold(-3, 300);
            assertTrue(bonus.getView().position.x < x);
            steer(bonus, goal[id - 1][0], goal[id - 1][1]);
            assertNull(GameScene.getInstance().currentScreen);
            assertSame(camera, SceneRenderer.getInstance().scene.getActiveCamera());
            assertEquals(balls, Game.getStageManager().ballsLeft);
            Emulator.waitScreen(36); // the stage-clear cut-scene, then play again
            Emulator.waitFor(() -> Game.getStageManager().currentStage == id % 5, "the next stage");
        }
    }
}
