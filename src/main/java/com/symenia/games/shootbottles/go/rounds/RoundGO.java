/*
 * Describes one round as a number, a time reward and an Array of RoundBottlesGO entries giving
 * bottle amounts per layer. The array reference passed to the setter is the one the getter
 * returns, so changes through either are shared.
 */
package com.symenia.games.shootbottles.go.rounds;

import com.badlogic.gdx.utils.Array;

public class RoundGO {
	private int roundNumber;
	private int timeReward;
	private Array<RoundBottlesGO> roundBottles;
	
	public int getRoundNumber() {
		return roundNumber;
	}
	public void setRoundNumber(int roundNumber) {
		this.roundNumber = roundNumber;
	}
	public int getTimeReward() {
		return timeReward;
	}
	public void setTimeReward(int timeReward) {
		this.timeReward = timeReward;
	}
	public Array<RoundBottlesGO> getRoundBottles() {
		return roundBottles;
	}
	public void setRoundBottles(Array<RoundBottlesGO> roundBottles) {
		this.roundBottles = roundBottles;
	}
}
