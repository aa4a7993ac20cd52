/*
 * Runs the timed tap mode: bottles appear one at a time and the player taps to break them until
 * fifty are broken, and the elapsed milliseconds are the score. init resets the counters, then
 * either shows a start window (START_POPUP) or starts play at once. closeStartWindow starts play
 * after the window is dismissed. While gameStatus is IN_PLAY, render adds frame time to the clock.
 * touchDown maps the tap into world coordinates, breaks a hit bottle, spawns its replacement and,
 * at fifty, saves the time and shows the game-over window. Taps that hit no bottle can leave glass
 * or wall holes.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.BottlePositions;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BacardiBottleGO;
import com.symenia.games.shootbottles.go.BeerBottleGO;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.go.ChampagneBottleGO;
import com.symenia.games.shootbottles.go.JaberweisterBottleGO;
import com.symenia.games.shootbottles.go.VodkaBottleGO;
import com.symenia.games.shootbottles.go.WhiskyBottleGO;
import com.symenia.games.shootbottles.go.WineBottleGO;
import com.symenia.games.shootbottles.time.TimeHelper;
import com.symenia.games.shootbottles.tracker.TrackerValues;
import com.symenia.games.shootbottles.ui.FiftyBottlesGameOverWindow;
import com.symenia.games.shootbottles.ui.TapBottlesStartWindow;

public class TapFiftyBottlesGameScreen extends GameScreen {

	/**
	 * Elapsed play time in milliseconds, kept as a float and cast to long for display and saving.
	 */
	private float							time;
	/**
	 * Bottles broken this run. It also sets the difficulty in newBottle and ends the run at 50.
	 */
	private int								bottleCount;
	private Label							timeLabel;
	private Label							bottleCountLabel;
	private FiftyBottlesGameOverWindow		gameOverWindow;
	private TapBottlesStartWindow			startWindow;

	public TapFiftyBottlesGameScreen(final ShootBottlesGame g) {
		super(g);
	}

	@Override
	public void buildStage() {
		super.buildStage();

		/*****************
		 * Create Labels *
		 *****************/
		// Create time label
		timeLabel = new Label(TimeHelper.formatTime3((long) time), game.skin, "tapLabel");
		timeLabel.setSize(screenWidth * 0.5f, screenHeight * 0.15f);
		timeLabel.setPosition(screenWidth * 0.5f - screenHeight * 0.2f, screenHeight * 0.825f);
		timeLabel.setAlignment(Align.right);

		// Create Bottle count label
		bottleCountLabel = new Label(game.textManager.getText("50bottlesscreen.bottlescount").replace("#", "" + bottleCount), game.skin, "tapLabel");
		bottleCountLabel.setWidth(screenWidth * 0.3f);
		bottleCountLabel.setAlignment(Align.center);
		bottleCountLabel.setPosition(screenWidth * 0.35f, -screenHeight * 0.05f);

		// Add everything to stage
		stage.addActor(timeLabel);
		stage.addActor(bottleCountLabel);

		// Create game over window
		gameOverWindow = new FiftyBottlesGameOverWindow("", game.skin, "tapWindow", this);

		removeGun();
	}

	@Override
	public void init(boolean showStartWindow) {
		game.sendTrackerScreenView(TrackerValues.SCREEN_TAP_50_BOTTLES);
		clearBullets();
		clearBottles();
		// Both counters and their labels are reset so a retry starts from 00 and zero bottles.
		time = 0;
		bottleCount = 0;
		timeLabel.setText(TimeHelper.formatTime3((long) time));
		bottleCountLabel.setText(game.textManager.getText("50bottlesscreen.bottlescount").replace("#", "" + bottleCount));
		diffPos.set(0, 0, 0);

		// creamos la ventana de play
		startWindow = new TapBottlesStartWindow("", game.skin, "tapWindow", this);
		startWindow.descriptionLabel.setText(game.textManager.getText("50bottlesscreen.startwindow.destroybottles"));
		startWindow.pack();
		startWindow.setPosition();

		// When the window is shown, the HUD stays hidden and no bottle exists until
		// closeStartWindow. Otherwise (retry) play starts at once with the first bottle.
		if (showStartWindow) {
			timeLabel.setVisible(false);
			bottleCountLabel.setVisible(false);
			pauseButton.setVisible(false);
			stage.addActor(startWindow);
			gameStatus = GameStatus.START_POPUP;
		} else {
			gameStatus = GameStatus.IN_PLAY;
			newBottle();
		}
	}

	private void newBottle() {
		int layer;

		// The first 5 bottles use layer 1 only, the next 5 use layers 1–2, the next 5 use layers
		// 1–3, and from the fifteenth on all four layers are possible. For example, bottleCount 12
		// gives nextInt(3) + 1, so a layer from 1 to 3.
		if (bottleCount < 5) {
			layer = 1;
		} else if (bottleCount < 10) {
			layer = rand.nextInt(2) + 1;
		} else if (bottleCount < 15) {
			layer = rand.nextInt(3) + 1;
		} else {
			layer = rand.nextInt(4) + 1;
		}

		Vector2 bottlePosition = null;
		float bottleScale = 1.0f;
		int pos;
		// The layer picks both a random position from its list and the scale applied to every
		// bottle placed there.
		switch (layer) {
			case 1:
				pos = rand.nextInt(BottlePositions.layer1BottlePositions.size());
				bottlePosition = BottlePositions.layer1BottlePositions.get(pos);
				bottleScale = BottlePositions.layer1Scale;
				break;
			case 2:
				pos = rand.nextInt(BottlePositions.layer2BottlePositions.size());
				bottlePosition = BottlePositions.layer2BottlePositions.get(pos);
				bottleScale = BottlePositions.layer2Scale;
				break;
			case 3:
				pos = rand.nextInt(BottlePositions.layer3BottlePositions.size());
				bottlePosition = BottlePositions.layer3BottlePositions.get(pos);
				bottleScale = BottlePositions.layer3Scale;
				break;
			case 4:
				pos = rand.nextInt(BottlePositions.layer4BottlePositions.size());
				bottlePosition = BottlePositions.layer4BottlePositions.get(pos);
				bottleScale = BottlePositions.layer4Scale;
				break;
		}

		// All seven bottle types are equally likely, and each is taken from its own pool.
		int bottleType = rand.nextInt(7);
		BottleGO bottle = null;
		switch (bottleType) {
			case 0:
				bottle = game.poolManager.beerBottlesPool.obtain();
				break;
			case 1:
				bottle = game.poolManager.champagneBottlesPool.obtain();
				break;
			case 2:
				bottle = game.poolManager.vodkaBottlesPool.obtain();
				break;
			case 3:
				bottle = game.poolManager.whiskyBottlesPool.obtain();
				break;
			case 4:
				bottle = game.poolManager.wineBottlesPool.obtain();
				break;
			case 5:
				bottle = game.poolManager.bacardiBottlesPool.obtain();
				break;
			case 6:
				bottle = game.poolManager.jaberweisterBottlesPool.obtain();
				break;
		}
		// The bottle's offset is scaled with it, and half of the width and height lost to scaling
		// is subtracted. With scale 0.8 and width 100, x moves a further 10 units left of the
		// scaled offset.
		bottle.setPosition(bottlePosition.x + bottle.offset.x * bottleScale - (1.0f - bottleScale) * bottle.getWidth() * 0.5f, bottlePosition.y + bottle.offset.y * bottleScale
			- (1.0f - bottleScale) * bottle.getHeight() * 0.5f);
		bottle.setScale(bottleScale);
		bottles.add(bottle);
	}

	@Override
	public void render(float delta) {
		if (gameStatus == GameStatus.IN_PLAY) {
			// delta is in seconds, so multiplying by 1000 gives milliseconds. Time only advances
			// while IN_PLAY, so the start popup, pause and game-over states do not count.
			time += delta * 1000;
			timeLabel.setText(TimeHelper.formatTime3((long) time));
		}
		super.render(delta);
	}

	@Override
	public void show() {
		super.show();
		// Entering the screen always starts with the start window.
		init(true);
	}

	@Override
	public void closeStartWindow() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		startWindow.remove();
		clearBullets();
		newBottle();
		// The first bottle is spawned before the status turns IN_PLAY, so the clock and tap
		// handling start with a target already present.
		gameStatus = GameStatus.IN_PLAY;
		bottleCountLabel.setVisible(true);
		timeLabel.setVisible(true);
		pauseButton.setVisible(true);
	}

	@Override
	public void resumeButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		// Resuming only removes the pause window; time picks up again because render checks
		// gameStatus.
		gameStatus = GameStatus.IN_PLAY;
		pauseWindow.remove();
	}

	@Override
	public void retryButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		pauseWindow.remove();
		gameOverWindow.remove();
		// A retry skips the start window, so init(false) spawns the first bottle immediately.
		init(false);
		game.showInterstitial();
	}

	@Override
	public void menuButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		pauseWindow.remove();
		gameOverWindow.remove();
		game.setScreen(game.tapBottlesScreen);
		game.showInterstitial();
	}

	@Override
	public void sendQuitGameEvent() {
		// The quit event reports how many bottles had been broken when the player left.
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_TAP_BOTTLES, bottleCount);
	}

	@Override
	public void hide() {
		super.hide();
		// Both windows are taken off the stage so that neither is still showing when show() next
		// runs init(true).
		gameOverWindow.remove();
		startWindow.remove();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		if (gameStatus == GameStatus.IN_PLAY) {
			game.soundManager.playSound(Assets.SOUND_SHOT);
			shootPoint.set(screenX, screenY, 0);
			// unproject turns the tap's screen pixels into the world coordinates used for bottle
			// positions and the hole polygons.
			gameCamera.unproject(shootPoint);

			int destroyedBottles = 0;
			// The loop goes downward from the last index that existed at the start of the tap.
			// newBottle appends during the loop, so the replacement bottle is never tested against
			// this same tap. The IN_GAME check skips bottles that are already breaking.
			for (int i = bottles.size - 1; i >= 0; --i) {
				if (bottles.get(i).getStatus() == BottleStatus.IN_GAME && bottles.get(i).collides(shootPoint.x, shootPoint.y)) {
					bottles.get(i).breakBottle();
					// The destruction sound is picked from the bottle's runtime class.
					if (bottles.get(i).getClass().equals(BeerBottleGO.class)) {
						game.soundManager.playSound(Assets.SOUND_BEER_DESTROYED);
					} else if (bottles.get(i).getClass().equals(ChampagneBottleGO.class)) {
						game.soundManager.playSound(Assets.SOUND_CHAMPAGNE_DESTROYED);
					} else if (bottles.get(i).getClass().equals(VodkaBottleGO.class)) {
						game.soundManager.playSound(Assets.SOUND_VODKA_DESTROYED);
					} else if (bottles.get(i).getClass().equals(WhiskyBottleGO.class)) {
						game.soundManager.playSound(Assets.SOUND_WHISKY_DESTROYED);
					} else if (bottles.get(i).getClass().equals(WineBottleGO.class)) {
						game.soundManager.playSound(Assets.SOUND_WINE_DESTROYED);
					} else if (bottles.get(i) instanceof BacardiBottleGO) {
						game.soundManager.playSound(Assets.SOUND_BACARDI_DESTROYED);
					} else if (bottles.get(i) instanceof JaberweisterBottleGO) {
						game.soundManager.playSound(Assets.SOUND_JABERWEISTER_DESTROYED);
					}
					destroyedBottles++;
					bottleCount++;
					bottleCountLabel.setText(game.textManager.getText("50bottlesscreen.bottlescount").replace("#", "" + bottleCount));
					newBottle();
					// The count rises by exactly one per hit, so a check for equality with 50
					// catches the fiftieth break even if one tap breaks several overlapping
					// bottles.
					if (bottleCount == 50) {
						game.saveTapFiftyBottlesHighScore((long) time);
						game.soundManager.playSound(Assets.SOUND_LEVEL_COMPLETE);
						game.rateUs();
						// The best-time label reads the game's stored best after the save, while
						// the time label shows this run.
						gameOverWindow.bestTimeLabel.setText(TimeHelper.formatTime3(game.getTapFiftyBottlesHighScore()));
						gameOverWindow.timeLabel.setText(TimeHelper.formatTime3((long) time));
						stage.addActor(gameOverWindow);
						gameStatus = GameStatus.GAME_OVER;
						game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_COMPLETED, TrackerValues.LABEL_TAP_BOTTLES, bottleCount);
					}
				}
			}
			// Holes appear only on taps that broke no bottle. The glass polygons (1–3) and wall
			// polygons (4–6) are checked separately, so a point inside both kinds gets both a
			// glass hole and a wall hole.
			if (destroyedBottles == 0) {
				if (bulletHolesPositions.polygon1.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon2.contains(shootPoint.x, shootPoint.y)
					|| bulletHolesPositions.polygon3.contains(shootPoint.x, shootPoint.y)) {
					Sprite sprite = game.poolManager.glassHolesPool.obtain();
					sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
					glassHoles.add(sprite);
				}
				if (bulletHolesPositions.polygon4.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon5.contains(shootPoint.x, shootPoint.y)
					|| bulletHolesPositions.polygon6.contains(shootPoint.x, shootPoint.y)) {
					Sprite sprite = game.poolManager.wallHolesPool.obtain();
					sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
					wallHoles.add(sprite);
				}
			}
		}
		// Always returns false, so the touch is never marked as consumed.
		return false;
	}
}
