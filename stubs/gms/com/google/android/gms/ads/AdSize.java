// Stand-in for Google Play Services' AdMob AdSize, which no registry here serves: the two sizes
// AdmobAdManager picks between, in density-independent pixels.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    private final int width;

    /**
     * Height is dropped; the real AdSize returns it from getHeight().
     */
    private AdSize(int width, int height) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
