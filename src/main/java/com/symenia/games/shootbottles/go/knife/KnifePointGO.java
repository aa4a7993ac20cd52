/*
 * A pooled trail point: a position plus a countdown that starts at 0.15 seconds and is restored by
 * reset when the pool frees it.
 */
package com.symenia.games.shootbottles.go.knife;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class KnifePointGO implements Pool.Poolable  {
	public static final float TIME_TO_LIVE = 0.15f; 
	
	private float timeToLive;
	private Vector2 point;

	public KnifePointGO() {
		point = new Vector2();
		timeToLive = TIME_TO_LIVE;
	}
	
	public float getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(float timeToLive) {
		this.timeToLive = timeToLive;
	}

	public Vector2 getPoint() {
		return point;
	}

	/**
	 * Replaces the vector itself, unlike KnifeGO, which edits the existing one in place.
	 */
	public void setPoint(Vector2 point) {
		this.point = point;
	}

	@Override
	public void reset() {
		timeToLive = KnifePointGO.TIME_TO_LIVE;
	}
}
