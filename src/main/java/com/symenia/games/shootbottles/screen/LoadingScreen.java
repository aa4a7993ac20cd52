package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.skin.SkinCreator;

/**
 * First screen: queues every asset, draws the logo and a progress bar until loading finishes, then
 * builds the skin, pools and screens.
 */
public class LoadingScreen extends Screen {
	private TextureAtlas loadingScreenAtlas;
	private TextureAtlas.AtlasRegion logoRegion;
	private Color purpleColor;
	
	public LoadingScreen(ShootBottlesGame p_game) {
		super(p_game);
		
		// Loaded directly rather than through the asset manager, so it is ready on the first frame
		// and is disposed here once loading ends.
		loadingScreenAtlas = new TextureAtlas(Gdx.files.internal("textures/loadingScreen" + resolutionSuffix + ".atlas"));
		logoRegion = loadingScreenAtlas.findRegion("logo");
		purpleColor = new Color(0.742f, 0, 1, 1);
		
		TextureParameter textureParams = new TextureParameter();
		textureParams.magFilter = TextureFilter.Linear;
		textureParams.minFilter = TextureFilter.Linear;
		
		BitmapFontParameter fontParams = new BitmapFontParameter();
		fontParams.minFilter = TextureFilter.Linear;
		fontParams.magFilter = TextureFilter.Linear;
		
		// Only the background and font get linear filtering; atlases use their own file settings.
		game.assetManager.load("backgrounds/gameBackground" + resolutionSuffix + ".png", Texture.class, textureParams);
		
		game.assetManager.load("backgrounds/sushiBackground/sushiBackground" + resolutionSuffix + ".atlas", TextureAtlas.class);
		
		game.assetManager.load("textures/gameScreen" + resolutionSuffix + ".atlas", TextureAtlas.class);
		
		game.assetManager.load("textures/beerAnimation" + resolutionSuffix + ".atlas", TextureAtlas.class);
		game.assetManager.load("textures/champagneAnimation" + resolutionSuffix + ".atlas", TextureAtlas.class);
		game.assetManager.load("textures/vodkaAnimation" + resolutionSuffix + ".atlas", TextureAtlas.class);
		game.assetManager.load("textures/whiskyAnimation" + resolutionSuffix + ".atlas", TextureAtlas.class);
		game.assetManager.load("textures/wineAnimation" + resolutionSuffix + ".atlas", TextureAtlas.class);
		game.assetManager.load("textures/bacardiAnimation" + resolutionSuffix + ".atlas", TextureAtlas.class);
		game.assetManager.load("textures/jaberweisterAnimation" + resolutionSuffix + ".atlas", TextureAtlas.class);
		
		game.assetManager.load("textures/ui" + resolutionSuffix + ".atlas", TextureAtlas.class);
		
		game.assetManager.load("knifeTexture.png", Texture.class);
		
		game.assetManager.load("fonts/bellerose_64.fnt", BitmapFont.class, fontParams);
		
		game.assetManager.load("sounds/beerDestroyed.mp3", Sound.class);
		game.assetManager.load("sounds/champagneDestroyed.mp3", Sound.class);
		game.assetManager.load("sounds/vodkaDestroyed.mp3", Sound.class);
		game.assetManager.load("sounds/whiskyDestroyed.mp3", Sound.class);
		game.assetManager.load("sounds/wineDestroyed.mp3", Sound.class);
		game.assetManager.load("sounds/bacardiDestroyed.mp3", Sound.class);
		game.assetManager.load("sounds/jaberweisterDestroyed.mp3", Sound.class);
		
		game.assetManager.load("sounds/shot.mp3", Sound.class);
		game.assetManager.load("sounds/button.mp3", Sound.class);
		game.assetManager.load("sounds/levelComplete.mp3", Sound.class);
		game.assetManager.load("sounds/timeOut.mp3", Sound.class);
		
		game.assetManager.load("musics/music.mp3", Music.class);
	}
	
	@Override
	public void render(float delta) {
		if (game.assetManager.getProgress() < 1) {
			// Loads for up to 200 ms per frame, so the bar keeps redrawing while large assets
			// load.
			game.assetManager.update(200);
			
			Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			batcher.begin();
			batcher.draw(logoRegion, (screenWidth - screenHeight * 1.143f) * 0.5f, screenHeight * 0.35f, screenHeight * 1.143f, screenHeight * 0.3f);
			batcher.end();
			
			shapeRenderer.begin(ShapeType.Line);
			shapeRenderer.setColor(Color.WHITE);
			// The bar is screenHeight wide and centred; the fill width is progress times that, so
			// 0.5 fills half.
			shapeRenderer.rect((screenWidth - screenHeight) * 0.5f, screenHeight * 0.2f, screenHeight, screenHeight * 0.05f);
			shapeRenderer.end();
			
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(purpleColor);
			shapeRenderer.rect((screenWidth - screenHeight) * 0.5f, screenHeight * 0.2f, screenHeight * game.assetManager.getProgress(), screenHeight * 0.05f);
			shapeRenderer.end();
		}
		else {
	        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
	        
	        // The skin, pools and screens need loaded assets, so they are created only after
	        // progress reaches 1, and in this order, because the screens read game.skin.
	        game.skin = SkinCreator.createSkin(game.assetManager.get("textures/ui" + resolutionSuffix + ".atlas", TextureAtlas.class), game.assetManager.get("fonts/bellerose_64.fnt", BitmapFont.class));
	        
	        game.initPool();
	        game.createScreens();
	        
	        game.soundManager.playMusic("musics/music.mp3");
	        
	        // Disposed before leaving because nothing else uses this atlas; this screen must not
	        // render again afterwards.
	        loadingScreenAtlas.dispose();
    		game.setScreen(game.titleScreen);
        }
	}
}
