/*
 * Shows the menu for the tap game modes: four buttons, each with its stored high score to its
 * right, and a blinking label to the left of the top button. The constructor sets up a camera and
 * batch over a fixed 1280x720 world for the background, then buildStage lays out the stage actors
 * in screen units. Each frame, render toggles the blink, draws the background through the camera
 * batch and draws the stage on top. show rewrites every score text each time the screen appears.
 * Back, delete or escape returns to the title screen.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.time.TimeHelper;
import com.symenia.games.shootbottles.tracker.TrackerValues;

public class TapBottlesScreen extends Screen {

	private Rectangle				backgroundRectangle;

	private Rectangle				sushiBarRectangle;
	private Rectangle				fiftyRoundsRectangle;
	private Rectangle				fiftyBottlesRectangle;
	private Rectangle				noMissRectangle;
	private Label					sushiBarScoreLabel;
	private Label					fiftyRoundsScoreLabel;
	private Label					fiftyBottlesScoreLabel;
	private Label					noMissScoreLabel;
	private Label					newLabel;
	private float					blinkTime;
	private static final float		BLINK_TIME				= 0.5f;

	// Game camera
	private OrthographicCamera		gameCamera;
	private SpriteBatch				gameBatcher;
	private static final float		GAME_SCREEN_HEIGHT		= 720;
	private static final float		GAME_SCREEN_WIDTH		= 1280;
	private TextureRegion			backgroundTextureRegion;
	private TextureRegion			layerTextureRegion;

	public TapBottlesScreen(final ShootBottlesGame g) {
		super(g);

		// The viewport equals the screen size when screenRatio is at most 1.35; above that it
		// shrinks to 87% of each side, so fewer world units fit on screen and the 1280x720 world
		// is drawn larger.
		if (screenRatio <= 1.35f) {
			gameCamera = new OrthographicCamera(screenWidth, screenHeight);
		} else {
			gameCamera = new OrthographicCamera(screenWidth * 0.87f, screenHeight * 0.87f);
		}
		// Centering the camera on (640, 360) puts the middle of backgroundRectangle, which spans
		// 0..1280 by 0..720, at the middle of the screen.
		gameCamera.position.set(GAME_SCREEN_WIDTH * 0.5f, GAME_SCREEN_HEIGHT * 0.5f, 0);
		gameCamera.update();
		gameBatcher = new SpriteBatch();
		// The projection is copied once here, so a later change to gameCamera has no effect on
		// this batch unless it is set again.
		gameBatcher.setProjectionMatrix(gameCamera.combined);

		Texture backgroundTexture = game.assetManager.get(Assets.GAME_BACKGROUND + resolutionSuffix + Assets.PNG_SUFFIX, Texture.class);
		// The region starts at the texture's top-left and is 0.5625 times the texture width in
		// height, a 16:9 slice; a 2048-wide texture gives a 2048x1152 region.
		backgroundTextureRegion = new TextureRegion(backgroundTexture, backgroundTexture.getWidth(), (int) (backgroundTexture.getWidth() * 0.5625f));
		// A 32x32 patch from the texture's bottom-left corner, which render stretches over the
		// whole background.
		layerTextureRegion = new TextureRegion(backgroundTexture, 0, backgroundTexture.getHeight() - 32, 32, 32);

		buildStage();
	}

	@Override
	public void buildStage() {
		// Clearing first lets buildStage run again without stacking a second copy of every actor.
		stage.clear();

		/************
		 * Controls *
		 ************/
		// Background
		backgroundRectangle = new Rectangle(0, 0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);

		// Buttons positions
		sushiBarRectangle = new Rectangle((screenWidth - screenHeight * 0.5f) * 0.5f, screenHeight * 0.6f, screenHeight * 0.5f, screenHeight * 0.15f);
		// All four rectangles share one width, half the screen height, and x = (screenWidth -
		// width) / 2, which centers them; on 1280x720 the width is 360 and x is 460. Rows start at
		// 0.6, 0.425, 0.25 and 0.075 of the height and are each 0.15 tall, leaving 0.025 gaps.
		fiftyRoundsRectangle = new Rectangle((screenWidth - screenHeight * 0.5f) * 0.5f, screenHeight * 0.425f, screenHeight * 0.5f, screenHeight * 0.15f);
		fiftyBottlesRectangle = new Rectangle((screenWidth - screenHeight * 0.5f) * 0.5f, screenHeight * 0.25f, screenHeight * 0.5f, screenHeight * 0.15f);
		noMissRectangle = new Rectangle((screenWidth - screenHeight * 0.5f) * 0.5f, screenHeight * 0.075f, screenHeight * 0.5f, screenHeight * 0.15f);

		// Buttons
		TextButton fiftyRoundsButton = new TextButton(game.textManager.getText("shootbottlesscreen.50rounds"), game.skin, "tapButton");
		fiftyRoundsButton.setBounds(fiftyRoundsRectangle.x, fiftyRoundsRectangle.y, fiftyRoundsRectangle.width, fiftyRoundsRectangle.height);
		fiftyRoundsButton.getLabel().setFontScale(0.6f);
		TextButton fiftyBottlesButton = new TextButton(game.textManager.getText("shootbottlesscreen.50bottles"), game.skin, "tapButton");
		fiftyBottlesButton.setBounds(fiftyBottlesRectangle.x, fiftyBottlesRectangle.y, fiftyBottlesRectangle.width, fiftyBottlesRectangle.height);
		fiftyBottlesButton.getLabel().setFontScale(0.6f);
		TextButton noMissButton = new TextButton(game.textManager.getText("tapbottlesscreen.nomiss"), game.skin, "tapButton");
		noMissButton.setBounds(noMissRectangle.x, noMissRectangle.y, noMissRectangle.width, noMissRectangle.height);
		noMissButton.getLabel().setFontScale(0.6f);
		TextButton sushiBarButton = new TextButton(game.textManager.getText("tapbottlesscreen.sushibar"), game.skin, "tapButton");
		sushiBarButton.setBounds(sushiBarRectangle.x, sushiBarRectangle.y, sushiBarRectangle.width, sushiBarRectangle.height);
		sushiBarButton.getLabel().setFontScale(0.6f);
		// 100 units wide and right-aligned, ending at the sushi bar button's left edge, so the
		// text sits flush against the button.
		newLabel = new Label(game.textManager.getText("common.new"), game.skin, "tapLabel");
		newLabel.setBounds(sushiBarButton.getX() - 100, sushiBarButton.getY(), 100, sushiBarButton.getHeight());
		newLabel.setAlignment(Align.right);

		// Each listener only forwards to a private action method.
		fiftyRoundsButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				fiftyRoundsButtonAction();
			}
		});
		fiftyBottlesButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				fiftyBottlesButtonAction();
			}
		});
		noMissButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				noMissButtonAction();
			}
		});
		sushiBarButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				sushiBarButtonAction();
			}
		});

		// scores
		fiftyRoundsScoreLabel = new Label("A", game.skin, "tapLabel");
		// These texts last only until show(), which overwrites all four before the screen is seen.
		fiftyBottlesScoreLabel = new Label("AA", game.skin, "tapLabel");
		noMissScoreLabel = new Label("AAA", game.skin, "tapLabel");
		sushiBarScoreLabel = new Label("AAAA", game.skin, "tapLabel");
		fiftyRoundsScoreLabel.setFontScale(0.6f);
		fiftyBottlesScoreLabel.setFontScale(0.6f);
		noMissScoreLabel.setFontScale(0.6f);
		sushiBarScoreLabel.setFontScale(0.6f);
		fiftyRoundsScoreLabel.setAlignment(Align.left);
		fiftyBottlesScoreLabel.setAlignment(Align.left);
		noMissScoreLabel.setAlignment(Align.left);
		sushiBarScoreLabel.setAlignment(Align.left);
		// Each score label starts at its button's right edge, is 100 wide and as tall as the
		// button, and is left-aligned so the number begins right next to the button.
		fiftyRoundsScoreLabel.setBounds(fiftyRoundsRectangle.x + fiftyRoundsRectangle.width, fiftyRoundsRectangle.y, 100, fiftyRoundsRectangle.height);
		fiftyBottlesScoreLabel.setBounds(fiftyBottlesRectangle.x + fiftyBottlesRectangle.width, fiftyBottlesRectangle.y, 100, fiftyBottlesRectangle.height);
		noMissScoreLabel.setBounds(noMissRectangle.x + noMissRectangle.width, noMissRectangle.y, 100, noMissRectangle.height);
		sushiBarScoreLabel.setBounds(sushiBarRectangle.x + sushiBarRectangle.width, sushiBarRectangle.y, 100, sushiBarRectangle.height);

		// Add everything to stage
		stage.addActor(fiftyRoundsButton);
		stage.addActor(fiftyBottlesButton);
		stage.addActor(noMissButton);
		stage.addActor(sushiBarButton);
		stage.addActor(fiftyRoundsScoreLabel);
		stage.addActor(fiftyBottlesScoreLabel);
		stage.addActor(noMissScoreLabel);
		stage.addActor(sushiBarScoreLabel);
		// Added last, so it is drawn above the other actors.
		stage.addActor(newLabel);
	}

	/**
	 * Each action switches to a screen instance the game already holds, then plays the click
	 * sound.
	 */
	private void fiftyRoundsButtonAction() {
		game.setScreen(game.tapFiftyRoundsGameScreen);
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	private void fiftyBottlesButtonAction() {
		game.setScreen(game.tapFiftyBottlesGameScreen);
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	private void noMissButtonAction() {
		game.setScreen(game.tapNoMissBottlesGameScreen);
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	private void sushiBarButtonAction() {
		game.setScreen(game.tapSushiBarGameScreen);
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}

	@Override
	public void render(float delta) {
		game.update(delta);
		// The toggle fires when 0.5 s have built up, and any overshoot is dropped by resetting to
		// 0. At 60 fps, about 30 frames pass per toggle, so the label is shown for about half a
		// second and hidden for about half a second.
		blinkTime += delta;
		if (blinkTime >= BLINK_TIME) {
			blinkTime = 0;
			newLabel.setVisible(!newLabel.isVisible());
		}

		// Draw background
		gameBatcher.begin();
		gameBatcher.draw(backgroundTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width, backgroundRectangle.height);
		// Drawn at 110% of the world size from the origin, this layer runs 128 units past the
		// right edge and 72 past the top.
		gameBatcher.draw(layerTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width * 1.1f, backgroundRectangle.height * 1.1f);
		gameBatcher.end();

		// Update and draw stage
		stage.act(delta);
		// The stage is drawn after the batch has ended, so the buttons and labels appear over the
		// background.
		stage.draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		// The base handling runs first. The method always returns false, so the key is never
		// marked as consumed.
		super.keyDown(keycode);
		if (keycode == Keys.BACK || keycode == Keys.DEL || keycode == Keys.ESCAPE) {
			game.soundManager.playSound(Assets.SOUND_BUTTON);
			game.setScreen(game.titleScreen);
		}
		return false;
	}

	@Override
	public void show() {
		super.show();
		game.sendTrackerScreenView(TrackerValues.SCREEN_TAP_BOTTLES_MENU);
		// Scores are refreshed on every show because a game mode may have saved a new best since
		// the last visit.
		fiftyRoundsScoreLabel.setText("" + game.getTapFiftyRoundsHighScore());
		// The fifty-bottles score is a time in milliseconds. A stored 0 means no run has been
		// saved yet, so a dash placeholder is shown in place of 00:00.
		if (game.getTapFiftyBottlesHighScore() == 0) {
			fiftyBottlesScoreLabel.setText("--:--");
		} else {
			fiftyBottlesScoreLabel.setText(TimeHelper.formatTime3(game.getTapFiftyBottlesHighScore()));
		}
		noMissScoreLabel.setText("" + game.getTapNoMissHighScore());
		sushiBarScoreLabel.setText("" + game.getTapSushiBarHighScore());
	}

	@Override
	public void dispose() {
		super.dispose();
		// The batch was created in this screen's constructor, so it is released here along with
		// the base class resources.
		gameBatcher.dispose();
	}
}
