/*
 * Analytics contract: set up a tracker, then send events and named screen views.
 */
package com.symenia.games.shootbottles.tracker;

public interface TrackerInterface {
    public void initTracker();
    public void sendEvent(String p_category,String p_action, String p_label, Long p_value);
    public void sendScreenView(String p_screenName);
}
