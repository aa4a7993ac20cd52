/*
 * Plays the tap sushi-bar mode, where bottles ride belts and one leaving its belt ends the game.
 * The first test scores a hit and lets the game end by itself, then checks the window, the saved
 * best and the tap menu. The second test pushes two bottles past the limit in one frame and checks
 * that the end is handled once, by counting time-out sound plays. start() holds the shared path
 * from the title to a running game.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.IntArray;
import com.symenia.games.shootbottles.go.BottleGO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapSushiBarGameScreenTest {

    /** Opens the sushi bar from the tap menu and leaves its start window. */
    private static TapSushiBarGameScreen start(Player player) {
        player.tap(player.button(player.text("titlescreen.tap")));
        player.tap(player.button(player.text("tapbottlesscreen.sushibar")));
        assertSame(player.game.tapSushiBarGameScreen, player.screen());
        player.tap(player.button(player.text("tapbottlesscreen.startwindow.start")));
        return player.game.tapSushiBarGameScreen;
    }

    @Test
    public void aBottleTappedOnItsBeltScoresAndOneLeavingItsBeltEndsTheGameWithTheBest() throws Exception {
        Player player = new Player();
        TapSushiBarGameScreen screen = start(player);
        BottleGO first = screen.bottles.get(0);
        // Waits for the first bottle's center to reach x 200 before tapping it; the 250-frame cap
        // keeps the loop finite if it never does.
        for (int i = 0; i < 250 && first.getCenter().x < 200; i++) player.frames(1);
        player.tap(100, 650);
        assertEquals("0", screen.scoreLabel.getText().toString());
        player.tapBottle(first);
        assertEquals("100", screen.scoreLabel.getText().toString());

        assertFalse(player.stage().getActors().contains(screen.gameOverWindow, true));
        // With no more taps, 20 s is long enough for a bottle to leave its belt.
        player.seconds(20);
        assertTrue(player.stage().getActors().contains(screen.gameOverWindow, true));
        assertEquals("100", screen.gameOverWindow.score.getText().toString());
        assertEquals("100", screen.gameOverWindow.bestScore.getText().toString());
        assertEquals(100, player.game.getTapSushiBarHighScore());

        player.tap(player.styled("menuButton"));
        assertSame(player.game.tapBottlesScreen, player.screen());
        // The menu's label is private, so it is read by reflection.
        Field label = TapBottlesScreen.class.getDeclaredField("sushiBarScoreLabel");
        label.setAccessible(true);
        assertEquals("100", ((Label) label.get(player.screen())).getText().toString());
    }

    @Test
    public void twoBottlesLeavingTheirBeltsInOneFrameEndTheGameOnce() throws Exception {
        Player player = new Player();
        TapSushiBarGameScreen screen = start(player);
        while (screen.bottles.size < 2) player.frames(1);
        float rightLimit = (Float) Player.field(screen, "rightLimit");
        // Moves each bottle so its left edge sits exactly on rightLimit, so both cross in the same
        // frame.
        for (BottleGO bottle : screen.bottles) bottle.translate(rightLimit - bottle.getBoundingRectangle().x, 0);
        player.frames(1);
        assertTrue(player.stage().getActors().contains(screen.gameOverWindow, true));
        // The size of the sound's streamIds list is taken as the number of plays, so 1 means the
        // two exits ended the game once.
        IntArray plays = (IntArray) Player.field(player.game.assetManager.get("sounds/timeOut.mp3", Sound.class), "streamIds");
        assertEquals("the time-out sound plays once", 1, plays.size);
    }
}
