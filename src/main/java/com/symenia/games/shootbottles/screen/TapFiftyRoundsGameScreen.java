/*
 * Runs a timed bottle-tapping mode of up to fifty rounds, in which tapping a bottle scores points
 * and a miss costs ten. show() calls init(true), which resets the timer, score and combo and
 * either shows the start window or loads round 1 at once; closeStartWindow() starts round 1 in the
 * first case. loadRound() places the round's bottles in random free slots on five layers.
 * touchDown() scores taps and flags a round transition once no bottle is still in game, and
 * render() counts time down, ends the game at zero, and after the transition adds the round's time
 * reward and loads the next round. These methods share timeLeft, score, combo, currRound and the
 * transition flag, and act only while gameStatus is IN_PLAY.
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
import com.symenia.games.shootbottles.go.rounds.RoundBottlesGO;
import com.symenia.games.shootbottles.go.rounds.RoundGO;
import com.symenia.games.shootbottles.time.TimeHelper;
import com.symenia.games.shootbottles.tracker.TrackerValues;
import com.symenia.games.shootbottles.ui.FiftyRoundsTimeUpWindow;
import com.symenia.games.shootbottles.ui.TapBottlesStartWindow;

import java.util.HashMap;
import java.util.Map;

public class TapFiftyRoundsGameScreen extends GameScreen {

	/**
	 * Both windows are built once in buildStage and are then added to or removed from the stage as
	 * the game state changes.
	 */
	private FiftyRoundsTimeUpWindow timeUpWindow;
	private TapBottlesStartWindow startWindow;

	private Label timeLabel, scoreLabel, roundLabel;
	/**
	 * Remaining time in milliseconds; combo is a bonus added to every hit and grows by 5 per hit
	 * until a miss resets it.
	 */
	private long timeLeft;
	private int score;
	private int combo;
	
	private RoundGO currRound;
	/**
	 * Keys have the form "layer-slot", such as "3-7", and the value repeats the key; it is cleared
	 * at the start of each round so that no two bottles share a slot in one round.
	 */
	private Map<String, String> usedSpaces = new HashMap<String, String>();

	/**
	 * Set by touchDown when no bottle is still in game; while it is set the timer is frozen, and
	 * render waits ROUND_TRANSITION_TIME seconds before loading the next round.
	 */
	private boolean roundTransition;
	private float roundTransitionTime;
	private static final float ROUND_TRANSITION_TIME = 1;
	
	public TapFiftyRoundsGameScreen(ShootBottlesGame game) {
		super(game);
	}

	@Override
	public void buildStage() {
		super.buildStage();
		timeLabel = new Label(TimeHelper.formatTime3(timeLeft), game.skin, "tapLabel");
		timeLabel.setSize(screenWidth * 0.5f, screenHeight * 0.15f);
		timeLabel.setPosition(screenWidth * 0.5f - screenHeight * 0.2f, screenHeight * 0.825f);
		timeLabel.setAlignment(Align.right);

		scoreLabel = new Label("" + score, game.skin, "tapLabel");
		scoreLabel.setAlignment(Align.left);
		scoreLabel.setPosition(screenHeight * 0.025f, -screenHeight * 0.0625f);
		scoreLabel.setFontScale(0.7f);

		// The "#" in the localized text is replaced by the round number, here 1 before any round
		// is loaded.
		roundLabel = new Label(game.textManager.getText("tapbottlesscreen.round").replace("#", 1 + ""), game.skin, "tapLabel");
		roundLabel.setAlignment(Align.center);
		roundLabel.setWidth(screenWidth * 0.3f);
		roundLabel.setPosition(screenWidth * 0.35f, -screenHeight * 0.05f);

		stage.addActor(timeLabel);
		stage.addActor(scoreLabel);
		stage.addActor(roundLabel);

		timeUpWindow = new FiftyRoundsTimeUpWindow("", game.skin, "tapWindow", this);
		startWindow = new TapBottlesStartWindow("", game.skin, "tapWindow", this);
		startWindow.descriptionLabel.setText(game.textManager.getText("tapbottlesscreen.startwindow.tapbottles"));
		startWindow.pack();
		startWindow.setPosition();
		
		removeGun();
	}

	@Override
	public void init(boolean showStartWindow) {
		game.sendTrackerScreenView(TrackerValues.SCREEN_TAP_50_ROUNDS);

		// The configured initial time is multiplied by 1000 to give milliseconds, so 30 becomes
		// 30000.
		timeLeft = game.tapRounds.getInitialTime() * 1000;
		score = 0;
		combo = 0;
		clearBullets();
		clearBottles();
		// The label is always given timeLeft plus one second, so 30000 ms left is formatted as
		// 31000; render uses the same offset.
		timeLabel.setText(TimeHelper.formatTime3(timeLeft + 1000));
		scoreLabel.setText("" + score);
		roundLabel.setText(game.textManager.getText("tapbottlesscreen.round").replace("#", 1 + ""));
		// In START_POPUP neither render nor touchDown acts, so the clock stands still and taps
		// score nothing until the start window is closed and the hidden HUD is shown again.
		if (showStartWindow){
			stage.addActor(startWindow);
			gameStatus = GameStatus.START_POPUP;
			
			timeLabel.setVisible(false);
			scoreLabel.setVisible(false);
			roundLabel.setVisible(false);
			pauseButton.setVisible(false);
			
		}else{
			// The retry path skips the start window and starts round 1 directly.
			gameStatus = GameStatus.IN_PLAY;
			loadRound(1);
		}
	}

	@Override
	public void closeStartWindow(){
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		startWindow.remove();
		
		timeLabel.setVisible(true);
		scoreLabel.setVisible(true);
		roundLabel.setVisible(true);
		pauseButton.setVisible(true);
		
		loadRound(1);
	}
	
	private void loadRound(int roundNumber) {
		// Passing round 50 ends the game as a success; the tracker event reports currRound, which
		// still holds the last round loaded.
		if (roundNumber > 50){
			game.soundManager.playSound(Assets.SOUND_LEVEL_COMPLETE);
			gameStatus = GameStatus.GAME_OVER;
			game.saveTapFiftyRoundsHighScore(score);
			game.rateUs();
			timeUpWindow.bestScorePointsLabel.setText("" + game.getTapFiftyRoundsHighScore());
			timeUpWindow.scorePointsLabel.setText("" + score);
			timeUpWindow.timeUpLabel.setText(game.textManager.getText("50roundsscreen.timeupwindow.congratulations"));
			stage.addActor(timeUpWindow);
			game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_COMPLETED, TrackerValues.LABEL_TAP_BOTTLES, currRound.getRoundNumber());
		}else{
			// Per-round state is reset before any bottle is placed, so slots and the transition
			// flag from the previous round do not carry over.
			clearBottles();
			usedSpaces.clear();
			roundTransition = false;
			roundTransitionTime = 0;
			gameStatus = GameStatus.IN_PLAY;
			// Every configured round is scanned for the matching number; if none matches, no
			// bottles are placed and currRound keeps its previous value.
			for (int i = 0; i < game.tapRounds.getRounds().size; i++) {
				if (game.tapRounds.getRounds().get(i).getRoundNumber() == roundNumber) {
					currRound = game.tapRounds.getRounds().get(i);
					// Layers are filled from 5 down to 1, so bottles of layer 1 sit at the end of
					// the bottles list and are tested first by touchDown, which walks the list
					// backwards.
					loadBottles(currRound, 5);
					loadBottles(currRound, 4);
					loadBottles(currRound, 3);
					loadBottles(currRound, 2);
					loadBottles(currRound, 1);
				}
			}
			roundLabel.setText(game.textManager.getText("tapbottlesscreen.round").replace("#", "" + roundNumber));
		}
	}

	@Override
	public void render(float delta) {
		if (gameStatus == GameStatus.IN_PLAY) {
			// delta is in seconds, and the compound assignment casts the result back to long: with
			// 30000 ms left and a delta of 0.0167, 30000 - 16.7 truncates to 29983.
			if (!roundTransition)
				timeLeft -= 1000 * delta;

			// The time is pinned at -1 and the status leaves IN_PLAY, so later frames neither
			// count down nor repeat the game-over steps.
			if (timeLeft <= 0) {
				timeLeft = -1;
				game.soundManager.playSound(Assets.SOUND_TIME_OUT);
				gameStatus = GameStatus.GAME_OVER;
				game.saveTapFiftyRoundsHighScore(score);
				game.rateUs();
				timeUpWindow.bestScorePointsLabel.setText("" + game.getTapFiftyRoundsHighScore());
				timeUpWindow.scorePointsLabel.setText("" + score);
				timeUpWindow.timeUpLabel.setText(game.textManager.getText("50roundsscreen.timeupwindow.title"));
				stage.addActor(timeUpWindow);
				game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_FAILED, TrackerValues.LABEL_TAP_BOTTLES, currRound.getRoundNumber());
			}
			timeLabel.setText(TimeHelper.formatTime3(timeLeft + 1000));

			// Once one second of transition has passed, the reward is added in milliseconds and
			// loadRound clears the flag, so the reward is given once per round.
			if (roundTransition) {
				roundTransitionTime += delta;
				if (roundTransitionTime >= ROUND_TRANSITION_TIME) {
					timeLeft += currRound.getTimeReward() * 1000;
					loadRound(currRound.getRoundNumber() + 1);
				}
			}
		}
		super.render(delta);
	}

	/**
	 * Looks up the scale and slot count for the layer, then for each round entry on that layer
	 * obtains as many bottles of random type from the pools as the entry asks for.
	 */
	private void loadBottles(RoundGO round, int layer) {
		float bottleScale = 1;
		int bottlePositions = 0;
		switch (layer) {
		case 1:
			bottleScale = BottlePositions.layer1Scale;
			bottlePositions = BottlePositions.layer1BottlePositions.size();
			break;
		case 2:
			bottleScale = BottlePositions.layer2Scale;
			bottlePositions = BottlePositions.layer2BottlePositions.size();
			break;
		case 3:
			bottleScale = BottlePositions.layer3Scale;
			bottlePositions = BottlePositions.layer3BottlePositions.size();
			break;
		case 4:
			bottleScale = BottlePositions.layer4Scale;
			bottlePositions = BottlePositions.layer4BottlePositions.size();
			break;
		case 5:
			bottleScale = BottlePositions.layer5Scale;
			bottlePositions = BottlePositions.layer5BottlePositions.size();
			break;
		}

		for (int i = 0; i < round.getRoundBottles().size; i++) {
			RoundBottlesGO roundBottles = round.getRoundBottles().get(i);
			if (roundBottles.getBottleLayer() == layer) {
				for (int j = 0; j < roundBottles.getBottleAmount(); j++) {
					BottleGO bottle = null;
					
					// nextInt(7) yields 0 to 6, and each value has its own pool case.
					int bottleType = rand.nextInt(7);
					switch(bottleType){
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
					
					// pick a random free slot on this layer
					int bottlePosition = rand.nextInt(bottlePositions);
					// A slot already in usedSpaces is drawn again until a free one comes up.
					while (usedSpaces.containsKey(layer + "-" + bottlePosition)){
						bottlePosition = rand.nextInt(bottlePositions);
					}
					usedSpaces.put(layer + "-" + bottlePosition, layer + "-" + bottlePosition);
					Vector2 position = null;
					switch (layer) {
					case 1:
						position = BottlePositions.layer1BottlePositions.get(bottlePosition);
						break;
					case 2:
						position = BottlePositions.layer2BottlePositions.get(bottlePosition);
						break;
					case 3:
						position = BottlePositions.layer3BottlePositions.get(bottlePosition);
						break;
					case 4:
						position = BottlePositions.layer4BottlePositions.get(bottlePosition);
						break;
					case 5:
						position = BottlePositions.layer5BottlePositions.get(bottlePosition);
						break;
					}
					
					// The slot position gets the bottle's offset scaled, minus half of the width
					// and height lost to scaling; with scale 0.8, width 100, offset.x 10 and slot
					// x 200, x becomes 200 + 8 - 10 = 198.
					bottle.setPosition(position.x + bottle.offset.x * bottleScale - (1 - bottleScale) * bottle.getWidth() * 0.5f, position.y + bottle.offset.y * bottleScale - (1 - bottleScale) * bottle.getHeight() * 0.5f);
					bottle.setScale(bottleScale);
					bottles.add(bottle);
				}
			}
		}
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
		timeUpWindow.remove();
		init(false);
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
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_TAP_BOTTLES, currRound.getRoundNumber());
	}
	
	@Override
	public void show() {
		super.show();
		init(true);
	}

	@Override
	public void hide() {
		super.hide();
		timeUpWindow.remove();
		startWindow.remove();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		super.touchDown(screenX, screenY, pointer, button);
		if (gameStatus == GameStatus.IN_PLAY) {
			int bottlesDestroyed = 0;
			game.soundManager.playSound(Assets.SOUND_SHOT);
			// Every bottle under the tap breaks, not only the top one, and each hit adds the
			// current combo before combo grows; with combo 0 and hits worth 20 and 30, the scores
			// are 20 and 35 and combo ends at 10.
			for (int i = bottles.size - 1; i >= 0; i--) {
				// The point is reset on each pass because a hit overwrites shootPoint with
				// stage-camera coordinates for the score label, while collisions use gameCamera
				// coordinates.
				shootPoint.set(screenX, screenY, 0);
				gameCamera.unproject(shootPoint);
				// Only bottles still IN_GAME can be hit, so a bottle that is already breaking adds
				// no points a second time.
				if (bottles.get(i).collides2(shootPoint.x, shootPoint.y) && bottles.get(i).getStatus() == BottleStatus.IN_GAME) {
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
					this.scoreLabel.setText("" + score);
					bottles.get(i).breakBottle();
					// This local label shadows the field, which is why the HUD label is reached
					// through this.scoreLabel.
					SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
					shootPoint.set(screenX, screenY, 0);
					camera.unproject(shootPoint);
					scoreLabel.setStyle(game.skin.get("yellowLabel", Label.LabelStyle.class));
					scoreLabel.init("" + points, shootPoint.x, shootPoint.y);
					stage.addActor(scoreLabel);
					combo += 5;
				}
			}
			// A tap that only presses the pause button is not charged; otherwise the score drops
			// by 10 but not below zero, so a score of 6 becomes 0, and the combo resets.
			if (bottlesDestroyed == 0 && !pauseButton.isPressed()) {
				score -= 10;
				combo = 0;
				if (score < 0)
					score = 0;
				// The floating "-10" uses stage-camera coordinates, and the point is then
				// unprojected again with gameCamera to test the hole polygons.
				shootPoint.set(screenX, screenY, 0);
				camera.unproject(shootPoint);
				this.scoreLabel.setText("" + score);
				SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
				scoreLabel.setStyle(game.skin.get("redLabel", Label.LabelStyle.class));
				scoreLabel.init("-10", shootPoint.x, shootPoint.y);
				stage.addActor(scoreLabel);
				shootPoint.set(screenX, screenY, 0);
				gameCamera.unproject(shootPoint);
				// The first three polygons get a glass hole and the last three a wall hole; a
				// point inside polygons of both groups gets one of each.
				if (bulletHolesPositions.polygon1.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon2.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon3.contains(shootPoint.x, shootPoint.y)) {
					Sprite sprite = game.poolManager.glassHolesPool.obtain();
					sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
					glassHoles.add(sprite);
				}
				if (bulletHolesPositions.polygon4.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon5.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon6.contains(shootPoint.x, shootPoint.y)) {
					Sprite sprite = game.poolManager.wallHolesPool.obtain();
					sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
					wallHoles.add(sprite);
				}
			}
			// Counted after every tap in play; a tap during the transition hits no bottle and so
			// still costs 10 points.
			int remainingBottles = 0;
			for (int i = 0; i < bottles.size; i++) {
				if (bottles.get(i).getStatus() == BottleStatus.IN_GAME)
					remainingBottles++;
			}
			if (remainingBottles == 0)
				roundTransition = true;
		}
		return false;
	}
}
