/*
 * Holds three cues and a platform sound player: one non-looping sound and two looping tracks. init
 * starts the player and reapplies the stored sound setting. Other code writes a cue index into
 * requestedCue. play consumes that request, loads the file only when the cue differs from the
 * current one (otherwise it just resets looping), and then clears the request.
 */
package com.alvazo.pinball.proto;

import com.alvazo.pinball.storage.GameStorage;

public final class SoundPlayer {
    private Cue[] cues;
    private int currentCue;
    public int requestedCue;
    public com.alvazo.sound.SoundPlayer player;

    public SoundPlayer() {
        cues = new Cue[] { new Cue("/01_flipper.wav", false), new Cue("/menu.mid", true), new Cue("/game.mid", true) };
    }

    public final boolean init() {
        // -1 marks both "nothing loaded" and "nothing requested".
        currentCue = -1;
        requestedCue = -1;
        player = new com.alvazo.sound.SoundPlayer();
        if (!player.start()) return false;
        GameStorage storage = GameStorage.getInstance();
        storage.applySound(storage.sound);
        return true;
    }

    public final void stopAll() {
        player.stop();
    }

    public final void play() {
        // Read once: the game thread may request -1 while a screen change loads its cue.
        int cue = requestedCue;
        if (cue != -1) {
            if (currentCue != cue) {
                // currentCue takes the new index even if loading fails, so repeating the same
                // request later only resets looping.
                if (player.load(cues[cue].path)) {
                    player.setLooping(cues[cue].looping);
                }
            } else {
                player.setLooping(cues[cue].looping);
            }
            currentCue = cue;
        }
        // Clearing the request after every call means each request is handled once.
        requestedCue = -1;
    }

    private static final class Cue {
        final String path;
        final boolean looping;

        Cue(String path, boolean looping) {
            this.path = path;
            this.looping = looping;
        }
    }
}
