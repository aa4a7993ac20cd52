/*
 * Holds four float settings, read and written only through getters and setters. Nothing here
 * validates or relates them, and each one is 0 until it is set, so callers must assign all four
 * before use.
 */
package com.symenia.games.shootbottles.go.nomiss;

public class NoMissParametersGO {

	private float bottleApparitionInterval;
	private float bottleTimeToLive;
	private float timeIntervalReduction;
	private float minApparitionInterval;
	
	public float getBottleApparitionInterval() {
		return bottleApparitionInterval;
	}
	
	public void setBottleApparitionInterval(float bottleApparitionInterval) {
		this.bottleApparitionInterval = bottleApparitionInterval;
	}
	
	public float getBottleTimeToLive() {
		return bottleTimeToLive;
	}
	
	public void setBottleTimeToLive(float bottleTimeToLive) {
		this.bottleTimeToLive = bottleTimeToLive;
	}
	
	public float getTimeIntervalReduction() {
		return timeIntervalReduction;
	}
	
	public void setTimeIntervalReduction(float timeIntervalReduction) {
		this.timeIntervalReduction = timeIntervalReduction;
	}

	public float getMinApparitionInterval() {
		return minApparitionInterval;
	}

	public void setMinApparitionInterval(float minApparitionInterval) {
		this.minApparitionInterval = minApparitionInterval;
	}
}
