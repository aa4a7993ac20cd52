package com.symenia.games.shootbottles.tracker;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsTrackerManager implements TrackerInterface{
	Activity activity;
	GoogleAnalytics analytics;
	Tracker tracker;
	
	String screenName;
	String category;
	String action;
	String label;
	Long value;
	
    public GoogleAnalyticsTrackerManager(Activity p_activity) {
    	activity = p_activity;
    }

    @Override
    public void initTracker() {
        analytics = GoogleAnalytics.getInstance(activity.getApplicationContext());
        tracker = GoogleAnalytics.getInstance(activity).newTracker("UA-XXXXXXXX-X");
    }

	@Override
	public void sendEvent(String p_category, String p_action, String p_label, Long p_value) {
		this.category = p_category;
		this.action = p_action;
		this.label = p_label;
		this.value = p_value;
		// Sent on a new thread, as screen views are, with the values of this call.
		new Thread(new Runnable() {
			@Override
			public void run () {
				tracker.send(new HitBuilders.EventBuilder().setCategory(p_category).setAction(p_action).setLabel(p_label).setValue(p_value).build());
			}
		}).start();
	}

	@Override
	public void sendScreenView(String p_screenName) {
		this.screenName = p_screenName;
		// The hit is sent on a new thread each time, with the name of this call; the name and its
		// hit go to the tracker together, so another screen view can't come in between.
		new Thread(new Runnable() {
			@Override
			public void run () {
				synchronized (tracker) {
					tracker.setScreenName(p_screenName);
					tracker.send(new HitBuilders.AppViewBuilder().build());
				}
			}
		}).start();
	}
}
