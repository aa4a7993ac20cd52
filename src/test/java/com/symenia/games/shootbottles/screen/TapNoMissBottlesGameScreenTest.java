/*
 * Plays the tap no-miss mode from the title screen: one bottle at the start, a miss tap that costs
 * nothing and a hit worth 100. The game ends when the next bottle outlives its time. The test then
 * checks that the game-over window appears only after a delay, and that the window, the saved best
 * and the tap menu all show the same score.
 */
package com.symenia.games.shootbottles.screen;

import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.nomiss.NoMissParametersGO;
import com.symenia.games.shootbottles.ui.NoMissGameOverWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapNoMissBottlesGameScreenTest {

    @Test
    public void aTappedBottleScoresAndTheFirstToExpireOnTheTapTimingEndsTheGameWithTheBest() throws Exception {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.tap")));
        player.tap(player.button(player.text("tapbottlesscreen.nomiss")));
        TapNoMissBottlesGameScreen screen = player.game.tapNoMissBottlesGameScreen;
        assertSame(screen, player.screen());
        player.tap(player.button(player.text("tapbottlesscreen.startwindow.start")));
        assertEquals(1, screen.bottles.size);
        player.tap(100, 650);
        assertEquals("0", Player.label(screen, "scoreLabel"));
        player.tapBottle(screen.bottles.get(0));
        assertEquals("100", Player.label(screen, "scoreLabel"));

        // The next bottle comes after the tap mode's interval and is the first to outlive its time.
        NoMissParametersGO tap = player.game.tapNoMissParametersGO;
        // Half a second before that bottle expires, the game is still running; the last
        // half-second ends it.
        player.seconds(tap.getBottleApparitionInterval() + tap.getBottleTimeToLive() - 0.5f);
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        player.seconds(0.5f);
        assertEquals(GameStatus.GAME_OVER, screen.gameStatus);
        NoMissGameOverWindow window = (NoMissGameOverWindow) Player.field(screen, "gameOverWindow");
        // The status changes at once, but the window is added to the stage only after a further
        // second.
        assertFalse(player.stage().getActors().contains(window, true));
        player.seconds(1);
        assertTrue(player.stage().getActors().contains(window, true));
        assertEquals("100", window.score.getText().toString());
        assertEquals("100", window.bestScore.getText().toString());
        assertEquals(100, player.game.getTapNoMissHighScore());

        player.tap(player.styled("menuButton"));
        assertSame(player.game.tapBottlesScreen, player.screen());
        assertEquals("100", Player.label(player.screen(), "noMissScoreLabel"));
    }

}
