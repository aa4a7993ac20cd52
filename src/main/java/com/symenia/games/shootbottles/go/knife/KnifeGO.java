/*
 * Keeps a fading trail of touch points and draws it as a chain of textured strips. addKnifePoint
 * appends pooled points, so index 0 is always the oldest. update ages every point by delta and
 * returns expired ones to the pool. draw links each point to the next one with a strip whose
 * thickness shrinks as the starting point ages.
 */
package com.symenia.games.shootbottles.go.knife;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class KnifeGO {
	
	private static final float MAX_THICKNESS = 10f;

	private Pool<KnifePointGO> knifePointsPool;
	private Array<KnifePointGO> knifePoints;
	
	/**
	 * These hold per-segment values that draw overwrites on each loop pass.
	 */
	private float cacheWidth;
	private float cacheAngle;
	private float cacheThickness;
	
	public KnifeGO() {
		knifePointsPool = new Pool<KnifePointGO>() {
			@Override
			protected KnifePointGO newObject() {
				return new KnifePointGO();
			}
		}; 
		knifePoints = new Array<KnifePointGO>();
	}
	
	public Array<KnifePointGO> getKnifePoints() {
		return knifePoints;
	}
	
	/**
	 * Walks backwards so that removeIndex never shifts an element that has not yet been freed.
	 */
	public void clear() {
		for (int i = knifePoints.size - 1; i >= 0; i--) {
			knifePointsPool.free(knifePoints.get(i));
			knifePoints.removeIndex(i);
		}
		knifePoints.clear();
	}
	
	public void addKnifePoint(float x, float y) {
		KnifePointGO knifePoint = knifePointsPool.obtain();
		knifePoint.getPoint().set(x, y);
		knifePoints.add(knifePoint);
	}
	
	public void update(float delta) {
		// Iterating from the end lets expired points be removed mid-loop without skipping a
		// neighbour.
		for (int i = knifePoints.size - 1; i >= 0; i--) {
			knifePoints.get(i).setTimeToLive(knifePoints.get(i).getTimeToLive() - delta);

			if (knifePoints.get(i).getTimeToLive() <= 0) {
				knifePointsPool.free(knifePoints.get(i));
				knifePoints.removeIndex(i);
			}
		}
	}
	
	public void draw(SpriteBatch batcher, TextureRegion texture) {
		// A strip needs two endpoints, so fewer than two points draws nothing.
		if (knifePoints.size > 1) {
			for (int i = 0; i < knifePoints.size - 1; i++) {
				cacheWidth = (float) Math.sqrt(Math.pow((knifePoints.get(i + 1).getPoint().x - knifePoints.get(i).getPoint().x), 2) + Math.pow((knifePoints.get(i + 1).getPoint().y - knifePoints.get(i).getPoint().y), 2));
				cacheAngle = MathUtils.atan2( knifePoints.get(i + 1).getPoint().y - knifePoints.get(i).getPoint().y, knifePoints.get(i + 1).getPoint().x - knifePoints.get(i).getPoint().x) * MathUtils.radDeg;
				// Thickness is proportional to remaining life: 0.15 gives 10, 0.075 gives 5.
				cacheThickness = knifePoints.get(i).getTimeToLive() * MAX_THICKNESS / KnifePointGO.TIME_TO_LIVE;
				// Rotating about local (0, thickness/2) keeps the strip's left middle on point i.
				// For points (0,0) and (3,4), the strip is 5 long and angled about 53.13 degrees.
				batcher.draw(texture, knifePoints.get(i).getPoint().x, knifePoints.get(i).getPoint().y - cacheThickness * 0.5f, 0, cacheThickness * 0.5f, cacheWidth, cacheThickness, 1, 1, cacheAngle);
			}
		}
	}
	
}
