// Stand-in for Google Play Services' AdMob InterstitialAd, which no registry here serves: a
// requested ad counts as loaded, and show() counts the showing, uses up the loaded ad and ends by
// calling the listener's onAdClosed(), as a dismissed ad does. It serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
    public final List<AdRequest> requests = new ArrayList<AdRequest>();
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        requests.add(request);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Closes at once; the real ad shows until the user dismisses it.
     */
    public void show() {
        shown++;
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }

    public int getShownCount() {
        return shown;
    }
}
