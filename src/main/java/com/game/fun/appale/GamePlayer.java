/*
 * Plays music and sound effects under one on/off switch and two volumes. It tracks at most one
 * current Music: playMusic swaps or resumes it, pause and resume act on it, and stopMusic or
 * dispose stops it and drops the reference.
 */
package com.game.fun.appale;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

public class GamePlayer implements Disposable {
	private Music playingMusic;
	private float soundVolume = 1f;
	private float musicVolume = 1f;
	/**
	 * Checked only when playing, so turning it off does not stop a track that is already playing.
	 */
	private boolean enabled = true;
	
	public static GamePlayer create() {
		return new GamePlayer();
	}
	
	private GamePlayer() {
		
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean value) {
		enabled = value;
	}
	
	/**
	 * For the same track, it plays only if the track is stopped or paused. A new track stops the
	 * old one first, then loops at the current music volume. With a null track or the player
	 * disabled, nothing happens.
	 */
	public void playMusic(Music music) {		
		if (enabled && Game.exist(music)) {
			if (playingMusic == music) {
				if (!playingMusic.isPlaying()) {
					playingMusic.play();
				}
			} else {
				stopMusic();
				playingMusic = music;
				playingMusic.setLooping(true);
				playingMusic.setVolume(musicVolume);
				playingMusic.play();
			}
		}
	}
	
	public void stopMusic() {
		if (Game.exist(playingMusic)) {
			playingMusic.stop();
			playingMusic = null;
		}
	}
	
	/**
	 * Keeps playingMusic, so resume() can continue the same track from where it paused.
	 */
	public void pause() {
		if (Game.exist(playingMusic)) {
			playingMusic.pause();
		}
	}
	
	public void resume() {
		if (Game.exist(playingMusic)) {
			if (!playingMusic.isPlaying()) {
				playingMusic.play();
			}
		}
	}
	
	public void playSound(Sound sound) {
		if (enabled) {
			sound.play(soundVolume);
		}
	}
	
	/**
	 * Affects only later playSound calls; sounds already playing keep their volume.
	 */
	public void setSoundVolume(float value) {
		soundVolume = value;
	}
	
	/**
	 * Applied at once to the current track, and to later tracks through playMusic.
	 */
	public void setMusicVolume(float value) {
		musicVolume = value;
		if (Game.exist(playingMusic)) {
			playingMusic.setVolume(musicVolume);
		}
	}

	@Override
	public void dispose() {
		if (Game.exist(playingMusic)) {
			playingMusic.stop();
			playingMusic = null;
		}
	}
}
