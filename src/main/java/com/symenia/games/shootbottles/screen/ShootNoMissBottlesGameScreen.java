/*
 * Runs a timed bottle-shooting round in which any bottle left standing until its time to live runs
 * out ends the game. init resets the round and either shows the start popup or spawns the first
 * bottle. render counts down to each new bottle, ages the bottles, and during game over makes
 * expired bottles blink before showing the game-over window. fireButtonAction maps the crosshair
 * centre into game coordinates, then scores every bottle it hits or applies a miss penalty and
 * adds a bullet hole. loadBottle and fireButtonAction share usedSpaces so that no two live bottles
 * are placed on the same layer and slot.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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

import java.util.HashMap;
import java.util.Map;

public class ShootNoMissBottlesGameScreen extends GameScreen {
    private int score;

    private Label scoreLabel;
    private NoMissGameOverWindow gameOverWindow;

    /**
     * Bonus added to each hit's points: it grows by 5 for every bottle broken and drops back to 0
     * on any shot that hits nothing.
     */
    private int combo;
    /**
     * Seconds since the game ended; the game-over window waits until this reaches GAME_OVER_TIME.
     */
    private float gameOverTime;
    private float blinkTime;
    /**
     * Seconds since the last spawn; reset to 0 when it reaches timeOut.
     */
    private float bottleCreationTime;
    /**
     * Bottles spawned since init; it decides how many layers a new bottle may be placed on.
     */
    private int bottleCount;
    /**
     * Current spawn interval in seconds; it shrinks after each spawn down to the configured
     * minimum.
     */
    private float timeOut;
    /**
     * Occupied slots keyed "layer_pos"; key and value are the same string, so the map works as a
     * set.
     */
    private Map<String, String> usedSpaces;

    /**
     * Seconds that expired bottles blink before the game-over window is added.
     */
    private static final float GAME_OVER_TIME = 1f;
    /**
     * Seconds between visibility toggles of expired bottles.
     */
    private static final float BLINK_TIME = 0.1f;

    public ShootNoMissBottlesGameScreen(ShootBottlesGame game) {
        super(game);
    }

    /**
     * Creates the window, the label and usedSpaces once, so it must run before init, which clears
     * usedSpaces.
     */
    public void buildStage() {
        super.buildStage();

        gameOverWindow = new NoMissGameOverWindow("", game.skin, "shootWindow", this);

        scoreLabel = new Label(score + "", game.skin, "shootLabel");
        // In libGDX's Align constants, 8 is left alignment, so the score grows rightwards from its
        // position.
        scoreLabel.setAlignment(8);
        scoreLabel.setPosition(screenHeight*0.0125f, -screenHeight*0.0625f);
        scoreLabel.setFontScale(0.7f);

        stage.addActor(scoreLabel);

        usedSpaces = new HashMap<String, String>();
    }

    /**
     * Called from show with true and from retry with false; it resets every counter so a new round
     * starts from the configured apparition interval.
     */
    public void init(boolean showStartWindow) {
        game.sendTrackerScreenView(TrackerValues.SCREEN_SHOOT_NO_MISS);
        score = 0;
        combo = 0;
        bottleCount = 0;
        bottleCreationTime = 0;
        gameOverTime = 0;
        blinkTime = 0;
        timeOut = game.shootNoMissParametersGO.getBottleApparitionInterval();
        clearBullets();
        clearBottles();

        usedSpaces.clear();
        // The sentinel matches loadBottle's starting layer and pos of -1, so its while loop always
        // runs at least once and picks a real slot.
        usedSpaces.put("-1_-1", "-1_-1"); //Without this line the bottles can't be created in the first iteration

        diffPos.set(0, 0, 0); //Set differential position


        crossbarImage.setPosition((screenWidth-crossbarImage.getWidth()) * 0.5f, (screenHeight-crossbarImage.getHeight()) * 0.5f);
        startWindow.descriptionLabel.setText(game.textManager.getText("nomissscreen.startwindow.destroybottles"));
        scoreLabel.setText(score + "");

        // Drops a game-over window left from the previous round when retrying.
        gameOverWindow.remove();

        if(showStartWindow) {
            gameStatus = GameStatus.START_POPUP;
            stage.addActor(startWindow);
            // Placing the popup just below the crossbar keeps the crosshair drawn over it.
            startWindow.setZIndex(crossbarImage.getZIndex()-1);

            scoreLabel.setVisible(false);
            pauseButton.setVisible(false);
        }
        else {
            gameStatus = GameStatus.IN_PLAY;
            loadBottle();
        }
    }

    /**
     * Picks a free slot on a layer allowed by bottleCount, takes a random bottle type from its
     * pool, scales and places it, and inserts it into bottles by layer.
     */
    private void loadBottle() {
        bottleCount++;

        Vector2 bottlePosition = null;
        float bottleScale = 1f;
        int layer = -1;
        int pos = -1;

        // bottleCount is already raised, so the first call sees 1: counts 1 to 4 use layer 1 only,
        // 5 to 9 use layers 1 and 2, and so on up to all five from 20. For example, count 12 gives
        // rand.nextInt(3)+1, a layer from 1 to 3. The draw repeats while the chosen key is taken.
        while(usedSpaces.containsKey(layer + "_" + pos)) {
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
                case 5:
                    pos = rand.nextInt(BottlePositions.layer5BottlePositions.size());
                    bottlePosition = BottlePositions.layer5BottlePositions.get(pos);
                    bottleScale = BottlePositions.layer5Scale;
                    break;
                default:
                    break;
            }
        }

        // Marks the slot as taken until a shot frees it.
        usedSpaces.put(layer + "_" + pos, layer + "_" + pos);

        // Draws 0 to 6, one value for each of the seven pool cases below, so the default branch is
        // never reached.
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
            default:
                break;
        }

        // The bottle's offset is scaled along with it, and half of the width and height lost to
        // scaling is subtracted. For example, scale 0.8 and width 100 give x = position.x +
        // 0.8*offset.x - 10.
        bottle.setPosition(bottlePosition.x + bottle.offset.x * bottleScale - (1 - bottleScale) * bottle.getWidth()*0.5f, bottlePosition.y + bottle.offset.y * bottleScale - (1 - bottleScale) * bottle.getHeight()*0.5f);
        bottle.setScale(bottleScale);
        bottle.setTimeToLive(game.shootNoMissParametersGO.getBottleTimeToLive());
        bottle.setBottleLayer(layer);
        bottle.setBottlePosition(pos);

        // The new bottle goes before the first bottle on a lower layer, so a list ordered from
        // high layer to low stays ordered. For example, layers [3,2,1] plus a new 2 give
        // [3,2,2,1].
        if(bottles.size == 0) {
            bottles.add(bottle);
        } else {
            for(int i = 0; i < bottles.size; i++) {
                if(bottles.get(i).getBottleLayer() < bottle.getBottleLayer() && !bottles.contains(bottle, true)) {
                    bottles.insert(i, bottle);
                    break;
                }
            }
        }

        // Appends the bottle when no bottle has a lower layer, i.e. when it belongs at the end.
        if(!bottles.contains(bottle, true)) {
            bottles.add(bottle);
        }
    }

    /**
     * Game state advances only in IN_PLAY and GAME_OVER; super.render at the end draws in every
     * state.
     */
    public void render(float delta) {
        if(gameStatus == GameStatus.IN_PLAY) {
            bottleCreationTime += delta;
            if(bottleCreationTime >= timeOut) {
                bottleCreationTime = 0;
                // Each spawn shortens the interval by a fixed fraction. For example, 2s with a
                // reduction of 0.1 becomes 1.8s, then 1.62s, until clamped at the minimum.
                timeOut *= (1 - game.shootNoMissParametersGO.getTimeIntervalReduction());
                if(timeOut < game.shootNoMissParametersGO.getMinApparitionInterval()) {
                    timeOut = game.shootNoMissParametersGO.getMinApparitionInterval();
                }
                loadBottle();
            }

            // Every bottle is aged each frame; the first expired bottle still IN_GAME switches the
            // state to GAME_OVER.
            for(int i = bottles.size-1; i >= 0; i--) {
                bottles.get(i).setTimeToLive(bottles.get(i).getTimeToLive() - delta);
                if(bottles.get(i).getTimeToLive() <= 0 && bottles.get(i).getStatus() == BottleStatus.IN_GAME) {
                    gameStatus = GameStatus.GAME_OVER;
                    game.soundManager.playSound(Assets.SOUND_TIME_OUT);

                    game.saveShootNoMissHighScore(score);

                    // The best score is read after saving, so the window shows the stored value
                    // including this round's save.
                    gameOverWindow.bestScore.setText(game.getShootNoMissHighScore() + "");
                    gameOverWindow.score.setText(score + "");
                }
            }
        } else if (gameStatus == GameStatus.GAME_OVER) {
            gameOverTime += delta;
            // The contains check adds the window only once rather than on every frame after the
            // delay.
            if(gameOverTime >= GAME_OVER_TIME && !stage.getActors().contains(gameOverWindow, true)) {
                stage.addActor(gameOverWindow);
            } else if (gameOverTime < GAME_OVER_TIME) {
                // Before the delay ends, only bottles whose time ran out toggle visibility. For
                // example, a 0.1s blink over 1s gives about ten toggles.
                blinkTime += delta;
                if(blinkTime >= BLINK_TIME) {
                    blinkTime = 0;
                    for(int i = 0; i < bottles.size; i++) {
                        if(bottles.get(i).getTimeToLive() <= 0) {
                            bottles.get(i).setVisible(!bottles.get(i).getVisible());
                        }
                    }
                }
            }
        }

        super.render(delta);
    }

    //Touch events
    public void fireButtonAction() {
        // Only IN_PLAY shots score; START_POPUP shots can start the round; other states ignore the
        // button.
        if(gameStatus == GameStatus.IN_PLAY) {
            int bottlesDestroyed = 0;

            game.soundManager.playSound(Assets.SOUND_SHOT);

            // The crosshair centre starts in stage coordinates. It is projected to screen space,
            // its y is flipped because unproject expects touch coordinates with y measured from
            // the top, and it is then unprojected into game-camera space, where bottles are
            // tested.
            shootPoint.set((crossbarImage.getX() + crossbarImage.getWidth()*0.5f), (crossbarImage.getY() + crossbarImage.getHeight()*0.5f), 0);
            camera.project(shootPoint);
            shootPoint.y = Gdx.graphics.getHeight()-shootPoint.y;
            gameCamera.unproject(shootPoint);

            // Every overlapping bottle still IN_GAME is hit, so one shot can break several.
            for(int i = bottles.size-1; i >= 0; i--) {
                if(bottles.get(i).collides(shootPoint.x, shootPoint.y) && bottles.get(i).getStatus() == BottleStatus.IN_GAME) {
                    bottlesDestroyed++;
                    usedSpaces.remove(bottles.get(i).getBottleLayer() + "_" + bottles.get(i).getBottlePosition());

                    if(bottles.get(i) instanceof BeerBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_BEER_DESTROYED);
                    } else if(bottles.get(i) instanceof ChampagneBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_CHAMPAGNE_DESTROYED);
                    } else if(bottles.get(i) instanceof VodkaBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_VODKA_DESTROYED);
                    } else if(bottles.get(i) instanceof WhiskyBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_WHISKY_DESTROYED);
                    } else if(bottles.get(i) instanceof WineBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_WINE_DESTROYED);
                    } else if(bottles.get(i) instanceof BacardiBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_BACARDI_DESTROYED);
                    } else if(bottles.get(i) instanceof JaberweisterBottleGO) {
                        game.soundManager.playSound(Assets.SOUND_JABERWEISTER_DESTROYED);
                    }

                    //Update score
                    int points = bottles.get(i).calculatePoints(shootPoint.x, shootPoint.y) + combo;
                    score += points;
                    this.scoreLabel.setText(score + "");

                    bottles.get(i).breakBottle();

                    usedSpaces.remove(bottles.get(i).getBottleLayer() + "_" + bottles.get(i).getBottlePosition());

                    // This local label shadows the field, which is why the score text above goes
                    // through this.scoreLabel.
                    SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
                    scoreLabel.setStyle(game.skin.get("yellowLabel", Label.LabelStyle.class));
                    scoreLabel.init(points + "", crossbarImage.getX() + crossbarImage.getWidth()*0.5f, crossbarImage.getY() + crossbarImage.getHeight()*0.5f);
                    stage.addActor(scoreLabel);

                    combo += 5;
                }
            }

            // A shot that hits nothing costs 10 points and resets the combo. The score is floored
            // at 0, so 4 becomes 0, while the floating label still reads -10.
            if(bottlesDestroyed == 0) {
                score -= 10;
                combo = 0;
                if(score < 0) {
                    score = 0;
                }
                this.scoreLabel.setText(score + "");

                SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
                scoreLabel.setStyle(game.skin.get("redLabel", Label.LabelStyle.class));
                scoreLabel.init("-10", crossbarImage.getX() + crossbarImage.getWidth()*0.5f, crossbarImage.getY() + crossbarImage.getHeight()*0.5f);
                stage.addActor(scoreLabel);

                // The hole type depends on which polygon contains the game-space point: polygons 1
                // to 3 give a glass hole and 4 to 6 a wall hole. A point inside both groups gets
                // one of each.
                if(bulletHolesPositions.polygon1.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon2.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon3.contains(shootPoint.x, shootPoint.y)) {
                    Sprite sprite = game.poolManager.glassHolesPool.obtain();
                    sprite.setPosition(shootPoint.x-sprite.getWidth()*0.5f, shootPoint.y-sprite.getHeight()*0.5f);
                    glassHoles.add(sprite);
                }
                if(bulletHolesPositions.polygon4.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon5.contains(shootPoint.x, shootPoint.y) || bulletHolesPositions.polygon6.contains(shootPoint.x, shootPoint.y)) {
                    Sprite sprite = game.poolManager.wallHolesPool.obtain();
                    sprite.setPosition(shootPoint.x-sprite.getWidth()*0.5f, shootPoint.y-sprite.getHeight()*0.5f);
                    wallHoles.add(sprite);
                }
            }
        } else if(gameStatus == GameStatus.START_POPUP) {
            game.soundManager.playSound(Assets.SOUND_SHOT);

            // Here the point stays in stage coordinates, because the start image's local origin is
            // converted to stage space for the rectangle test.
            shootPoint.set((crossbarImage.getX() + crossbarImage.getWidth()*0.5f), (crossbarImage.getY() + crossbarImage.getHeight()*0.5f), 0);
            shootPoint2.set(0,0);
            shootPoint2 =  startWindow.startImage.localToStageCoordinates(shootPoint2);
            startRectangle.set(shootPoint2.x, shootPoint2.y, startWindow.startImage.getWidth(), startWindow.startImage.getHeight());
            // Hitting the start image removes the popup, spawns the first bottle and shows the
            // in-game HUD.
            if(startRectangle.contains(shootPoint.x, shootPoint.y)) {
                startWindow.remove();
                clearBullets();
                loadBottle();
                scoreLabel.setVisible(true);
                pauseButton.setVisible(true);
                gameStatus = GameStatus.IN_PLAY;
            } else {
                // A shot elsewhere on the popup leaves a wall hole. Only this branch converts the
                // point to game coordinates to place the hole.
                startRectangle.set(startWindow.getX(), startWindow.getY(), startWindow.getWidth(), startWindow.getHeight());

                if(startRectangle.contains(shootPoint.x, shootPoint.y)) {
                    camera.project(shootPoint);
                    shootPoint.y = Gdx.graphics.getHeight()-shootPoint.y;
                    gameCamera.unproject(shootPoint);
                    Sprite sprite = game.poolManager.wallHolesPool.obtain();
                    sprite.setPosition(shootPoint.x-sprite.getWidth()*0.5f, shootPoint.y-sprite.getHeight()*0.5f);
                    popupWallHoles.add(sprite);
                }
            }
        }
    }

    /**
     * render advances timers only in IN_PLAY, so spawn and time-to-live countdowns resume from
     * where they stopped.
     */
    public void resumeButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        gameStatus = GameStatus.IN_PLAY;
        pauseWindow.remove();
    }

    /**
     * init(false) skips the start popup and spawns a bottle at once.
     */
    public void retryButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        pauseWindow.remove();
        init(false);
        game.showInterstitial();
    }

    public void menuButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        game.setScreen(game.shootBottlesScreen);
        game.showInterstitial();
    }

    @Override
    public void sendQuitGameEvent () {
        // Reports the score reached at the moment of quitting.
        game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_SHOOT_BOTTLES, score);
    }

    /**
     * Every time the screen is shown, a fresh round starts with the start popup.
     */
    public void show() {
        super.show();
        init(true);
    }

    /**
     * Removes both windows so neither is still attached when the screen is shown again.
     */
    public void hide() {
        super.hide();
        gameOverWindow.remove();
        startWindow.remove();
    }
}
