/*
 * Persists high scores and user settings in one libGDX Preferences store, flushing after each
 * change so values survive a restart. For most score keys the larger value is kept; the
 * fifty-bottles times keep the smaller one, seeded with Long.MAX_VALUE so the first save wins.
 * Setting getters write their default on first read, and updateLegacyScores moves values from old
 * keys to the current ones.
 */
package com.symenia.games.shootbottles.savedata;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SaveDataManager {
	/**
	 * These strings are the stored keys; changing the spelling of any of them makes values already
	 * saved under it unreachable.
	 */
	private static String LEGACY_FIFTY_ROUNDS_HIGH_SCORE = "fiftyRoundsHighScore";
	private static String LEGACY_HUNDRED_BOTTLES_HIGH_SCORE = "hundredBottlesHighScore";
	private static String LEGACY_TAP_BOTTLES_HIGH_SCORE = "tapBottlesHighScore";
	private static String SHOOT_FIFTY_ROUNDS_HIGH_SCORE = "shootFiftyRoundsHighScore";
	private static String SHOOT_FIFTY_BOTTLES_HIGH_SCORE ="shootFiftyBottlesHihScore";
	private static String SHOOT_NO_MISS_HIGH_SCORE ="shootNoMissHightScore";
	private static String SHOOT_SUSHI_BAR_HIGH_SCORE = "shootSushiBarHighScore";
	private static String TAP_FIFTY_ROUNDS_HIGH_SCORE = "tapFiftyRoundsHighScore";
	private static String TAP_FIFTY_BOTTLES_HIGH_SCORE ="tapFiftyBottlesHighScore";
	private static String TAP_NO_MISS_HIGH_SCORE ="tapNoMissHighScore";
	private static String TAP_SUSHI_BAR_HIGH_SCORE ="tapSushiBarHighScore";
	private static String CUT_FIFTY_ROUNDS_HIGH_SCORE = "cutFiftyRoundsHighScore";
	private static String CUT_FIFTY_BOTTLES_HIGH_SCORE ="cutFiftyBottlesHighScore";
	private static String CUT_NO_MISS_HIGH_SCORE ="cutNoMissHighScore";
	private static String SOUND_ENABLED ="soundEnabled";
	private static String MUSIC_ENABLED ="musicEnabled";
	private static String APP_RATED ="appRated";
	private static String MOUSE_SENSIBILITY ="mouseSensibility";
	
	private Preferences prefs;
	
	public SaveDataManager() {
		// The store name is fixed, so every instance reads and writes the same underlying
		// preferences.
		prefs = Gdx.app.getPreferences("com.symenia.games.shootbottlespreferences");
	}

	public void eraseData() {
		// Clears every key, settings included; afterwards int scores read 0, and sound, music and
		// sensibility revert to their defaults on the next get.
		prefs.clear();
		prefs.flush();
	}
	
	public void updateLegacyScores() {
		// Each legacy value is copied over its new key unconditionally, replacing any score
		// already stored there, then removed, so a second call finds nothing to move.
		if(prefs.contains(LEGACY_FIFTY_ROUNDS_HIGH_SCORE)) {
			prefs.putInteger(SHOOT_FIFTY_ROUNDS_HIGH_SCORE, prefs.getInteger(LEGACY_FIFTY_ROUNDS_HIGH_SCORE));
			prefs.remove(LEGACY_FIFTY_ROUNDS_HIGH_SCORE);
		}
		if(prefs.contains(LEGACY_HUNDRED_BOTTLES_HIGH_SCORE)) {
			prefs.putLong(SHOOT_FIFTY_BOTTLES_HIGH_SCORE, prefs.getLong(LEGACY_HUNDRED_BOTTLES_HIGH_SCORE));
			prefs.remove(LEGACY_HUNDRED_BOTTLES_HIGH_SCORE);
		}
		if(prefs.contains(LEGACY_TAP_BOTTLES_HIGH_SCORE)) {
			// The legacy tap value goes to the tap fifty-rounds key as an int, while the legacy
			// hundred-bottles value above goes to the shoot fifty-bottles key as a long.
			prefs.putInteger(TAP_FIFTY_ROUNDS_HIGH_SCORE, prefs.getInteger(LEGACY_TAP_BOTTLES_HIGH_SCORE));
			prefs.remove(LEGACY_TAP_BOTTLES_HIGH_SCORE);
		}
		
		// One flush at the end persists all copies and removals together.
		prefs.flush();
	}
	
	public void saveShootFiftyRoundsHighScore(int score) {
		// A missing key reads as 0, so a score of 0 or less is never stored; for example, with 120
		// stored, saving 150 writes 150, while saving 100 changes nothing and skips the flush.
		if(prefs.getInteger(SHOOT_FIFTY_ROUNDS_HIGH_SCORE) < score) {
			prefs.putInteger(SHOOT_FIFTY_ROUNDS_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getShootFiftyRoundsHighScore() {
		return prefs.getInteger(SHOOT_FIFTY_ROUNDS_HIGH_SCORE);
	}
	
	public void saveShootFiftyBottlesHighScore(long time) {
		// Lower times win here, so a missing key is first seeded with Long.MAX_VALUE; without it
		// the default 0 would beat every real time. Example: with no entry, saving 45000 stores
		// MAX then 45000, and a later 50000 is ignored.
		if(!prefs.contains(SHOOT_FIFTY_BOTTLES_HIGH_SCORE)) {
			prefs.putLong(SHOOT_FIFTY_BOTTLES_HIGH_SCORE, Long.MAX_VALUE);
			prefs.flush();
		}
		if(prefs.getLong(SHOOT_FIFTY_BOTTLES_HIGH_SCORE) > time) {
			prefs.putLong(SHOOT_FIFTY_BOTTLES_HIGH_SCORE, time);
			prefs.flush();
		}
	}
	
	public long getShootFiftyBottlesHighScore() {
		// Returns 0 when no time has ever been saved, because getLong's default applies, so 0 here
		// means no recorded time rather than a best time.
		return prefs.getLong(SHOOT_FIFTY_BOTTLES_HIGH_SCORE);
	}
	
	public void saveShootNoMissHighScore(int score) {
		if(prefs.getInteger(SHOOT_NO_MISS_HIGH_SCORE) < score) {
			prefs.putInteger(SHOOT_NO_MISS_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getShootNoMissHighScore() {
		return prefs.getInteger(SHOOT_NO_MISS_HIGH_SCORE);
	}
	
	public void saveTapFiftyRoundsHighScore(int score) {
		if(prefs.getInteger(TAP_FIFTY_ROUNDS_HIGH_SCORE) < score) {
			prefs.putInteger(TAP_FIFTY_ROUNDS_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getTapFiftyRoundsHighScore() {
		return prefs.getInteger(TAP_FIFTY_ROUNDS_HIGH_SCORE);
	}
	
	public void saveTapFiftyBottlesHighScore(long time) {
		if(!prefs.contains(TAP_FIFTY_BOTTLES_HIGH_SCORE)) {
			prefs.putLong(TAP_FIFTY_BOTTLES_HIGH_SCORE, Long.MAX_VALUE);
			prefs.flush();
		}
		if(prefs.getLong(TAP_FIFTY_BOTTLES_HIGH_SCORE) > time) {
			prefs.putLong(TAP_FIFTY_BOTTLES_HIGH_SCORE, time);
			prefs.flush();
		}
	}
	
	public long getTapFiftyBottlesHighScore() {
		return prefs.getLong(TAP_FIFTY_BOTTLES_HIGH_SCORE);
	}
	
	public void saveTapNoMissHighScore(int score) {
		if(prefs.getInteger(TAP_NO_MISS_HIGH_SCORE) < score) {
			prefs.putInteger(TAP_NO_MISS_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getTapNoMissHighScore() {
		return prefs.getInteger(TAP_NO_MISS_HIGH_SCORE);
	}
	
	public void saveShootSushiBarHighScore(int score) {
		if(prefs.getInteger(SHOOT_SUSHI_BAR_HIGH_SCORE) < score) {
			prefs.putInteger(SHOOT_SUSHI_BAR_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getShootSushiBarHighScore() {
		return prefs.getInteger(SHOOT_SUSHI_BAR_HIGH_SCORE);
	}
	
	public void saveTapSushiBarHighScore(int score) {
		if(prefs.getInteger(TAP_SUSHI_BAR_HIGH_SCORE) < score) {
			prefs.putInteger(TAP_SUSHI_BAR_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getTapSushiBarHighScore() {
		return prefs.getInteger(TAP_SUSHI_BAR_HIGH_SCORE);
	}
	
	public void saveCutFiftyRoundsHighScore(int score) {
		if(prefs.getInteger(CUT_FIFTY_ROUNDS_HIGH_SCORE) < score) {
			prefs.putInteger(CUT_FIFTY_ROUNDS_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getCutFiftyRoundsHighScore() {
		return prefs.getInteger(CUT_FIFTY_ROUNDS_HIGH_SCORE);
	}
	
	public void saveCutFiftyBottlesHighScore(long time) {
		if(!prefs.contains(CUT_FIFTY_BOTTLES_HIGH_SCORE)) {
			prefs.putLong(CUT_FIFTY_BOTTLES_HIGH_SCORE, Long.MAX_VALUE);
			prefs.flush();
		}
		if(prefs.getLong(CUT_FIFTY_BOTTLES_HIGH_SCORE) > time) {
			prefs.putLong(CUT_FIFTY_BOTTLES_HIGH_SCORE, time);
			prefs.flush();
		}
	}
	
	public long getCutFiftyBottlesHighScore() {
		return prefs.getLong(CUT_FIFTY_BOTTLES_HIGH_SCORE);
	}
	
	public void saveCutNoMissHighScore(int score) {
		if(prefs.getInteger(CUT_NO_MISS_HIGH_SCORE) < score) {
			prefs.putInteger(CUT_NO_MISS_HIGH_SCORE, score);
			prefs.flush();
		}
	}
	
	public int getCutNoMissHighScore() {
		return prefs.getInteger(CUT_NO_MISS_HIGH_SCORE);
	}
	
	public void saveSoundEnabled(boolean soundEnabled) {
		prefs.putBoolean(SOUND_ENABLED, soundEnabled);
		prefs.flush();
	}
	
	public boolean getSoundEnabled() {
		// The default true is written and flushed on first read, so later reads and the stored
		// value agree.
		if(!prefs.contains(SOUND_ENABLED)) {
			prefs.putBoolean(SOUND_ENABLED, true);
			prefs.flush();
		}
		return prefs.getBoolean(SOUND_ENABLED);
	}
	
	public void saveMusicEnabled(boolean musicEnabled) {
		prefs.putBoolean(MUSIC_ENABLED, musicEnabled);
		prefs.flush();
	}
	
	public boolean getMusicEnabled() {
		if(!prefs.contains(MUSIC_ENABLED)) {
			prefs.putBoolean(MUSIC_ENABLED, true);
			prefs.flush();
		}
		return prefs.getBoolean(MUSIC_ENABLED);
	}
	
	public void saveMouseSensibility(float mouseSensibility) {
		prefs.putFloat(MOUSE_SENSIBILITY, mouseSensibility);
		prefs.flush();
	}
	
	public float getMouseSensibility() {
		if(!prefs.contains(MOUSE_SENSIBILITY)) {
			// Default sensibility is 1f, stored on first read like the sound and music flags.
			prefs.putFloat(MOUSE_SENSIBILITY, 1f);
			prefs.flush();
		}
		return prefs.getFloat(MOUSE_SENSIBILITY);
	}
	
	public boolean getAppRated() {
		// No default is stored; a missing key reads as false.
		return prefs.getBoolean(APP_RATED);
	}
	
	public void setAppRated(boolean appRated) {
		prefs.putBoolean(APP_RATED, appRated);
		prefs.flush();
	}
}
