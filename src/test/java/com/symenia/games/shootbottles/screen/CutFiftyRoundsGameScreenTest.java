/*
 * Plays the cut fifty rounds mode end to end through Player. A knife stroke across the start
 * popup's bottle starts play, and strokes across bottle boxes break bottles and score. Each
 * cleared round adds time after its transition, and running out of time or clearing round fifty
 * opens the time-up window with the saved best. Helpers convert world points to stage points for
 * drags, find visible actors by type or by clock text, and read the rate prompt counter that the
 * market manager keeps private. A pause test checks that the clock stops and that retry restarts
 * round one.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.ui.FiftyRoundsTimeUpWindow;
import com.symenia.games.shootbottles.ui.PauseWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CutFiftyRoundsGameScreenTest {

    @Test
    public void playsFromItsMenuButtonToTheTimeUpWindowWithTheSavedBest() throws Exception {
        Player player = new Player();
        CutFiftyRoundsGameScreen screen = open(player);
        assertTrue(player.stage().getActors().contains(screen.startWindow, true));
        assertEquals(GameStatus.START_POPUP, screen.gameStatus);
        // A full-width stroke that runs 30 units past the picture counts as a cut and starts play.
        strokePopupBottle(player, screen, 1);
        assertFalse(player.stage().getActors().contains(screen.startWindow, true));
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertTrue(player.sent("hitType", "screenview", "screenName", "Cut 50 Rounds Screen (v2.0)"));
        // Round one starts with ten seconds on the clock.
        assertEquals("0:10", clock(player));
        assertTrue(player.shows(round(player, 1)));
        assertEquals(2, player.bottles().size);

        // Layers load from the back: the front (layer 1) bottle is last, below the other's box.
        cut(player, player.bottles().get(1));
        assertEquals(BottleStatus.BREAKING, player.bottles().get(1).getStatus());
        assertTrue(player.shows("100"));
        cut(player, player.bottles().get(0));
        assertTrue("a cut is worth 100 plus a combo growing by 5", player.shows("205"));

        // The clock stands through the round's transition, then gets the round's 5 s reward.
        int cleared = seconds(clock(player));
        // One second lets the round's transition finish and round two load.
        player.seconds(1);
        assertTrue(player.shows(round(player, 2)));
        assertEquals(2, player.bottles().size);
        assertEquals(BottleStatus.IN_GAME, player.bottles().get(0).getStatus());
        int reward = seconds(clock(player)) - cleared;
        // Part of that second ticks after the reward is added, so the gain shown on the clock can
        // be one less than 5.
        assertTrue("reward " + reward, reward == 4 || reward == 5);

        // Twenty seconds outlast what is left on the clock, so the game ends by time-out.
        player.seconds(20);
        assertEquals(GameStatus.GAME_OVER, screen.gameStatus);
        FiftyRoundsTimeUpWindow window = find(player.stage().getRoot(), FiftyRoundsTimeUpWindow.class);
        assertEquals(player.text("50roundsscreen.timeupwindow.title"), window.timeUpLabel.getText().toString());
        assertEquals("205", window.scorePointsLabel.getText().toString());
        // Score and best agree because 205 beat the empty best and was saved at game over.
        assertEquals("205", window.bestScorePointsLabel.getText().toString());
        assertEquals(205, player.game.getCutFiftyRoundsHighScore());
        assertEquals("rateUs() asked once", 1, rateCount(player));
        assertTrue(player.sent("action", "Level Failed", "label", "Cut Bottles Game (v2.0)"));

        // The window's menu button leads back to the cut menu, whose best label now reads 205.
        player.tap(player.styled("menuButton"));
        assertSame(player.game.cutBottlesScreen, player.screen());
        assertTrue(player.shows("205"));
        player.tap(player.button(player.text("cutbottlesscreen.50rounds")));
        // Opening the mode again brings the popup back instead of starting play at once.
        assertTrue("the popup shows again", player.stage().getActors().contains(screen.startWindow, true));
    }

    @Test
    public void clearingRoundFiftyWinsWithTheSavedBest() throws Exception {
        Player player = new Player();
        // A best of 1000 is saved before play, so this run's lower score must leave it in place.
        player.game.saveCutFiftyRoundsHighScore(1000);
        CutFiftyRoundsGameScreen screen = open(player);
        strokePopupBottle(player, screen, 1);
        // Only this cut scores, for 100. The bottles broken through breakBottle in the loop add no
        // points, so the final score is 100.
        cut(player, player.bottles().get(1));
        // The rounds are cleared by breaking their bottles, as cuts do, each followed by its transition.
        for (int round = 1; round <= 50; round++) {
            assertTrue(player.shows(round(player, round)));
            for (BottleGO bottle : player.bottles()) bottle.breakBottle();
            // 28 frames cover a round's transition, so the next round's label is up when the loop
            // checks it.
            player.frames(28);
        }
        assertEquals(GameStatus.GAME_OVER, screen.gameStatus);
        FiftyRoundsTimeUpWindow window = find(player.stage().getRoot(), FiftyRoundsTimeUpWindow.class);
        assertEquals(player.text("50roundsscreen.timeupwindow.congratulations"), window.timeUpLabel.getText().toString());
        assertEquals("100", window.scorePointsLabel.getText().toString());
        assertEquals("1000", window.bestScorePointsLabel.getText().toString());
        assertEquals(1000, player.game.getCutFiftyRoundsHighScore());
        assertEquals(1, rateCount(player));
        assertTrue(player.sent("action", "Level Complete", "label", "Cut Bottles Game (v2.0)"));

        player.tap(player.styled("refreshButton"));
        // Refresh starts a new run after the win. Eleven seconds pass its ten-second clock, and
        // the same window then shows the time-up title in place of the win text.
        player.seconds(11);
        assertEquals("a time-out after the win", player.text("50roundsscreen.timeupwindow.title"), window.timeUpLabel.getText().toString());
    }

    @Test
    public void aStrokeCutsOnlyAcrossTwoSidesOfABox() {
        Player player = new Player();
        CutFiftyRoundsGameScreen screen = open(player);
        // Half the picture's width ends the stroke on the bottle, so play does not start.
        strokePopupBottle(player, screen, 0.5f);
        assertEquals("ending on the popup's bottle", GameStatus.START_POPUP, screen.gameStatus);
        strokePopupBottle(player, screen, 1);
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);

        BottleGO front = player.bottles().get(1), back = player.bottles().get(0);
        Vector2 centre = new Vector2(front.getCenter());
        // The stroke runs from the left to the centre, crossing one side of the box and ending
        // inside it, so the bottle is not cut.
        stroke(player, centre.x - 60, centre.y, centre.x, centre.y);
        assertEquals("ending on the bottle", BottleStatus.IN_GAME, front.getStatus());
        cut(player, front);
        // Bottom to top across the back bottle, the only one left standing.
        centre.set(back.getCenter());
        // A vertical stroke cuts as well, and the 205 shows the combo carried over from the first
        // cut.
        stroke(player, centre.x, centre.y - 100, centre.x, centre.y + 100);
        assertEquals(BottleStatus.BREAKING, back.getStatus());
        assertTrue(player.shows("205"));
    }

    @Test
    public void pauseStopsTheClockAndRetryRestartsRoundOneWithItsWindowsShowingAgain() {
        Player player = new Player();
        CutFiftyRoundsGameScreen screen = open(player);
        strokePopupBottle(player, screen, 1);
        // Two rounds of pausing show that the pause window can be left and opened again within one
        // game.
        for (int pause = 0; pause < 2; pause++) {
            player.back();
            assertEquals(GameStatus.PAUSE, screen.gameStatus);
            assertNotNull(find(player.stage().getRoot(), PauseWindow.class));
            String paused = clock(player);
            player.seconds(1);
            assertEquals(paused, clock(player));
            player.tap(player.styled("playButton"));
            assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
            assertNull(find(player.stage().getRoot(), PauseWindow.class));
        }

        // Eleven seconds pass the round-one clock of 10 s, since nothing was cut.
        player.seconds(11);
        assertEquals(GameStatus.GAME_OVER, screen.gameStatus);
        player.tap(player.styled("refreshButton"));
        // Retry removes the time-up window and goes straight to play, without the start popup.
        assertNull(find(player.stage().getRoot(), FiftyRoundsTimeUpWindow.class));
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertEquals("0:10", clock(player));
        assertTrue(player.shows(round(player, 1)));
        assertEquals(2, player.bottles().size);
        // A second time-out shows that the window comes back after retry, not only at the first
        // game over.
        player.seconds(11);
        assertNotNull(find(player.stage().getRoot(), FiftyRoundsTimeUpWindow.class));
    }

    private static CutFiftyRoundsGameScreen open(Player player) {
        player.tap(player.button(player.text("titlescreen.cut")));
        player.tap(player.button(player.text("cutbottlesscreen.50rounds")));
        assertSame(player.game.cutFiftyRoundsGameScreen, player.screen());
        return player.game.cutFiftyRoundsGameScreen;
    }

    /** A stroke from left of the popup's bottle picture, across the given share of its width and 30 units on. */
    private static void strokePopupBottle(Player player, CutScreen screen, float share) {
        // The origin converted to stage coordinates is the picture's lower-left corner in stage
        // units.
        Image bottle = screen.startWindow.startImage;
        Vector2 corner = bottle.localToStageCoordinates(new Vector2());
        // With share 1 the stroke ends 30 units past the right edge, mirroring its start 30 units
        // left of the corner. Below 1 it ends inside the picture: share 0.5 on a 100-wide picture
        // ends 50 units right of the corner.
        float y = corner.y + bottle.getHeight() / 2, end = corner.x + bottle.getWidth() * share + (share < 1 ? 0 : 30);
        player.drag(corner.x - 30, y, end, y);
        // Four frames let the screen handle the stroke and change its status before the caller
        // checks it.
        player.frames(4);
    }

    /** A stroke across a bottle's box, left to right through its centre. */
    private static void cut(Player player, BottleGO bottle) {
        Vector2 centre = bottle.getCenter();
        // The stroke spans 120 world units through the centre, so it cuts only while that length
        // reaches past both sides of the bottle's box.
        stroke(player, centre.x - 60, centre.y, centre.x + 60, centre.y);
    }

    /** A stroke between two points of the game world; the knife trail has faded when it returns. */
    private static void stroke(Player player, float fromX, float fromY, float toX, float toY) {
        // Both ends are converted from world to stage first, because drag takes stage units.
        Vector2 from = player.onStage(new Vector2(fromX, fromY)), to = player.onStage(new Vector2(toX, toY));
        player.drag(from.x, from.y, to.x, to.y);
        player.frames(4);
    }

    private static String clock(Player player) {
        // The pattern wants digits, a colon and exactly two digits, such as 0:10. That picks the
        // clock over the score and round labels.
        Label label = find(player.stage().getRoot(), Label.class, "\\d+:\\d\\d");
        return label.getText().toString();
    }

    private static String round(Player player, int round) {
        // The round text holds a # where the number goes, so round 3 puts 3 in its place.
        return player.text("50roundsscreen.round").replace("#", "" + round);
    }

    private static int seconds(String clock) {
        // For example "1:05" gives 1 * 60 + 5 = 65.
        return Integer.parseInt(clock.split(":")[0]) * 60 + Integer.parseInt(clock.split(":")[1]);
    }

    private static <T extends Actor> T find(Group group, Class<T> type) {
        return find(group, type, null);
    }

    /** The first visible actor of that type on the stage, a label only if its text matches. */
    private static <T extends Actor> T find(Group group, Class<T> type, String text) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            // The Label cast runs only when a text is given, so a non-null text needs a Label
            // type.
            if (type.isInstance(actor) && (text == null || ((Label) actor).getText().toString().matches(text))) return type.cast(actor);
            // The search goes depth-first, so the first match in child order wins. A hidden group
            // is skipped along with all its children.
            T found = actor instanceof Group ? find((Group) actor, type, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static int rateCount(Player player) {
        // rateCount is private to the market manager that the activity holds, so it is read by
        // reflection through two fields.
        return (Integer) Player.field(Player.field(player.device.activity, "marketManager"), "rateCount");
    }

}
