// Stand-in for Google Play Services' AdMob AdRequest, which no registry here serves: an ad
// request built with its Builder, carrying nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Only build(); the real Builder also adds keywords and test devices.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
