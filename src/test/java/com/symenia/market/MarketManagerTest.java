/*
 * Checks the rate-us popup through the game's rateUs(). It shows on the eighth call. Yes opens the
 * store and saves that the app was rated, so no popup comes through the sixteenth call. No saves
 * nothing, so the popup returns on the sixteenth call.
 */
package com.symenia.market;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.symenia.games.shootbottles.savedata.SaveDataManager;
import com.symenia.games.shootbottles.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketManagerTest {

    /** Asks for the popup as a finished game does, then runs frames while the Timer hands it over. */
    private static AlertDialog rateUs(Player player) throws InterruptedException {
        // Clears the last recorded dialog so that a popup from an earlier call is not taken as
        // this call's.
        ShadowAlertDialog.reset();
        player.game.rateUs();
        // Up to 20 rounds of a 5 ms sleep and one frame; null is returned if no dialog comes in
        // that time.
        for (int i = 0; i < 20 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(5);
            player.frames(1);
        }
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void everyEighthGameOffersTheStoreAndYesOpensItAndIsNeverAskedAgain() throws InterruptedException {
        Player player = new Player();
        // Calls 1 to 7 show nothing; the eighth shows the popup.
        for (int i = 1; i < 8; i++) assertNull(rateUs(player));
        AlertDialog dialog = rateUs(player);
        assertEquals(player.text("gamescreen.rateuspopup.title"), shadowOf(dialog).getTitle().toString());
        assertEquals(player.text("gamescreen.rateuspopup.message"), shadowOf(dialog).getMessage().toString());
        assertEquals(player.text("gamescreen.rateuspopup.no"), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the device so the click's work runs before the started activity is read.
        player.device.idle();
        Intent store = shadowOf(player.device.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.symenia.games.shootbottles", store.getDataString());
        assertTrue(new SaveDataManager().getAppRated());
        // Calls 9 to 16 show nothing, the sixteenth included, because the rated flag was saved.
        for (int i = 0; i < 8; i++) assertNull(rateUs(player));
    }

    @Test
    public void noSavesNothingSoTheNextEighthGameAsksAgain() throws InterruptedException {
        Player player = new Player();
        for (int i = 1; i < 8; i++) rateUs(player);
        rateUs(player).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        player.device.idle();
        assertNull(shadowOf(player.device.activity).getNextStartedActivity());
        assertFalse(new SaveDataManager().getAppRated());
        // After no, calls 9 to 15 show nothing and the sixteenth shows the popup again.
        for (int i = 1; i < 8; i++) assertNull(rateUs(player));
        assertTrue(rateUs(player).isShowing());
    }
}
