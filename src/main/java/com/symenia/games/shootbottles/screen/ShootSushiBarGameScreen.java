/*
 * Runs the shooting variant of the sushi-bar round. init resets the round state inherited from
 * SushiBarGameScreen, then either shows the start window or spawns the first bottle.
 * fireButtonAction turns each shot at the crossbar centre into hits, points and combo. gameOver,
 * which the base class calls when an unbroken bottle leaves its belt during play, stores the score
 * and shows the result window. gameStatus gates the fire button: in START_POPUP a shot only tests
 * the start window, in IN_PLAY it tests bottles, and in any other status it does nothing.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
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

public class ShootSushiBarGameScreen extends SushiBarGameScreen {

	public ShootSushiBarGameScreen(ShootBottlesGame g, SushiBarRoundGO roundParams) {
		super(g, roundParams);
	}
	
	@Override
	public void init(boolean showStartWindow){
		game.sendTrackerScreenView(TrackerValues.SCREEN_SHOOT_SUSHI_BAR);
		
		gameStatus = GameStatus.IN_PLAY;
		
		speedIncreaseTime = roundParameters.getSpeedIncreaseTime();
		currSpeedIncreaseTime = 0;
		beltSpeed = roundParameters.getInitialSpeed();
		
		bottlesCounter = 0;
		currBottlesIntervalTime = 0;
		bottlesIntervalTime = roundParameters.getInitialBottlesApparitionInterval();
		updateBottlesIntervalTime = 0;
		
		score = 0;
		combo = 0;
		scoreLabel.setText(score+"");
		
		clearBullets();
		clearBottles();
		
		diffPos.set(0, 0, 0);
		
		gameOverWindow.remove();
		
		// Centres the crossbar on the screen, so the first shot aims at the middle of the view.
		crossbarImage.setPosition((screenWidth - crossbarImage.getWidth()) * 0.5f, (screenHeight - crossbarImage.getHeight()) * 0.5f);
		
		startWindow.descriptionLabel.setText(game.textManager.getText("sushibarscreen.startwindow.destroybottles"));
		if(showStartWindow){
			gameStatus = GameStatus.START_POPUP;
			
			stage.addActor(startWindow);
			// Keeps the start window one step below the crossbar, so the crossbar stays drawn on
			// top of it.
			startWindow.setZIndex(crossbarImage.getZIndex() - 1);
			scoreLabel.setVisible(false);
			pauseButton.setVisible(false);
		}else{
			// Without the start window the round begins at once with one bottle; later bottles
			// come from the base class's interval timer.
			gameStatus = GameStatus.IN_PLAY;
			
			newBottle();
		}
	}

	@Override
	public void fireButtonAction() {
		if(gameStatus == GameStatus.IN_PLAY){
			int bottlesDestroyed = 0;
			game.soundManager.playSound(Assets.SOUND_SHOT);
			//convert the crossbar center to game coordinates
			shootPoint.set(crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f, 0);
			camera.project(shootPoint);
			shootPoint.y = Gdx.graphics.getHeight() - shootPoint.y;
			gameCamera.unproject(shootPoint);
			
			// Every IN_GAME bottle under the point is hit, so one shot can break several
			// overlapping bottles. Bottles that are already broken are skipped, so they never
			// score twice.
			for(int i = bottles.size - 1; i >= 0; i--){
				if(bottles.get(i).collides3(shootPoint.x, shootPoint.y) && bottles.get(i).getStatus() == BottleStatus.IN_GAME){
					bottlesDestroyed++;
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
					
					// Each further hit in a streak earns 5 more. For example, two bottles hit in
					// one shot with base points 20 and 30 and combo 0 score 20 and then 35,
					// leaving combo at 10 for the next shot.
					int points = bottles.get(i).calculatePoints(shootPoint.x, shootPoint.y) + combo;
					score += points;
					scoreLabel.setText(score+"");
					
					bottles.get(i).breakBottle();
					
					// From here to the end of the block, this local scoreLabel shadows the score
					// field label. It is a pooled floating text shown at the crossbar centre.
					SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
					scoreLabel.setStyle(game.skin.get("yellowLabel", Label.LabelStyle.class));
					scoreLabel.init(points+"", crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f);
					stage.addActor(scoreLabel);
					
					combo += 5;
				}
			}
			
			// A shot that hits nothing costs 10 points, with the score floored at 0, and resets
			// the combo streak.
			if(bottlesDestroyed == 0){
				score -= 10;
				combo = 0;
				if(score < 0) score = 0;
				scoreLabel.setText(score+"");
				SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
				scoreLabel.setStyle(game.skin.get("redLabel", Label.LabelStyle.class));
				scoreLabel.init("-10", crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f);
				stage.addActor(scoreLabel);
			}
		}else if(gameStatus == GameStatus.START_POPUP){
			game.soundManager.playSound(Assets.SOUND_SHOT);
			// In the start popup the point stays in stage coordinates, because the start image and
			// window rectangles it is tested against are in stage space.
			shootPoint.set(crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f, 0);
			
			shootPoint2.set(0, 0);
			shootPoint2 = startWindow.startImage.localToStageCoordinates(shootPoint2);
			startRectangle.set(shootPoint2.x, shootPoint2.y, startWindow.startImage.getWidth(), startWindow.startImage.getHeight());
			// Hitting the start image starts play: it removes the window, restores the HUD and
			// spawns the first bottle.
			if(startRectangle.contains(shootPoint.x, shootPoint.y)){
				startWindow.remove();
				clearBullets();
				scoreLabel.setVisible(true);
				pauseButton.setVisible(true);
				
				gameStatus = GameStatus.IN_PLAY;
				
				newBottle();
			}else{
				startRectangle.set(startWindow.getX(), startWindow.getY(), startWindow.getWidth(), startWindow.getHeight());
				if(startRectangle.contains(shootPoint.x, shootPoint.y)){
					// A shot inside the window but off the start image is converted to game
					// coordinates, and a pooled wall-hole sprite is placed there. render draws
					// these after the stage, so they appear over the popup.
					camera.project(shootPoint);
					shootPoint.y = Gdx.graphics.getHeight() - shootPoint.y;
					gameCamera.unproject(shootPoint);
					
					Sprite sprite = game.poolManager.wallHolesPool.obtain();
					sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
					popupWallHoles.add(sprite);
				}
			}
		}
	}

	@Override
	public void sendQuitGameEvent() {
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_SHOOT_BOTTLES, 0);
	}
	
	protected void gameOver() {
		game.soundManager.playSound(Assets.SOUND_TIME_OUT);
		// The high score is read back only after saving, so the best-score label reflects whatever
		// saveShootSushiBarHighScore kept.
		game.saveShootSushiBarHighScore(score);
		gameOverWindow.score.setText(score+"");
		gameOverWindow.bestScore.setText(game.getShootSushiBarHighScore()+"");
		stage.addActor(gameOverWindow);
		// GAME_OVER stops the belt, speed and bottle updates in render and makes the fire button
		// do nothing.
		gameStatus = GameStatus.GAME_OVER;
		game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_FAILED, TrackerValues.LABEL_SHOOT_BOTTLES, 0);
	}
	
	
	public void menuButtonAction(){
		game.soundManager.playSound(Assets.SOUND_BUTTON);
		
		game.setScreen(game.shootBottlesScreen);
		game.showInterstitial();
	    
	}

}
