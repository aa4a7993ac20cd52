package com.symenia.nativeui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Android native dialogs: the quit confirmation is an AlertDialog whose yes button finishes the
 * activity and whose no button only closes the dialog.
 */
public class NativeUIManager implements NativeUIInterface {

    private Activity activity;

    /**
     * The activity serves both as the thread to post to and as the dialog's context.
     */
    public NativeUIManager(Activity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public void showQuitAppDialog(final String title, final String message, final String yesText, final String noText) {
        // Called from the libGDX render thread, so the dialog is built on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds and shows a new dialog.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishing the activity ends the app's screen, not just the
                                // dialog.
                                activity.finish();
                            }
                        })
                        .setNegativeButton(noText, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the dialog closes; the game goes on underneath.
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        });
    }
}
