/*
 * Plays the sushi-bar mode, where bottles ride belts that speed up and the first bottle to leave
 * ends the game. The test checks that the first bottle moves about 90 per second. It shoots that
 * bottle by aiming ahead of it on the belt and firing once the bottle covers the aimed point. The
 * rest are let go until play ends, and the test checks that the belt has sped up, the window's
 * score and best of 100, the saved best and the menu.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.math.Vector2;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.ui.NoMissGameOverWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShootSushiBarGameScreenTest {

    @Test
    public void bottlesRideSpeedingBeltsAndTheFirstOneToLeaveEndsTheGameWithItsBest() throws Exception {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.shoot")));
        player.tap(player.button(player.text("shootbottlesscreen.sushibar")));
        ShootSushiBarGameScreen screen = player.game.shootSushiBarGameScreen;
        assertTrue(Shooter.onStage(player, screen.startWindow));
        Shooter.start(player);
        assertEquals(GameStatus.IN_PLAY, screen.gameStatus);
        BottleGO first = screen.bottles.first();
        float x = first.getPosition().x;
        player.seconds(1);
        // After one second the bottle has moved 90 to the right, within 1.
        assertEquals(x + 90, first.getPosition().x, 1);

        // Waits with the crossbar on the belt ahead of the bottle, and fires as it passes.
        Vector2 ahead = Player.aimAt(first).add(300, 0);
        Shooter.aim(player, player.onStage(ahead));
        while (!first.collides(ahead.x, ahead.y)) player.frames(1);
        Shooter.fire(player);
        assertEquals(BottleStatus.BREAKING, first.getStatus());

        while (screen.gameStatus == GameStatus.IN_PLAY) player.frames(1);
        // The belts have sped up past their starting speed of 90.
        assertTrue(screen.beltSpeed > 90);
        NoMissGameOverWindow window = screen.gameOverWindow;
        assertTrue(Shooter.onStage(player, window));
        assertEquals("100", window.score.getText().toString());
        assertEquals("100", window.bestScore.getText().toString());
        assertEquals(100, player.game.getShootSushiBarHighScore());

        player.tap(player.styled("menuButton"));
        assertSame(player.game.shootBottlesScreen, player.screen());
        assertTrue(player.shows("100"));
    }
}
