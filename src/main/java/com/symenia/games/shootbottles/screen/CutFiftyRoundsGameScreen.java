/*
 * Timed fifty-round cut mode: the player slices every bottle of a round to move on. init resets
 * the state and either shows a start window or loads round 1 at once. Each frame, render counts
 * down the remaining time, checks for time-out, and runs the pause between rounds. It then calls
 * cutBottles, which breaks bottles the knife touches, scores them, and starts the pause once none
 * remain. loadRound places each round's bottles layer by layer at random free slots, and ends the
 * game after round 50.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.BottlePositions;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.enums.BottleStatus;
import com.symenia.games.shootbottles.enums.GameStatus;
import com.symenia.games.shootbottles.go.BeerBottleGO;
import com.symenia.games.shootbottles.go.BottleGO;
import com.symenia.games.shootbottles.go.ChampagneBottleGO;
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

public class CutFiftyRoundsGameScreen extends CutScreen {

    /**
     * Seconds between clearing a round and loading the next. The countdown is frozen during this
     * pause.
     */
    private static final float ROUND_TRANSITION_TIME = 1f;


    private FiftyRoundsTimeUpWindow timeUpWindow;

    private Label scoreLabel;
    private Label roundLabel;
    private Label timeLabel;

    private RoundGO currRound;

    private boolean roundTransition;
    private float roundTransitionTime;

    private int score;
    private int combo;

    /**
     * Remaining time in milliseconds: render subtracts 1000 * delta each frame, and rewards are
     * added as seconds * 1000.
     */
    private long timeLeft;

    /**
     * Keys of the form "layer-index" for bottle slots taken in the current round. Cleared by
     * loadRound so each round starts with every slot free.
     */
    private Map<String, String> usedSpaces = new HashMap<String, String>();


    public CutFiftyRoundsGameScreen(ShootBottlesGame game) {
        super(game);
    }

    @Override
    public void buildStage() {
        // The base stage is built first, so these labels are added over the shared widgets.
        super.buildStage();

        timeLabel = new Label(TimeHelper.formatTime3(timeLeft), game.skin, "cutLabel");
        timeLabel.setSize(screenWidth * 0.5f, screenHeight * 0.15f);
        // The label is half the screen wide, with its right edge at 0.3 of the screen height right
        // of centre. For 1280x720 it spans x = 424 to 1064, with text right-aligned.
        timeLabel.setPosition(screenWidth * 0.5f - screenHeight * 0.2f, screenHeight * 0.825f);
        timeLabel.setAlignment(Align.right);

        scoreLabel = new Label("" + score, game.skin, "cutLabel");
        scoreLabel.setAlignment(Align.left);
        scoreLabel.setPosition(screenHeight * 0.0125f, -screenHeight * 0.0625f);
        scoreLabel.setFontScale(0.7f);

        // The localized round text uses "#" as the round-number placeholder, here filled with 1.
        roundLabel = new Label(game.textManager.getText("50roundsscreen.round").replace("#", "1"), game.skin, "cutLabel");
        roundLabel.setAlignment(Align.center);
        roundLabel.setWidth(screenWidth * 0.3f);
        roundLabel.setPosition(screenWidth * 0.35f, -screenHeight * 0.05f);

        stage.addActor(timeLabel);
        stage.addActor(scoreLabel);
        stage.addActor(roundLabel);

        timeUpWindow = new FiftyRoundsTimeUpWindow("", game.skin, "cutWindow", this);
    }

    @Override
    public void init(boolean showStartWindow) {
        game.sendTrackerScreenView(TrackerValues.SCREEN_CUT_50_ROUNDS);

        // Initial time from cutRounds, taken as seconds and converted to milliseconds.
        timeLeft = game.cutRounds.getInitialTime() * 1000;
        score = 0;
        combo = 0;

        clearBullets();
        clearBottles();

        diffPos.set(0,0,0);

        startWindow.descriptionLabel.setText(game.textManager.getText("50roundsscreen.startwindow.destroybottles"));

        // The label is always given one second more than timeLeft. With 60000 ms left it formats
        // 61000.
        timeLabel.setText(TimeHelper.formatTime3(timeLeft + 1000));
        scoreLabel.setText("" + score);
        roundLabel.setText(game.textManager.getText("50roundsscreen.round").replace("#", "1"));

        // With the start window shown, the HUD and pause button stay hidden and the countdown does
        // not run until cutBottles sees the player slice the window's bottle. Otherwise play
        // begins directly with round 1.
        if (showStartWindow) {
            gameStatus = GameStatus.START_POPUP;
            stage.addActor(startWindow);
            timeLabel.setVisible(false);
            scoreLabel.setVisible(false);
            roundLabel.setVisible(false);
            pauseButton.setVisible(false);
        } else {
            gameStatus = GameStatus.IN_PLAY;
            loadRound(1);
        }
    }

    private void loadRound(int roundNumber) {
        // Passing round 50 completes the game. The score is saved before the best score is read
        // back, so the window's best shows this run when it is higher.
        if (roundNumber > 50) {
            game.soundManager.playSound(Assets.SOUND_LEVEL_COMPLETE);
            gameStatus = GameStatus.GAME_OVER;
            game.saveCutFiftyRoundsHighScore(score);
            game.rateUs();
            timeUpWindow.bestScorePointsLabel.setText("" + game.getCutFiftyRoundsHighScore());
            timeUpWindow.scorePointsLabel.setText("" + score);
            timeUpWindow.timeUpLabel.setText(game.textManager.getText("50roundsscreen.timeupwindow.congratulations"));
            this.stage.addActor(timeUpWindow);
            // currRound still refers to round 50 here, so that is the number reported.
            game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_COMPLETED, TrackerValues.LABEL_CUT_BOTTLES, currRound.getRoundNumber());
        } else {
            clearBottles();
            usedSpaces.clear();

            roundTransition = false;
            roundTransitionTime = 0;
            gameStatus = GameStatus.IN_PLAY;
            // Linear search for the round with the requested number. If none matches, currRound
            // keeps its previous value and no bottles are placed.
            for (int i = 0; i < game.cutRounds.getRounds().size; i ++) {
                if (game.cutRounds.getRounds().get(i).getRoundNumber() == roundNumber) {
                    currRound = game.cutRounds.getRounds().get(i);
                    // Layers load from 5 down to 1, so layer 1 bottles come last in the list.
                    // cutBottles walks the list backwards, so it tests them first.
                    loadBottles(currRound, 5);
                    loadBottles(currRound, 4);
                    loadBottles(currRound, 3);
                    loadBottles(currRound, 2);
                    loadBottles(currRound, 1);
                }
            }

            roundLabel.setText(game.textManager.getText("50roundsscreen.round").replace("#", roundNumber + ""));
        }
    }

    @Override
    public void render(float delta) {
        if (gameStatus == GameStatus.IN_PLAY) {
            // Time does not run down during the pause between rounds.
            if (!roundTransition) {
                timeLeft = (long) (timeLeft - 1000f * delta);
            }
            if (timeLeft <= 0) {
                // Clamped to -1 so the next frames no longer pass the IN_PLAY check. The label
                // then shows -1 + 1000 = 999 ms.
                timeLeft = -1;
                gameStatus = GameStatus.GAME_OVER;
                game.soundManager.playSound(Assets.SOUND_TIME_OUT);
                game.saveCutFiftyRoundsHighScore(score);
                game.rateUs();
                timeUpWindow.bestScorePointsLabel.setText("" + game.getCutFiftyRoundsHighScore());
                timeUpWindow.scorePointsLabel.setText("" + score);
                timeUpWindow.timeUpLabel.setText(game.textManager.getText("50roundsscreen.timeupwindow.title"));
                this.stage.addActor(timeUpWindow);
                game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_FAILED, TrackerValues.LABEL_CUT_BOTTLES, currRound.getRoundNumber());
            }
            // This runs after the time-out branch, so the final frame also refreshes the label.
            timeLabel.setText(TimeHelper.formatTime3(timeLeft + 1000));


            if (roundTransition) {
                roundTransitionTime += delta;
                if (roundTransitionTime >= ROUND_TRANSITION_TIME) {
                    // The cleared round's time reward, in seconds, is added just before the next
                    // round loads. loadRound then resets the transition flag and timer.
                    timeLeft += currRound.getTimeReward() * 1000;
                    loadRound(currRound.getRoundNumber() + 1);
                }
            }
        }

        // Called in every game status, since cutBottles handles both play and the start-window
        // slice.
        cutBottles();
        super.render(delta);
    }

    private void loadBottles(RoundGO round, int layer) {
        float bottleScale = 1;
        int bottlePositions = 0;
        // Scale and slot count come from the layer's entry in BottlePositions. With any other
        // layer, the scale stays 1 and the count stays 0.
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
            default:

                break;
        }

        for (int i = 0; i < round.getRoundBottles().size; i++) {
            RoundBottlesGO roundBottles = round.getRoundBottles().get(i);
            if (roundBottles.getBottleLayer() == layer) {
                // Each bottle gets one of the five types with equal chance, from that type's pool.
                for (int j = 0; j < roundBottles.getBottleAmount(); j++) {
                    BottleGO bottle = null;
                    int bottleType = rand.nextInt(5);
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
                    }

                    int bottlePosition = rand.nextInt(bottlePositions);

                    // Slots are drawn at random until one not yet used this round is found, so two
                    // bottles never share a slot in a layer.
                    while (usedSpaces.containsKey(layer + "-" + bottlePosition)) {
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
                        default:
                            break;
                    }
                    // The layer scale is applied to the bottle's offset, and the position is
                    // shifted by half the size lost to scaling. For scale 0.5 and width 100, x
                    // moves left by (1 - 0.5) * 100 * 0.5 = 25 plus half the x offset.
                    bottle.setPosition(position.x + bottle.offset.x * bottleScale - (1 - bottleScale) * bottle.getWidth() * 0.5f, position.y + bottle.offset.y * bottleScale - (1 - bottleScale) * bottle.getHeight() * 0.5f);
                    bottle.setScale(bottleScale);
                    bottles.add(bottle);
                }
            }
        }
    }

    private void cutBottles() {
        if (gameStatus == GameStatus.IN_PLAY) {
            // Iterates from the end of the list, so the last-added bottles (layer 1) are tested
            // first.
            for (int i = bottles.size - 1; i >= 0; i--) {
                // Only bottles still IN_GAME can be cut, so a broken bottle never scores twice.
                if (bottles.get(i).getStatus() == BottleStatus.IN_GAME && bottles.get(i).isCutting(knife)) {

                    bottles.get(i).breakBottle();

                    // check bottle type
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
                    }

                    // Points use the current shootPoint plus the running combo. The combo grows by
                    // 5 per bottle and resets only in init, so cuts earn +0, +5, +10 and so on
                    // across the whole run.
                    int points = bottles.get(i).calculatePoints(shootPoint.x, shootPoint.y) + combo;
                    score += points;

                    scoreLabel.setText("" + score);

                    // The bottle centre goes from game-camera world space to screen coordinates,
                    // then into the stage camera's space. y is mirrored against the viewport
                    // height to place the floating score. This overwrites shootPoint, which later
                    // bottles in the same frame then use for calculatePoints.
                    shootPoint.set(bottles.get(i).getCenter().x, bottles.get(i).getCenter().y, 0);
                    gameCamera.project(shootPoint);
                    camera.unproject(shootPoint);
                    shootPoint.y = camera.viewportHeight - shootPoint.y;

                    // This local scoreLabel shadows the field until the end of the block. The HUD
                    // label was already updated above.
                    SingleScoreLabelGO scoreLabel = game.poolManager.singleScorePool.obtain();
                    scoreLabel.setStyle(game.skin.get("yellowLabel", Label.LabelStyle.class));

                    scoreLabel.init(points + "", shootPoint.x, shootPoint.y);
                    stage.addActor(scoreLabel);
                    combo += 5;
                }
            }

            // Once every bottle is broken, the pause between rounds starts. The flag is set again
            // on each frame of the pause.
            int remainingBottles = 0;
            for (int i = 0; i < bottles.size; i++) {
                if (bottles.get(i).getStatus() == BottleStatus.IN_GAME) {
                    remainingBottles++;
                }
            }
            if (remainingBottles == 0) {
                roundTransition = true;
            }

        } else if (gameStatus == GameStatus.START_POPUP) {
            // The start window is checked only once the knife trail has at least two points.
            if (knife.getKnifePoints().size > 1) {
                boolean isCuttingBottle = startWindow.isCuttingBottle(knife, camera, gameCamera);
                if (isCuttingBottle) {
                    // Slicing the start window's bottle removes it, clears leftover bullets, loads
                    // round 1 and reveals the HUD.
                    this.startWindow.remove();
                    clearBullets();
                    loadRound(1);
                    this.scoreLabel.setVisible(true);
                    roundLabel.setVisible(true);
                    timeLabel.setVisible(true);
                    this.pauseButton.setVisible(true);
                }
            }
        }
    }

    @Override
    public void resumeButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        // Only the status and the pause window change, so the countdown resumes from where it
        // stopped.
        gameStatus = GameStatus.IN_PLAY;
        pauseWindow.remove();
    }

    @Override
    public void retryButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        pauseWindow.remove();
        timeUpWindow.remove();
        // init(false) skips the start window, so a retry starts round 1 directly with time, score
        // and combo reset.
        init(false);
        game.showInterstitial();
    }

    @Override
    public void menuButtonAction() {
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        game.setScreen(game.cutBottlesScreen);
        game.showInterstitial();
    }

    @Override
    public void sendQuitGameEvent() {
        // Reports currRound's number as the round quit at.
        game.sendTrackerEvent(TrackerValues.EVENT_CATEGORY_LEVEL, TrackerValues.ACTION_LEVEL_QUITED, TrackerValues.LABEL_CUT_BOTTLES, currRound.getRoundNumber());
    }

    @Override
    public void show() {
        super.show();
        // Every time the screen is shown, the game restarts with the start window.
        init(true);
    }

    @Override
    public void hide() {
        super.hide();
        // Both windows are removed when leaving, so neither remains on the stage the next time the
        // screen is shown.
        timeUpWindow.remove();
        startWindow.remove();
    }
}
