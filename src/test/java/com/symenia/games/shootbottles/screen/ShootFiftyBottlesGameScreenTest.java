/*
 * Plays the shoot fifty-bottles mode: a clock counts up while bottles must be broken one at a time
 * in the screen's queue order, and breaking fifty ends the game with that time as the best. start
 * opens the mode from the title screen and shoots the start window's bottle. count fills the
 * translated counter template with a number. The second test covers pausing: the pause button,
 * Back, and an app pause and resume each pause play and freeze the clock. The pause window's play,
 * refresh and menu buttons then resume, restart or leave.
 */
package com.symenia.games.shootbottles.screen;

import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.time.TimeHelper;
import com.symenia.games.shootbottles.ui.FiftyBottlesGameOverWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShootFiftyBottlesGameScreenTest {

    private static ShootFiftyBottlesGameScreen start(Player player) {
        player.tap(player.button(player.text("titlescreen.shoot")));
        player.tap(player.button(player.text("shootbottlesscreen.50bottles")));
        // The start window is checked before aiming, so a failure here points at menu navigation,
        // not at shooting.
        assertTrue(Shooter.onStage(player, player.game.shootFiftyBottlesGameScreen.startWindow));
        Shooter.start(player);
        return player.game.shootFiftyBottlesGameScreen;
    }

    private static String count(Player player, int bottles) {
        // Every "#" in the translated template becomes the number, e.g. 3.
        return player.text("50bottlesscreen.bottlescount").replace("#", "" + bottles);
    }

    @Test
    public void fiftyBottlesOneAtATimeAgainstARisingClockAndTheBestTimeReachesTheMenu() throws Exception {
        Player player = new Player();
        ShootFiftyBottlesGameScreen screen = start(player);
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertTrue(player.shows("0:00"));
        // One second of frames at sixty per second must add 1000 to the time field, within 1; a
        // frame is 16.67 ms, so dropping each frame's fraction would give about 16 × 60 = 960.
        assertEquals("no fraction of a millisecond is lost", 1000, player.secondAtSixtyFps(screen, "time"), 1);
        assertTrue(player.shows("0:01"));

        for (int shot = 1; shot <= 50; shot++) {
            BottleGO bottle = Shooter.nearest(player);
            // Only the queue's head is standing, so the bottle nearest the crossbar must be that
            // head.
            assertSame(bottle, screen.bottles.peek());
            Shooter.shoot(player, bottle);
            assertEquals(BottleStatus.BREAKING, bottle.getStatus());
            // After the fiftieth shot the game is over, so the counter check is skipped for that
            // shot.
            assertTrue(shot == 50 || player.shows(count(player, shot)));
        }
        assertEquals(GameStatus.GAME_OVER, screen.gameStatus);
        // On a first run the recorded time is also the best, so both labels must show the saved
        // high score formatted.
        String best = TimeHelper.formatTime3(player.game.getShootFiftyBottlesHighScore());
        FiftyBottlesGameOverWindow window = (FiftyBottlesGameOverWindow) Player.field(screen, "gameOverWindow");
        assertTrue(Shooter.onStage(player, window));
        assertEquals(best, window.timeLabel.getText().toString());
        assertEquals(best, window.bestTimeLabel.getText().toString());

        player.back();
        assertSame(player.game.shootBottlesScreen, player.screen());
        assertTrue(player.shows(best));
    }

    @Test
    public void pauseButtonBackAndAnAppResumePauseThePlayAndThePauseWindowResumesRetriesAndLeaves() throws Exception {
        Player player = new Player();
        ShootFiftyBottlesGameScreen screen = start(player);
        // One bottle is broken first so that the retry's reset of the counter to 0 can be seen
        // later.
        Shooter.shoot(player, Shooter.nearest(player));
        assertTrue(player.shows(count(player, 1)));

        player.tap(screen.pauseButton);
        assertEquals(GameStatus.PAUSE, screen.gameStatus);
        assertTrue(Shooter.onStage(player, screen.pauseWindow));
        // The field is compared by equals, so a clock that advanced at all while paused fails the
        // check.
        Object time = Player.field(screen, "time");
        player.seconds(2);
        assertEquals(time, Player.field(screen, "time"));
        player.tap(player.styled("playButton"));
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertFalse(Shooter.onStage(player, screen.pauseWindow));

        // Back toggles: the first press pauses and opens the window, the second resumes.
        player.back();
        assertEquals(GameStatus.PAUSE, screen.gameStatus);
        assertTrue(Shooter.onStage(player, screen.pauseWindow));
        player.back();
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);

        // An app pause and resume, followed by two frames for the screen to react, leaves play
        // paused rather than running.
        player.device.controller.pause();
        player.device.controller.resume();
        player.frames(2);
        assertEquals(GameStatus.PAUSE, screen.gameStatus);
        assertTrue(Shooter.onStage(player, screen.pauseWindow));

        // Refresh restarts play directly, with no start window, a counter of 0 and a single
        // bottle.
        player.tap(player.styled("refreshButton"));
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        assertFalse(Shooter.onStage(player, screen.pauseWindow));
        assertFalse(Shooter.onStage(player, screen.startWindow));
        assertTrue(player.shows(count(player, 0)));
        assertEquals(1, screen.bottles.size);

        // Pause first, because the menu button is on the pause window.
        player.tap(screen.pauseButton);
        player.tap(player.styled("menuButton"));
        assertSame(player.game.shootBottlesScreen, player.screen());
    }
}
