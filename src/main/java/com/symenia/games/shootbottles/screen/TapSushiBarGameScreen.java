/*
 * Tap variant of the sushi bar mode. It reuses the belt, spawning and score state inherited from
 * SushiBarGameScreen, but drops the gun and uses a tap start window. init resets speed, intervals
 * and counters from the round parameters, then either shows the start window or starts play with
 * newBottle; closeStartWindow starts play the same way. touchDown scores taps directly on bottles,
 * and gameOver saves and shows this mode's high score.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BacardiBottleGO;
import com.symenia.games.shootbottles.go.BeerBottleGO;
import com.symenia.games.shootbottles.go.ChampagneBottleGO;
import com.symenia.games.shootbottles.go.JaberweisterBottleGO;
import com.symenia.games.shootbottles.go.SingleScoreLabelGO;
import com.symenia.games.shootbottles.go.VodkaBottleGO;
import com.symenia.games.shootbottles.go.WhiskyBottleGO;
import com.symenia.games.shootbottles.go.WineBottleGO;
import com.symenia.games.shootbottles.go.rounds.SushiBarRoundGO;
import com.symenia.games.shootbottles.tracker.TrackerValues;
import com.symenia.games.shootbottles.ui.TapBottlesStartWindow;

public class TapSushiBarGameScreen extends SushiBarGameScreen {

	/**
	 * Built in buildStage, so buildStage must run before init adds it to the stage.
	 */
	private TapBottlesStartWindow startWindow;

	public TapSushiBarGameScreen(final ShootBottlesGame game,
			SushiBarRoundGO roundParameters) {
		super(game, roundParameters);
	}

	@Override
	public void init(boolean showStartWindow) {
		game.sendTrackerScreenView(TrackerValues.SCREEN_TAP_SUSHI_BAR);

		gameStatus = GameStatus.IN_PLAY;
		// Everything comes from roundParameters, so each retry restarts at the initial belt speed
		// and spawn interval.
		speedIncreaseTime = roundParameters.getSpeedIncreaseTime();
		currSpeedIncreaseTime = 0f;
		beltSpeed = roundParameters.getInitialSpeed();
		bottlesCounter = 0;
		currBottlesIntervalTime = 0f;
		bottlesIntervalTime = roundParameters.getInitialBottlesApparitionInterval();
		updateBottlesIntervalTime = 0f;
		score = 0;
		combo = 0;
		scoreLabel.setText("" + score);

		clearBullets();
		clearBottles();
		gameOverWindow.remove();
		// The start popup keeps touchDown from scoring until closeStartWindow sets IN_PLAY.
		if (showStartWindow) {
			gameStatus = GameStatus.START_POPUP;
			this.stage.addActor(startWindow);
			scoreLabel.setVisible(false);
			pauseButton.setVisible(false);
		} else {
			gameStatus = GameStatus.IN_PLAY;
			newBottle();
		}
	}

	@Override
	public void buildStage() {
		super.buildStage();
		startWindow = new TapBottlesStartWindow("", game.skin, "tapWindow", this);
		// The description is set once at build time, because init does not touch the start
		// window's text.
		startWindow.descriptionLabel.setText(game.textManager.getText("sushibarscreen.startwindow.destroybottles"));
		startWindow.pack();
		startWindow.setPosition();

		removeGun();
		// Restyles the label the parent created for this tap mode.
		scoreLabel.setStyle(game.skin.get("tapLabel", Label.LabelStyle.class));
	}

	@Override
	public void closeStartWindow() {
		startWindow.remove();
		scoreLabel.setVisible(true);
		pauseButton.setVisible(true);
		gameStatus = GameStatus.IN_PLAY;
		newBottle();
	}

	@Override
	public void sendQuitGameEvent() {
		// Reports a value of 0 rather than the current score.
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_TAP_BOTTLES, 0);
	}

	@Override
	protected void gameOver() {
		game.soundManager.playSound(Assets.SOUND_TIME_OUT);
		// Save high score
		game.saveTapSushiBarHighScore(score);
		gameOverWindow.score.setText("" + score);
		gameOverWindow.bestScore.setText("" + game.getTapSushiBarHighScore());
		stage.addActor(gameOverWindow);
		gameStatus = GameStatus.GAME_OVER;
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_FAILED, TrackerValues.LABEL_TAP_BOTTLES, 0);
	}

	@Override
	public void menuButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		game.setScreen(game.tapBottlesScreen);
		game.showInterstitial();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		if (gameStatus == GameStatus.IN_PLAY) {
			int bottlesDestroyed = 0;
			game.soundManager.playSound(Assets.SOUND_SHOT);
			for (int i = bottles.size - 1; i >= 0; i--) {
				// Unprojected again on each pass because a hit overwrites shootPoint with
				// stage-camera coordinates.
				shootPoint.set(screenX, screenY, 0);
				gameCamera.unproject(shootPoint);
				if (bottles.get(i).collides3(shootPoint.x, shootPoint.y) && bottles.get(i).getStatus() == BottleStatus.IN_GAME) {
					bottlesDestroyed++;
					if (bottles.get(i) instanceof BeerBottleGO) {
						game.soundManager.playSound(Assets.SOUND_BEER_DESTROYED);
					} else if (bottles.get(i) instanceof ChampagneBottleGO) {
						game.soundManager.playSound(Assets.SOUND_CHAMPAGNE_DESTROYED);
					} else if (bottles.get(i) instanceof VodkaBottleGO) {
						game.soundManager.playSound(Assets.SOUND_VODKA_DESTROYED);
					} else if (bottles.get(i) instanceof WhiskyBottleGO) {
						game.soundManager.playSound(Assets.SOUND_WHISKY_DESTROYED);
					} else if (bottles.get(i) instanceof WineBottleGO) {
						game.soundManager.playSound(Assets.SOUND_WINE_DESTROYED);
					} else if (bottles.get(i) instanceof BacardiBottleGO) {
						game.soundManager.playSound(Assets.SOUND_BACARDI_DESTROYED);
					} else if (bottles.get(i) instanceof JaberweisterBottleGO) {
						game.soundManager.playSound(Assets.SOUND_JABERWEISTER_DESTROYED);
					}
					int points = bottles.get(i).calculatePoints(shootPoint.x, shootPoint.y) + combo;
					score += points;
					scoreLabel.setText("" + score);
					bottles.get(i).breakBottle();
					// This local hides the scoreLabel field, which was already updated above.
					SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
					shootPoint.set(screenX, screenY, 0f);
					camera.unproject(shootPoint);
					scoreLabel.setStyle(game.skin.get("yellowLabel", Label.LabelStyle.class));
					scoreLabel.init("" + points, shootPoint.x, shootPoint.y);
					this.stage.addActor(scoreLabel);
					combo += 5;
				}
			}
			// Only a tap that broke nothing and was not on the pause button counts as a miss.
			if (bottlesDestroyed == 0 && !pauseButton.isPressed()) {
				score -= 10;
				combo = 0;
				if (score < 0) {
					score = 0;
				}
				shootPoint.set(screenX, screenY, 0f);
				camera.unproject(shootPoint);
				scoreLabel.setText("" + score);
				SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
				scoreLabel.setStyle(game.skin.get("redLabel", Label.LabelStyle.class));
				scoreLabel.init("-10", shootPoint.x, shootPoint.y);
				this.stage.addActor(scoreLabel);
			}
		}
		// Returns false, so the event counts as not handled for any later input processor.
		return false;
	}
}
