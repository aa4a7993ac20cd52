/*
 * A timed shooting mode: the player breaks bottles one at a time until fifty are destroyed, and
 * the elapsed time is saved as a high score. init resets the counters and then either shows the
 * start popup or starts play at once with one bottle. render advances the millisecond clock only
 * while gameStatus is IN_PLAY. fireButtonAction turns the crosshair centre into world coordinates,
 * breaks any bottle it hits, spawns a replacement through newBottle and ends the run at the
 * fiftieth bottle. The inherited bottle and hole lists, the windows and gameStatus are shared with
 * the parent screen, and init writes to labels that only buildStage creates.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Gdx;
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

public class ShootFiftyBottlesGameScreen extends GameScreen {

    /**
     * Elapsed play time in milliseconds, kept as a float so fractional frames accumulate. It is
     * cast to long for display and for the high score.
     */
    private float time;
    /**
     * Bottles destroyed in the current run. It widens the layer choice in newBottle and ends the
     * game when it reaches 50.
     */
    private int bottleCount;

    private Label timeLabel;
    private Label bottleCountLabel;

    /**
     * Built once in buildStage but not added to the stage until the run is completed. Retry, menu
     * and hide remove it again.
     */
    private FiftyBottlesGameOverWindow gameOverWindow;
    
    public ShootFiftyBottlesGameScreen(ShootBottlesGame shootBottlesGame) {
        super(shootBottlesGame);
    }
    
    @Override
    public void buildStage() {
        super.buildStage();
        timeLabel = new Label(TimeHelper.formatTime3((long) time), game.skin, "shootLabel");
        timeLabel.setSize(screenWidth * 0.5f, screenHeight * 0.15f);
        timeLabel.setPosition(screenWidth * 0.5f - screenHeight * 0.2f, screenHeight * 0.825f);
        timeLabel.setAlignment(Align.right);
        
        // The "#" placeholder in the localized text is replaced with the current count. init and
        // fireButtonAction repeat the same pattern to refresh it.
        bottleCountLabel = new Label(game.textManager.getText("50bottlesscreen.bottlescount").replace("#", ""+bottleCount), game.skin, "shootLabel");
        bottleCountLabel.setWidth(screenWidth * 0.3f);
        bottleCountLabel.setAlignment(Align.center);
        // The negative y places the label's bottom 5% of the screen height below the bottom edge.
        bottleCountLabel.setPosition(screenWidth * 0.35f, -screenHeight * 0.05f);

        stage.addActor(timeLabel);
        stage.addActor(bottleCountLabel);
        
        gameOverWindow = new FiftyBottlesGameOverWindow("", game.skin, "shootWindow", this);
    }
    
    @Override
    public void init(boolean showStartWindow) {
        game.sendTrackerScreenView(TrackerValues.SCREEN_SHOOT_50_BOTTLES);

        // Leftover bullets and bottles from an earlier run are cleared, so a retry starts from an
        // empty scene.
        clearBullets();
        clearBottles();

        time = 0;
        bottleCount = 0;
        timeLabel.setText(TimeHelper.formatTime3((long) time));
        bottleCountLabel.setText(game.textManager.getText("50bottlesscreen.bottlescount").replace("#", ""+bottleCount));
        
        diffPos.set(0, 0, 0);
        crossbarImage.setPosition((screenWidth - crossbarImage.getWidth()) * 0.5f, (screenHeight - crossbarImage.getHeight()) * 0.5f);
        startWindow.descriptionLabel.setText(game.textManager.getText("50bottlesscreen.startwindow.destroybottles"));
        if(showStartWindow) {
            timeLabel.setVisible(false);
            bottleCountLabel.setVisible(false);
            pauseButton.setVisible(false);
            stage.addActor(startWindow);
            // One below the crossbar so the crosshair is drawn above the popup and can be aimed at
            // its start image.
            startWindow.setZIndex(crossbarImage.getZIndex() - 1);
            // No bottle is spawned here; the first one appears when the start image is shot.
            gameStatus = GameStatus.START_POPUP;
        } else {
            gameStatus = GameStatus.IN_PLAY;
            // Exactly one bottle starts the run, and each hit spawns exactly one replacement.
            newBottle();
        }
    }
    
    /**
     * Picks a depth layer from the current count, then a random slot on that layer and a random
     * bottle type from the pools, and adds the bottle to the shared list.
     */
    private void newBottle() {
        int layer;

        // The set of allowed layers grows every five bottles: counts 0–4 give only layer 1, 5–9
        // give layers 1–2, and 20 or more give layers 1–5. For example, at bottleCount 12,
        // nextInt(3)+1 yields 1, 2 or 3.
        if(bottleCount < 5) {
            layer = 1;
        } else if(bottleCount < 10) {
            layer = rand.nextInt(2) + 1;
        } else if(bottleCount < 15) {
            layer = rand.nextInt(3) + 1;
        } else if(bottleCount < 20) {
            layer = rand.nextInt(4) + 1;
        } else {
            layer = rand.nextInt(5) + 1;
        }

        Vector2 bottlePosition = null;
        int pos;
        float bottleScale = 1;
        // The branches above only produce layers 1 to 5, so one of these cases always sets
        // bottlePosition.
        switch (layer){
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
        case 5:
            pos = rand.nextInt(BottlePositions.layer5BottlePositions.size());
            bottlePosition = BottlePositions.layer5BottlePositions.get(pos);
            bottleScale = BottlePositions.layer5Scale;
            break;
        }
        //Ahora elegimos una botella
        int bottleType = rand.nextInt(7);
        // Each of the seven types is equally likely, and cases 0 to 6 cover every value nextInt(7)
        // can return, so bottle is set before it is used.
        BottleGO bottle=null;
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
        //seteamos su posición
        bottle.setPosition(bottlePosition.x + bottle.offset.x * bottleScale - (1 - bottleScale) * bottle.getWidth() * 0.5f, 
                bottlePosition.y + bottle.offset.y * bottleScale - (1 - bottleScale) * bottle.getHeight() * 0.5f);

        // The position above scales the bottle's offset and subtracts (1 − scale) × size / 2 on
        // each axis. With scale 0.5 and width 100, x becomes slot.x + offset.x × 0.5 − 25.
        bottle.setScale(bottleScale);
        bottles.add(bottle);
    }
    
    @Override
    public void render(float delta) {
        // The clock is frozen during the start popup, pause and game over, because only IN_PLAY
        // advances it.
        if (gameStatus == GameStatus.IN_PLAY) {
            // Time is kept in milliseconds; delta is in seconds. A 0.016 s frame adds 16 ms, and
            // fractions of a millisecond add up from frame to frame.
            time += (1000 * delta);
            timeLabel.setText(TimeHelper.formatTime3((long) time));
        }
        // The label is updated before the parent renders, so each frame shows the current time.
        super.render(delta);
    }
    
    @Override
    public void show() {
        super.show();
        // Entering the screen always begins with the start popup.
        init(true);
    }
    
    @Override
    public void fireButtonAction() {
        if(gameStatus == GameStatus.IN_PLAY) {
            game.soundManager.playSound(Assets.SOUND_SHOT);
            // The shot lands at the crosshair centre in stage coordinates, not at the touch point.
            shootPoint.set(crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f, 0);
            // project returns a y-up screen position, while unproject expects y-down, so y is
            // flipped between them. The game camera then maps the point into the world space where
            // bottles live.
            camera.project(shootPoint);
            // pasamos las coordenadas de la pantalla a las del mundo
            shootPoint.y = Gdx.graphics.getHeight() - shootPoint.y;
            gameCamera.unproject(shootPoint);
            // preguntaremos al array de botellas una a una si se colisiona en el punto donde se hizo click o tap
            int destroyedBottles = 0;
            // The loop runs backwards, so a bottle that newBottle appends during the loop sits
            // past index i and cannot be hit by the same shot.
            for (int i = bottles.size - 1; i >= 0; i--) {
                // Only bottles still IN_GAME can be hit; broken ones that remain in the list are
                // skipped.
                if (bottles.get(i).getStatus() == BottleStatus.IN_GAME && bottles.get(i).collides(shootPoint.x, shootPoint.y)) {
                    bottles.get(i).breakBottle();
                    // The first five types are matched by exact class and the last two with
                    // instanceof. Each type picks its own breaking sound.
                    if(bottles.get(i).getClass().equals(BeerBottleGO.class)) {
                        game.soundManager.playSound(Assets.SOUND_BEER_DESTROYED);
                    } else if(bottles.get(i).getClass().equals(ChampagneBottleGO.class)) {
                        game.soundManager.playSound(Assets.SOUND_CHAMPAGNE_DESTROYED);
                    } else if(bottles.get(i).getClass().equals(VodkaBottleGO.class)) {
                        game.soundManager.playSound(Assets.SOUND_VODKA_DESTROYED);
                    } else if(bottles.get(i).getClass().equals(WhiskyBottleGO.class)) {
                        game.soundManager.playSound(Assets.SOUND_WHISKY_DESTROYED);
                    } else if(bottles.get(i).getClass().equals(WineBottleGO.class)) {
                        game.soundManager.playSound(Assets.SOUND_WINE_DESTROYED);
                    } else if(bottles.get(i) instanceof BacardiBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_BACARDI_DESTROYED);
                    } else if(bottles.get(i) instanceof JaberweisterBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_JABERWEISTER_DESTROYED);
                    }
                    destroyedBottles++;
                    // When one shot hits overlapping bottles, each of them counts and each spawns
                    // a replacement.
                    bottleCount++;
                    bottleCountLabel.setText(game.textManager.getText("50bottlesscreen.bottlescount").replace("#", ""+bottleCount));
                    newBottle();

                    // The count is checked after every increment, so the run ends on the fiftieth
                    // hit even in the middle of a multi-hit shot.
                    if(bottleCount == 50) {
                        // The time is saved first, so the best-time label below reads the stored
                        // best after this run is taken into account.
                        game.saveShootFiftyBottlesHighScore((long) time);
                        game.soundManager.playSound(Assets.SOUND_LEVEL_COMPLETE);
                        game.rateUs();
                        gameOverWindow.bestTimeLabel.setText(TimeHelper.formatTime3(game.getShootFiftyBottlesHighScore()));
                        gameOverWindow.timeLabel.setText(TimeHelper.formatTime3((long) time));
                        stage.addActor(gameOverWindow);
                        // GAME_OVER stops the clock and makes later fire presses do nothing in
                        // this method.
                        gameStatus = GameStatus.GAME_OVER;
                        game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_COMPLETED, TrackerValues.LABEL_SHOOT_BOTTLES, bottleCount);
                    }                
                }
            }
            // si destroyedBottles==0
            // entonces agregamos agujeros de bala
            if (destroyedBottles == 0) {
                if (bulletHolesPositions.polygon1.contains(shootPoint.x, shootPoint.y) ||
                        bulletHolesPositions.polygon2.contains(shootPoint.x, shootPoint.y) ||
                        bulletHolesPositions.polygon3.contains(shootPoint.x, shootPoint.y)) {
                    Sprite sprite = game.poolManager.glassHolesPool.obtain();
                    sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
                    glassHoles.add(sprite);
                }
                if (bulletHolesPositions.polygon4.contains(shootPoint.x, shootPoint.y) ||
                        bulletHolesPositions.polygon5.contains(shootPoint.x, shootPoint.y) ||
                        bulletHolesPositions.polygon6.contains(shootPoint.x, shootPoint.y)) {
                    Sprite sprite = game.poolManager.wallHolesPool.obtain();
                    sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f, shootPoint.y - sprite.getHeight() * 0.5f);
                    wallHoles.add(sprite);
                }
            }
        } else if(gameStatus == GameStatus.START_POPUP) {
            game.soundManager.playSound(Assets.SOUND_SHOT);
            shootPoint.set(crossbarImage.getX() + crossbarImage.getWidth() * 0.5f, crossbarImage.getY() + crossbarImage.getHeight() * 0.5f, 0);
            // pasamos las coordenadas del start image a las del stage
            shootPoint2.set(0, 0);
            // Converting the local origin (0,0) gives the image's bottom-left corner in stage
            // coordinates.
            shootPoint2 = startWindow.startImage.localToStageCoordinates(shootPoint2);
            startRectangle.set(shootPoint2.x, shootPoint2.y, startWindow.startImage.getWidth() , startWindow.startImage.getHeight());
            if(startRectangle.contains(shootPoint.x, shootPoint.y)) {
                startWindow.remove();
                // Bullets are cleared before the first bottle appears, and the clock starts on the
                // next render.
                clearBullets();
                newBottle();
                gameStatus = GameStatus.IN_PLAY;
                bottleCountLabel.setVisible(true);
                timeLabel.setVisible(true);
                pauseButton.setVisible(true);
            } else {
                // rectángulo de la ventana de inicio
                startRectangle.set(startWindow.getX(), startWindow.getY(), startWindow.getWidth(), startWindow.getHeight());
                if(startRectangle.contains(shootPoint.x, shootPoint.y)) {
                    // pasamos las coordenadas de la pantalla a las del mundo
                    camera.project(shootPoint);
                    shootPoint.y = Gdx.graphics.getHeight() - shootPoint.y;
                    gameCamera.unproject(shootPoint);
                    // Getting a wall hole sprite from the pool
                    Sprite sprite = game.poolManager.wallHolesPool.obtain();
                    // centramos el sprite en el dedo
                    sprite.setPosition(shootPoint.x - sprite.getWidth() * 0.5f,
                            shootPoint.y - sprite.getHeight() * 0.5f);
                    popupWallHoles.add(sprite);
                }
            }
        }
    }

    @Override
    public void resumeButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        // Only the pause window is removed; the clock resumes on the next render.
        gameStatus = GameStatus.IN_PLAY;
        pauseWindow.remove();
    }

    @Override
    public void retryButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        pauseWindow.remove();
        gameOverWindow.remove();
        // The windows are removed first, and init(false) then skips the popup and restarts with a
        // bottle already spawned.
        init(false);
        game.showInterstitial();
    }

    @Override
    public void menuButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        pauseWindow.remove();
        gameOverWindow.remove();
        // Leaving through setScreen triggers hide, which removes the windows once more.
        game.setScreen(game.shootBottlesScreen);
        game.showInterstitial();
    }

    @Override
    public void sendQuitGameEvent() {
        // Reports how many bottles had been destroyed at the moment of quitting.
        game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_SHOOT_BOTTLES, bottleCount);
    }
    
    @Override
    public void hide() {
        super.hide();
        // Both windows are taken off the stage, so the next show starts clean; init(true) adds the
        // start window back.
        gameOverWindow.remove();
        startWindow.remove();
    }
}
