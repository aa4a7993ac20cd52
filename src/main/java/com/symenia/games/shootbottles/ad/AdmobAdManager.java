/*
 * Shows AdMob banner and interstitial ads on top of a libGDX game running in an Android activity.
 * initialize builds both ad views on the UI thread, picks the banner size from the screen width
 * and adds the banner to the activity's layout at the top-left. Every later call also posts its
 * work to the UI thread, and all of them use the ad objects that initialize creates, so initialize
 * has to come first. The interstitial reloads itself after it is closed and retries after a failed
 * load, so showInterstitialBanner normally finds a ready ad.
 */
package com.symenia.games.shootbottles.ad;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.symenia.games.shootbottles.AndroidLauncher;
import com.symenia.games.shootbottles.ShootBottlesGame;

public class AdmobAdManager implements AdInterface {
    public AndroidLauncher activity;
    /**
     * One request built in the constructor and reused for every banner and interstitial load.
     */
    private AdRequest adRequest;
    private RelativeLayout.LayoutParams adParams;
    private AdSize adSize;
    private String publisherId;
    private String interstitialPublisherId;
    private AdView bannerAdView;
    private InterstitialAd interstitial;

    public AdmobAdManager(AndroidLauncher p_activity) {
        adRequest = new AdRequest.Builder().build();
        activity = p_activity;
        publisherId = "YOUR_BANNER_AD_UNIT_ID";
        interstitialPublisherId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    public void setGame(ShootBottlesGame game) {
    }

    /**
     * All view creation runs inside runOnUiThread, so the fields are set only once the posted
     * runnable has executed.
     */
    public void initialize() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    adSize = AdSize.BANNER;
                    float width = Gdx.graphics.getWidth();
                    float density = Gdx.graphics.getDensity();
                    // LEADERBOARD is used only when its pixel width stays under 75% of the screen.
                    // For example, LEADERBOARD is 728 dp wide: at density 2 that is 1456 px, and
                    // 1456 >= 0.75*1920 = 1440 gives BANNER, while a 2048 px screen (limit 1536)
                    // gives LEADERBOARD.
                    if (AdSize.LEADERBOARD.getWidth() * density >= width * 0.75f) {
                        adSize = AdSize.BANNER;
                    } else {
                        adSize = AdSize.LEADERBOARD;
                    }
                } catch (Exception e) {
                    adSize = AdSize.BANNER;
                }
                bannerAdView = new AdView(activity);
                bannerAdView.setAdSize(adSize);
                bannerAdView.setAdUnitId(publisherId);
                bannerAdView.setBackgroundColor(Color.TRANSPARENT);
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId(interstitialPublisherId);
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestInterstitialBanner();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // libGDX Timer counts in seconds, so a failed load is retried after 10
                        // seconds; the retry posts back to the UI thread through
                        // requestInterstitialBanner.
                        Timer.schedule(new Timer.Task() {

                            @Override
                            public void run() {
                                requestInterstitialBanner();
                            }
                        }, 10);
                    }
                });
                // The first interstitial is preloaded here, and later loads come from the listener
                // above.
                interstitial.loadAd(adRequest);

                adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Requires activity.layout to already be a RelativeLayout attached to the
                // activity; the rules above pin the banner to its top-left corner.
                activity.layout.addView(bannerAdView, adParams);
                bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                });
                bannerAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                    }
                });
            }
        });
    }

    @Override
    public void showBanner() {
        // Each call both makes the view visible and starts a fresh ad load into it.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.loadAd(adRequest);
            }
        });
    }


    @Override
    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Only hidden, so a later showBanner can load into the same view again.
                bannerAdView.setVisibility(View.GONE);
            }
        });
    }

    public void requestInterstitialBanner() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                interstitial.loadAd(adRequest);
            }
        });
    }

    @Override
    public void showInterstitialBanner() {
        // If no interstitial has finished loading yet, the call does nothing and no ad is queued
        // for later.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });
    }

    /**
     * The null checks cover lifecycle calls that arrive before initialize's posted runnable has
     * created the banner.
     */
    public void onPause() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerAdView != null) {
                    bannerAdView.pause();
                }
            }
        });
    }

    public void onResume() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerAdView != null) {
                    bannerAdView.resume();
                }
            }
        });
    }

    public void onDestroy() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (bannerAdView != null) {
                    bannerAdView.destroy();
                }
            }
        });
    }
}
