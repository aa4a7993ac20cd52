/*
 * Stores that MarketManager can target when building the rate-us link.
 */
package com.symenia.market;

public enum Market {
    GOOGLE_PLAY, AMAZON, SLIDEME, SAMSUNG
}
