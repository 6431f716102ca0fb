/*
 * Sends pending scores from the game, running in the emulator, to a local RankingServer on a free
 * port, reached through a copy of pinball.jad whose Gamarama-URL points at it. The tests run in
 * name order and share the port, the server, the GameStorage instance and the emulator's screen,
 * which each game test leaves on the play menu (38) for the next. The first sends two scores and
 * checks the ranks stored back, the second checks the waiting and failure screens, and the last
 * two call RankClient and ParamParser directly.
 */
package com.alvazo.pinball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alvazo.gamarama.ParamParser;
import com.alvazo.gamarama.RankClient;
import com.alvazo.pinball.storage.GameStorage;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import ranking.RankingServer;

/** A pending score goes through the name entry and SaveGameScreen to the ranking stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RankingTest {
    private static int port;
    private static HttpServer server;

    @BeforeClass
    public static void startGame() throws Exception {
        // Binding port 0 lets the system choose a free port; closing it frees that number for the
        // ranking server.
        ServerSocket free = new ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        server = RankingServer.start(port, 1234);
        File jad = File.createTempFile("ranking", ".jad");
        String text = new String(Files.readAllBytes(Paths.get("pinball.jad")), "UTF-8");
        FileWriter out = new FileWriter(jad);
        // The .* stops at the line end, so only the Gamarama-URL line is rewritten and the rest of
        // the jad is copied as it is.
        out.write(text.replaceAll("Gamarama-URL: .*", "Gamarama-URL: http://127.0.0.1:" + port + "/Gamarama/gamarama"));
        out.close();
        Emulator.start(jad.getPath());
        Emulator.toMainMenu();
        Emulator.press(-5); // Play
        Emulator.waitScreen(38);
    }

    /** From the play menu to the name entry (11): "Send score online", then Yes. */
    private static void toNameEntry() throws InterruptedException {
        Emulator.press(-2);
        Emulator.press(-5);
        Emulator.waitScreen(15);
        Emulator.press(-21);
        Emulator.waitScreen(11);
    }

    /** From the top row up to row 3, left round to the enter key. */
    private static void submitName() throws InterruptedException {
        Emulator.press(-1);
        Emulator.press(-3);
        Emulator.press(-5);
    }

    @Test
    public void aTwoNamesSendTheirScoresAndTheRanksComeBackInOrder() throws InterruptedException {
        // The game reads this same instance, so storeScore here makes the pending score that the
        // send flow picks up.
        GameStorage storage = GameStorage.getInstance();
        storage.storeScore(300);
        toNameEntry();
        Emulator.press(-2); // 'A'
        Emulator.press(-5);
        Emulator.press(-1);
        submitName();
        Emulator.waitScreen(17);
        // Screen 17 shows once the server has answered; by then the score is no longer pending and
        // the entered name is kept.
        assertFalse(storage.hasPendingScore);
        assertEquals("A", storage.nickname);
        Emulator.press(-22);
        Emulator.waitScreen(38);

        // The name entry now starts with "A", so one key adds '1' to make "A1"; 500 beats 300, so
        // A1 comes back ranked 1 and A ranked 2.
        storage.storeScore(500);
        toNameEntry(); // "A" is offered again
        Emulator.press(-5); // '1'
        submitName();
        Emulator.waitScreen(17);
        assertEquals(2, storage.topCount);
        assertEquals("A1", storage.topName[0]);
        assertEquals(500, storage.topScore[0]);
        assertEquals(1, storage.topRank[0]);
        assertEquals("A", storage.topName[1]);
        assertEquals(2, storage.topRank[1]);
        assertEquals(2, storage.playerCount);
        Emulator.press(-22);
        Emulator.waitScreen(38);
    }

    @Test
    public void bCancelWhileWaitingThenServerDownShowsTheMessage() throws Exception {
        server.stop(0);
        GameStorage.getInstance().storeScore(700);
        // With the ranking server stopped, this socket takes the connection but never answers, so
        // the game stays on the waiting screen (13) until Cancel.
        ServerSocket silent = new ServerSocket(port); // accepts no request
        toNameEntry();
        submitName();
        Emulator.waitScreen(13);
        Emulator.press(-22); // Cancel
        Emulator.waitScreen(38);
        silent.close();

        // Nothing listens on the port now, so the send fails at once and screen 12 shows; the
        // score stays pending.
        toNameEntry();
        submitName();
        Emulator.waitScreen(12);
        Emulator.press(-21); // OK
        Emulator.waitScreen(38);
        assertTrue(GameStorage.getInstance().hasPendingScore);
    }

    /** A nickname with a reserved query character reaches the server whole. */
    @Test
    public void cReservedCharactersInTheNicknameAreSentEncoded() throws Exception {
        HttpServer own = RankingServer.start(0, 1234);
        final RankClient client = new RankClient();
        client.init("http://127.0.0.1:" + own.getAddress().getPort() + "/Gamarama/gamarama", 1234);
        // '&' separates query parameters, so the name comes back whole in the ranks only if it was
        // encoded on the way out.
        client.nickname = "Tom&Jerry";
        client.password = "pw";
        client.rank = 900;
        Emulator.Condition answered = new Emulator.Condition() {
            public boolean holds() {
                return client.status != 0;
            }
        };
        client.register();
        Emulator.waitFor(answered, "the registration");
        client.saveRank();
        Emulator.waitFor(answered, "the score");
        client.getRankRange();
        Emulator.waitFor(answered, "the list");
        own.stop(0);
        assertEquals(1, client.status);
        assertEquals("Tom&Jerry", client.ranks.entries[0].name);
    }

    /** An empty value before CR LF leaves the next key whole. */
    @Test
    public void dAnEmptyValueLeavesTheNextKeyWhole() throws Exception {
        // An empty CustomData value directly before CR LF must not swallow the STATUS key that
        // follows.
        byte[] body = "CustomData=\r\nSTATUS=OK\r\n".getBytes("UTF-8");
        assertEquals("OK", ParamParser.parse(body, "UTF-8").get("STATUS"));
    }
}
