/*
 * Builds one libGDX Pool per bottle kind, plus pools for score labels and for two kinds of hole
 * sprites, all from the atlases and skin handed to the constructor. Objects are created only when
 * a pool's newObject runs, so construction itself loads no sprites; callers obtain from and free
 * to the public fields directly. Each bottle pairs a still sprite from the shared atlas with an
 * animation built from that kind's own atlas.
 */
package com.symenia.games.shootbottles.pool;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.symenia.games.shootbottles.go.BacardiBottleGO;
import com.symenia.games.shootbottles.go.BeerBottleGO;
import com.symenia.games.shootbottles.go.ChampagneBottleGO;
import com.symenia.games.shootbottles.go.JaberweisterBottleGO;
import com.symenia.games.shootbottles.go.SingleScoreLabelGO;
import com.symenia.games.shootbottles.go.VodkaBottleGO;
import com.symenia.games.shootbottles.go.WhiskyBottleGO;
import com.symenia.games.shootbottles.go.WineBottleGO;

public class PoolManager {

	public Pool<ChampagneBottleGO> champagneBottlesPool;
	public Pool<BeerBottleGO> beerBottlesPool;
	public Pool<VodkaBottleGO> vodkaBottlesPool;
	public Pool<WhiskyBottleGO> whiskyBottlesPool;
	public Pool<WineBottleGO> wineBottlesPool;
	public Pool<BacardiBottleGO> bacardiBottlesPool;
	public Pool<JaberweisterBottleGO> jaberweisterBottlesPool;
	
	public Pool<SingleScoreLabelGO> singleScorePool;
	public Pool<Sprite> glassHolesPool;
	public Pool<Sprite> wallHolesPool;
	
	/**
	 * Parameters are final because the anonymous newObject methods capture them, so these atlases
	 * and the skin must stay loaded for as long as any pool may still create objects.
	 */
	public PoolManager(final TextureAtlas atlas, 
			final TextureAtlas beerAtlas, 
			final TextureAtlas champagneAtlas, 
			final TextureAtlas vodkaAtlas, 
			final TextureAtlas whiskyAtlas, 
			final TextureAtlas wineAtlas, 
			final TextureAtlas bacardiAtlas, 
			final TextureAtlas jaberweisterAtlas, 
			final Skin skin) {
		
		champagneBottlesPool = new Pool<ChampagneBottleGO>()  {
			@Override
			protected ChampagneBottleGO newObject() {
				// Each call builds fresh Sprite copies of the frames, so every bottle animates
				// independently of the others.
				Array<Sprite> regionsArray = champagneAtlas.createSprites("champagneAnimation");
				// Frame duration is 1 divided by the frame count, so one pass over all frames
				// takes one time unit: 20 frames give 0.05 each, 8 frames give 0.125. The float
				// cast avoids integer division, which would give 0 for any count above 1.
				Animation animation = new Animation(1/(float)regionsArray.size, regionsArray);
				
				// The still sprite comes from the shared atlas, not the kind's own atlas; the six
				// pools below follow this same pattern with their own region names.
				return new ChampagneBottleGO(atlas.createSprite("champagneBottle"), animation);
			}
		};
		
		beerBottlesPool = new Pool<BeerBottleGO>()  {
			@Override
			protected BeerBottleGO newObject() {
				Array<Sprite> regionsArray = beerAtlas.createSprites("beerAnimation");
				Animation animation = new Animation(1/(float)regionsArray.size, regionsArray);
				
				return new BeerBottleGO(atlas.createSprite("beerBottle"), animation);
			}
		};
		
		vodkaBottlesPool = new Pool<VodkaBottleGO>()  {
			@Override
			protected VodkaBottleGO newObject() {
				Array<Sprite> regionsArray = vodkaAtlas.createSprites("vodkaAnimation");
				Animation animation = new Animation(1/(float)regionsArray.size, regionsArray);
				
				return new VodkaBottleGO(atlas.createSprite("vodkaBottle"), animation);
			}
		};
		
		whiskyBottlesPool = new Pool<WhiskyBottleGO>()  {
			@Override
			protected WhiskyBottleGO newObject() {
				Array<Sprite> regionsArray = whiskyAtlas.createSprites("whiskyAnimation");
				Animation animation = new Animation(1/(float)regionsArray.size, regionsArray);
				
				return new WhiskyBottleGO(atlas.createSprite("whiskyBottle"), animation);
			}
		};
		
		wineBottlesPool = new Pool<WineBottleGO>()  {
			@Override
			protected WineBottleGO newObject() {
				Array<Sprite> regionsArray = wineAtlas.createSprites("wineAnimation");
				Animation animation = new Animation(1/(float)regionsArray.size, regionsArray);
				
				return new WineBottleGO(atlas.createSprite("wineBottle"), animation);
			}
		};
		
		bacardiBottlesPool = new Pool<BacardiBottleGO>()  {
			@Override
			protected BacardiBottleGO newObject() {
				Array<Sprite> regionsArray = bacardiAtlas.createSprites("bacardiAnimation");
				Animation animation = new Animation(1/(float)regionsArray.size, regionsArray);
				
				return new BacardiBottleGO(atlas.createSprite("bacardiBottle"), animation);
			}
		};
		
		jaberweisterBottlesPool = new Pool<JaberweisterBottleGO>()  {
			@Override
			protected JaberweisterBottleGO newObject() {
				Array<Sprite> regionsArray = jaberweisterAtlas.createSprites("jaberweisterAnimation");
				Animation animation = new Animation(1/(float)regionsArray.size, regionsArray);
				
				return new JaberweisterBottleGO(atlas.createSprite("jaberweisterBottle"), animation);
			}
		};
		
		singleScorePool = new Pool<SingleScoreLabelGO>()  {
			@Override
			protected SingleScoreLabelGO newObject() {
				// The label receives singleScorePool itself; the anonymous class reads that field
				// when newObject runs, not when the pool is built, so it gets the assigned pool.
				return new SingleScoreLabelGO(skin, "default", singleScorePool);
			}
		};
		
		glassHolesPool = new Pool<Sprite>()  {
			@Override
			protected Sprite newObject() {
				Sprite sprite = atlas.createSprite("glassHole");
				// Size is fixed at 30 by 30 only at creation; a reused sprite keeps whatever
				// position, size or color its previous user set, so callers position it after
				// obtain.
				sprite.setSize(30, 30);
				return sprite;
			}
		};
		
		wallHolesPool = new Pool<Sprite>()  {
			@Override
			protected Sprite newObject() {
				Sprite sprite = atlas.createSprite("wallHole");
				sprite.setSize(30, 30);
				return sprite;
			}
		};
	}
}
