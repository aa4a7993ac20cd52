/*
 * Checks the tap-mode menu. Opened from the title's tap button, it sends its analytics screen name
 * and shows default bests: "0", and "--:--" for the timed mode. Each of its four mode buttons
 * opens its screen, Back returns to the menu, and a last Back returns to the title.
 */
package com.symenia.games.shootbottles.screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TapBottlesScreenTest {

    @Test
    public void showsTheBestsOpensTheFourModesAndBackReturnsToTheTitle() throws Exception {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.tap")));
        TapBottlesScreen menu = player.game.tapBottlesScreen;
        assertSame(menu, player.screen());
        assertTrue(player.sent("screenName", "Tap Bottles Menu Screen (v2.0)"));
        assertEquals("0", Player.label(menu, "fiftyRoundsScoreLabel"));
        assertEquals("--:--", Player.label(menu, "fiftyBottlesScoreLabel"));
        assertEquals("0", Player.label(menu, "noMissScoreLabel"));
        assertEquals("0", Player.label(menu, "sushiBarScoreLabel"));

        // Buttons and screens are paired by index; the first two buttons use the shoot menu's text
        // keys.
        String[] buttons = {"shootbottlesscreen.50rounds", "shootbottlesscreen.50bottles", "tapbottlesscreen.nomiss", "tapbottlesscreen.sushibar"};
        // The screens are typed as Screen because only the shown screen is checked, not a start
        // window.
        Screen[] modes = {player.game.tapFiftyRoundsGameScreen, player.game.tapFiftyBottlesGameScreen, player.game.tapNoMissBottlesGameScreen, player.game.tapSushiBarGameScreen};
        for (int i = 0; i < modes.length; i++) {
            player.tap(player.button(player.text(buttons[i])));
            assertSame(modes[i], player.screen());
            player.back();
            assertSame(menu, player.screen());
        }
        player.back();
        assertSame(player.game.titleScreen, player.screen());
    }

}
