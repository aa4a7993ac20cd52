/*
 * Holds a starting time value and an ordered libGDX Array of RoundGO entries; setters store the
 * given reference as is, with no validation.
 */
package com.symenia.games.shootbottles.go.rounds;

import com.badlogic.gdx.utils.Array;

public class GameRoundsGO {
	private int initialTime;
	private Array<RoundGO> rounds;
	
	public int getInitialTime() {
		return initialTime;
	}
	public void setInitialTime(int initialTime) {
		this.initialTime = initialTime;
	}
	public Array<RoundGO> getRounds() {
		return rounds;
	}
	public void setRounds(Array<RoundGO> rounds) {
		this.rounds = rounds;
	}
}
