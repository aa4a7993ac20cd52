/*
 * Provides the shared screen for the bottle modes: a fixed 1280 by 720 world drawn through its own
 * camera and batch, with a stage of fire and pause buttons and a crossbar on top. Each frame,
 * render advances the game and moves the crossbar from stored drag motion. It then draws
 * background, glass holes, wall holes and bottles, then the stage, then popup wall holes over
 * everything. Bottles and holes come from the game's pools, and the clear methods hand them back.
 * gameStatus decides whether the crossbar moves and what the pause button, Back key and app resume
 * do; the empty action methods do nothing here and can be overridden.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.shootbottles.BulletHolesPositions;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BacardiBottleGO;
import com.symenia.games.shootbottles.go.BeerBottleGO;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.go.ChampagneBottleGO;
import com.symenia.games.shootbottles.go.JaberweisterBottleGO;
import com.symenia.games.shootbottles.go.VodkaBottleGO;
import com.symenia.games.shootbottles.go.WhiskyBottleGO;
import com.symenia.games.shootbottles.go.WineBottleGO;
import com.symenia.games.shootbottles.ui.PauseWindow;
import com.symenia.games.shootbottles.ui.ShootBottlesStartWindow;

import java.util.Random;

public class GameScreen extends Screen {

	/**
	 * Both factors scale the crossbar step in updateCrossbar; the momentum factor also sets how
	 * fast the stored drag decays each frame.
	 */
	private final float CROSSBAR_SPEED = 3;
	private final float CROSSBAR_MOMENTUM = 5;
	
	/**
	 * Size of the game world in camera units; the background fills it and the game camera is
	 * centred on it.
	 */
	protected static final float GAME_SCREEN_WIDTH = 1280;
	protected static final float GAME_SCREEN_HEIGHT = 720;

	protected TextureAtlas atlas;
	protected Rectangle backgroundRectangle;
	private TextureRegion backgroundTextureRegion;

	private Rectangle fireButtonRectangle;
	private Rectangle pauseButtonRectangle;
	
	protected Image crossbarImage;
	protected Button fireButton;
	protected Button pauseButton;
	
	protected ShootBottlesStartWindow startWindow;
	protected PauseWindow pauseWindow;
	
	protected GameStatus gameStatus;
	
	/**
	 * screenHeight units per window pixel, used to turn raw drag deltas into stage movement; a
	 * 720-high stage in a 1080-pixel window gives about 0.667.
	 */
	private float screenCameraRatio;
	
	protected OrthographicCamera gameCamera;
	protected SpriteBatch gameBatcher;
	
	protected Array<BottleGO> bottles;
	protected Array<Sprite> glassHoles;
	protected Array<Sprite> wallHoles;
	protected Array<Sprite> popupWallHoles;
	
	protected Random rand;
	/**
	 * Drag motion not yet spent by the crossbar, with y pointing up; touchDragged adds to it and
	 * updateCrossbar moves by it and decays it.
	 */
	protected Vector3 diffPos;
	protected Vector3 shootPoint;
	protected Vector2 shootPoint2;
	protected Rectangle startRectangle;
	protected BulletHolesPositions bulletHolesPositions;
	
	public GameScreen(ShootBottlesGame p_game) {
		super(p_game);
		
		atlas = game.assetManager.get(Assets.TEXTURES_UI + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		Texture backgroundTexture = game.assetManager.get(Assets.GAME_BACKGROUND + resolutionSuffix + Assets.PNG_SUFFIX, Texture.class);
		// The region starts at the texture's origin and keeps its full width, so a 2048-pixel-wide
		// texture gives a 2048 by 1152 region and rows past that height are not drawn.
		backgroundTextureRegion = new TextureRegion(backgroundTexture, backgroundTexture.getWidth(), (int)(backgroundTexture.getWidth() * 0.5625f)); //9:16 Aspect ratio
		
		screenCameraRatio = screenHeight / Gdx.graphics.getHeight();
		
		//wider screens get a smaller, zoomed-in camera viewport
		if (screenRatio <= 1.35f) {
			// A 4:3 screen (ratio about 1.33) sees screenWidth by screenHeight units; a 16:9 one
			// (about 1.78) sees 87% of that.
			gameCamera = new OrthographicCamera(screenWidth, screenHeight);
		}
		else {
			gameCamera = new OrthographicCamera(screenWidth * 0.87f, screenHeight * 0.87f);
		}
		
		// The camera looks at the world's midpoint, (640, 360); update rebuilds combined, which
		// the batch copies next.
		gameCamera.position.set(GAME_SCREEN_WIDTH * 0.5f, GAME_SCREEN_HEIGHT * 0.5f, 0);
		gameCamera.update();
		
		gameBatcher = new SpriteBatch();
		// The matrix is copied once, so any later move or zoom of gameCamera needs this call
		// repeated before drawing.
		gameBatcher.setProjectionMatrix(gameCamera.combined);
		
		bottles = new Array<BottleGO>();
		glassHoles = new Array<Sprite>();
		wallHoles = new Array<Sprite>();
		popupWallHoles = new Array<Sprite>();
		
		rand = new Random();
		diffPos = new Vector3();
		shootPoint = new Vector3();
		shootPoint2 = new Vector2();
		
		startRectangle = new Rectangle();
		
		// buildStage reads the UI atlas fetched above, so that fetch has to come first.
		buildStage();
		
		bulletHolesPositions = new BulletHolesPositions(GAME_SCREEN_HEIGHT);
	}
	
	@Override
	public void buildStage() {
		backgroundRectangle = new Rectangle(0, 0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);
		
		// Sizes derive from screenHeight so the buttons stay square; at a height of 720 the fire
		// button is 144 square, 18 above the bottom and 36 in from the right, and the pause button
		// is 108 square, 18 below the top and 18 in from the right.
		fireButtonRectangle = new Rectangle(screenWidth - screenHeight * 0.25f, screenHeight * 0.025f, screenHeight * 0.2f, screenHeight * 0.2f);
		pauseButtonRectangle = new Rectangle(screenWidth - screenHeight * 0.175f, screenHeight * 0.825f, screenHeight * 0.15f, screenHeight * 0.15f);
		
		// Clearing first lets buildStage run again without leaving earlier actors on the stage.
		stage.clear();
		
		fireButton = new Button(game.skin, "fireButton");
		fireButton.setBounds(fireButtonRectangle.x, fireButtonRectangle.y, fireButtonRectangle.width, fireButtonRectangle.height);
		fireButton.addListener(new ClickListener() {
			// Overriding touchDown fires on press rather than release; calling super keeps the
			// listener's pressed-state tracking.
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				fireButtonAction();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		pauseButton = new Button(game.skin, "pauseButton");
		pauseButton.setBounds(pauseButtonRectangle.x, pauseButtonRectangle.y, pauseButtonRectangle.width, pauseButtonRectangle.height);
		pauseButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				pauseButtonAction();
			}
		});
		
		crossbarImage = new Image(atlas.findRegion("crossbar"));
		crossbarImage.setSize(screenHeight * 0.1f, screenHeight * 0.1f);
		crossbarImage.setPosition((screenWidth - crossbarImage.getWidth()) * 0.5f, (screenHeight - crossbarImage.getHeight()) * 0.5f);
		
		stage.addActor(fireButton);
		stage.addActor(pauseButton);
		stage.addActor(crossbarImage);
		
		// Both windows are only created here; pauseButtonAction and resume add the pause window
		// when needed.
		startWindow = new ShootBottlesStartWindow("", game.skin, "shootWindow", this);
		pauseWindow = new PauseWindow("", game.skin, "pauseWindow", this);
	}
	
	public void init(boolean showStartWindow) {
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void hide() {
		super.hide();
		// Removing both windows keeps a start or pause popup from still being on the stage when
		// the screen is shown again.
		startWindow.remove();
		pauseWindow.remove();
	}
	
	protected void clearBottles() {
		// Walking from the end means removeIndex shifts only visited elements. Each bottle goes to
		// the pool of its first matching type; one matching none is not freed but is still dropped
		// by the clear below.
		for (int i = bottles.size - 1; i >= 0; i--) {
			if (bottles.get(i) instanceof ChampagneBottleGO) {
				game.poolManager.champagneBottlesPool.free((ChampagneBottleGO) bottles.get(i));
				bottles.removeIndex(i);
			}
			else if (bottles.get(i) instanceof BeerBottleGO) {
				game.poolManager.beerBottlesPool.free((BeerBottleGO) bottles.get(i));
				bottles.removeIndex(i);
			}
			else if (bottles.get(i) instanceof VodkaBottleGO) {
				game.poolManager.vodkaBottlesPool.free((VodkaBottleGO) bottles.get(i));
				bottles.removeIndex(i);
			}
			else if (bottles.get(i) instanceof WhiskyBottleGO) {
				game.poolManager.whiskyBottlesPool.free((WhiskyBottleGO) bottles.get(i));
				bottles.removeIndex(i);
			}
			else if (bottles.get(i) instanceof WineBottleGO) {
				game.poolManager.wineBottlesPool.free((WineBottleGO) bottles.get(i));
				bottles.removeIndex(i);
			}
			else if (bottles.get(i) instanceof BacardiBottleGO) {
				game.poolManager.bacardiBottlesPool.free((BacardiBottleGO) bottles.get(i));
				bottles.removeIndex(i);
			}
			else if (bottles.get(i) instanceof JaberweisterBottleGO) {
				game.poolManager.jaberweisterBottlesPool.free((JaberweisterBottleGO) bottles.get(i));
				bottles.removeIndex(i);
			}
		}
		bottles.clear();
	}
	
	/**
	 * Frees the bottle to its type's pool, then removes it from bottles by identity; the pool may
	 * hand the same object out again, so callers should not keep using it.
	 */
	protected void clearBottle(BottleGO bottle) {
		if (bottle instanceof ChampagneBottleGO) {
			game.poolManager.champagneBottlesPool.free((ChampagneBottleGO) bottle);
		}
		else if (bottle instanceof BeerBottleGO) {
			game.poolManager.beerBottlesPool.free((BeerBottleGO) bottle);
		}
		else if (bottle instanceof VodkaBottleGO) {
			game.poolManager.vodkaBottlesPool.free((VodkaBottleGO) bottle);
		}
		else if (bottle instanceof WhiskyBottleGO) {
			game.poolManager.whiskyBottlesPool.free((WhiskyBottleGO) bottle);
		}
		else if (bottle instanceof WineBottleGO) {
			game.poolManager.wineBottlesPool.free((WineBottleGO) bottle);
		}
		else if (bottle instanceof BacardiBottleGO) {
			game.poolManager.bacardiBottlesPool.free((BacardiBottleGO) bottle);
		}
		else if (bottle instanceof JaberweisterBottleGO) {
			game.poolManager.jaberweisterBottlesPool.free((JaberweisterBottleGO) bottle);
		}
		
		bottles.removeValue(bottle, true);
	}
	
	protected void clearBullets() {
		int i;
		
		// Each list is walked backwards for the same reason as in clearBottles.
		for (i = glassHoles.size - 1; i >= 0; i--) {
			game.poolManager.glassHolesPool.free(glassHoles.get(i));
			glassHoles.removeIndex(i);
		}
		
		for (i = wallHoles.size - 1; i >= 0; i--) {
			game.poolManager.wallHolesPool.free(wallHoles.get(i));
			wallHoles.removeIndex(i);
		}
		
		// Popup holes share the wall hole pool with the ordinary wall holes.
		for (i = popupWallHoles.size - 1; i >= 0; i--) {
			game.poolManager.wallHolesPool.free(popupWallHoles.get(i));
			popupWallHoles.removeIndex(i);
		}
	}
	
	@Override
	public void render(float delta) {
		game.update(delta);
		
		//the crossbar only moves while playing or on the start popup
		if (gameStatus == GameStatus.IN_PLAY || gameStatus == GameStatus.START_POPUP) {
			updateCrossbar(delta);
		}
		
		// Batch order is draw order, so holes cover the background and bottles cover the holes.
		gameBatcher.begin();
		
		gameBatcher.draw(backgroundTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width, backgroundRectangle.height);
		
		for (int i = 0; i < glassHoles.size; i++) {
			glassHoles.get(i).draw(gameBatcher);
		}
		
		for (int i = 0; i < wallHoles.size; i++) {
			wallHoles.get(i).draw(gameBatcher);
		}
		
		for (int i = 0; i < bottles.size; i++) {
			// Each bottle is updated just before it is drawn, once per frame.
			bottles.get(i).update(delta);
			bottles.get(i).draw(gameBatcher);
		}
		
		gameBatcher.end();
		
		// act with no argument takes its delta from Gdx.graphics; the stage is drawn after the
		// batch so buttons and windows cover the game world.
		stage.act();
		stage.draw();
		
		// Popup holes are drawn after the stage so they show above its windows; the batch opens
		// only when there are any.
		if (popupWallHoles.size > 0) {
			gameBatcher.begin();
			
			for (int i = 0; i < popupWallHoles.size; i++) {
				popupWallHoles.get(i).draw(gameBatcher);
			}
			
			gameBatcher.end();
		}
	}
	
	public void closeStartWindow() {
	}
	
	/**
	 * Takes the crossbar and fire button off the stage; the objects stay, so later code can still
	 * move or query them.
	 */
	protected void removeGun() {
		crossbarImage.remove();
		fireButton.remove();
	}
	
	/**
	 * Moves the crossbar by the stored drag and decays it. At delta 1/60 the step is diffPos times
	 * screenCameraRatio and sensitivity times 3 times 5/60, a quarter of the stored drag, and
	 * diffPos keeps 1 - 5/60, about 92%, for the next frame.
	 */
	protected void updateCrossbar(float delta) {
		//crossbar movement momentum
		if (diffPos.dst(0, 0, 0) != 0) {
			crossbarImage.moveBy(diffPos.x * screenCameraRatio * CROSSBAR_SPEED *  delta * CROSSBAR_MOMENTUM * game.getMouseSensibility(), diffPos.y * screenCameraRatio * CROSSBAR_SPEED * delta * CROSSBAR_MOMENTUM * game.getMouseSensibility());
			diffPos.set(diffPos.x * (1 - delta * CROSSBAR_MOMENTUM), diffPos.y * (1 - delta * CROSSBAR_MOMENTUM), 0);
			
			// The crossbar's centre may reach but not pass each screen edge; hitting one snaps to
			// it and zeroes the drag on that axis. Once both axes are zero the check above skips
			// all work until the next drag.
			if (crossbarImage.getX() < -crossbarImage.getWidth() * 0.5f || crossbarImage.getX() > screenWidth - crossbarImage.getWidth() * 0.5f) {
				// Only the left overflow can be below zero, since the right one is past
				// screenWidth minus half the width.
				if (crossbarImage.getX() < 0) {
					crossbarImage.setX(-crossbarImage.getWidth() * 0.5f);
				}
				else {
					crossbarImage.setX(screenWidth - crossbarImage.getWidth() * 0.5f);
				}
				diffPos.set(0, diffPos.y, 0);
			}
			if (crossbarImage.getY() < -crossbarImage.getHeight() * 0.5f || crossbarImage.getY() > screenHeight - crossbarImage.getHeight() * 0.5f) {
				if (crossbarImage.getY() < 0) {
					crossbarImage.setY(-crossbarImage.getHeight() * 0.5f);
				}
				else {
					crossbarImage.setY(screenHeight - crossbarImage.getHeight() * 0.5f);
				}
				diffPos.set(diffPos.x, 0, 0);
			}
		}
	}
	
	public void fireButtonAction() {
	}
	
	/**
	 * IN_PLAY and PAUSE toggle into each other, showing or removing the pause window. GAME_OVER
	 * and START_POPUP go to the menu screen of the runtime subclass's mode family, then show an
	 * interstitial. A screen in none of the listed classes stays put but still shows it. The
	 * button sound plays in every state.
	 */
	public void pauseButtonAction() {
		if (gameStatus == GameStatus.IN_PLAY) {
			gameStatus = GameStatus.PAUSE;
			stage.addActor(pauseWindow);
		}
		else if (gameStatus == GameStatus.PAUSE) {
			gameStatus = GameStatus.IN_PLAY;
			pauseWindow.remove();
		}
		else if (gameStatus == GameStatus.GAME_OVER) {
			if (this instanceof ShootFiftyRoundsGameScreen || this instanceof ShootFiftyBottlesGameScreen || this instanceof ShootNoMissBottlesGameScreen || this instanceof ShootSushiBarGameScreen) {
				game.setScreen(game.shootBottlesScreen);
			}
			else if (this instanceof TapFiftyRoundsGameScreen || this instanceof TapFiftyBottlesGameScreen || this instanceof TapNoMissBottlesGameScreen || this instanceof TapSushiBarGameScreen) {
				game.setScreen(game.tapBottlesScreen);
			}
			else if (this instanceof CutFiftyRoundsGameScreen || this instanceof CutFiftyBottlesGameScreen || this instanceof CutNoMissBottlesGameScreen) {
				game.setScreen(game.cutBottlesScreen);
			}
			
			game.showInterstitial();
		}
		else if (gameStatus == GameStatus.START_POPUP) {
			if (this instanceof ShootFiftyRoundsGameScreen || this instanceof ShootFiftyBottlesGameScreen || this instanceof ShootNoMissBottlesGameScreen || this instanceof ShootSushiBarGameScreen) {
				game.setScreen(game.shootBottlesScreen);
			}
			else if (this instanceof TapFiftyRoundsGameScreen || this instanceof TapFiftyBottlesGameScreen || this instanceof TapNoMissBottlesGameScreen || this instanceof TapSushiBarGameScreen) {
				game.setScreen(game.tapBottlesScreen);
			}
			else if (this instanceof CutFiftyRoundsGameScreen || this instanceof CutFiftyBottlesGameScreen || this instanceof CutNoMissBottlesGameScreen) {
				game.setScreen(game.cutBottlesScreen);
			}
			
			game.showInterstitial();
		}
		
		game.soundManager.playSound(Assets.SOUND_BUTTON);
	}
	
	public void resumeButtonAction() {
	}
	
	public void retryButtonAction() {
	}
	
	public void menuButtonAction() {
	}
	
	public void sendQuitGameEvent() {
	}
	
	@Override
	public boolean keyDown(int keycode) {
		super.keyDown(keycode);
		
		// Back, Delete and Escape all act as the pause button; returning false reports the key as
		// not handled.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL || keycode == Input.Keys.ESCAPE) {
			pauseButtonAction();
		}
		
		return false;
	}
	
	@Override
	public void pause() {
		super.pause();
	}
	
	@Override
	public void resume() {
		super.resume();
		
		// Returning to the app mid-play always lands in the pause state, so play does not go on
		// until the player resumes.
		if (gameStatus == GameStatus.IN_PLAY) {
			gameStatus = GameStatus.PAUSE;
			stage.addActor(pauseWindow);
		}
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		super.touchDragged(screenX, screenY, pointer);
		
		// setZIndex with the window's index removes the crossbar and reinserts it where the window
		// was, which now falls just after the window, so the crossbar draws over the start popup.
		if (gameStatus == GameStatus.START_POPUP && crossbarImage.getZIndex() < startWindow.getZIndex()) {
			crossbarImage.setZIndex(startWindow.getZIndex());
		}
		
		// Only the first pointer steers; y is subtracted because screen y grows downward while
		// stage y grows upward.
		if (pointer == 0) {
			if (gameStatus == GameStatus.IN_PLAY || gameStatus == GameStatus.START_POPUP) {
				diffPos.set(diffPos.x + Gdx.input.getDeltaX(pointer), diffPos.y - Gdx.input.getDeltaY(pointer), 0);
			}
		}
		
		return false;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		
		if (gameStatus == GameStatus.START_POPUP && crossbarImage.getZIndex() < startWindow.getZIndex()) {
			crossbarImage.setZIndex(startWindow.getZIndex());
		}
		
		return false;
	}

	@Override
	public void dispose() {
		super.dispose();
		// gameBatcher is created by this class, so it is disposed here as well.
		gameBatcher.dispose();
	}
}
