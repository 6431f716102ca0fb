package com.alvazo.sound;

import com.alvazo.application.GameScreen;
import com.alvazo.application.LifecycleListener;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/** Reproductor de audio que pausa, reanuda y silencia el audio junto al juego. */
public final class SoundPlayer implements LifecycleListener {
	private Player player;
	private String resourcePath;
	private boolean looping;
	private boolean muted;
	private boolean playing;
	private boolean stopped;

	/**
	 * This always returns true. If the game is not shown, onPause marks playback stopped before
	 * lifecycle events are received.
	 */
	public final boolean start() {
		this.muted = false;
		this.playing = false;
		this.stopped = false;
		this.looping = true;

		if (!GameScreen.getInstance().isShown()) {
			this.onPause();
		}

		GameScreen.getInstance().addLifecycleListener(this);
		return true;
	}

	/**
	 * The listener is removed first, so a later onResume cannot reopen the player.
	 */
	public final void stop() {
		GameScreen.getInstance().removeLifecycleListener(this);
		if (this.player != null) {
			this.player.close();
			this.player = null;
		}
	}

	public final void setMuted(boolean state) {
		if (!state) {
			this.updatePlayback(this.playing && this.looping, this.stopped, state);
		} else {
			this.updatePlayback(this.playing, this.stopped, state);
		}
	}

	/**
	 * Any earlier player is closed first. On failure the path is still kept, so updatePlayback can
	 * create the player again later.
	 */
	public final boolean load(String resource) {
		if (this.player != null) {
			this.player.close();
			this.player = null;
		}

		this.player = this.createPlayer(resource);
		this.resourcePath = resource;
		if (this.player == null) {
			return false;
		}

		return true;
	}

	/**
	 * This returns null on IOException, MediaException or a host without audio. If prefetch
	 * fails, the unprefetched player is still returned. The content type follows the file name:
	 * .wav or MIDI.
	 */
	private Player createPlayer(String resourcePath) {
		Player player = null;

		try {
			InputStream data = this.getClass().getResourceAsStream(resourcePath);
			player = Manager.createPlayer(data, resourcePath.endsWith(".wav") ? "audio/x-wav" : "audio/midi");
			player.prefetch();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (MediaException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			// A host without an audio line refuses the player.
			ex.printStackTrace();
		}

		return player;
	}

	public final void setLooping(boolean loop) {
		this.looping = loop;
		this.updatePlayback(true, this.stopped, this.muted);
	}

	public final void mute() {
		this.updatePlayback(false, this.stopped, this.muted);
	}

	private static boolean shouldPlay(boolean playing, boolean stopped, boolean muted) {
		return stopped ? false : (muted ? false : playing);
	}

	public final void onPause() {
		this.updatePlayback(this.playing, true, this.muted);
	}

	public final void onResume() {
		this.updatePlayback(this.playing && this.looping, false, this.muted);
	}

	/**
	 * Playback starts only when the first argument is true and stopped and muted are false.
	 * Otherwise the player is closed and dropped, not paused.
	 */
	private synchronized void updatePlayback(boolean playing, boolean stopped, boolean muted) {
		boolean action = shouldPlay(playing, stopped, muted);
		this.playing = playing;
		this.stopped = stopped;
		this.muted = muted;

		try {
			if (action) {
				if (this.player == null) {
					// The player is rebuilt from resourcePath because the stop branch closes it
					// instead of pausing it.
					this.player = this.createPlayer(this.resourcePath);
				}

				// A loop count of -1 loops indefinitely, and 1 plays once. A started player takes
				// no loop count, so it is stopped first.
				if (this.player.getState() == Player.STARTED) {
					this.player.stop();
				}
				this.player.setLoopCount(this.looping ? -1 : 1);
				this.player.start();
			} else if (this.player != null) {
				this.player.close();
				this.player = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
