/*
 * Plays the no-miss mode. It starts with one bottle, more arrive at shrinking intervals, each with
 * a time to live, and the first one to expire unbroken ends the game. The test breaks only the
 * first bottle and then waits for the end. From the remaining bottles' lifetimes it shows that the
 * spawn gaps shrink. It checks that the game-over window appears after a delay with score and best
 * 100, that a retry restarts at once and a scoreless run keeps the best, and that the menu shows
 * the best and reopens the mode at its start window.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.utils.FloatArray;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.ui.NoMissGameOverWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShootNoMissBottlesGameScreenTest {

    @Test
    public void bottlesComeFasterAndTheFirstOneLeftToExpireEndsTheGameWithItsBest() throws Exception {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.shoot")));
        player.tap(player.button(player.text("shootbottlesscreen.nomiss")));
        ShootNoMissBottlesGameScreen screen = player.game.shootNoMissBottlesGameScreen;
        assertTrue(Shooter.onStage(player, screen.startWindow));
        Shooter.start(player);
        // Play starts with a single bottle.
        assertEquals(1, screen.bottles.size);
        BottleGO first = screen.bottles.first();
        Shooter.shoot(player, first);
        assertEquals(BottleStatus.BREAKING, first.getStatus());
        assertTrue(player.shows("100"));

        while (screen.gameStatus == GameStatus.IN_PLAY) player.frames(1);
        // The bottles left have lived for as long apart as they came: each gap is shorter.
        FloatArray lives = new FloatArray();
        for (BottleGO bottle : screen.bottles) {
            // The broken first bottle is left out; only bottles that were left alone are measured.
            if (bottle != first) lives.add(bottle.getTimeToLive());
        }
        lives.sort();
        assertEquals(3, lives.size);
        // After sorting, the smallest lifetime is at or below 0: that is the expired bottle that
        // ended the game.
        assertTrue(lives.get(0) <= 0);
        // Bottles that arrived later have more life left, so successive differences are the spawn
        // gaps; e.g. lives 0, 1.5, 2.5 give gaps of 1.5 and then 1.0, a shorter gap.
        assertTrue(lives.get(2) - lives.get(1) < lives.get(1) - lives.get(0));

        NoMissGameOverWindow window = (NoMissGameOverWindow) Player.field(screen, "gameOverWindow");
        // The window does not appear at the moment the game ends, but it is on stage within 1.1 s.
        assertFalse(Shooter.onStage(player, window));
        player.seconds(1.1f);
        assertTrue(Shooter.onStage(player, window));
        assertEquals("100", window.score.getText().toString());
        assertEquals("100", window.bestScore.getText().toString());
        assertEquals(100, player.game.getShootNoMissHighScore());

        // Retry starts again at once; the next bottle let go shows the window again, best kept.
        player.tap(player.styled("refreshButton"));
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertFalse(Shooter.onStage(player, window));
        assertFalse(Shooter.onStage(player, screen.startWindow));
        // Retry starts again with one bottle and no start window.
        assertEquals(1, screen.bottles.size);
        while (screen.gameStatus == GameStatus.IN_PLAY) player.frames(1);
        player.seconds(1.1f);
        assertTrue(Shooter.onStage(player, window));
        // Nothing is shot this run, so it scores 0 and the best stays 100.
        assertEquals("0", window.score.getText().toString());
        assertEquals("100", window.bestScore.getText().toString());

        player.tap(player.styled("menuButton"));
        assertSame(player.game.shootBottlesScreen, player.screen());
        assertTrue(player.shows("100"));
        player.tap(player.button(player.text("shootbottlesscreen.nomiss")));
        // Entering the mode again shows its start window again.
        assertTrue(Shooter.onStage(player, screen.startWindow));
    }
}
