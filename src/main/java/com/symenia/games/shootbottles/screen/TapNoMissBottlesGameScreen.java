/*
 * Runs a tap mode in which bottles appear in random free slots at shrinking intervals, and the
 * player must tap each bottle before its time to live runs out. init resets the counters and
 * either shows the start window or starts play; closeStartWindow or init(false) loads the first
 * bottle, and render spawns more bottles and ages them every frame. loadBottle and touchDown share
 * usedSpaces: a slot key is added when a bottle is placed and removed when it breaks, so
 * loadBottle skips slots that still hold an unbroken bottle. When an unbroken bottle expires,
 * render switches to game over, blinks the expired bottles for one second and then shows the
 * game-over window.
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
import com.symenia.games.shootbottles.go.SingleScoreLabelGO;
import com.symenia.games.shootbottles.go.VodkaBottleGO;
import com.symenia.games.shootbottles.go.WhiskyBottleGO;
import com.symenia.games.shootbottles.go.WineBottleGO;
import com.symenia.games.shootbottles.tracker.TrackerValues;
import com.symenia.games.shootbottles.ui.NoMissGameOverWindow;
import com.symenia.games.shootbottles.ui.TapBottlesStartWindow;

import java.util.HashMap;
import java.util.Map;

public class TapNoMissBottlesGameScreen extends GameScreen {

	/**
	 * Seconds between visibility toggles of expired bottles while the game-over delay runs.
	 */
	private static final float BLINK_TIME = 0.10f;
	/**
	 * Seconds of blinking before the game-over window is added to the stage.
	 */
	private static final float GAME_OVER_TIME = 1f;

	private TapBottlesStartWindow startWindow;
	private NoMissGameOverWindow gameOverWindow;
	private Label scoreLabel;
	/**
	 * Seconds since the last spawn, compared against timeOut in render.
	 */
	private float bottleCreationTime;
	/**
	 * Current spawn interval. It starts at the configured interval and shrinks after each spawn,
	 * down to the configured minimum.
	 */
	private float timeOut;
	/**
	 * Keys "layer_pos" of occupied slots. Values equal the keys; only containsKey is used.
	 */
	private Map<String, String> usedSpaces;
	private int score;
	/**
	 * Bonus added to each hit. It grows by 5 per broken bottle and returns to 0 on a miss.
	 */
	private int combo;
	/**
	 * Bottles loaded since init. loadBottle uses it to decide how many layers a new bottle may
	 * use.
	 */
	private int bottleCount;
	private float gameOverTime;
	private float blinkTime;

	public TapNoMissBottlesGameScreen(final ShootBottlesGame game) {
		super(game);
	}

	@Override
	public void buildStage() {
		super.buildStage();
		gameOverWindow = new NoMissGameOverWindow("", game.skin, "tapWindow", this);

		scoreLabel = new Label("" + score, game.skin, "tapLabel");
		scoreLabel.setAlignment(Align.left);
		scoreLabel.setPosition(screenHeight * 0.0125f, -screenHeight * 0.0625f);
		scoreLabel.setFontScale(0.7f);
		this.stage.addActor(scoreLabel);

		// init clears this map, so buildStage must run before init.
		usedSpaces = new HashMap<String, String>();

		startWindow = new TapBottlesStartWindow("", game.skin, "tapWindow", this);
		removeGun();
	}

	@Override
	public void init(boolean showStartWindow) {
		game.sendTrackerScreenView(TrackerValues.SCREEN_TAP_NO_MISS);

		score = 0;
		combo = 0;
		bottleCount = 0;
		bottleCreationTime = 0f;
		gameOverTime = 0;
		blinkTime = 0;

		timeOut = game.tapNoMissParametersGO.getBottleApparitionInterval();

		clearBullets();
		clearBottles();
		usedSpaces.clear();
		// The sentinel matches loadBottle's starting layer -1 and pos -1, so its while test is
		// true on entry and the loop always draws a real slot at least once.
		usedSpaces.put("-1_-1", "-1_-1");

		diffPos.set(0, 0, 0);

		startWindow.descriptionLabel.setText(game.textManager.getText("nomissscreen.startwindow.destroybottles"));
		startWindow.pack();
		startWindow.setPosition();
		scoreLabel.setText("" + score);
		gameOverWindow.remove();
		if (showStartWindow) {
			gameStatus = GameStatus.START_POPUP;
			this.stage.addActor(startWindow);
			scoreLabel.setVisible(false);
			pauseButton.setVisible(false);
		} else {
			gameStatus = GameStatus.IN_PLAY;
			loadBottle();
		}
	}

	/**
	 * Picks a free slot, takes a bottle of a random kind from its pool, places and scales it for
	 * that layer, and inserts it into bottles by layer. Bottles 1–4 go only on layer 1, bottles
	 * 5–9 on layers 1–2, bottles 10–14 on layers 1–3, and from the 15th on any of layers 1–4.
	 */
	private void loadBottle() {
		bottleCount++;
		Vector2 bottlePosition = null;
		int layer = -1;
		int pos = -1;
		float bottleScale = 1f;
		// Redraws layer and position until the "layer_pos" key is not in usedSpaces.
		while (usedSpaces.containsKey(layer + "_" + pos)) {
			if (bottleCount < 5) {
				layer = 1;
			} else if (bottleCount < 10) {
				layer = rand.nextInt(2) + 1;
			} else if (bottleCount < 15) {
				layer = rand.nextInt(3) + 1;
			} else {
				layer = rand.nextInt(4) + 1;
			}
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
		}
		usedSpaces.put(layer + "_" + pos, layer + "_" + pos);
		// Values 0–6 pick one of seven bottle pools with equal chance.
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
		// Scales the bottle's offset, then shifts left and down by half the size lost to scaling.
		// With scale 0.8 and width 100, x moves by -(0.2*100*0.5) = -10.
		bottle.setPosition(
				bottlePosition.x + bottle.offset.x * bottleScale - (1f - bottleScale) * bottle.getWidth() * 0.5f,
				bottlePosition.y + bottle.offset.y * bottleScale - (1f - bottleScale) * bottle.getHeight() * 0.5f);
		bottle.setScale(bottleScale);
		// render counts this down each frame; reaching zero while still IN_GAME ends the game.
		bottle.setTimeToLive(game.tapNoMissParametersGO.getBottleTimeToLive());
		bottle.setBottleLayer(layer);
		bottle.setBottlePosition(pos);
		// Keeps the list of bottles sorted by descending layer; touchDown
		// walks the list backwards, so lower layers are checked first.
		if (bottles.size != 0) {
			for (int i = 0; i < bottles.size; i++) {
				if (bottles.get(i).getBottleLayer() < bottle.getBottleLayer() && !bottles.contains(bottle, true)) {
					bottles.insert(i, bottle);
					break;
				}
			}
		} else {
			bottles.add(bottle);
		}
		// Appends when no bottle has a lower layer, so the new one belongs at the end. With layers
		// [3,2,1], a new layer-1 bottle gives [3,2,1,1].
		if (!bottles.contains(bottle, true)) {
			bottles.add(bottle);
		}
	}

	@Override
	public void render(float delta) {
		if (gameStatus == GameStatus.IN_PLAY) {
			bottleCreationTime += delta;
			// With an interval of 2 s and a reduction of 0.1, spawns come after 2, 1.8 and 1.62 s,
			// and so on, clamped at the minimum.
			if (bottleCreationTime >= timeOut) {
				bottleCreationTime = 0;
				timeOut *= (1 - game.tapNoMissParametersGO.getTimeIntervalReduction());
				if (timeOut < game.tapNoMissParametersGO.getMinApparitionInterval()) {
					timeOut = game.tapNoMissParametersGO.getMinApparitionInterval();
				}
				loadBottle();
			}
			// Every bottle is aged, broken or not. Only one still IN_GAME at or below zero ends
			// the game. The loop does not stop there, so each such bottle in the same frame
			// repeats the sound and the save.
			for (int i = bottles.size - 1; i >= 0; i--) {
				bottles.get(i).setTimeToLive(bottles.get(i).getTimeToLive() - delta);
				if (bottles.get(i).getTimeToLive() <= 0 && bottles.get(i).getStatus() == BottleStatus.IN_GAME) {
					gameStatus = GameStatus.GAME_OVER;
					game.soundManager.playSound(Assets.SOUND_TIME_OUT);
					// Save high score
					game.saveTapNoMissHighScore(score);
					// Read after the save, so the window shows the stored best once this round's
					// score has been saved.
					gameOverWindow.bestScore.setText("" + game.getTapNoMissHighScore());
					gameOverWindow.score.setText("" + score);
				}
			}
		} else if (gameStatus == GameStatus.GAME_OVER) {
			gameOverTime += delta;
			// The contains check adds the window once instead of on every frame after the delay.
			if (gameOverTime >= GAME_OVER_TIME && !this.stage.getActors().contains(gameOverWindow, true)) {
				this.stage.addActor(gameOverWindow);
			} else if (gameOverTime < GAME_OVER_TIME) {
				blinkTime += delta;
				if (blinkTime >= BLINK_TIME) {
					blinkTime = 0;
					for (int i = 0; i < bottles.size; i++) {
						if (bottles.get(i).getTimeToLive() <= 0) {
							bottles.get(i).setVisible(!bottles.get(i).getVisible());
						}
					}
				}
			}
		}
		super.render(delta);
	}

	@Override
	public void closeStartWindow() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		startWindow.remove();
		clearBullets();
		loadBottle();
		gameStatus = GameStatus.IN_PLAY;
		scoreLabel.setVisible(true);
		pauseButton.setVisible(true);
	}

	@Override
	public void resumeButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		gameStatus = GameStatus.IN_PLAY;
		pauseWindow.remove();
	}

	@Override
	public void retryButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		pauseWindow.remove();
		this.init(false);
		game.showInterstitial();
	}

	@Override
	public void menuButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		game.setScreen(game.tapBottlesScreen);
		game.showInterstitial();
	}

	@Override
	public void sendQuitGameEvent() {
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_TAP_BOTTLES, score);
	}

	@Override
	public void show() {
		super.show();
		this.init(true);
	}

	@Override
	public void hide() {
		super.hide();
		gameOverWindow.remove();
		startWindow.remove();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		if (gameStatus == GameStatus.IN_PLAY) {
			int bottlesDestroyed = 0;
			game.soundManager.playSound(Assets.SOUND_SHOT);
			for (int i = bottles.size - 1; i >= 0; i--) {
				// Unprojected again on each pass because a hit overwrites shootPoint with
				// stage-camera coordinates below.
				shootPoint.set(screenX, screenY, 0);
				gameCamera.unproject(shootPoint);
				if (bottles.get(i).collides2(shootPoint.x, shootPoint.y)
						&& bottles.get(i).getStatus() == BottleStatus.IN_GAME) {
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
					// Frees the slot so loadBottle can reuse it.
					usedSpaces.remove(bottles.get(i).getBottleLayer() + "_" + bottles.get(i).getBottlePosition());
					// This local hides the scoreLabel field, which was already updated above.
					SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
					shootPoint.set(screenX, screenY, 0f);
					// The floating label is placed with camera, while collision uses gameCamera.
					camera.unproject(shootPoint);
					scoreLabel.setStyle(game.skin.get("yellowLabel", Label.LabelStyle.class));
					scoreLabel.init("" + points, shootPoint.x, shootPoint.y);
					this.stage.addActor(scoreLabel);
					combo += 5;
				}
			}
			// A miss is a tap that broke nothing and was not on the pause button. It costs 10
			// points, floored at zero, and resets combo. From a score of 4 the result is 0, though
			// the floating label still reads "-10".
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
				// Back in game-camera coordinates for placing the bullet hole.
				shootPoint.set(screenX, screenY, 0);
				gameCamera.unproject(shootPoint);
				// Polygons 1–3 take a glass hole and 4–6 a wall hole; a point inside both groups
				// gets both.
				if (bulletHolesPositions.polygon1.contains(shootPoint.x, shootPoint.y)
						|| bulletHolesPositions.polygon2.contains(shootPoint.x, shootPoint.y)
						|| bulletHolesPositions.polygon3.contains(shootPoint.x, shootPoint.y)) {
					Sprite sprite = game.poolManager.glassHolesPool.obtain();
					sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
					glassHoles.add(sprite);
				}
				if (bulletHolesPositions.polygon4.contains(shootPoint.x, shootPoint.y)
						|| bulletHolesPositions.polygon5.contains(shootPoint.x, shootPoint.y)
						|| bulletHolesPositions.polygon6.contains(shootPoint.x, shootPoint.y)) {
					Sprite sprite = game.poolManager.wallHolesPool.obtain();
					sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
					wallHoles.add(sprite);
				}
			}
		}
		// Returns false, so the event counts as not handled for any later input processor.
		return false;
	}

}
