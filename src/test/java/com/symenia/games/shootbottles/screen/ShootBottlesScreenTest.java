/*
 * Drives the shoot-mode menu through a simulated player. It opens the menu from the title screen,
 * checks the analytics screen name and the default bests, and watches the "new" label blink. It
 * then opens the settings window and moves the slider, showing that Back discards the move while
 * OK saves it, and that the saved sensitivity scales how far a drag moves the crossbar in the
 * fifty-rounds mode. Last, it enters and leaves each of the four modes and backs out to the title.
 * One Player runs throughout, so each step starts from the screen state the previous one left.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.symenia.games.shootbottles.savedata.SaveDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShootBottlesScreenTest {

    @Test
    public void showsTheBestsKeepsTheSensitivityOnlyOnOkOpensTheFourModesAndBackReturnsToTheTitle() throws Exception {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.shoot")));
        ShootBottlesScreen menu = player.game.shootBottlesScreen;
        assertSame(menu, player.screen());
        assertTrue(player.sent("screenName", "Shoot Bottles Menu Screen (v2.0)"));
        // With fresh save data the score modes show "0", and the timed fifty-bottles mode shows
        // "--:--" because no time has been recorded yet.
        assertEquals("0", Player.label(menu, "fiftyRoundsScoreLabel"));
        assertEquals("--:--", Player.label(menu, "fiftyBottlesScoreLabel"));
        assertEquals("0", Player.label(menu, "noMissScoreLabel"));
        assertEquals("0", Player.label(menu, "sushiBarScoreLabel"));
        Label fresh = (Label) Player.field(menu, "newLabel");
        // The starting visibility is read rather than assumed, so the check holds whichever blink
        // phase the label starts in; after 0.52 s it must be the opposite.
        boolean shown = fresh.isVisible();
        player.seconds(0.52f);
        assertEquals(!shown, fresh.isVisible());

        // Back closes the modal window and forgets the slider's move; OK keeps it.
        Window settings = (Window) Player.field(menu, "settingsWindow");
        Slider slider = (Slider) Player.field(menu, "slider");
        // A point one pixel inside the slider's right edge, in stage coordinates, so a tap there
        // sets the slider to its maximum, 2.
        Vector2 end = slider.localToStageCoordinates(new Vector2(slider.getWidth() - 1, slider.getHeight() / 2));
        player.tap(player.styled("settingsButton"));
        // The slider opens at the default sensitivity of 1.
        assertEquals(1, slider.getValue(), 0.001f);
        player.tap(end.x, end.y);
        assertEquals(2, slider.getValue(), 0.001f);
        // With the window open, the mode button behind it does nothing: the screen stays the menu.
        player.tap(player.button(player.text("shootbottlesscreen.nomiss")));
        assertSame(menu, player.screen());
        player.back();
        assertFalse(Shooter.onStage(player, settings));
        assertEquals(1, slider.getValue(), 0.001f);
        player.tap(player.styled("settingsButton"));
        assertTrue(Shooter.onStage(player, settings));
        player.tap(end.x, end.y);
        player.tap(player.button(player.text("shootbottles.settings.okbutton")));
        assertFalse(Shooter.onStage(player, settings));
        // A new SaveDataManager reads 2, so OK stores the value in save data, not just in the
        // slider.
        assertEquals(2, new SaveDataManager().getMouseSensibility(), 0.001f);

        // The crossbar moves three times as far as the finger at sensitivity 1, six times at 2.
        player.tap(player.button(player.text("shootbottlesscreen.50rounds")));
        float x = player.game.shootFiftyRoundsGameScreen.crossbarImage.getX();
        // A 50 px drag at sensitivity 2 should move the crossbar 50 × 3 × 2 = 300 px; the two
        // seconds let it finish moving, and the tolerance is 5.
        player.drag(100, 300, 150, 300);
        player.seconds(2);
        assertEquals(x + 300, player.game.shootFiftyRoundsGameScreen.crossbarImage.getX(), 5);
        player.back();

        // Buttons and screens are paired by index.
        String[] buttons = {"shootbottlesscreen.50rounds", "shootbottlesscreen.50bottles", "shootbottlesscreen.nomiss", "shootbottlesscreen.sushibar"};
        GameScreen[] modes = {player.game.shootFiftyRoundsGameScreen, player.game.shootFiftyBottlesGameScreen, player.game.shootNoMissBottlesGameScreen, player.game.shootSushiBarGameScreen};
        for (int i = 0; i < modes.length; i++) {
            player.tap(player.button(player.text(buttons[i])));
            assertSame(modes[i], player.screen());
            // Every mode opens with its start window on stage.
            assertTrue(Shooter.onStage(player, modes[i].startWindow));
            player.back();
            assertSame(menu, player.screen());
        }
        player.back();
        assertSame(player.game.titleScreen, player.screen());
    }

}
