/*
 * Starts the game on Android. onCreate builds the ad, tracking, market and native UI managers
 * around this activity, passes them to ShootBottlesGame as interfaces, and shows the game view
 * full screen inside a RelativeLayout. The lifecycle overrides then forward pause, resume and
 * destroy to the ad manager.
 */
package com.symenia.games.shootbottles;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.symenia.games.shootbottles.ad.AdInterface;
import com.symenia.games.shootbottles.ad.AdmobAdManager;
import com.symenia.games.shootbottles.tracker.GoogleAnalyticsTrackerManager;
import com.symenia.games.shootbottles.tracker.TrackerInterface;
import com.symenia.market.MarketInterface;
import com.symenia.market.MarketManager;
import com.symenia.nativeui.NativeUIInterface;
import com.symenia.nativeui.NativeUIManager;

public class AndroidLauncher extends AndroidApplication {
    /**
     * Declared as the interface, but onCreate always assigns an AdmobAdManager, and the casts in
     * the lifecycle methods depend on that.
     */
    private AdInterface adManager;
    private TrackerInterface trackerManager;
    private MarketInterface marketManager;
    private NativeUIInterface nativeUIManager;
    public View gameView;
    public RelativeLayout layout;
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		adManager = new AdmobAdManager(this);
		trackerManager = new GoogleAnalyticsTrackerManager(this);
		marketManager = new MarketManager(this);
		nativeUIManager = new NativeUIManager(this);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // initializeForView returns the libGDX rendering view instead of making it the content, so
        // it can be wrapped in the layout below.
        gameView = initializeForView(new ShootBottlesGame(adManager, trackerManager, marketManager, nativeUIManager), config);
        layout = new RelativeLayout(this);
        layout.addView(gameView);
		setContentView(layout);
	}
    @Override
    public void onPause(){
        ((AdmobAdManager) adManager).onPause();
        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        ((AdmobAdManager) adManager).onResume();
    }
    @Override
    public void onDestroy(){
        ((AdmobAdManager) adManager).onDestroy();
        super.onDestroy();
    }
}
