/*
 * Plays the tap fifty-bottles mode by tapping bottles directly. The mode opens with no bottles;
 * the start button and a tap begin play, and the list of bottles then grows by one for each one
 * tapped. After fifty bottles the game ends with a time of "0:05", shown as both result and best,
 * and the tap menu shows it too.
 */
package com.symenia.games.shootbottles.screen;

import com.symenia.games.shootbottles.time.TimeHelper;
import com.symenia.games.shootbottles.ui.FiftyBottlesGameOverWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapFiftyBottlesGameScreenTest {

    @Test
    public void fiftyBottlesTappedOneAtATimeEndWithTheirTimeAsTheBestTheMenuShows() throws Exception {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.tap")));
        player.tap(player.button(player.text("shootbottlesscreen.50bottles")));
        TapFiftyBottlesGameScreen screen = player.game.tapFiftyBottlesGameScreen;
        assertSame(screen, player.screen());
        // There are no bottles before the start button is pressed.
        assertEquals(0, screen.bottles.size);
        player.tap(player.button(player.text("tapbottlesscreen.startwindow.start")));
        player.tap(100, 650);
        // Sixty frames must add 1000 to the time field, within 1, so no part of a 16.67 ms frame
        // is dropped.
        assertEquals("no fraction of a millisecond is lost", 1000, player.secondAtSixtyFps(screen, "time"), 1);
        for (int count = 1; count <= 50; count++) {
            // At step k there are k bottles, and the newest, at peek, is the one tapped.
            assertEquals(count, screen.bottles.size);
            player.tapBottle(screen.bottles.peek());
            assertEquals(player.text("50bottlesscreen.bottlescount").replace("#", "" + count), Player.label(screen, "bottleCountLabel"));
        }
        FiftyBottlesGameOverWindow window = (FiftyBottlesGameOverWindow) Player.field(screen, "gameOverWindow");
        assertTrue(player.stage().getActors().contains(window, true));
        long best = player.game.getTapFiftyBottlesHighScore();
        // The saved best, formatted, is "0:05", and both window labels match it.
        assertEquals("0:05", TimeHelper.formatTime3(best));
        assertEquals("0:05", window.timeLabel.getText().toString());
        assertEquals("0:05", window.bestTimeLabel.getText().toString());

        player.tap(player.styled("menuButton"));
        assertSame(player.game.tapBottlesScreen, player.screen());
        // The tap menu's fifty-bottles label shows the new best.
        assertEquals("0:05", Player.label(player.screen(), "fiftyBottlesScoreLabel"));
    }

}
