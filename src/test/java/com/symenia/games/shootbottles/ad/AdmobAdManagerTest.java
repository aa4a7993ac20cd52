package com.symenia.games.shootbottles.ad;

import com.google.android.gms.ads.InterstitialAd;
import com.symenia.games.shootbottles.AndroidLauncher;
import com.symenia.games.shootbottles.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdmobAdManagerTest {

    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Opens shoot 50 rounds from the shoot menu and leaves its start popup, which asks for an interstitial. */
    private static void leaveAGame(Player player) {
        player.tap(player.button(player.text("shootbottlesscreen.50rounds")));
        player.back();
    }

    @Test
    public void interstitialShowsOnlyAfterFiveMinutesOfPlayAndIsRequestedAgainWhenClosed() throws ReflectiveOperationException {
        Player player = new Player();
        Object manager = field(AndroidLauncher.class, player.device.activity, "adManager");
        InterstitialAd interstitial = (InterstitialAd) field(AdmobAdManager.class, manager, "interstitial");
        assertEquals("YOUR_INTERSTITIAL_AD_UNIT_ID", interstitial.getAdUnitId());
        assertEquals(1, interstitial.requests.size());

        player.tap(player.button(player.text("titlescreen.shoot")));
        leaveAGame(player);
        assertEquals(0, interstitial.getShownCount());

        player.seconds(300);
        leaveAGame(player);
        assertEquals(1, interstitial.getShownCount());
        assertEquals(2, interstitial.requests.size());

        leaveAGame(player);
        assertEquals(1, interstitial.getShownCount());
    }
}
