package com.symenia.games.shootbottles.tracker;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.symenia.games.shootbottles.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsTrackerManagerTest {

    /** Waits for the tracker's sending thread to deliver a hit with these fields. */
    private static boolean sent(Tracker tracker, Map<String, String> fields) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Map<String, String> hit : tracker.getHits()) {
                if (hit.entrySet().containsAll(fields.entrySet())) return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    private static Map<String, String> hit(String... keysAndValues) {
        Map<String, String> hit = new HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) hit.put(keysAndValues[i], keysAndValues[i + 1]);
        return hit;
    }

    @Test
    public void screenViewsAndLevelEventsReachTheTracker() throws InterruptedException {
        Player player = new Player();
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(player.device.activity);
        Tracker tracker = analytics.trackers.get(analytics.trackers.size() - 1);
        assertEquals("UA-XXXXXXXX-X", tracker.getTrackingId());
        assertTrue(sent(tracker, hit("hitType", "screenview", "screenName", "Title Screen (v2.0)")));

        player.tap(player.button(player.text("titlescreen.tap")));
        assertTrue(sent(tracker, hit("hitType", "screenview", "screenName", "Tap Bottles Menu Screen (v2.0)")));

        // One bottle broken in tap 50 bottles, then a quit through the pause window's retry
        // reports that count, not the one after the reset.
        player.tap(player.button(player.text("shootbottlesscreen.50bottles")));
        player.tap(player.button(player.text("tapbottlesscreen.startwindow.start")));
        player.tapBottle(player.bottles().get(0));
        player.tap(player.styled("pauseButton"));
        player.tap(player.styled("refreshButton"));
        assertTrue(sent(tracker, hit("hitType", "event", "category", "Level Event", "action", "Level Quited",
                "label", "Tap Bottles Game (v2.0)", "value", "1")));
    }
}
