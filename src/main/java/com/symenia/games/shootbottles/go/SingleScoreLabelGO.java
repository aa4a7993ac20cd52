/*
 * A pooled scene2d label that shows a score, rises at 100 units per second and removes itself
 * after one second. The caller obtains it from the pool, calls init, then adds it to a stage. When
 * time runs out, act detaches it and frees it back to the same pool, whose free calls reset.
 */
package com.symenia.games.shootbottles.go;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;

public class SingleScoreLabelGO extends Label implements Pool.Poolable {

	private float lifeTime;
	private static final float TIME_TO_LIVE = 1f;
	private static final float SPEED = 100f;
	private Pool<SingleScoreLabelGO> pool;
	
	public SingleScoreLabelGO(Skin skin, String style, Pool<SingleScoreLabelGO> pool) {
		super("", skin, style);
		setAlignment(Align.center);
		setFontScale(0.5f);
		
		this.pool = pool;
		
		lifeTime = 0f;
	}
	
	@Override
	public void act(float delta) {
		moveBy(0, SPEED * delta);
		// Lifetime builds up from zero, so the label climbs 100 units before it expires.
		lifeTime += delta;
		if (lifeTime >= TIME_TO_LIVE) {
			this.remove();
			pool.free(this);
		}
	}

	/**
	 * Only the timer is cleared; text and position are left stale until the next init.
	 */
	@Override
	public void reset() {
		lifeTime = 0;
	}
	
	public void init(String text, float x, float y) {
		setText(text);
		setPosition(x, y);
	}

}
