/*
 * Checks that the game's analytics calls reach the Tracker. It covers screen views sent as the
 * player moves between screens and a level-quit event carrying the count of broken bottles. It
 * also checks that several screen views sent in a row each keep their own name.
 */
package com.symenia.games.shootbottles.tracker;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.symenia.games.shootbottles.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsTrackerManagerTest {

    @Test
    public void screenViewsAndLevelEventsReachTheTracker() throws InterruptedException {
        Player player = new Player();
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(player.device.activity);
        // newTracker appends to trackers, so the last entry is the one the game made.
        Tracker tracker = analytics.trackers.get(analytics.trackers.size() - 1);
        assertEquals("UA-XXXXXXXX-X", tracker.getTrackingId());
        assertTrue(player.sent("hitType", "screenview", "screenName", "Title Screen (v2.0)"));

        player.tap(player.button(player.text("titlescreen.tap")));
        assertTrue(player.sent("hitType", "screenview", "screenName", "Tap Bottles Menu Screen (v2.0)"));

        // One bottle broken in tap 50 bottles, then a quit through the pause window's retry
        // reports that count, not the one after the reset.
        player.tap(player.button(player.text("shootbottlesscreen.50bottles")));
        player.tap(player.button(player.text("tapbottlesscreen.startwindow.start")));
        player.tapBottle(player.bottles().get(0));
        player.tap(player.styled("pauseButton"));
        player.tap(player.styled("refreshButton"));
        assertTrue(player.sent("hitType", "event", "category", "Level Event", "action", "Level Quited",
                "label", "Tap Bottles Game (v2.0)", "value", "1"));
    }

    @Test
    public void twoScreenViewsSentAtOnceKeepTheirOwnNames() throws InterruptedException {
        Player player = new Player();
        String[] names = {"Shoot Bottles Menu Screen (v2.0)", "Tap Bottles Menu Screen (v2.0)", "Cut Bottles Menu Screen (v2.0)"};
        // Tracker.send stamps each hit with the screen name set at that moment, so each name must
        // be set just before its own send and not replaced by the next one first.
        for (String name : names) player.game.sendTrackerScreenView(name);
        for (String name : names) assertTrue(name, player.sent("hitType", "screenview", "screenName", name));
    }
}
