/*
 * Plays the fifty-rounds mode, where every bottle of a round must be shot before a countdown ends
 * and clearing a round adds time. The first test plays through all the rounds and checks the break
 * sound, the score, the clock holding still during the break and then gaining time, the
 * congratulations window with the best score, one rate-us request, and that a retry then shows one
 * interstitial. The second shows that a wall hit costs 10 but never takes the score below 0 and
 * breaks the combo, and that letting the clock run out ends the game with the score saved as the
 * best. round builds the round label text, and rateUsAsked reads the activity's counter.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.google.android.gms.ads.InterstitialAd;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.ui.FiftyRoundsTimeUpWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShootFiftyRoundsGameScreenTest {

    private static ShootFiftyRoundsGameScreen start(Player player) {
        player.tap(player.button(player.text("titlescreen.shoot")));
        player.tap(player.button(player.text("shootbottlesscreen.50rounds")));
        ShootFiftyRoundsGameScreen screen = player.game.shootFiftyRoundsGameScreen;
        assertTrue(Shooter.onStage(player, screen.startWindow));
        // The pause button stays hidden until the start bottle is shot.
        assertFalse(screen.pauseButton.isVisible());
        Shooter.start(player);
        return screen;
    }

    private static String round(Player player, int number) {
        return player.text("50roundsscreen.round").replace("#", "" + number);
    }

    /** How many finished games asked the store for its rate-us popup. */
    private static int rateUsAsked(Player player) throws Exception {
        // Reflection reads the private rateCount of the activity's marketManager.
        return (Integer) Player.field(Player.field(player.device.activity, "marketManager"), "rateCount");
    }

    @Test
    public void allFiftyRoundsOfTheDataAreShotAgainstTheClockAndTheBestReachesTheMenu() throws Exception {
        Player player = new Player();
        ShootFiftyRoundsGameScreen screen = start(player);
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertFalse(Shooter.onStage(player, screen.startWindow));
        assertTrue(player.shows(round(player, 1)));

        BottleGO first = Shooter.nearest(player);
        Shooter.shoot(player, first);
        assertEquals(BottleStatus.BREAKING, first.getStatus());
        // The sound path comes from the bottle's class name, e.g. FooBottleGO gives
        // "sounds/fooDestroyed.mp3"; one stream id means the sound played once.
        String sound = "sounds/" + first.getClass().getSimpleName().replace("BottleGO", "").toLowerCase() + "Destroyed.mp3";
        assertEquals(1, ((IntArray) Player.field(player.game.assetManager.get(sound, Sound.class), "streamIds")).size);
        // One hit scores 100.
        assertTrue(player.shows("100"));

        // The clock stands still while the cleared round breaks, then gains the round's reward.
        Shooter.shoot(player, Shooter.nearest(player));
        // This second shot clears round 1, so the snapshot is taken while that round breaks.
        Object left = Player.field(screen, "timeLeft");
        player.seconds(0.8f);
        assertEquals(left, Player.field(screen, "timeLeft"));
        assertTrue(player.shows(round(player, 1)));
        player.seconds(0.4f);
        assertTrue(player.shows(round(player, 2)));
        // By 1.2 s round 2 has begun and more than 5000 has been added to the frozen value.
        assertTrue((Long) Player.field(screen, "timeLeft") > (Long) left + 5000);

        while (screen.gameStatus == GameStatus.IN_PLAY) {
            BottleGO bottle = Shooter.nearest(player);
            // While a round breaks no bottle is standing, so single frames are advanced until the
            // next round's bottles appear or play ends.
            if (bottle == null) player.frames(1);
            else Shooter.shoot(player, bottle);
        }
        assertTrue(player.shows(round(player, 50)));
        FiftyRoundsTimeUpWindow window = (FiftyRoundsTimeUpWindow) Player.field(screen, "timeUpWindow");
        assertTrue(Shooter.onStage(player, window));
        // Clearing every round shows the congratulations text, not the time-up title.
        assertEquals(player.text("50roundsscreen.timeupwindow.congratulations"), window.timeUpLabel.getText().toString());
        String best = "" + player.game.getShootFiftyRoundsHighScore();
        assertEquals(best, window.scorePointsLabel.getText().toString());
        assertEquals(best, window.bestScorePointsLabel.getText().toString());
        // One finished game makes exactly one rate-us request.
        assertEquals(1, rateUsAsked(player));

        // Over five minutes were played, so the retry shows an interstitial; its time-out has its own title.
        player.tap(player.styled("refreshButton"));
        // No shots for 20 s, so the retried game runs out of time.
        player.seconds(20);
        assertEquals(player.text("50roundsscreen.timeupwindow.title"), window.timeUpLabel.getText().toString());
        player.tap(player.styled("menuButton"));
        assertSame(player.game.shootBottlesScreen, player.screen());
        assertTrue(player.shows(best));
        // Exactly one interstitial has been shown.
        assertEquals(1, ((InterstitialAd) Player.field(Player.field(player.device.activity, "adManager"), "interstitial")).getShownCount());
    }

    @Test
    public void aMissCostsTenDownToZeroAndEndsTheComboAndTimeOutEndsTheGame() throws Exception {
        Player player = new Player();
        ShootFiftyRoundsGameScreen screen = start(player);
        // The point starts at (300, 505) and moves right in 30 px steps while any bottle's shape
        // covers it, so a shot there hits the wall.
        Vector2 wall = new Vector2(300, 505);
        for (BottleGO bottle : screen.bottles) {
            while (bottle.collides(wall.x, wall.y)) wall.x += 30;
        }
        Vector2 miss = player.onStage(wall);
        Shooter.aim(player, miss);
        Shooter.fire(player);
        // A miss at 0 stays 0, and the hit leaves one wall hole.
        assertTrue(player.shows("0"));
        assertEquals(1, screen.wallHoles.size);
        Shooter.shoot(player, Shooter.nearest(player));
        Shooter.aim(player, miss);
        Shooter.fire(player);
        // 100 − 10 = 90.
        assertTrue(player.shows("90"));
        Shooter.shoot(player, Shooter.nearest(player));
        // 90 + 100 = 190: this hit scores the same as the first, so no combo carried over the
        // miss.
        assertTrue(player.shows("190"));

        // No more shots, so the clock runs out.
        player.seconds(20);
        FiftyRoundsTimeUpWindow window = (FiftyRoundsTimeUpWindow) Player.field(screen, "timeUpWindow");
        assertTrue(Shooter.onStage(player, window));
        assertEquals(player.text("50roundsscreen.timeupwindow.title"), window.timeUpLabel.getText().toString());
        assertEquals("190", window.scorePointsLabel.getText().toString());
        assertEquals(190, player.game.getShootFiftyRoundsHighScore());
        assertEquals(1, rateUsAsked(player));

        // Back on the time-up window leaves to the menu, which then shows the new best.
        player.back();
        assertSame(player.game.shootBottlesScreen, player.screen());
        assertTrue(player.shows("190"));
    }
}
