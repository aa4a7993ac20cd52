/*
 * Contract for an ad backend the game calls to set up, show or hide a banner, and show an
 * interstitial.
 */
package com.symenia.games.shootbottles.ad;

import com.symenia.games.shootbottles.ShootBottlesGame;

public interface AdInterface {
    public void setGame(ShootBottlesGame game);

    public void initialize();

    public void showBanner();

    public void hideBanner();

    public void showInterstitialBanner();
}
