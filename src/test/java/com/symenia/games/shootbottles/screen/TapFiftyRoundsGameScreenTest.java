/*
 * Plays the 50-rounds tap mode end to end, starting each game from the title screen and reading
 * private labels and windows by field name through Player. The first test clears all fifty rounds
 * and checks that the win window, the saved high score and the tap menu agree on one score. The
 * second traces the score arithmetic of hits, misses and pausing. The third checks the clock
 * across a round change, the loss window and a retry. started(), floating() and seconds() serve
 * the last two tests.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.SingleScoreLabelGO;
import com.symenia.games.shootbottles.ui.FiftyRoundsTimeUpWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapFiftyRoundsGameScreenTest {

    @Test
    public void fiftyRoundsOfTheDataAreTappedToTheWinWindowAndTheMenuShowsTheBest() throws Exception {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.tap")));
        player.tap(player.button(player.text("shootbottlesscreen.50rounds")));
        TapFiftyRoundsGameScreen screen = player.game.tapFiftyRoundsGameScreen;
        // The start window is still up here, so the pause button stays hidden until start is
        // tapped.
        assertSame(screen, player.screen());
        assertFalse(screen.pauseButton.isVisible());
        player.tap(player.button(player.text("tapbottlesscreen.startwindow.start")));
        assertTrue(screen.pauseButton.isVisible());
        for (int round = 1; round <= 50; round++) {
            assertEquals(player.text("tapbottlesscreen.round").replace("#", "" + round), Player.label(screen, "roundLabel"));
            // Only bottles still IN_GAME are tapped, and tapping all of them clears the round.
            for (int i = 0; i < screen.bottles.size; i++) {
                if (screen.bottles.get(i).getStatus() == BottleStatus.IN_GAME) player.tapBottle(screen.bottles.get(i));
            }
            // 1.1 s covers the transition after a cleared round, which the third test shows ends
            // between 0.8 s and 1 s, so the next pass sees the next round.
            player.seconds(1.1f);
        }
        FiftyRoundsTimeUpWindow window = (FiftyRoundsTimeUpWindow) Player.field(screen, "timeUpWindow");
        assertTrue(player.stage().getActors().contains(window, true));
        // After the fiftieth round the window carries the congratulations text rather than the
        // title shown when time runs out.
        assertEquals(player.text("50roundsscreen.timeupwindow.congratulations"), window.timeUpLabel.getText().toString());
        String score = Player.label(screen, "scoreLabel");
        assertEquals(score, window.scorePointsLabel.getText().toString());
        assertEquals(score, window.bestScorePointsLabel.getText().toString());
        // As the first game played here, its score is also the saved best, so all four values
        // match.
        assertEquals(score, "" + player.game.getTapFiftyRoundsHighScore());

        player.tap(player.styled("menuButton"));
        assertSame(player.game.tapBottlesScreen, player.screen());
        assertEquals(score, Player.label(player.screen(), "fiftyRoundsScoreLabel"));
    }

    @Test
    public void hitsAddTheComboMissesCostTenDownToZeroAndThePauseButtonIsNoMiss() throws Exception {
        Player player = started();
        TapFiftyRoundsGameScreen screen = player.game.tapFiftyRoundsGameScreen;
        // (100, 650) is used as a point with no bottle, so it counts as a miss; at score 0 the
        // score stays 0 while the floating label still shows -10 in red.
        player.tap(100, 650);
        assertEquals("0", Player.label(screen, "scoreLabel"));
        assertEquals("-10", floating(player).getText().toString());
        assertSame(player.game.skin.get("redLabel", Label.LabelStyle.class), floating(player).getStyle());
        player.tapBottle(screen.bottles.get(0));
        assertEquals("100", Player.label(screen, "scoreLabel"));
        assertEquals("100", floating(player).getText().toString());
        assertSame(player.game.skin.get("yellowLabel", Label.LabelStyle.class), floating(player).getStyle());
        player.tapBottle(screen.bottles.get(1));
        // The second hit in a row scores 105: 100 + 105 = 205.
        assertEquals("205", Player.label(screen, "scoreLabel"));
        player.tap(100, 650);
        // A miss costs 10: 205 - 10 = 195.
        assertEquals("195", Player.label(screen, "scoreLabel"));

        player.tap(screen.pauseButton);
        assertEquals(GameStatus.PAUSE, screen.gameStatus);
        // Tapping the pause button left the score at 195, so that tap is not a miss.
        assertEquals("195", Player.label(screen, "scoreLabel"));
        player.tap(player.styled("playButton"));
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertFalse(player.stage().getActors().contains(screen.pauseWindow, true));
        // Back toggles the pause too: once to pause, again to resume.
        player.back();
        assertEquals(GameStatus.PAUSE, screen.gameStatus);
        player.back();
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        player.tapBottle(screen.bottles.get(2));
        // This hit adds only 100 (195 + 100 = 295), so the miss reset the combo.
        assertEquals("295", Player.label(screen, "scoreLabel"));
    }

    @Test
    public void aClearedRoundAddsItsRewardAfterTheTransitionAndTimeOutEndsUntilRetry() throws Exception {
        Player player = started();
        TapFiftyRoundsGameScreen screen = player.game.tapFiftyRoundsGameScreen;
        int start = seconds(Player.label(screen, "timeLabel"));
        player.seconds(2);
        assertEquals(start - 2, seconds(Player.label(screen, "timeLabel")));
        // Hitting all three bottles clears round 1, and the clock stays frozen during the
        // transition that follows.
        for (int i = 0; i < 3; i++) player.tapBottle(screen.bottles.get(i));
        int frozen = seconds(Player.label(screen, "timeLabel"));
        player.seconds(0.8f);
        assertEquals(frozen, seconds(Player.label(screen, "timeLabel")));
        player.seconds(0.2f);
        assertEquals(player.text("tapbottlesscreen.round").replace("#", "2"), Player.label(screen, "roundLabel"));
        // Once the round changes, the first round's time reward is added; a 1 s delta allows for
        // the label's rounding to whole seconds.
        assertEquals(frozen + player.game.tapRounds.getRounds().get(0).getTimeReward(), seconds(Player.label(screen, "timeLabel")), 1);

        player.seconds(frozen + 5);
        FiftyRoundsTimeUpWindow window = (FiftyRoundsTimeUpWindow) Player.field(screen, "timeUpWindow");
        assertTrue(player.stage().getActors().contains(window, true));
        assertEquals("0:00", Player.label(screen, "timeLabel"));
        assertEquals(player.text("50roundsscreen.timeupwindow.title"), window.timeUpLabel.getText().toString());
        // 315 = 100 + 105 + 110, the three combo hits of round 1; with no earlier game it is also
        // the high score.
        assertEquals("315", window.scorePointsLabel.getText().toString());
        assertEquals(315, player.game.getTapFiftyRoundsHighScore());

        // Retry removes the window and resets score, round, bottles and clock to a fresh round 1.
        player.tap(player.styled("refreshButton"));
        assertFalse(player.stage().getActors().contains(window, true));
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertEquals("0", Player.label(screen, "scoreLabel"));
        assertEquals(player.text("tapbottlesscreen.round").replace("#", "1"), Player.label(screen, "roundLabel"));
        assertEquals(3, screen.bottles.size);
        assertEquals(player.game.tapRounds.getInitialTime(), seconds(Player.label(screen, "timeLabel")));
    }

    /** From the title to round 1 of 50 rounds, whose bottles (one on layer 1, two on layer 3) never overlap. */
    private static Player started() {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.tap")));
        player.tap(player.button(player.text("shootbottlesscreen.50rounds")));
        player.tap(player.button(player.text("tapbottlesscreen.startwindow.start")));
        return player;
    }

    /**
     * Returns the floating score label added last, taken as the last one in stage order, or null
     * if none is on the stage.
     */
    private static SingleScoreLabelGO floating(Player player) {
        SingleScoreLabelGO last = null;
        for (Actor actor : player.stage().getActors()) if (actor instanceof SingleScoreLabelGO) last = (SingleScoreLabelGO) actor;
        return last;
    }

    /**
     * Turns m:ss into seconds, e.g. "1:05" gives 1 * 60 + 5 = 65; a text without a colon fails
     * with an index error.
     */
    private static int seconds(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

}
