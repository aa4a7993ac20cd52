/*
 * Shows the title menu, which has a logo, three mode buttons, and sound and music toggles, over a
 * scaled background. The constructor loads the atlas and background from the game's asset manager
 * and sets up a private camera and batch. It then calls buildStage, which lays out the stage
 * actors from the screen height. Each frame, render first advances the game, then draws the
 * background through the private batch, then draws the stage on top. Button clicks flip the game's
 * sound or music settings or switch to a mode screen, and always play the button sound.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.tracker.TrackerValues;

public class TitleScreen extends Screen {

	/**
	 * Size of the fixed world the background is drawn in. The camera is centred on half of these
	 * values (640, 360).
	 */
	private static final float GAME_SCREEN_WIDTH = 1280;
	private static final float GAME_SCREEN_HEIGHT = 720;

	/**
	 * Atlas owned by the asset manager, so dispose does not free it here.
	 */
	private TextureAtlas atlas;

	// Coordinate Rectangles, those correspond to the size on the background.
	private Rectangle backgroundRectangle;
	private Rectangle titleRectangle;
	private Rectangle shootBottlesButtonRectangle;
	private Rectangle tapBottlesButtonRectangle;
	private Rectangle cutBottlesButtonRectangle;
	private Rectangle soundButtonRectangle;
	private Rectangle musicButtonRectangle;

	/**
	 * Camera used only for the background batch; the stage keeps its own projection.
	 */
	private OrthographicCamera gameCamera;
	private SpriteBatch gameBatcher;

	// Textures
	private TextureRegion backgroundTextureRegion;
	private TextureRegion layerTextureRegion;

	// Buttons
	private Button soundButton;
	private Button musicButton;

	public TitleScreen(ShootBottlesGame shootBottlesGame) {

		super(shootBottlesGame);

		// The asset path is built from the resolution suffix, so each resolution needs its own
		// atlas file.
		atlas = game.assetManager.get(Assets.TEXTURES_UI + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);

		// Up to a 1.35 aspect ratio the viewport matches the screen size. Wider screens shrink it
		// to 87 percent, which zooms the background in. For example, 1920x1080 (ratio 1.78) gets a
		// 1670.4x939.6 viewport.
		if (screenRatio <= 1.35f) {
			gameCamera = new OrthographicCamera(screenWidth, screenHeight);
		} else {
			gameCamera = new OrthographicCamera(screenWidth * 0.87f, screenHeight * 0.87f);
		}
		gameCamera.position.set(640, 360, 0);
		gameCamera.update();

		gameBatcher = new SpriteBatch();
		gameBatcher.setProjectionMatrix(gameCamera.combined);

		Texture backgroundTexture = game.assetManager.get(Assets.GAME_BACKGROUND + resolutionSuffix + Assets.PNG_SUFFIX, Texture.class);
		// Takes the top of the texture at a 1024:576 shape. For a 1024-wide texture that is 576
		// rows, so the rows below are not part of this region.
		backgroundTextureRegion = new TextureRegion(backgroundTexture, backgroundTexture.getWidth(), (int) (backgroundTexture.getWidth() * 576.0f / 1024.0f));
		// A 32x32 tile from the texture's bottom-left corner. render stretches it over the whole
		// background.
		layerTextureRegion = new TextureRegion(backgroundTexture, 0, backgroundTexture.getHeight() - 32, 32, 32);

		buildStage();
	}

	// Build our Stage for the title.
	public void buildStage() {

		// Clear the actors in our stage.
		stage.clear();

		backgroundRectangle = new Rectangle(0, 0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);

		// Sizes scale with screen height and are centred on the screen width. At a height of 720
		// the logo is 576x288 at y 360, and the mode buttons are 396x108 at y 288, 162 and 36.
		titleRectangle = new Rectangle((screenWidth - screenHeight * 0.8f) * 0.5f, screenHeight * 0.5f, screenHeight * 0.8f, screenHeight * 0.4f);
		shootBottlesButtonRectangle = new Rectangle((screenWidth - screenHeight * 0.55f) * 0.5f, screenHeight * 0.4f, screenHeight * 0.55f, screenHeight * 0.15f);
		tapBottlesButtonRectangle = new Rectangle((screenWidth - screenHeight * 0.55f) * 0.5f, screenHeight * 0.225f, screenHeight * 0.55f, screenHeight * 0.15f);
		cutBottlesButtonRectangle = new Rectangle((screenWidth - screenHeight * 0.55f) * 0.5f, screenHeight * 0.05f, screenHeight * 0.55f, screenHeight * 0.15f);
		// Sound and music sit just left of the button column, which all three share. Sound is
		// level with the tap row and music with the shoot row.
		soundButtonRectangle = new Rectangle(shootBottlesButtonRectangle.x - screenHeight * 0.15f, screenHeight * 0.225f, screenHeight * 0.15f, screenHeight * 0.15f);
		musicButtonRectangle = new Rectangle(tapBottlesButtonRectangle.x - screenHeight * 0.15f, screenHeight * 0.4f, screenHeight * 0.15f, screenHeight * 0.15f);

		Image titleImage = new Image(atlas.findRegion("titleLogo"));
		titleImage.setBounds(titleRectangle.x, titleRectangle.y, titleRectangle.width, titleRectangle.height);

		TextButton shootBottlesButton = new TextButton(game.textManager.getText("titlescreen.shoot"), game.skin, "shootButton");
		shootBottlesButton.setBounds(shootBottlesButtonRectangle.x, shootBottlesButtonRectangle.y, shootBottlesButtonRectangle.width, shootBottlesButtonRectangle.height);
		shootBottlesButton.getLabel().setFontScale(0.6f);

		TextButton tapBottlesButton = new TextButton(game.textManager.getText("titlescreen.tap"), game.skin, "tapButton");
		tapBottlesButton.setBounds(tapBottlesButtonRectangle.x, tapBottlesButtonRectangle.y, tapBottlesButtonRectangle.width, tapBottlesButtonRectangle.height);
		tapBottlesButton.getLabel().setFontScale(0.6f);

		TextButton cutBottlesButton = new TextButton(game.textManager.getText("titlescreen.cut"), game.skin, "cutButton");
		cutBottlesButton.setBounds(cutBottlesButtonRectangle.x, cutBottlesButtonRectangle.y, cutBottlesButtonRectangle.width, cutBottlesButtonRectangle.height);
		cutBottlesButton.getLabel().setFontScale(0.6f);

		// Created with the "on" style and then corrected by updateSoundButton, so the icon matches
		// the stored setting.
		soundButton = new Button(game.skin, "soundOnButton");
		soundButton.setBounds(soundButtonRectangle.x, soundButtonRectangle.y, soundButtonRectangle.width, soundButtonRectangle.height);

		musicButton = new Button(game.skin, "musicOnButton");
		musicButton.setBounds(musicButtonRectangle.x, musicButtonRectangle.y, musicButtonRectangle.width, musicButtonRectangle.height);

		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				soundButtonAction();
			}
		});
		musicButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				musicButtonAction();
			}
		});
		shootBottlesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				shootBottlesButtonAction();
			}
		});
		tapBottlesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				tapBottlesButtonAction();
			}
		});
		cutBottlesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				cutBottlesButtonAction();
			}
		});

		// Must run after both buttons exist, since the update methods dereference the fields.
		updateSoundButton();
		updateMusicButton();

		stage.addActor(titleImage);
		stage.addActor(shootBottlesButton);
		stage.addActor(tapBottlesButton);
		stage.addActor(cutBottlesButton);
		stage.addActor(soundButton);
		stage.addActor(musicButton);
	}

	/**
	 * Picks the skin style by the game's current sound flag. It is called at build time and after
	 * each toggle.
	 */
	private void updateSoundButton() {
		if (game.getSoundEnabled()) {
			soundButton.setStyle(game.skin.get("soundOnButton", ButtonStyle.class));
		} else {
			soundButton.setStyle(game.skin.get("soundOffButton", ButtonStyle.class));
		}
	}

	private void updateMusicButton() {
		if (game.getMusicEnabled()) {
			musicButton.setStyle(game.skin.get("musicOnButton", ButtonStyle.class));
		} else {
			musicButton.setStyle(game.skin.get("musicOffButton", ButtonStyle.class));
		}
	}

	private void soundButtonAction() {
		// Flips the setting before refreshing the icon, so the icon shows the new state.
		game.setSoundEnabled(!game.getSoundEnabled());
		updateSoundButton();
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	private void musicButtonAction() {
		game.setMusicEnabled(!game.getMusicEnabled());
		updateMusicButton();
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	private void shootBottlesButtonAction() {
		// Switches screens before playing the click sound.
		game.setScreen(game.shootBottlesScreen);
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	private void tapBottlesButtonAction() {
		game.setScreen(game.tapBottlesScreen);
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	private void cutBottlesButtonAction() {
		game.setScreen(game.cutBottlesScreen);
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	public void render(float delta) {

		// Game-wide update runs before any drawing in this frame.
		game.update(delta);

		gameBatcher.begin();
		gameBatcher.draw(backgroundTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width, backgroundRectangle.height);
		// The layer tile is drawn at 110 percent of the world size from the origin, so it runs
		// past the top and right edges.
		gameBatcher.draw(layerTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width * 1.1f, backgroundRectangle.height * 1.1f);
		gameBatcher.end();

		// The stage is drawn after the batch ends, so the buttons appear over the background.
		stage.act(delta);
		stage.draw();
	}

	public boolean keyDown(int keycode) {

		super.keyDown(keycode);

		// Back, Delete and Escape all quit the game. Every key still returns false, so the key is
		// never reported as handled.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL || keycode == Input.Keys.ESCAPE) {
			game.soundManager.playSound(Assets.SOUND_BUTTON);
			game.quitGame();
		}

		return false;
	}

	public void show() {

		super.show();
		// Reports a title-screen view to the tracker each time the screen is shown.
		game.sendTrackerScreenView(TrackerValues.SCREEN_TITLE);
	}

	@Override
	public void dispose() {
		super.dispose();
		// Only the batch created here is freed. The atlas and texture stay with the asset manager.
		gameBatcher.dispose();
	}
}
