/*
 * Checks how the game keeps settings and best scores in the Android shared preferences file that
 * prefs() opens. The tests cover the defaults written on first start and values surviving a close
 * and a new start. They also cover the rule that a worse result never replaces a best, where
 * points go up and times go down, and the one-time move of scores from older keys to the current
 * ones.
 */
package com.symenia.games.shootbottles.savedata;

import android.content.SharedPreferences;

import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SaveDataManagerTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE. The name has to match the file the game writes, or every
     * read here returns its fallback.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.symenia.games.shootbottlespreferences", 0);
    }

    @Test
    public void defaultsAreSavedOnFirstReadAndSettingsAndBestsSurviveARestart() {
        Player player = new Player();
        // Each fallback differs from the expected value (false against true, 0 against 1), so
        // these asserts pass only if the game wrote the keys itself at start.
        assertTrue(prefs().getBoolean("soundEnabled", false));
        assertTrue(prefs().getBoolean("musicEnabled", false));
        assertEquals(1f, prefs().getFloat("mouseSensibility", 0), 0);

        player.game.saveShootFiftyRoundsHighScore(300);
        player.game.saveTapFiftyBottlesHighScore(90000);
        player.game.setSoundEnabled(false);
        player.game.saveMouseSensibility(1.5f);
        // Closing the device ends the app, so the next Player starts a new game that has only the
        // preferences file to read from.
        player.device.close();

        ShootBottlesGame game = new Player().game;
        assertEquals(300, game.getShootFiftyRoundsHighScore());
        assertEquals(90000, game.getTapFiftyBottlesHighScore());
        assertFalse(game.getSoundEnabled());
        // Music was never changed, so its default of true survives beside the changed sound
        // setting.
        assertTrue(game.getMusicEnabled());
        assertEquals(1.5f, game.getMouseSensibility(), 0);
    }

    @Test
    public void aWorseResultNeverReplacesABest() {
        ShootBottlesGame game = new Player().game;
        game.saveShootFiftyRoundsHighScore(300);
        game.saveShootFiftyRoundsHighScore(200);
        assertEquals(300, game.getShootFiftyRoundsHighScore());
        game.saveShootFiftyRoundsHighScore(400);
        assertEquals(400, game.getShootFiftyRoundsHighScore());

        // For fifty bottles a lower value is the better result: 95000 is rejected and 80000
        // replaces 90000.
        game.saveTapFiftyBottlesHighScore(90000);
        game.saveTapFiftyBottlesHighScore(95000);
        assertEquals(90000, game.getTapFiftyBottlesHighScore());
        game.saveTapFiftyBottlesHighScore(80000);
        assertEquals(80000, game.getTapFiftyBottlesHighScore());
    }

    @Test
    public void legacyScoresMoveToTheNewKeysOnce() {
        // The old keys are written before the Player starts the app, because the move runs during
        // that start. The bottles score is a long under its old key.
        prefs().edit().putInt("fiftyRoundsHighScore", 120).putLong("hundredBottlesHighScore", 70000).putInt("tapBottlesHighScore", 80).commit();
        Player player = new Player();
        assertEquals(120, player.game.getShootFiftyRoundsHighScore());
        assertEquals(70000, player.game.getShootFiftyBottlesHighScore());
        assertEquals(80, player.game.getTapFiftyRoundsHighScore());
        assertFalse(prefs().contains("fiftyRoundsHighScore"));
        assertFalse(prefs().contains("hundredBottlesHighScore"));
        assertFalse(prefs().contains("tapBottlesHighScore"));

        // The old keys are gone after the move, so the next start does not put 120 back over the
        // newer 150.
        player.game.saveShootFiftyRoundsHighScore(150);
        player.device.close();
        assertEquals(150, new Player().game.getShootFiftyRoundsHighScore());
    }
}
