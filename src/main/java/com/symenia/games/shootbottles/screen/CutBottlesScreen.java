/*
 * Menu screen for the three cut-bottle modes. The constructor sets up a camera and sprite batch
 * fixed on a 1280x720 game area and takes two regions from the background texture. It then calls
 * buildStage, which lays out one button per mode, each with a score label to its right. render
 * draws the background through that camera, then draws the stage over it. show fills in the stored
 * high scores each time the screen appears, and the buttons or a back key switch to another
 * screen.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.time.TimeHelper;
import com.symenia.games.shootbottles.tracker.TrackerValues;

public class CutBottlesScreen extends Screen {

    /**
     * Size of the world area the background fills and the camera centres on, separate from the
     * device-sized layout used for stage widgets.
     */
    private static final float GAME_SCREEN_WIDTH    = 1280f;
    private static final float GAME_SCREEN_HEIGHT   = 720f;

    private SpriteBatch gameBatcher;
    private OrthographicCamera gameCamera;

    private TextureRegion backgroundTextureRegion;
    private TextureRegion layerTextureRegion;

    private Rectangle backgroundRectangle;

    private Rectangle fiftyRoundsRectangle;
    private Rectangle fiftyBottlesRectangle;
    private Rectangle noMissRectangle;

    private Label fiftyRoundsScoreLabel;
    private Label fiftyBottlesScoreLabel;
    private Label noMissScoreLabel;


    public CutBottlesScreen(ShootBottlesGame game) {
        super(game);

        // When screenRatio is above 1.35, the viewport shrinks to 87% in each dimension, so less
        // of the world is shown and it appears larger. The camera is centred on the game area
        // either way, so the crop is even on all sides.
        if (screenRatio <= 1.35f) {
            this.gameCamera = new OrthographicCamera(screenWidth, screenHeight);
        } else {
            this.gameCamera = new OrthographicCamera(screenWidth * 0.87f , screenHeight * 0.87f);
        }
        gameCamera.position.set(GAME_SCREEN_WIDTH * 0.5f , GAME_SCREEN_HEIGHT * 0.5f , 0);
        gameCamera.update();

        this.gameBatcher = new SpriteBatch();
        // The projection matrix is set once here, which is enough only because gameCamera is never
        // moved or resized afterwards.
        this.gameBatcher.setProjectionMatrix(gameCamera.combined);

        Texture backgroundTexture = game.assetManager.get(Assets.GAME_BACKGROUND + resolutionSuffix + Assets.PNG_SUFFIX, Texture.class);
        // Takes a region from the texture's top-left corner, as wide as the texture and 0.5625
        // (9/16) of that width tall, so a 16:9 slice is stretched over the 1280x720 area.
        backgroundTextureRegion = new TextureRegion(backgroundTexture, backgroundTexture.getWidth(), (int)(backgroundTexture.getWidth() * 0.5625f));
        // A 32x32 patch from the bottom-left corner of the same texture, later stretched over the
        // whole game area as an overlay.
        layerTextureRegion = new TextureRegion(backgroundTexture, 0, backgroundTexture.getHeight() - 32, 32, 32);

        buildStage();
    }

    @Override
    public void buildStage() {
        // Clearing first lets buildStage be called again without stacking a second set of widgets.
        stage.clear();

        backgroundRectangle = new Rectangle(0, 0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);


        // Buttons are half the screen height wide and centred horizontally, stacked with a gap of
        // 0.025 of the height. For a 1280x720 screen: width 360, x = (1280 - 360) / 2 = 460, y =
        // 432, 306 and 180, height 108 each.
        fiftyRoundsRectangle = new Rectangle((screenWidth - screenHeight * 0.5f)*0.5f, screenHeight*0.6f, screenHeight*0.5f, screenHeight*0.15f);
        fiftyBottlesRectangle = new Rectangle((screenWidth - screenHeight * 0.5f)*0.5f, screenHeight*0.425f, screenHeight*0.5f, screenHeight*0.15f);
        noMissRectangle = new Rectangle((screenWidth - screenHeight * 0.5f)*0.5f, screenHeight*0.25f, screenHeight*0.5f, screenHeight*0.15f);


        TextButton fiftyRoundsButton = new TextButton(game.textManager.getText("cutbottlesscreen.50rounds"), game.skin, "cutButton");
        fiftyRoundsButton.setBounds(fiftyRoundsRectangle.x, fiftyRoundsRectangle.y, fiftyRoundsRectangle.width, fiftyRoundsRectangle.height);
        fiftyRoundsButton.getLabel().setFontScale(0.6f);

        TextButton fiftyBottlesButton = new TextButton(game.textManager.getText("cutbottlesscreen.50bottles"), game.skin, "cutButton");
        fiftyBottlesButton.setBounds(fiftyBottlesRectangle.x, fiftyBottlesRectangle.y, fiftyBottlesRectangle.width, fiftyBottlesRectangle.height);
        fiftyBottlesButton.getLabel().setFontScale(0.6f);

        TextButton noMissButton = new TextButton(game.textManager.getText("cutbottlesscreen.nomiss"), game.skin, "cutButton");
        noMissButton.setBounds(noMissRectangle.x, noMissRectangle.y, noMissRectangle.width, noMissRectangle.height);
        noMissButton.getLabel().setFontScale(0.6f);

        fiftyRoundsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fiftyRoundsButtonAction();
            }
        });

        fiftyBottlesButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fiftyBottlesButtonAction();
            }
        });

        noMissButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                noMissButtonAction();
            }
        });


        // The placeholder texts are replaced by show before the screen is displayed.
        fiftyRoundsScoreLabel = new Label("A", game.skin, "cutLabel");
        fiftyBottlesScoreLabel = new Label("AA", game.skin, "cutLabel");
        noMissScoreLabel = new Label("AAA", game.skin, "cutLabel");

        fiftyRoundsScoreLabel.setFontScale(0.6f);
        fiftyBottlesScoreLabel.setFontScale(0.6f);
        noMissScoreLabel.setFontScale(0.6f);

        fiftyRoundsScoreLabel.setAlignment(Align.left);
        fiftyBottlesScoreLabel.setAlignment(Align.left);
        noMissScoreLabel.setAlignment(Align.left);

        // Each score label starts at its button's right edge, uses a fixed width of 100 and
        // matches the button's row and height.
        fiftyRoundsScoreLabel.setBounds(fiftyRoundsRectangle.x + fiftyRoundsRectangle.width, fiftyRoundsRectangle.y, 100f, fiftyRoundsRectangle.height);
        fiftyBottlesScoreLabel.setBounds(fiftyBottlesRectangle.x + fiftyBottlesRectangle.width, fiftyBottlesRectangle.y, 100f, fiftyBottlesRectangle.height);
        noMissScoreLabel.setBounds(noMissRectangle.x + noMissRectangle.width, noMissRectangle.y, 100f, noMissRectangle.height);


        stage.addActor(fiftyRoundsButton);
        stage.addActor(fiftyBottlesButton);
        stage.addActor(noMissButton);
        stage.addActor(fiftyRoundsScoreLabel);
        stage.addActor(fiftyBottlesScoreLabel);
        stage.addActor(noMissScoreLabel);
    }

    private void fiftyRoundsButtonAction () {
        game.setScreen(game.cutFiftyRoundsGameScreen);
        game.soundManager.playSound(Assets.SOUND_BUTTON);
    }

    private void fiftyBottlesButtonAction () {
        game.setScreen(game.cutFiftyBottlesGameScreen);
        game.soundManager.playSound(Assets.SOUND_BUTTON);
    }

    private void noMissButtonAction () {
        game.setScreen(game.cutNoMissBottlesGameScreen);
        game.soundManager.playSound(Assets.SOUND_BUTTON);
    }

    @Override
    public void render(float delta) {

        // Game-wide update runs before any drawing each frame.
        game.update(delta);

        gameBatcher.begin();
        gameBatcher.draw(backgroundTextureRegion, backgroundRectangle.x, backgroundRectangle.y,
                backgroundRectangle.width, backgroundRectangle.height);
        // The overlay is drawn at 110% size from the same origin, so it overshoots the game area
        // at the top and right.
        gameBatcher.draw(layerTextureRegion, backgroundRectangle.x, backgroundRectangle.y,
                backgroundRectangle.width * 1.1f, backgroundRectangle.height * 1.1f);
        gameBatcher.end();

        // The stage is drawn after the batch ends, so buttons and labels sit above the background.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public boolean keyDown(int keycode) {
        // The result of super.keyDown is ignored, and false is always returned. Back, Backspace
        // and Escape all lead to the title screen.
        super.keyDown(keycode);
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE || keycode == Input.Keys.ESCAPE) {
            game.soundManager.playSound(Assets.SOUND_BUTTON);
            game.setScreen(game.titleScreen);
        }
        return false;
    }

    @Override
    public void show() {
        super.show();
        game.sendTrackerScreenView(TrackerValues.SCREEN_CUT_BOTTLES_MENU);
        fiftyRoundsScoreLabel.setText("" + game.getCutFiftyRoundsHighScore());
        // A stored value of zero for the fifty-bottles mode means no result yet, shown as a dashed
        // time. Any other value is formatted as a time rather than as points.
        if (game.getCutFiftyBottlesHighScore() == 0) {
            fiftyBottlesScoreLabel.setText("--:--");
        } else {
            fiftyBottlesScoreLabel.setText(TimeHelper.formatTime3(game.getCutFiftyBottlesHighScore()));
        }
        noMissScoreLabel.setText("" + game.getCutNoMissHighScore());
    }

    @Override
    public void dispose() {
        super.dispose();
        // Only the batch created here is disposed at this level.
        gameBatcher.dispose();
    }
}
