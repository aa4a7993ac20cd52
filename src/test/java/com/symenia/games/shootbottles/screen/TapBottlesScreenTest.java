package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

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
        assertTrue(sent("Tap Bottles Menu Screen (v2.0)"));
        assertEquals("0", text(menu, "fiftyRoundsScoreLabel"));
        assertEquals("--:--", text(menu, "fiftyBottlesScoreLabel"));
        assertEquals("0", text(menu, "noMissScoreLabel"));
        assertEquals("0", text(menu, "sushiBarScoreLabel"));

        String[] buttons = {"shootbottlesscreen.50rounds", "shootbottlesscreen.50bottles", "tapbottlesscreen.nomiss", "tapbottlesscreen.sushibar"};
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

    /** Waits for the tracker stand-in to receive, on the tracker's own thread, a view of this screen. */
    private static boolean sent(String screenName) throws InterruptedException {
        List<Tracker> trackers = GoogleAnalytics.getInstance(null).trackers;
        for (int i = 0; i < 200; i++) {
            for (Map<String, String> hit : trackers.get(trackers.size() - 1).getHits()) {
                if (screenName.equals(hit.get("screenName"))) return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    private static String text(Object screen, String label) throws ReflectiveOperationException {
        Field field = screen.getClass().getDeclaredField(label);
        field.setAccessible(true);
        return ((Label) field.get(screen)).getText().toString();
    }
}
