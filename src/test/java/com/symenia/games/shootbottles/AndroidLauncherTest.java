/*
 * Starts the app through Player and checks how the launcher activity sets itself up. It expects a
 * full-screen window with no title, the game view inside the activity's layout with the title
 * screen shown, and a banner as the layout's second child that has loaded once. It then drives the
 * activity through pause, resume, stop and destroy, and checks that the banner follows each step.
 */
package com.symenia.games.shootbottles;

import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.symenia.games.shootbottles.screen.Player;
import com.symenia.games.shootbottles.screen.TitleScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsFullScreenWithGameAndBannerInLayoutAndPassesLifecycleToAds() {
        Player player = new Player();
        AndroidLauncher activity = player.device.activity;

        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertSame(activity.layout, activity.gameView.getParent());
        assertTrue(player.game.getScreen() instanceof TitleScreen);

        // Index 1 holds only while the game view is added to the layout first and the banner
        // second.
        AdView banner = (AdView) activity.layout.getChildAt(1);
        assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.getAdUnitId());
        assertEquals(1, banner.requests.size());

        // The controller runs the activity lifecycle in Android's order, so destroy is reached
        // only after pause and stop, and the banner's state has to follow each call.
        player.device.controller.pause();
        assertTrue(banner.isPaused());
        player.device.controller.resume();
        assertFalse(banner.isPaused());
        player.device.controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
    }
}
