/*
 * Provides the shared play loop for sushi-bar rounds: three conveyor belts of tiled rectangles
 * that scroll at a rising speed while bottles spawn on them at a shrinking interval. render
 * advances the belts, speed and bottles only while IN_PLAY, then draws the background, belts,
 * holes, bottles (back layer first), the stage and any popup wall holes. newBottle picks a layer
 * from how many bottles have spawned so far, and updateBottles removes bottles that pass the
 * screen edge. When a removed bottle is still unbroken during play, updateBottles calls the
 * overridable gameOver. Subclasses supply init, the fire handling, gameOver and the tracker
 * events.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.shootbottles.BottlePositions;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.go.rounds.SushiBarRoundGO;
import com.symenia.games.shootbottles.ui.NoMissGameOverWindow;

public class SushiBarGameScreen extends GameScreen {
	
	/**
	 * Tile counts per belt. Each belt spans count times stride in width: 18×76=1368, 23×60=1380
	 * and 37×36=1332. updateBelts wraps tiles by exactly those spans.
	 */
	private static int layer1BeltCount = 18;
	private static int layer2BeltCount = 23;
	private static int layer3BeltCount = 37;
	
	/**
	 * Supplies the initial values, step sizes and limits for speed, spawn interval and layer
	 * unlocking.
	 */
	protected SushiBarRoundGO roundParameters;
	
	private TextureRegion sushiBackgroundTextureRegion;
	private TextureRegion beltTextureRegion;
	/**
	 * The game camera's visible horizontal range, computed once in the constructor. Bottles spawn
	 * just outside one limit and are removed past the other.
	 */
	private float leftLimit;
	private float rightLimit;
	private Array<Rectangle> layer1BeltRectangles;
	private Array<Rectangle> layer2BeltRectangles;
	private Array<Rectangle> layer3BeltRectangles;
	protected float beltSpeed;
	
	protected float speedIncreaseTime;
	protected float currSpeedIncreaseTime;
	
	protected int bottlesCounter;
	protected float bottlesIntervalTime;
	protected float currBottlesIntervalTime;
	/**
	 * Time since the spawn interval was last shortened; it is compared to the round's decrease
	 * period.
	 */
	protected float updateBottlesIntervalTime;
	
	/**
	 * Points added to each hit; it grows by 5 per hit and is reset by a miss in the shooting
	 * subclass.
	 */
	protected int combo;
	protected int score;
	protected Label scoreLabel;
	protected NoMissGameOverWindow gameOverWindow;
	

	public SushiBarGameScreen(ShootBottlesGame g, SushiBarRoundGO roundParams) {
		super(g);
		
		roundParameters = roundParams;
		
		// The atlas name depends on resolutionSuffix, so that asset must already be loaded in the
		// asset manager for the current resolution.
		TextureAtlas atlas = game.assetManager.get(Assets.SUSHI_BACKGROUND + resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class);
		sushiBackgroundTextureRegion = atlas.findRegion("background");
		beltTextureRegion = atlas.findRegion("belt");
		
		gameCamera = new OrthographicCamera(screenWidth, screenHeight);
		gameCamera.position.set(640, 360, 0);
		gameCamera.update();
		
		// With the viewport as wide as the screen and centred at x 640, these limits are 640 minus
		// and plus half the screen width.
		leftLimit = gameCamera.position.x - gameCamera.viewportWidth * 0.5f;
		rightLimit = gameCamera.position.x + gameCamera.viewportWidth * 0.5f;
		
		gameBatcher = new SpriteBatch();
		gameBatcher.setProjectionMatrix(gameCamera.combined);
	}
	
	/**
	 * Builds the belt tiles and HUD. The tiles are 4 units wider than their stride (80 vs 76, 64
	 * vs 60, 40 vs 36), so neighbouring tiles overlap and leave no gaps while scrolling.
	 */
	public void buildStage(){
		super.buildStage();
		
		layer1BeltRectangles = new Array<Rectangle>();
		layer2BeltRectangles = new Array<Rectangle>();
		layer3BeltRectangles = new Array<Rectangle>();
		
		for(int i = 0; i < layer1BeltCount; i++){
			layer1BeltRectangles.add(new Rectangle(i*76, 153, 80, 54));
		}
		
		for(int i = 0; i < layer2BeltCount; i++){
			layer2BeltRectangles.add(new Rectangle(i*60, 293, 64, 42));
		}
		
		for(int i = 0; i < layer3BeltCount; i++){
			layer3BeltRectangles.add(new Rectangle(i*36, 392, 40, 25));
		}
		
		
		scoreLabel = new Label(score+"", game.skin, "shootLabel");
		//left-aligned
		scoreLabel.setAlignment(8);
		scoreLabel.setPosition(screenHeight * 0.0125f, -screenHeight * 0.0625f);
		scoreLabel.setFontScale(0.7f);
		stage.addActor(scoreLabel);
		
		String labelStyle = "shootWindow";
		if(this instanceof TapSushiBarGameScreen){
			labelStyle = "tapWindow";
		}
		// The game-over window style depends on the concrete subclass: TapSushiBarGameScreen gets
		// "tapWindow", and every other subclass gets "shootWindow".
		gameOverWindow = new NoMissGameOverWindow("", game.skin, labelStyle, this);
	}

	@Override
	public void render(float delta) {
		game.update(delta);
		
		if(gameStatus == GameStatus.IN_PLAY){
			updateBelts(delta);
			updateSpeed(delta);
			updateBottles(delta);
		}	
		if(gameStatus == GameStatus.IN_PLAY || gameStatus == GameStatus.START_POPUP){
			// The crossbar also moves during the start popup, so the player can aim at the start
			// image.
			updateCrossbar(delta);
		}
		
		gameBatcher.begin();
		
		gameBatcher.draw(sushiBackgroundTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width, backgroundRectangle.height);
		
		for(int i = 0; i < layer1BeltRectangles.size; i++){
			// Layers 1 and 3 are drawn with x scale -1 around the tile's left corner. The texture
			// is mirrored and covers x minus width to x, matching these belts scrolling right
			// while layer 2 scrolls left.
			gameBatcher.draw(beltTextureRegion, layer1BeltRectangles.get(i).x, layer1BeltRectangles.get(i).y, 0, 0, layer1BeltRectangles.get(i).width, layer1BeltRectangles.get(i).height, -1, 1, 0);
		}

		for(int i = 0; i < layer2BeltRectangles.size; i++){
			gameBatcher.draw(beltTextureRegion, layer2BeltRectangles.get(i).x, layer2BeltRectangles.get(i).y, layer2BeltRectangles.get(i).width, layer2BeltRectangles.get(i).height);
		}
		
		for(int i = 0; i < layer3BeltRectangles.size; i++){
			gameBatcher.draw(beltTextureRegion, layer3BeltRectangles.get(i).x, layer3BeltRectangles.get(i).y, 0, 0, layer3BeltRectangles.get(i).width, layer3BeltRectangles.get(i).height, -1, 1, 0);
		}
		
		
		for(int i = 0; i < glassHoles.size; i++){
			glassHoles.get(i).draw(gameBatcher);
		}
		
		for(int i = 0; i < wallHoles.size; i++){
			wallHoles.get(i).draw(gameBatcher);
		}
		
		for(int i = 0; i < bottles.size; i++){
			// Bottles update their own state every frame, whatever the game status; only belt
			// movement and spawning are limited to IN_PLAY.
			bottles.get(i).update(delta);
		}
		
		// Bottles are drawn back to front, layer 3 then 2 then 1, so bottles on the nearer, lower
		// belt cover those behind.
		for(int i = 0; i < bottles.size; i++){
			if(bottles.get(i).getBottleLayer() == 3){
				bottles.get(i).draw(gameBatcher);
			}
		}
		
		for(int i = 0; i < bottles.size; i++){
			if(bottles.get(i).getBottleLayer() == 2){
				bottles.get(i).draw(gameBatcher);
			}
		}
		
		for(int i = 0; i < bottles.size; i++){
			if(bottles.get(i).getBottleLayer() == 1){
				bottles.get(i).draw(gameBatcher);
			}
		}
		
		
		gameBatcher.end();
		
		
		stage.act();
		stage.draw();
		
		// Popup wall holes get their own batch pass after the stage, so they draw over the start
		// window.
		if(popupWallHoles.size > 0){
			gameBatcher.begin();
			for(int i = 0; i < popupWallHoles.size; i++){
				popupWallHoles.get(i).draw(gameBatcher);
			}
			
			gameBatcher.end();
		}
	}

	/**
	 * Scroll each belt by beltSpeed × delta and wrap tiles by the full belt span. For example, a
	 * layer 1 tile reaching x 1370 moves to 2, and a layer 2 tile at x -61 moves to 1319.
	 */
	private void updateBelts(float delta) {
		for(int i = 0; i < layer1BeltCount; i++){
			layer1BeltRectangles.get(i).x += beltSpeed * delta;
			if(layer1BeltRectangles.get(i).x >= layer1BeltCount * 76){
				layer1BeltRectangles.get(i).x = layer1BeltRectangles.get(i).x - layer1BeltCount * 76;
			}
		}

		for(int i = 0; i < layer2BeltCount; i++){
			layer2BeltRectangles.get(i).x -= beltSpeed * delta;
			if(layer2BeltRectangles.get(i).x <= -60){
				layer2BeltRectangles.get(i).x = layer2BeltRectangles.get(i).x + layer2BeltCount * 60;
			}
		}
		
		for(int i = 0; i < layer3BeltCount; i++){
			layer3BeltRectangles.get(i).x += beltSpeed * delta;
			if(layer3BeltRectangles.get(i).x >= layer3BeltCount * 36){
				layer3BeltRectangles.get(i).x = layer3BeltRectangles.get(i).x - layer3BeltCount * 36;
			}
		}
		
	}
	
	/**
	 * When the spawn timer reaches the current interval, the timer resets and one bottle spawns.
	 * Any time beyond the interval is dropped.
	 */
	private void updateBottles(float delta) {
		currBottlesIntervalTime += delta;
		if(currBottlesIntervalTime >= bottlesIntervalTime){
			currBottlesIntervalTime = 0;
			newBottle();
		}
		
		updateBottlesIntervalTime += delta;
		// After each decrease period, the spawn interval shrinks by the round's step and is
		// floored at getMaxBottlesApparitionInterval.
		if(updateBottlesIntervalTime >= roundParameters.getBottlesApparitionIntervalDecreaseTime()){
			bottlesIntervalTime -= roundParameters.getBottlesApparitionIntervalDecrease();
			if(bottlesIntervalTime < roundParameters.getMaxBottlesApparitionInterval()) bottlesIntervalTime = roundParameters.getMaxBottlesApparitionInterval();
			updateBottlesIntervalTime = 0;
		}
		
		// The loop runs backwards because clearBottle removes entries from bottles during
		// iteration.
		for(int i = bottles.size - 1; i >= 0; i--){
			if(bottles.get(i).getBottleLayer() == 1 || bottles.get(i).getBottleLayer() == 3){
				bottles.get(i).translate(beltSpeed * delta, 0);
				// Layer 1 and 3 bottles leave once their left edge passes rightLimit. Layer 2
				// bottles leave once their right edge passes leftLimit. A bottle still IN_GAME at
				// that point ends the round.
				if(bottles.get(i).getBoundingRectangle().x >= rightLimit){
					if(bottles.get(i).getStatus() == BottleStatus.IN_GAME && gameStatus == GameStatus.IN_PLAY){
						gameOver();
					}
					clearBottle(bottles.get(i));
				}
			}else if(bottles.get(i).getBottleLayer() == 2){
				bottles.get(i).translate(-beltSpeed * delta, 0);
				if(bottles.get(i).getBoundingRectangle().x <= leftLimit - bottles.get(i).getBoundingRectangle().width){
					if(bottles.get(i).getStatus() == BottleStatus.IN_GAME && gameStatus == GameStatus.IN_PLAY){
						gameOver();
					}
					clearBottle(bottles.get(i));
				}
			}
		}
		
	}
	
	/**
	 * Does nothing here; subclasses override it to end the round.
	 */
	protected void gameOver() {};

	private void updateSpeed(float delta) {
		currSpeedIncreaseTime += delta;
		// After each speedIncreaseTime, the belt speed rises by the round's step, capped at
		// getMaxSpeed.
		if(currSpeedIncreaseTime >= speedIncreaseTime){
			beltSpeed += roundParameters.getSpeedIncrease();
			if(beltSpeed > roundParameters.getMaxSpeed()) beltSpeed = roundParameters.getMaxSpeed();
			currSpeedIncreaseTime = 0;
		}
	}
	
	protected void newBottle(){
		int layer;
		// Only layer 1 is used until the second-layer count is reached. Then layers 1 or 2 are
		// chosen at random, and after the third-layer count any of the three. For example, with
		// thresholds 5 and 10 the sixth bottle (counter 5) may go on layer 2.
		if(bottlesCounter < roundParameters.getSecondLayerApparitionCounter()){
			layer = 1;
		}else if(bottlesCounter < roundParameters.getThirdLayerApparitionCounter()){
			layer = rand.nextInt(2) + 1;
		}else{
			layer = rand.nextInt(3) + 1;
		}
		
		BottleGO bottle = null;
		// nextInt(6) yields 0 to 5, so only these six pools are used. Each case assigns a bottle,
		// so bottle is never null below.
		int bottleType = rand.nextInt(6);
		switch(bottleType){
		case 0:
			bottle = game.poolManager.champagneBottlesPool.obtain();
			break;
		case 1:
			bottle = game.poolManager.vodkaBottlesPool.obtain();
			break;
		case 2:
			bottle = game.poolManager.whiskyBottlesPool.obtain();
			break;
		case 3:
			bottle = game.poolManager.wineBottlesPool.obtain();
			break;
		case 4:
			bottle = game.poolManager.bacardiBottlesPool.obtain();
			break;
		case 5:
			bottle = game.poolManager.jaberweisterBottlesPool.obtain();
			break;
		}
		
		Vector2 bottlePosition = new Vector2();
		float bottleScale = 1;
		
		switch (layer) {
		case 1:
			// Layers 1 and 3 start just off the left edge, and layer 2 starts at the right edge,
			// matching each belt's direction in updateBottles.
			bottlePosition.set(leftLimit - bottle.getBoundingRectangle().width, 175);
			bottleScale = BottlePositions.layer1Scale;
			break;
		case 2:
			bottlePosition.set(rightLimit, 295);
			bottleScale = BottlePositions.layer2Scale;
			break;
		case 3:
			bottlePosition.set(leftLimit - bottle.getBoundingRectangle().width, 383);
			bottleScale = BottlePositions.layer3Scale;
			break;
		}
		
		bottle.setScale(bottleScale);
		bottle.setBottleLayer(layer);
		bottle.setTexturePosition(bottlePosition.x, bottlePosition.y);
		
		bottles.add(bottle);
		bottlesCounter++;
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
	    gameOverWindow.remove();

	    // Restarts without the start window, straight into play.
	    init(false);
	    
	    game.showInterstitial();
	}
	
	@Override
	public void sendQuitGameEvent() {
		
	}
	
	@Override
	public void show() {
	    super.show();
	    // Each time the screen is shown, the round restarts with the start window.
	    init(true);
	}
	
	@Override
	public void hide() { 
		super.hide();
		// Removing both windows keeps them from staying on the stage when the screen is shown
		// again.
		gameOverWindow.remove();
		startWindow.remove();
	}

}
