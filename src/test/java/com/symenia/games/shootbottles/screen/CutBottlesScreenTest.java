/*
 * Walks the cut bottles menu. Opened from the title, it sends its screen view and shows the three
 * bests beside its mode buttons. It opens each mode's game screen and comes back by the back key
 * with the labels refreshed from the saved bests. Back from the menu returns to the title.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CutBottlesScreenTest {

    @Test
    public void showsTheBestsSendsItsViewOpensTheThreeModesAndBackReturnsToTheTitle() throws InterruptedException {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.cut")));
        assertSame(player.game.cutBottlesScreen, player.screen());
        assertTrue(player.sent("hitType", "screenview", "screenName", "Cut Bottles Menu Screen (v2.0)"));
        // With nothing saved, the two points bests read 0 and the fifty bottles best shows a
        // dashed placeholder.
        assertEquals(Arrays.asList("0", "--:--", "0"), bests(player));

        player.game.saveCutFiftyRoundsHighScore(1234);
        player.game.saveCutFiftyBottlesHighScore(65432);
        player.game.saveCutNoMissHighScore(77);
        String[] modes = {"cutbottlesscreen.50rounds", "cutbottlesscreen.50bottles", "cutbottlesscreen.nomiss"};
        Screen[] screens = {player.game.cutFiftyRoundsGameScreen, player.game.cutFiftyBottlesGameScreen, player.game.cutNoMissBottlesGameScreen};
        for (int i = 0; i < modes.length; i++) {
            player.tap(player.button(player.text(modes[i])));
            assertSame(screens[i], player.screen());
            player.back();
            assertSame(player.game.cutBottlesScreen, player.screen());
            // 65432 shows as 1:05, so the stored value is taken as milliseconds and cut to whole
            // seconds. The labels are read again from the saves each time the menu shows.
            assertEquals(Arrays.asList("1234", "1:05", "77"), bests(player));
        }

        player.back();
        assertSame(player.game.titleScreen, player.screen());
    }

    /** The texts of the labels beside the mode buttons, top to bottom. */
    private static List<String> bests(Player player) {
        // Only labels that are direct children of the stage root are gathered; labels inside
        // buttons or tables are left out.
        List<String> texts = new ArrayList<String>();
        for (Actor actor : player.stage().getActors()) {
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
        }
        return texts;
    }

}
