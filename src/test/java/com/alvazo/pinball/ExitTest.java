package com.alvazo.pinball;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The exit page (screen 40): No returns, Yes ends the game loop and destroys the MIDlet. */
public class ExitTest {

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
    }

    @Test
    public void noReturnsAndYesDestroysTheMidlet() throws InterruptedException {
        Emulator.toMainMenu();
        Emulator.press(-1); // up from the first item wraps to the last, Exit
        Emulator.press(-5);
        Emulator.waitScreen(40);
        Emulator.press(-22); // No
        Emulator.waitScreen(1);
        Emulator.press(-22); // the main menu's right soft key, Exit
        Emulator.waitScreen(40);
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
        // Yes: pressed only, since the game may be gone before a release reaches it
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-21);
        // notifyDestroyed, which only the ended loop reaches, hands the device back to the launcher.
        Emulator.waitFor(new Emulator.Condition() {
            public boolean holds() {
                return !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
            }
        }, "the MIDlet to be destroyed");
    }
}
