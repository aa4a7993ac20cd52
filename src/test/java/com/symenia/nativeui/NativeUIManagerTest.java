/*
 * Checks the quit popup on the title screen. Back shows it with its title, message and button
 * texts. No closes it and leaves the activity running, and yes on a second popup finishes the
 * activity.
 */
package com.symenia.nativeui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.symenia.games.shootbottles.screen.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeUIManagerTest {

    @Test
    public void backOnTitleAsksToQuitAndOnlyYesFinishes() {
        Player player = new Player();
        player.back();
        // Idles the device so the dialog is up before it is read.
        player.device.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(player.text("titlescreen.quitgamepopup.title"), shadowOf(dialog).getTitle().toString());
        assertEquals(player.text("titlescreen.quitgamepopup.description"), shadowOf(dialog).getMessage().toString());
        assertEquals(player.text("titlescreen.quitgamepopup.yes"), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(player.text("titlescreen.quitgamepopup.no"), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        player.device.idle();
        assertFalse(dialog.isShowing());
        assertFalse(player.device.activity.isFinishing());

        // A second back shows a new popup, which is then taken as the latest dialog.
        player.back();
        player.device.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        player.device.idle();
        assertTrue(player.device.activity.isFinishing());
    }
}
