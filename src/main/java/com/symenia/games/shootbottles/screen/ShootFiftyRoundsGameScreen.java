/*
 * Runs a timed fifty-round bottle-shooting mode. init resets the clock, score and combo, then
 * either shows the start popup or loads round 1 directly. render counts the clock down each frame
 * while in play; once a round's bottles are all broken it waits ROUND_TRANSITION_TIME seconds,
 * adds that round's time reward and loads the next round. loadRound fills five layers through
 * loadBottles, which places random pooled bottles at positions not yet taken in usedSpaces.
 * fireButtonAction scores hits with a growing combo and penalises misses. Passing round 50 or
 * running out of time saves the high score and shows the time-up window.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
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

import java.util.HashMap;
import java.util.Map;

public class ShootFiftyRoundsGameScreen extends GameScreen {

	/**
	 * Remaining time in milliseconds. It is set from the round data times 1000, lowered by 1000 *
	 * delta per frame, raised by each round's time reward, and forced to -1 when it runs out.
	 */
	private long timeLeft;
	private FiftyRoundsTimeUpWindow timeUpWindow;
	
	private Label timeLabel;
	private Label scoreLabel;
	private Label roundLabel;
	private int score;
	/**
	 * Bonus added to every hit's points. It grows by 5 for each bottle broken, even within one
	 * shot, and drops to 0 only on a shot that breaks nothing, so it carries over between rounds.
	 */
	private int combo;
	
	/**
	 * Set by loadRound when a round with the requested number is found. It supplies the time
	 * reward, the next round number and the round number sent with tracker events.
	 */
	private RoundGO currRound;
	
	private static final float ROUND_TRANSITION_TIME = 1;
	/**
	 * While true the clock is frozen and roundTransitionTime collects delta until it reaches
	 * ROUND_TRANSITION_TIME.
	 */
	private boolean roundTransition;
	private float roundTransitionTime;
	
	//Para todas las botellas
	private Map<String, String> usedSpaces = new HashMap<String, String>();

	public ShootFiftyRoundsGameScreen(ShootBottlesGame game) {
		super(game);
	}
	
	@Override
	public void buildStage() {
		super.buildStage();
		
		// timeLeft is still 0 here; init fills in the real value before play.
		timeLabel = new Label(TimeHelper.formatTime3(timeLeft), game.skin, "shootLabel");
		timeLabel.setSize(screenWidth * 0.5f, screenHeight * 0.15f);
		timeLabel.setPosition(screenWidth * 0.5f - screenHeight * 0.2f, screenHeight * 0.825f);
		timeLabel.setAlignment(Align.right);
		
		scoreLabel = new Label("" + score, game.skin, "shootLabel");
		scoreLabel.setAlignment(Align.left);
		scoreLabel.setPosition(screenHeight * 0.0125f, -screenHeight * 0.0625f);
		scoreLabel.setFontScale(0.7f);
		
		// The localised text holds a "#" placeholder that is replaced with the round number.
		roundLabel = new Label(game.textManager.getText("50roundsscreen.round").replace("#", "1"), game.skin, "shootLabel");
		roundLabel.setAlignment(Align.center);
		roundLabel.setWidth(screenWidth * 0.3f);
		roundLabel.setPosition(screenWidth * 0.35f, -screenHeight * 0.05f);
		
		stage.addActor(timeLabel);
		stage.addActor(scoreLabel);
		stage.addActor(roundLabel);
		
		// time up window
		timeUpWindow = new FiftyRoundsTimeUpWindow("", game.skin, "shootWindow", this);
	}

	@Override
	public void init(boolean showStartWindow) {
		game.sendTrackerScreenView(TrackerValues.SCREEN_SHOOT_50_ROUNDS);
		
		// Converts the initial time to milliseconds, so 60 becomes 60000, matching the 1000 *
		// delta decrement in render.
		timeLeft = game.shootRounds.getInitialTime() * 1000;
		score = 0;
		combo = 0;
		
		clearBullets();
		clearBottles();
		
		diffPos.set(0, 0, 0);
		
		crossbarImage.setPosition((screenWidth - crossbarImage.getWidth()) * 0.5f, (screenHeight - crossbarImage.getHeight()) * 0.5f);
		
		startWindow.descriptionLabel.setText(game.textManager.getText("50roundsscreen.startwindow.destroybottles"));
		
		// The label shows the stored time plus 1000 ms, the same offset render uses.
		timeLabel.setText(TimeHelper.formatTime3(timeLeft + 1000));
		scoreLabel.setText("" + score);
		roundLabel.setText(game.textManager.getText("50roundsscreen.round").replace("#", "1"));
		if(showStartWindow){
			gameStatus = GameStatus.START_POPUP;
			stage.addActor(startWindow);
			// Puts the start window one step below the crossbar in z order so the crosshair draws
			// over it.
			startWindow.setZIndex(crossbarImage.getZIndex() - 1);
			
			timeLabel.setVisible(false);
			scoreLabel.setVisible(false);
			roundLabel.setVisible(false);
			pauseButton.setVisible(false);
		}else{
			gameStatus = GameStatus.IN_PLAY;
			loadRound(1);
		}
	}
	
	/**
	 * Loads the given round, or ends the game once the number passes 50. Callers pass 1 at start
	 * and currRound + 1 after a transition.
	 */
	private void loadRound(int roundNumber){
		// Round 51 means every round was cleared. currRound still holds round 50, which is the
		// number sent to the tracker.
		if(roundNumber > 50){
			game.soundManager.playSound(Assets.SOUND_LEVEL_COMPLETE);
			gameStatus = GameStatus.GAME_OVER;
			game.saveShootFiftyRoundsHighScore(score);
			game.rateUs();
			
			timeUpWindow.bestScorePointsLabel.setText("" + game.getShootFiftyRoundsHighScore());
			timeUpWindow.scorePointsLabel.setText("" + score);
			timeUpWindow.timeUpLabel.setText(game.textManager.getText("50roundsscreen.timeupwindow.congratulations"));
			stage.addActor(timeUpWindow);
			game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_COMPLETED, TrackerValues.LABEL_SHOOT_BOTTLES, currRound.getRoundNumber());
		}else{
			clearBottles();
			// Emptied so that every layer position is free again for the new round.
			usedSpaces.clear();
			roundTransition = false;
			roundTransitionTime = 0;
			gameStatus = GameStatus.IN_PLAY;
			// The scan does not stop at the first match; each round with the matching number loads
			// its bottles.
			for(int i = 0; i < game.shootRounds.getRounds().size; i++){
				//Round found
				if(game.shootRounds.getRounds().get(i).getRoundNumber() == roundNumber){
					currRound = game.shootRounds.getRounds().get(i);
					// Layers are loaded from 5 down to 1, so layer 1 bottles end up last in
					// bottles and are tested first by the backwards hit loop in fireButtonAction.
					loadBottles(currRound, 5);
					loadBottles(currRound, 4);
					loadBottles(currRound, 3);
					loadBottles(currRound, 2);
					loadBottles(currRound, 1);
				}
			}
			roundLabel.setText(game.textManager.getText("50roundsscreen.round").replace("#", ""+roundNumber));
		}
	}
	
	@Override
	public void render(float delta) {
		if(gameStatus == GameStatus.IN_PLAY){
			//Time logic
			if(!roundTransition){
				// The float product is applied to the long and the result truncated. For example,
				// delta 0.016 removes about 16 ms.
				timeLeft -= (1000 * delta);
			}
			
			// Setting -1 keeps the value negative for the label. Changing gameStatus stops this
			// block from running again on later frames.
			if(timeLeft <= 0){
				timeLeft = -1;
				gameStatus = GameStatus.GAME_OVER;
				game.soundManager.playSound(Assets.SOUND_TIME_OUT);
				game.saveShootFiftyRoundsHighScore(score);
				game.rateUs();
				
				timeUpWindow.bestScorePointsLabel.setText("" + game.getShootFiftyRoundsHighScore());
				timeUpWindow.scorePointsLabel.setText("" + score);
				timeUpWindow.timeUpLabel.setText(game.textManager.getText("50roundsscreen.timeupwindow.title"));
				stage.addActor(timeUpWindow);
				game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_FAILED, TrackerValues.LABEL_SHOOT_BOTTLES, currRound.getRoundNumber());
			}
			timeLabel.setText(TimeHelper.formatTime3(timeLeft + 1000));
			
			if(roundTransition){
				roundTransitionTime += delta;
				// After the pause the reward is added, for example 5 seconds gives +5000 ms.
				// loadRound then clears roundTransition and its timer.
				if(roundTransitionTime >= ROUND_TRANSITION_TIME){
					timeLeft += currRound.getTimeReward() * 1000;
					loadRound(currRound.getRoundNumber() + 1);
				}
			}
		}
		super.render(delta);
	}
	
	/**
	 * Adds every bottle requested for this layer by the round. Each bottle gets a random type and
	 * a random free slot from the layer's position list, scaled by the layer's scale.
	 */
	private void loadBottles(RoundGO round, int layer){
		float bottleScale = 1;
		int bottlePositions = 0;
		switch(layer){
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
		BottleGO bottle;
		RoundBottlesGO roundBottles;
		int bottlePosition;
		Vector2 position = null;
		for(int i = 0; i < round.getRoundBottles().size; i++){
			roundBottles = round.getRoundBottles().get(i);
			
			if(roundBottles.getBottleLayer() == layer){
				for(int j = 0; j < roundBottles.getBottleAmount(); j++){
					bottle = null;
					// Picks one of seven bottle pools with equal chance.
					switch(rand.nextInt(7)){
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
					
					// Retries random slots until the "layer-slot" key is unused. A round must not
					// ask for more bottles on a layer than the layer has positions, or this loop
					// never ends.
					bottlePosition = rand.nextInt(bottlePositions);
					while(usedSpaces.containsKey(layer + "-" + bottlePosition)){
						bottlePosition = rand.nextInt(bottlePositions);
					}
					// Only the key matters; the value just repeats it.
					usedSpaces.put(layer + "-" + bottlePosition, layer + "-" + bottlePosition);
					
					switch(layer){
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
					// Adds the bottle's own offset scaled by the layer, then shifts by half the
					// size lost to scaling. With scale 0.8 and width 100, x moves left by (1 -
					// 0.8) * 100 * 0.5 = 10.
					bottle.setPosition(position.x + bottle.offset.x * bottleScale - (1 - bottleScale) * bottle.getWidth() * 0.5f, position.y + bottle.offset.y * bottleScale - (1 - bottleScale) * bottle.getHeight() * 0.5f);
					bottle.setScale(bottleScale);
					
					bottles.add(bottle);
				}
			}
		}
	}
	
	@Override
	public void fireButtonAction(){
		if(gameStatus == GameStatus.IN_PLAY){
			int bottlesDestroyed = 0;
			game.soundManager.playSound(Assets.SOUND_SHOT);
			
			// The crosshair centre is in stage coordinates. It is projected to screen pixels, y is
			// flipped for unproject's top-left origin, and gameCamera turns it into the world
			// space of bottles and hole polygons.
			shootPoint.set(crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f, 0);
			camera.project(shootPoint);
			shootPoint.y = Gdx.graphics.getHeight() - shootPoint.y;
			gameCamera.unproject(shootPoint);
			
			// Walks the list backwards and checks every bottle, so one shot can break several
			// overlapping bottles that are still IN_GAME.
			for(int i = bottles.size - 1; i >= 0; i--){
				if(bottles.get(i).collides(shootPoint.x, shootPoint.y) && bottles.get(i).getStatus() == BottleStatus.IN_GAME){
					bottlesDestroyed++;
					//Sound
					if(bottles.get(i) instanceof BeerBottleGO){
						game.soundManager.playSound(Assets.SOUND_BEER_DESTROYED);
					}else if(bottles.get(i) instanceof ChampagneBottleGO){
						game.soundManager.playSound(Assets.SOUND_CHAMPAGNE_DESTROYED);
					}else if(bottles.get(i) instanceof VodkaBottleGO){
						game.soundManager.playSound(Assets.SOUND_VODKA_DESTROYED);
					}else if(bottles.get(i) instanceof WhiskyBottleGO){
						game.soundManager.playSound(Assets.SOUND_WHISKY_DESTROYED);
					}else if(bottles.get(i) instanceof WineBottleGO){
						game.soundManager.playSound(Assets.SOUND_WINE_DESTROYED);
					}else if(bottles.get(i) instanceof BacardiBottleGO){
						game.soundManager.playSound(Assets.SOUND_BACARDI_DESTROYED);
					}else if(bottles.get(i) instanceof JaberweisterBottleGO){
						game.soundManager.playSound(Assets.SOUND_JABERWEISTER_DESTROYED);
					}
					//Points
					int points = bottles.get(i).calculatePoints(shootPoint.x, shootPoint.y) + combo;
					score += points;
					scoreLabel.setText("" + score);
					bottles.get(i).breakBottle();
					
					//Single Score
					SingleScoreLabelGO scoreL = game.poolManager.singleScorePool.obtain();
					scoreL.setStyle(game.skin.get("yellowLabel", LabelStyle.class));
					scoreL.init(""+points, crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f);
					stage.addActor(scoreL);
					
					combo += 5;
				}
			}
			//Hole on glass or wall
			if(bottlesDestroyed == 0){
				//Missed shot penalty
				score -= 10;
				combo = 0;
				// Clamps the score at zero. A score of 4 becomes -6 and then 0, while the popup
				// still shows -10.
				if(score < 0){
					score = 0;
				}
				scoreLabel.setText("" + score);
				
				SingleScoreLabelGO scoreL = game.poolManager.singleScorePool.obtain();
				scoreL.setStyle(game.skin.get("redLabel", LabelStyle.class));
				scoreL.init("-10", crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f);
				stage.addActor(scoreL);
				
				//Glass holes
				if(bulletHolesPositions.polygon1.contains(shootPoint.x, shootPoint.y) ||
						bulletHolesPositions.polygon2.contains(shootPoint.x, shootPoint.y) ||
						bulletHolesPositions.polygon3.contains(shootPoint.x, shootPoint.y)){
					// Glass and wall checks are independent, so a point inside both kinds of
					// polygon leaves both holes.
					Sprite glassHole = game.poolManager.glassHolesPool.obtain();
					glassHole.setPosition(shootPoint.x - glassHole.getWidth() * 0.5f, shootPoint.y - glassHole.getHeight() * 0.5f);
					glassHoles.add(glassHole);
				}
				
				//Wall holes
				if(bulletHolesPositions.polygon4.contains(shootPoint.x, shootPoint.y) ||
						bulletHolesPositions.polygon5.contains(shootPoint.x, shootPoint.y) ||
						bulletHolesPositions.polygon6.contains(shootPoint.x, shootPoint.y)){
					Sprite wallHole = game.poolManager.wallHolesPool.obtain();
					wallHole.setPosition(shootPoint.x - wallHole.getWidth() * 0.5f, shootPoint.y - wallHole.getHeight() * 0.5f);
					wallHoles.add(wallHole);
				}
			}
			
			// Broken bottles stay in the list until clearBottles, so only those still IN_GAME
			// count. Zero starts the round transition that render completes.
			int isInGame = 0;
			for(int i = 0; i < bottles.size; i++){
				if(bottles.get(i).getStatus() == BottleStatus.IN_GAME){
					isInGame++;
				}
			}
			if(isInGame == 0){
				roundTransition = true;
			}
		}else if(gameStatus == GameStatus.START_POPUP){
			game.soundManager.playSound(Assets.SOUND_SHOT);
			
			shootPoint.set(crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f, 0);
			// The start image's origin is converted to stage coordinates. Here shootPoint stays in
			// stage space because it is compared with stage-space rectangles.
			shootPoint2.set(0, 0);
			
			shootPoint2 = startWindow.startImage.localToStageCoordinates(shootPoint2);
			startRectangle.set(shootPoint2.x, shootPoint2.y, startWindow.startImage.getWidth(), startWindow.startImage.getHeight());
			
			if(startRectangle.contains(shootPoint.x, shootPoint.y)){
				startWindow.remove();
				clearBullets();
				loadRound(1);
				this.scoreLabel.setVisible(true);
				roundLabel.setVisible(true);
				timeLabel.setVisible(true);
				pauseButton.setVisible(true);
				
			}else{
				// A shot that misses the start image but lands inside the window is converted to
				// game coordinates and leaves a wall hole drawn with the popup.
				startRectangle.set(startWindow.getX(), startWindow.getY(), startWindow.getWidth(), startWindow.getHeight());
				if(startRectangle.contains(shootPoint.x, shootPoint.y)){
					camera.project(shootPoint);
					shootPoint.y = Gdx.graphics.getHeight() - shootPoint.y;
					gameCamera.unproject(shootPoint);
					
					//Wall hole on startWindow
					Sprite wallHole = game.poolManager.wallHolesPool.obtain();
					wallHole.setPosition(shootPoint.x - wallHole.getWidth() * 0.5f, shootPoint.y - wallHole.getHeight() * 0.5f);
					popupWallHoles.add(wallHole);
				}
			}
		}
	}

	@Override
	public void resumeButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		// Clears the pause by returning to IN_PLAY and removing the pause window.
		gameStatus = GameStatus.IN_PLAY;
		pauseWindow.remove();
	}

	@Override
	public void retryButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		pauseWindow.remove();
		timeUpWindow.remove();
		// Restarts straight into round 1 without the start popup, after removing whichever window
		// was open.
		init(false);
		game.showInterstitial();
	}

	@Override
	public void menuButtonAction() {
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		// Returns to the shootBottlesScreen; the interstitial is requested after the screen
		// change, the same order retryButtonAction uses.
		game.setScreen(game.shootBottlesScreen);
		game.showInterstitial();
	}

	@Override
	public void sendQuitGameEvent() {
		// Reports the round number the player left on.
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_SHOOT_BOTTLES, currRound.getRoundNumber());
	}
	
	@Override
	public void show() {
		super.show();
		// Every time the screen is shown it resets and waits behind the start popup.
		init(true);
	}

	@Override
	public void hide() {
		super.hide();
		// Removes both windows so they are not still on the stage the next time the screen is
		// shown.
		timeUpWindow.remove();
		startWindow.remove();
	}
}
