/*
 * Keeps the player's settings, a pending score, the account fields and two rank lists of up to ten
 * entries in memory, and mirrors them into one RMS record. getInstance creates the object and
 * fills it from the store once. The setters of sound, vibration and the pending score call save,
 * which rewrites the whole record. load and save read and write the fields in the same order, so a
 * field added to one must be added to the other at the same position.
 */
package com.alvazo.pinball.storage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import com.alvazo.pinball.proto.GameScene;

/**
 * Settings, the score waiting to be sent, the online account and the last rank lists, kept in
 * one record of the RMS store "PinballData". Sound and vibration are 3 for off and 4 for on.
 */
public final class GameStorage {
    private static final String STORE_NAME = "PinballData";
    /**
     * Capacity of each rank list; setTopRank and setPlayerRank drop entries past it.
     */
    private static final int MAX_RANKS = 10;

    private static GameStorage instance;

    /**
     * Both start on (4) when the store has no record.
     */
    public int sound = 4;
    public int vibration = 4;
    /**
     * Nothing writes a saved game, so this stays false.
     */
    public boolean hasSavedGame;
    /**
     * Set by storeScore; save and load carry it together with the score and its data string.
     */
    public boolean hasPendingScore;
    public int pendingScore;
    public String pendingScoreData = "";

    /**
     * The online account last used from this device; empty until the first login or register.
     */
    public String nickname = "";
    public String password = "";

    // Rank lists as last received; ranks are 1-based.
    public int topCount;
    public int[] topRank = new int[MAX_RANKS];
    public String[] topName = new String[MAX_RANKS];
    public int[] topScore = new int[MAX_RANKS];
    public int playerCount;
    public int[] playerRank = new int[MAX_RANKS];
    public String[] playerName = new String[MAX_RANKS];
    public int[] playerScore = new int[MAX_RANKS];

    /**
     * Loaded from the record store on first use; an empty store gives the defaults.
     */
    public static final GameStorage getInstance() {
        if (instance == null) {
            instance = new GameStorage();
            instance.load();
        }
        return instance;
    }

    public final void setSound(int value) {
        sound = value;
        applySound(value);
        save();
    }

    /**
     * The answer to the start prompt: 4 plays sound, 3 keeps it off.
     */
    public final void record(int value) {
        setSound(value);
    }

    /**
     * Mutes the music player for 3 and unmutes it for 4, once the player exists.
     */
    public final void applySound(int value) {
        // When the music player does not exist yet, nothing is muted now and only the stored value
        // remains; any value other than 3 unmutes.
        if (GameScene.getInstance().soundPlayer.player != null) {
            GameScene.getInstance().soundPlayer.player.setMuted(value == 3);
        }
    }

    public final void setVibration(int value) {
        vibration = value;
        save();
    }

    public final void storeScore(int score) {
        pendingScore = score;
        hasPendingScore = true;
        // A new score starts with an empty data string, replacing the data kept with the previous
        // pending score.
        pendingScoreData = "";
        save();
    }

    public final void clearTopRanks() {
        // Only the count is reset; old entries stay in the arrays, but save writes only the slots
        // below the count.
        topCount = 0;
    }

    public final void setTopRank(int rank, String name, int score) {
        // With ten entries already stored a further rank is ignored, so a longer list keeps its
        // first ten.
        if (topCount < MAX_RANKS) {
            topRank[topCount] = rank;
            topName[topCount] = name;
            topScore[topCount++] = score;
        }
    }

    public final void clearPlayerRanks() {
        playerCount = 0;
    }

    public final void setPlayerRank(int rank, String name, int score) {
        if (playerCount < MAX_RANKS) {
            playerRank[playerCount] = rank;
            playerName[playerCount] = name;
            playerScore[playerCount++] = score;
        }
    }

    private void load() {
        try {
            // Passing true creates the store when it is missing, so a first run finds no records
            // and keeps the defaults.
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                if (store.getNumRecords() > 0) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                    // The leading int that save writes first is read and not used.
                    in.readInt();
                    sound = in.readInt();
                    vibration = in.readInt();
                    hasPendingScore = in.readBoolean();
                    pendingScore = in.readInt();
                    pendingScoreData = in.readUTF();
                    nickname = in.readUTF();
                    password = in.readUTF();
                    topCount = in.readInt();
                    // Entries are read back up to the stored count, which setTopRank keeps at or
                    // below MAX_RANKS.
                    for (int i = 0; i < topCount; i++) {
                        topRank[i] = in.readInt();
                        topName[i] = in.readUTF();
                        topScore[i] = in.readInt();
                    }
                    playerCount = in.readInt();
                    for (int i = 0; i < playerCount; i++) {
                        playerRank[i] = in.readInt();
                        playerName[i] = in.readUTF();
                        playerScore[i] = in.readInt();
                    }
                }
            } finally {
                // The store is closed even when a read fails.
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            // Errors are only printed; the fields keep whatever values they held when the error
            // came.
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final boolean save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // First value of the record, which load reads and skips.
            out.writeInt(1);
            out.writeInt(sound);
            out.writeInt(vibration);
            out.writeBoolean(hasPendingScore);
            out.writeInt(pendingScore);
            out.writeUTF(pendingScoreData);
            out.writeUTF(nickname);
            out.writeUTF(password);
            out.writeInt(topCount);
            for (int i = 0; i < topCount; i++) {
                out.writeInt(topRank[i]);
                out.writeUTF(topName[i]);
                out.writeInt(topScore[i]);
            }
            out.writeInt(playerCount);
            for (int i = 0; i < playerCount; i++) {
                out.writeInt(playerRank[i]);
                out.writeUTF(playerName[i]);
                out.writeInt(playerScore[i]);
            }
            // The whole record is built in memory before the store is opened, so an encoding error
            // does not reach the stored data.
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            try {
                // The store holds only this record: the first save adds it, which in a new store
                // gets id 1, and later saves overwrite record 1.
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
            return true;
        } catch (RecordStoreException ex) {
            // Failure shows only in the return value; the setters above do not check it, so their
            // in-memory values stay changed.
            return false;
        } catch (IOException ex) {
            return false;
        }
    }
}
