/*
 * Holds plain tuning values with no logic of its own: four floats about speed, four about the
 * bottle apparition interval, and two int counters for the second and third layers, each read and
 * written through its own getter and setter.
 */
package com.symenia.games.shootbottles.go.rounds;

public class SushiBarRoundGO {
	/**
	 * Any field never set keeps Java's default of 0, so an unfilled value reads back as zero
	 * rather than failing.
	 */
	private float initialSpeed;
	
	/**
	 * No setter checks its argument: negative values, NaN, or a max below its initial value are
	 * stored as given, so any ordering between paired fields must be kept by whoever fills this
	 * object.
	 */
	private float maxSpeed;
	private float speedIncreaseTime;
	private float speedIncrease;
	
	private float initialBottlesApparitionInterval;
	private float maxBottlesApparitionInterval;
	private float bottlesApparitionIntervalDecreaseTime;
	private float bottlesApparitionIntervalDecrease;
	
	/**
	 * These two counters are ints while every other field is a float, so fractional values cannot
	 * be held here.
	 */
	private int secondLayerApparitionCounter;
	private int thirdLayerApparitionCounter;
	
	public float getInitialSpeed() {
		return initialSpeed;
	}

	public void setInitialSpeed(float initialSpeed) {
		this.initialSpeed = initialSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public float getSpeedIncreaseTime() {
		return speedIncreaseTime;
	}

	public void setSpeedIncreaseTime(float speedIncreaseTime) {
		this.speedIncreaseTime = speedIncreaseTime;
	}

	public float getSpeedIncrease() {
		return speedIncrease;
	}

	public void setSpeedIncrease(float speedIncrease) {
		this.speedIncrease = speedIncrease;
	}

	public float getInitialBottlesApparitionInterval() {
		return initialBottlesApparitionInterval;
	}

	public void setInitialBottlesApparitionInterval(
			float initialBottlesApparitionInterval) {
		this.initialBottlesApparitionInterval = initialBottlesApparitionInterval;
	}

	public float getMaxBottlesApparitionInterval() {
		return maxBottlesApparitionInterval;
	}

	public void setMaxBottlesApparitionInterval(float maxBottlesApparitionInterval) {
		this.maxBottlesApparitionInterval = maxBottlesApparitionInterval;
	}

	public float getBottlesApparitionIntervalDecreaseTime() {
		return bottlesApparitionIntervalDecreaseTime;
	}

	public void setBottlesApparitionIntervalDecreaseTime(
			float bottlesApparitionIntervalDecreaseTime) {
		this.bottlesApparitionIntervalDecreaseTime = bottlesApparitionIntervalDecreaseTime;
	}

	public float getBottlesApparitionIntervalDecrease() {
		return bottlesApparitionIntervalDecrease;
	}

	public void setBottlesApparitionIntervalDecrease(
			float bottlesApparitionIntervalDecrease) {
		this.bottlesApparitionIntervalDecrease = bottlesApparitionIntervalDecrease;
	}

	public int getSecondLayerApparitionCounter() {
		return secondLayerApparitionCounter;
	}

	public void setSecondLayerApparitionCounter(int secondLayerApparitionCounter) {
		this.secondLayerApparitionCounter = secondLayerApparitionCounter;
	}

	public int getThirdLayerApparitionCounter() {
		return thirdLayerApparitionCounter;
	}

	public void setThirdLayerApparitionCounter(int thirdLayerApparitionCounter) {
		this.thirdLayerApparitionCounter = thirdLayerApparitionCounter;
	}
}
