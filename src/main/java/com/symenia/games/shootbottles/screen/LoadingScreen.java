/*
 * Queues every game texture, atlas, font, sound and the music on the shared asset manager when
 * built. It then shows a logo and progress bar while render advances loading for up to 200
 * milliseconds a frame. Once progress reaches 1 it builds the skin from the UI atlas and font,
 * sets up pools and screens, starts the music, frees its own atlas and moves to the title screen.
 * The order matters: screens such as GameScreen read game.skin and loaded assets in their
 * constructors.
 */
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
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.skin.SkinCreator;

public class LoadingScreen extends Screen {
	private TextureAtlas loadingScreenAtlas;
	private TextureAtlas.AtlasRegion logoRegion;
	private Color purpleColor;
	
	public LoadingScreen(ShootBottlesGame p_game) {
		super(p_game);
		
		// This atlas loads at once, outside the asset manager, so the logo can be drawn before any
		// queued asset is ready; it is therefore freed by hand below.
		loadingScreenAtlas = new TextureAtlas(Gdx.files.internal(Assets.TEXTURES_LOADING_SCREEN + resolutionSuffix + Assets.ATLAS_SUFFIX));
		logoRegion = loadingScreenAtlas.findRegion("logo");
		purpleColor = new Color(0.742f, 0, 1, 1);
		
		// Linear filtering for both shrinking and enlarging scales the background and font more
		// smoothly than the default nearest filtering.
		TextureParameter textureParams = new TextureParameter();
		textureParams.magFilter = TextureFilter.Linear;
		textureParams.minFilter = TextureFilter.Linear;
		
		BitmapFontParameter fontParams = new BitmapFontParameter();
		fontParams.minFilter = TextureFilter.Linear;
		fontParams.magFilter = TextureFilter.Linear;
		
		game.assetManager.load(Assets.GAME_BACKGROUND + resolutionSuffix + Assets.PNG_SUFFIX, Texture.class, textureParams);
		
		game.assetManager.load(Assets.SUSHI_BACKGROUND + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		
		game.assetManager.load(Assets.TEXTURES_GAME_SCREEN + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		
		game.assetManager.load(Assets.TEXTURES_BEER_ANIMATION + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		game.assetManager.load(Assets.TEXTURES_CHAMPAGNE_ANIMATION + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		game.assetManager.load(Assets.TEXTURES_VODKA_ANIMATION + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		game.assetManager.load(Assets.TEXTURES_WHISKY_ANIMATION + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		game.assetManager.load(Assets.TEXTURES_WINE_ANIMATION + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		game.assetManager.load(Assets.TEXTURES_BACARDI_ANIMATION + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		game.assetManager.load(Assets.TEXTURES_JABERWEISTER_ANIMATION + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		
		game.assetManager.load(Assets.TEXTURES_UI + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		
		// The knife texture has no resolution suffix, so one file serves every screen size, and it
		// uses the default filtering.
		game.assetManager.load(Assets.TEXTURES_KNIFE, Texture.class);
		
		game.assetManager.load(Assets.FONT, BitmapFont.class, fontParams);
		
		game.assetManager.load(Assets.SOUND_BEER_DESTROYED, Sound.class);
		game.assetManager.load(Assets.SOUND_CHAMPAGNE_DESTROYED, Sound.class);
		game.assetManager.load(Assets.SOUND_VODKA_DESTROYED, Sound.class);
		game.assetManager.load(Assets.SOUND_WHISKY_DESTROYED, Sound.class);
		game.assetManager.load(Assets.SOUND_WINE_DESTROYED, Sound.class);
		game.assetManager.load(Assets.SOUND_BACARDI_DESTROYED, Sound.class);
		game.assetManager.load(Assets.SOUND_JABERWEISTER_DESTROYED, Sound.class);
		
		game.assetManager.load(Assets.SOUND_SHOT, Sound.class);
		game.assetManager.load(Assets.SOUND_BUTTON, Sound.class);
		game.assetManager.load(Assets.SOUND_LEVEL_COMPLETE, Sound.class);
		game.assetManager.load(Assets.SOUND_TIME_OUT, Sound.class);
		
		game.assetManager.load(Assets.MUSIC, Music.class);
	}
	
	@Override
	public void render(float delta) {
		if (game.assetManager.getProgress() < 1) {
			// update(200) blocks for up to about 200 ms of loading, then returns so this frame's
			// progress can be drawn.
			game.assetManager.update(200);
			
			Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
			
			batcher.begin();
			// The logo is 1.143 screen heights wide and 0.3 high, centred horizontally.
			batcher.draw(logoRegion, (screenWidth - screenHeight * 1.143f) * 0.5f, screenHeight * 0.35f, screenHeight * 1.143f, screenHeight * 0.3f);
			batcher.end();
			
			shapeRenderer.begin(ShapeType.Line);
			shapeRenderer.setColor(Color.WHITE);
			// Outline and fill share position and height; the fill is screenHeight times progress
			// wide, so at 720 and half loaded it spans 360 of 720 units.
			shapeRenderer.rect((screenWidth - screenHeight) * 0.5f, screenHeight * 0.2f, screenHeight, screenHeight * 0.05f);
			shapeRenderer.end();
			
			shapeRenderer.begin(ShapeType.Filled);
			shapeRenderer.setColor(purpleColor);
			shapeRenderer.rect((screenWidth - screenHeight) * 0.5f, screenHeight * 0.2f, screenHeight * game.assetManager.getProgress(), screenHeight * 0.05f);
			shapeRenderer.end();
		}
		else {
	        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
	        
	        // The skin must exist before pools and screens are created, since screens read
	        // game.skin when they are built.
	        game.skin = SkinCreator.createSkin(game.assetManager.get(Assets.TEXTURES_UI + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class), game.assetManager.get(Assets.FONT, BitmapFont.class));
	        
	        game.initPool();
	        game.createScreens();
	        
	        game.soundManager.playMusic(Assets.MUSIC);
	        
	        // The asset manager does not track this atlas, so it is freed here once the logo is no
	        // longer drawn.
	        loadingScreenAtlas.dispose();
    		game.setScreen(game.titleScreen);
        }
	}
}
