package com.alvazo.pinball;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Issue 3: start-up to the main menu, a menu item and Back. */
public class MenuTest {

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
    }

    @Test
    public void startPromptThenIntroThenMainMenuAndBack() throws InterruptedException {
        assertEquals(0, Emulator.screen());
        Emulator.press(-1); // no key but a soft key answers the prompt
        Thread.sleep(200);
        assertEquals(0, Emulator.screen());
        Emulator.toMainMenu();
        Emulator.press(-2); // down to item 1
        Emulator.press(-5); // select
        Emulator.waitScreen(21);
        Emulator.press(-22); // Back
        Emulator.waitScreen(1);
    }
}
