/*
 * Plays sound effects and looping music from assets already loaded in the AssetManager, each gated
 * by its own on/off switch; the stored volume applies only to sound effects.
 */
package com.symenia.games.shootbottles.sound;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.symenia.games.shootbottles.asset.Assets;

public class SoundManager {
	private AssetManager assetManager;
	private boolean soundEnabled;
	private boolean musicEnabled;
	private float volume;
	
	public SoundManager(AssetManager p_assetManager) {
		assetManager = p_assetManager;
		volume = 1.0f;
		soundEnabled = true;
		musicEnabled = true;
	}
	
	public void setSoundEnabled(boolean p_soundEnabled) {
		soundEnabled = p_soundEnabled;
	}
	
	public void setMusicEnabled(boolean p_musicEnabled) {
		musicEnabled = p_musicEnabled;
		// Toggling takes effect at once on the track loaded as Assets.MUSIC; if that track isn't
		// loaded yet, only the flag changes.
		if(assetManager.isLoaded(Assets.MUSIC) == true) {
			if(musicEnabled == true) {
				assetManager.get(Assets.MUSIC, Music.class).play();
				assetManager.get(Assets.MUSIC, Music.class).setLooping(true);
			} else {
				assetManager.get(Assets.MUSIC, Music.class).stop();
			}
		}
	}
	
	public void setVolume(float p_volume) {
		volume = p_volume;
	}
	
	public void playSound(String p_soundName) {
		if(soundEnabled == true) {
			// The volume is read at play time, so setVolume affects later effects only; the named
			// sound must already be loaded.
			assetManager.get(p_soundName, Sound.class).play(volume);
		}
	}
	
	public void playMusic(String p_musicName) {
		if(musicEnabled == true) {
			assetManager.get(p_musicName, Music.class).play();
			assetManager.get(p_musicName, Music.class).setLooping(true);
		}
	}
}
