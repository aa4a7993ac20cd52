/*
 * Platform-side actions for rating the app, showing a rate-us popup, and showing more games.
 */
package com.symenia.market;

public interface MarketInterface {
	public void setRateCounter(int rateCounter);
	public void rateUs();
	public void openRateUsPopup(String title, String message, String yesText, String noText, MarketDialogListener listener, float delay);

	public void moreGames();
}
