/*
 * Checks the ad manager that the launcher activity keeps in a private field, reached through
 * Player.field. One test leaves games over and over to show that an interstitial waits for five
 * minutes of play and that closing it requests the next one. The other hides and shows the banner
 * and checks its visibility and a fresh load.
 */
package com.symenia.games.shootbottles.ad;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.symenia.games.shootbottles.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdManagerTest {

    /** Opens shoot 50 rounds from the shoot menu and leaves its start popup, which asks for an interstitial. */
    private static void leaveAGame(Player player) {
        player.tap(player.button(player.text("shootbottlesscreen.50rounds")));
        player.back();
    }

    @Test
    public void interstitialShowsOnlyAfterFiveMinutesOfPlayAndIsRequestedAgainWhenClosed() throws ReflectiveOperationException {
        Player player = new Player();
        Object manager = Player.field(player.device.activity, "adManager");
        InterstitialAd interstitial = (InterstitialAd) Player.field(manager, "interstitial");
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", interstitial.getAdUnitId());
        assertEquals(1, interstitial.requests.size());

        player.tap(player.button(player.text("titlescreen.shoot")));
        leaveAGame(player);
        assertEquals(0, interstitial.getShownCount());

        // The first leave showed nothing, so the interstitial waits on time passed rather than on
        // the number of games; these 300 seconds of frames pass that wait.
        player.seconds(300);
        leaveAGame(player);
        assertEquals(1, interstitial.getShownCount());
        // The first request was made at start and the second follows the show, so the next
        // interstitial is ready.
        assertEquals(2, interstitial.requests.size());

        // A third leave straight after the show adds no show, so the wait starts again after each
        // interstitial.
        leaveAGame(player);
        assertEquals(1, interstitial.getShownCount());
    }

    @Test
    public void aHiddenBannerShowsAndLoadsAgain() throws ReflectiveOperationException {
        Player player = new Player();
        AdmobAdManager manager = (AdmobAdManager) Player.field(player.device.activity, "adManager");
        AdView banner = (AdView) Player.field(manager, "bannerAdView");
        int loads = banner.requests.size();
        manager.hideBanner();
        // Idle lets the device run its queued work, so the banner change has been carried out
        // before its visibility is read.
        player.device.idle();
        assertEquals(View.GONE, banner.getVisibility());
        manager.showBanner();
        player.device.idle();
        assertFalse(banner.isDestroyed());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Showing again reuses the same banner view and loads it once more: it is not destroyed,
        // and its request count grew by one.
        assertEquals(loads + 1, banner.requests.size());
    }
}
