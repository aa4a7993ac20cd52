// Stand-in for Google Play Services' AdMob AdListener, which no registry here serves: the
// callbacks an ad view or interstitial reports to.
package com.google.android.gms.ads;

/**
 * Lacks the real listener's onAdOpened.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
