/*
 * Pairs a bottle count with a layer number, both plain ints stored and returned unchanged by their
 * getters and setters.
 */
package com.symenia.games.shootbottles.go.rounds;

public class RoundBottlesGO {
	private int bottleAmount;
	private int bottleLayer;
	
	public int getBottleAmount() {
		return bottleAmount;
	}
	public void setBottleAmount(int bottleAmount) {
		this.bottleAmount = bottleAmount;
	}
	public int getBottleLayer() {
		return bottleLayer;
	}
	public void setBottleLayer(int bottleLayer) {
		this.bottleLayer = bottleLayer;
	}
}
