/*
 * Chooses a store from a manifest meta-data value and opens that store's page for this app, either
 * directly through rateUs or through a delayed rate-us dialog. Both paths share one call counter:
 * only every rateCounter-th call acts, and the count then restarts. The dialog is scheduled on a
 * libGDX Timer, built on the Android UI thread, and reports the user's choice to a
 * MarketDialogListener.
 */
package com.symenia.market;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.symenia.games.shootbottles.R;

import java.util.List;

public class MarketManager implements MarketInterface{

    private Activity activity;
    private Market market;
    private String packageName;
    /**
     * Calls counted since the last reset, shared by rateUs and openRateUsPopup, and read and
     * written under this object's lock.
     */
    private int rateCount;
	private int rateCounter;
	
	/**
	 * A default period of 1 makes every call act until setRateCounter changes it.
	 */
	private static final int RATE_COUNTER = 1;

    public MarketManager(Activity currentActivity) {
        activity = currentActivity;
        packageName = activity.getPackageName();
		rateCounter = RATE_COUNTER;
        rateCount = 0;

        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // The manifest meta-data integer is matched against this build's resource integer for
            // each store to pick the market.
            int buildMarket = ai.metaData.getInt("com.symenia.market");

            int googlePlayMarket = activity.getResources().getInteger(R.integer.market_google_play);
            int slideMeMarket = activity.getResources().getInteger(R.integer.market_slideme);
            int amazonMarket = activity.getResources().getInteger(R.integer.market_amazon);
            int samsungMarket= activity.getResources().getInteger(R.integer.market_samsung);

            if(buildMarket == googlePlayMarket) market = Market.GOOGLE_PLAY;
            else if(buildMarket == slideMeMarket)  market = Market.SLIDEME;
            else if(buildMarket == amazonMarket) market = Market.AMAZON;
            else if(buildMarket == samsungMarket) market = Market.SAMSUNG;
        } catch (PackageManager.NameNotFoundException e) {
            // If this package cannot be found, Google Play is used.
            market = Market.GOOGLE_PLAY;
        }
    }

	@Override
	public void setRateCounter(int rateCounter) {
		this.rateCounter = rateCounter;
	}
	
	@Override
    public synchronized void rateUs(){
		rateCount++;
		// With rateCounter 3, calls one and two only count, and the third opens the store page and
		// restarts the count at zero.
		if(rateCount % rateCounter == 0){
			loadRateUsUrl();
			rateCount = 0;
		}
    }
	
	@Override
    public void moreGames(){

    }
	
	@Override
	public synchronized void openRateUsPopup(final String title, final String message, final String yes, final String no, final MarketDialogListener listener, float delay){
        rateCount++;
        // Only the triggering call schedules a dialog, and a fresh libGDX Timer runs the task
        // after delay seconds.
        if(rateCount % rateCounter == 0){
            Timer timer = new Timer();
            timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    // Dialogs must be built and shown on the Android UI thread, so the timer task
                    // hands the work over to it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog dialog = new AlertDialog.Builder(activity)
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                                        // Yes opens the store page before telling the listener.
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadRateUsUrl();
                                            listener.OnDialogResponseReceived(MarketDialogListener.YES);
                                        }
                                    })
                                    .setNegativeButton(no, new DialogInterface.OnClickListener() {
                                        // No only reports the answer to the listener.
                                        public void onClick(DialogInterface dialog, int which) {
                                            listener.OnDialogResponseReceived(MarketDialogListener.NO);
                                        }
                                    })
                                    .create();
                            dialog.show();

                            // The count is reset only once the dialog is shown, after the delay in
                            // seconds has elapsed, on the UI thread while the game thread counts.
                            synchronized (MarketManager.this) {
                                rateCount = 0;
                            }
                        }
                    });
                }
            }, delay);

        }
	}

    /**
     * Builds a store-specific URI from this app's package name and opens it through libGDX.
     * SlideMe uses its manager app's scheme when that app is installed, and its web page
     * otherwise.
     */
    private void loadRateUsUrl(){
        switch (market){
            case GOOGLE_PLAY:
                Gdx.net.openURI("market://details?id=" + packageName);
                break;
            case SLIDEME:
                if(isApplicationIstalledByPackageName("com.slideme.sam.manager")){
                    Gdx.net.openURI("sam://details?id=" + packageName);
                }else{
                    Gdx.net.openURI("http://slideme.org/app/" + packageName);
                }
                break;
            case AMAZON:
                Gdx.net.openURI("amzn://apps/android?p=" + packageName);
                break;
            case SAMSUNG:
                Gdx.net.openURI("samsungapps://MainPage/" + packageName);
                break;
        }
    }

    /**
     * Scans the installed package list linearly for an exact name match, and returns false when
     * the list or the name is null.
     */
    private boolean isApplicationIstalledByPackageName(String packageName){
        boolean result = false;
        List<PackageInfo> packages = activity.getPackageManager().getInstalledPackages(0);
        if ((packages == null) || (packageName == null)) return result;

        for (PackageInfo packageInfo : packages) {
            if(packageName.equals(packageInfo.packageName)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
