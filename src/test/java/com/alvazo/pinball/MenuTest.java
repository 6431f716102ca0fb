/*
 * Combines one emulator run, from the start prompt to a submenu and back, with unit tests of line
 * wrapping and keyword highlighting. The highlight tests build a HighlightedTextItem over a
 * recording font with fixed metrics, paint it, and compare the record of every drawn piece, each
 * followed by '|'.
 */
package com.alvazo.pinball;

import static org.junit.Assert.assertEquals;

import com.alvazo.DisplayUtil;
import com.alvazo.ui.TextFont;
import com.alvazo.ui.item.HighlightedTextItem;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/** Start-up to the main menu, a menu item and Back. */
public class MenuTest {

    @BeforeClass
    public static void startGame() throws InterruptedException {
        Emulator.start();
    }

    @Test
    public void startPromptThenIntroThenMainMenuAndBack() throws InterruptedException {
        // Screen id 0 means no screen has been shown yet, so the start prompt is still up.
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

    /**
     * A width of 0 fits no character, so each of the two characters gets a line of its own; the
     * timeout fails the test if the wrapping does not end.
     */
    @Test(timeout = 5000)
    public void wrapTextGivesACharacterWiderThanTheWidthALineOfItsOwn() {
        String[] lines = DisplayUtil.wrapText("ab", Font.getDefaultFont(), 0);
        assertEquals(2, lines.length);
        assertEquals("b", lines[1]);
    }

    /** Six pixels a character, ten a line; keeps what is drawn, one line after another. */
    private static final class RecordingFont extends TextFont {
        final StringBuffer drawn = new StringBuffer();

        public void drawTextRange(String text, int start, int length, int x, int y) {
            drawn.append(text.substring(start, start + length)).append('|');
        }

        public int measureRange(String text, int start, int length) {
            // Width is 6 pixels per character whatever the characters are, so break points follow
            // from lengths alone.
            return 6 * length;
        }

        public int getHeight() {
            return 10;
        }
    }

    /** A text page's item as MenuScreen sets it up, with its lines drawn after the highlights. */
    private static String page(String text, int width, int y, String[] highlights) {
        RecordingFont font = new RecordingFont();
        HighlightedTextItem item = new HighlightedTextItem();
        item.setTextRange(text, 0, -1, font);
        item.width = width;
        item.onShow();
        item.setPosition(0, y);
        for (int i = 0; i < highlights.length; i += 2) {
            item.highlight(highlights[i], highlights[i + 1]);
        }
        item.paint(0, 0);
        return font.drawn.toString();
    }

    @Test
    public void aKeywordOnFourLinesIsReplacedOnEach() {
        assertEquals("1|1|1|1|", page("%v%\n%v%\n%v%\n%v%", 100, 0, new String[] { "%v%", "1" }));
    }

    @Test
    public void anItemBelowItsParentsOriginDrawsAllItsLines() {
        assertEquals("x|y|", page("x\ny", 100, 20, new String[0]));
    }

    @Test
    public void aKeywordSplitByTheWrapIsLeftAsItIs() {
        // At 6 pixels a character, a 30-pixel line holds five, so the text breaks after "aa bb"
        // and the keyword "bb cc" spans the break; neither line is changed.
        assertEquals("aa bb|cc|", page("aa bb cc", 30, 0, new String[] { "bb cc", "X" }));
    }

    @Test
    public void twoKeywordsOnOneLineAreBothReplaced() {
        // Both keywords are on one line; the output keeps the original space between the two
        // replacements.
        assertEquals("1 2|", page("%a% %b%", 100, 0, new String[] { "%a%", "1", "%b%", "2" }));
    }
}
