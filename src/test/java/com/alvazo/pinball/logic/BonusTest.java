package com.alvazo.pinball.logic;

import static org.junit.Assert.*;

import com.alvazo.math.Vector2;
import com.alvazo.pinball.Emulator;
import com.alvazo.pinball.proto.GameScene;
import com.alvazo.renderer.SceneRenderer;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.World;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The bonus scenes, entered as a completed combo's bonus, and their views. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BonusTest {

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
        // A soft key answers the prompt and the intro; the menu's first item is a new game.
        while (Emulator.screen() != 5) Emulator.press(Emulator.screen() % 32 == 0 ? -21 : -5);
    }

    /** Waits for play, completes the stage's combo and sends the ball into the centre. */
    static Scene enterBonus() throws InterruptedException {
        Emulator.waitFor(() -> Emulator.screen() == 5 && Game.getCurrentLevel().running, "play");
        Emulator.onGameThread(() -> {
            ComboSequence combo = Game.getCurrentLevel();
            while (combo.getProgress() < 1f) combo.advance();
            Game.getStageManager().dispatchTilt(Game.getTable().tilt);
        });
        Scene bonus = Game.getCurrentScene();
        assertSame(Game.getScene(Game.getCurrentLevel().id), bonus);
        return bonus;
    }

    /** Tilts the ball towards (x, y) until the scene hands back. */
    static void steer(Scene bonus, float x, float y) throws InterruptedException {
        for (int i = 0; i < 200 && Game.getCurrentScene() == bonus; i++) {
            Canvas ball = bonus.getView();
            Emulator.hold(ball.position.x > x ? -3 : -4, 40);
            if (y < ball.position.y) Emulator.hold(-2, 40);
        }
        assertSame(Game.getTable(), Game.getCurrentScene());
    }

    @Test
    public void aBallNodeFollowsItsBall() throws InterruptedException {
        final Scene bonus = enterBonus();
        Emulator.hold(-3, 500);
        float[] node = new float[3];
        Vector2 ball = new Vector2();
        Emulator.onGameThread(() -> {
            World scene = SceneRenderer.getInstance().scene;
            int i = 0;
            while (scene.getChild(i).getUserID() != 717451998) i++; // the first view's ball node
            scene.getChild(i).getTranslation(node);
            ball.set(bonus.getView().position);
        });
        assertTrue(ball.x < 1.5f);
        assertEquals(ball.x, node[0], 1e-4f);
        assertEquals(ball.y, node[1], 1e-4f);
        steer(bonus, 0f, -2.5f);
    }

    @Test
    public void eachBonusTiltsItsBallAndHandsBack() throws InterruptedException {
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
            steer(bonus, id < 3 ? 0f : -3f, id < 3 ? -2.5f : 9f); // the tables' hole, else off to the left
            assertNull(GameScene.getInstance().currentScreen);
            assertSame(camera, SceneRenderer.getInstance().scene.getActiveCamera());
            assertEquals(balls, Game.getStageManager().ballsLeft);
            Emulator.waitScreen(36); // the stage-clear cut-scene, then play again
            Emulator.waitFor(() -> Game.getStageManager().currentStage == id % 5, "the next stage");
        }
    }

    /** The stage's body lands on one step, then falls from rest to the next. */
    @Test
    public void aLandedSpringFallsFromRestToTheNextStep() {
        Stage stage = new Stage();
        Spring spring = stage.controller;
        for (int i = 0; i < 3; i++) stage.getSegment(i).setAnchor(new Vector2(0f, 0f), -1.5f * i);
        spring.attach(stage.getSegment(0));
        spring.reset();
        for (int i = 1; i < 3; i++) {
            spring.attach(stage.getSegment(i));
            float z = spring.motion.z;
            spring.update(0.01f);
            assertEquals(-4f * 0.01f * 0.01f, spring.motion.z - z, 1e-5f);
            while (spring.attached) spring.update(0.01f);
        }
    }
}
