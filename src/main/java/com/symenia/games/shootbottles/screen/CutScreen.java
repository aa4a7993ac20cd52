/*
 * Runs a knife-cutting mode on top of GameScreen's background, hole and bottle drawing. The
 * constructor takes the gun controls off the stage. Drags of the first pointer add points to the
 * knife trail in game-world coordinates. Each frame the knife is updated and drawn after
 * everything the base screen draws.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.knife.KnifeGO;
import com.symenia.games.shootbottles.ui.CutBottlesStartWindow;

public class CutScreen extends GameScreen {
	
	protected KnifeGO knife;
	protected TextureRegion knifeTexture;
	protected CutBottlesStartWindow startWindow;
	
	public CutScreen(ShootBottlesGame p_game) {
		super(p_game);
		
		knife = new KnifeGO();
		knifeTexture = new TextureRegion(game.assetManager.get(Assets.TEXTURES_KNIFE, Texture.class));
		startWindow = new CutBottlesStartWindow("", game.skin, "cutWindow", this);
		
		removeGun();
		// The plain cut modes start no game; as on a start popup, Back and the pause button lead
		// back to the cut menu.
		gameStatus = GameStatus.START_POPUP;
	}
	
	
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		knife.update(delta);
		
		// A separate batch pass after super.render puts the knife over the stage and the popup
		// holes.
		gameBatcher.begin();
		knife.draw(gameBatcher, knifeTexture);
		gameBatcher.end();
	}



	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (pointer == 0) {
			shootPoint.set(screenX, screenY, 0);
	        gameCamera.unproject(shootPoint);
	        knife.addKnifePoint(shootPoint.x, shootPoint.y);
	        
	        // unproject overwrote shootPoint above, so it is reset before being mapped through the
	        // stage camera.
	        shootPoint.set(screenX, screenY, 0);
	        camera.unproject(shootPoint);
	        crossbarImage.setPosition(shootPoint.x, shootPoint.y);
		}
		
		return super.touchDragged(screenX, screenY, pointer);
	}



}
