/*
 * Menu screen for the bottle-shooting modes. It draws a background through its own camera and
 * sprite batch, then draws a scene2d stage on top. The stage holds four mode buttons, each with a
 * high-score label to its right, a blinking "new" label beside the sushi bar button, and a
 * settings button that opens a modal window with a sensitivity slider. Button clicks go to private
 * action methods that either switch to one of the game's mode screens or save the slider value.
 * The constructor calls buildStage, which creates the labels and window that show, render and
 * keyDown later rely on.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.time.TimeHelper;
import com.symenia.games.shootbottles.tracker.TrackerValues;
import com.symenia.games.shootbottles.ui.SensitivitySlider;

public class ShootBottlesScreen extends Screen {
    /**
     * Seconds between visibility flips of newLabel, so the label is shown for half a second and
     * then hidden for half a second.
     */
    private static final float BLINK_TIME = 0.5f;
    /**
     * Size in world units of the background drawn through gameCamera. The camera is centred at
     * half of these values, 640 by 360.
     */
    private static final float GAME_SCREEN_WIDTH = 1280;
    private static final float GAME_SCREEN_HEIGHT = 720;

    /**
     * Used only for the background. The stage actors are positioned in screenWidth and
     * screenHeight units instead.
     */
    private OrthographicCamera gameCamera;
    private SpriteBatch gameBatcher;

    private TextureRegion backgroundTextureRegion;
    private TextureRegion layerTextureRegion;

    private Rectangle backgroundRectangle;

    /**
     * Button bounds in screen units, sized from screenHeight so the column keeps its proportions
     * on any aspect ratio.
     */
    private Rectangle fiftyRoundsRectangle;
    private Rectangle fiftyBottlesRectangle;
    private Rectangle noMissRectangle;
    private Rectangle settingsRectangle;
    private Rectangle sushiBarRectangle;
    private Label newLabel;

    private Label fiftyRoundsScoreLabel;
    private Label fiftyBottlesScoreLabel;
    private Label noMissScoreLabel;
    private Label sushiBarScoreLabel;

    private Window settingsWindow;
    private SensitivitySlider slider;

    /**
     * Seconds gathered since newLabel last changed visibility.
     */
    private float blinkTime;

    public ShootBottlesScreen(ShootBottlesGame game) {
        super(game);
        // On screens wider than a 1.35 ratio, the viewport shrinks to 87 percent, which zooms in
        // on the background. For example, a 1280 by 720 screen (ratio 1.78) gets a 1113.6 by 626.4
        // view around 640,360. That view shows x from 83.2 to 1196.8, so the background's left and
        // right edges are cropped.
        if(screenRatio <= 1.35f){
            gameCamera = new OrthographicCamera(screenWidth, screenHeight);
        }else{
            gameCamera = new OrthographicCamera(screenWidth * 0.87f, screenHeight * 0.87f);
        }
        gameCamera.position.set(640,360,0);
        gameCamera.update();

        gameBatcher = new SpriteBatch();
        // The projection is set only once here, because the camera never moves after construction.
        gameBatcher.setProjectionMatrix(gameCamera.combined);

        Texture backgroundTexture = game.assetManager.get(Assets.GAME_BACKGROUND + resolutionSuffix + Assets.PNG_SUFFIX, Texture.class);
        // This region starts at the texture's top-left corner, takes the full width, and takes a
        // height of width times 0.5625, a 16:9 slice. A 2048-pixel-wide texture gives 1152 rows.
        backgroundTextureRegion = new TextureRegion(backgroundTexture, backgroundTexture.getWidth(), (int)(backgroundTexture.getWidth() * 0.5625f));
        // A 32 by 32 tile from the texture's bottom-left corner, since texture rows count down
        // from the top.
        layerTextureRegion = new TextureRegion(backgroundTexture, 0, backgroundTexture.getHeight() - 32, 32, 32);

        buildStage();
    }

    @Override
    public void buildStage(){
        // Clearing first stops a repeated buildStage from stacking duplicate actors.
        stage.clear();

        backgroundRectangle = new Rectangle(0,0, GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT);

        // Each button is 0.5 times screenHeight wide, centred at x = (W - 0.5H) / 2. The rows sit
        // at 0.6, 0.425, 0.25 and 0.075 of H, each 0.15 H tall, which leaves 0.025 H gaps. With H
        // = 720 that gives buttons 360 by 108 and gaps of 18.
        sushiBarRectangle = new Rectangle((screenWidth - (screenHeight * 0.5f))*0.5f, screenHeight * 0.6f, screenHeight * 0.5f, screenHeight * 0.15f);
        fiftyRoundsRectangle = new Rectangle((screenWidth - (screenHeight * 0.5f))*0.5f,  screenHeight * 0.425f, screenHeight * 0.5f, screenHeight * 0.15f);
        fiftyBottlesRectangle = new Rectangle((screenWidth - (screenHeight * 0.5f))*0.5f,  screenHeight * 0.25f, screenHeight * 0.5f, screenHeight * 0.15f);
        noMissRectangle = new Rectangle((screenWidth - (screenHeight * 0.5f))*0.5f,  screenHeight * 0.075f, screenHeight * 0.5f, screenHeight * 0.15f);
        // A square of 0.2 H whose right edge lies 0.05 H in from the screen's right side.
        settingsRectangle = new Rectangle(screenWidth - (screenHeight * 0.25f), screenHeight * 0.05f, screenHeight * 0.2f, screenHeight * 0.2f);

        TextButton fiftyRoundsButton = new TextButton(game.textManager.getText("shootbottlesscreen.50rounds"), game.skin, "shootButton");
        fiftyRoundsButton.setBounds(fiftyRoundsRectangle.x, fiftyRoundsRectangle.y, fiftyRoundsRectangle.width, fiftyRoundsRectangle.height);
        fiftyRoundsButton.getLabel().setFontScale(0.6f);

        TextButton fiftyBottlesButton = new TextButton(game.textManager.getText("shootbottlesscreen.50bottles"), game.skin, "shootButton");
        fiftyBottlesButton.setBounds(fiftyBottlesRectangle.x, fiftyBottlesRectangle.y, fiftyBottlesRectangle.width, fiftyBottlesRectangle.height);
        fiftyBottlesButton.getLabel().setFontScale(0.6f);

        TextButton noMissButton = new TextButton(game.textManager.getText("shootbottlesscreen.nomiss"), game.skin, "shootButton");
        noMissButton.setBounds(noMissRectangle.x, noMissRectangle.y, noMissRectangle.width, noMissRectangle.height);
        noMissButton.getLabel().setFontScale(0.6f);

        TextButton sushiBarButton = new TextButton(game.textManager.getText("shootbottlesscreen.sushibar"), game.skin, "shootButton");
        sushiBarButton.setBounds(sushiBarRectangle.x, sushiBarRectangle.y, sushiBarRectangle.width, sushiBarRectangle.height);
        sushiBarButton.getLabel().setFontScale(0.6f);

        newLabel = new Label(game.textManager.getText("common.new"), game.skin, "shootLabel");
        // The label is a 100-unit strip ending at the sushi bar button's left edge. Right
        // alignment keeps its text against the button.
        newLabel.setBounds(sushiBarButton.getX()-100, sushiBarButton.getY(), 100, sushiBarButton.getHeight());
        newLabel.setAlignment(Align.right);

        Button settingsButton = new Button(game.skin, "settingsButton");
        settingsButton.setBounds(settingsRectangle.x, settingsRectangle.y, settingsRectangle.width, settingsRectangle.height);

        fiftyRoundsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fiftyRoundsButtonAction();
            }
        });

        fiftyBottlesButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fiftyBottlesButtonAction();
            }
        });

        noMissButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                noMissButtonAction();
            }
        });

        sushiBarButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                sushiBarButtonAction();
            }
        });

        settingsButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                settingsButtonAction();
            }
        });

        fiftyRoundsScoreLabel = new Label("A", game.skin, "shootLabel");
        fiftyBottlesScoreLabel = new Label("AA", game.skin, "shootLabel");
        noMissScoreLabel = new Label("AAA", game.skin, "shootLabel");
        sushiBarScoreLabel = new Label("AAAA", game.skin, "shootLabel");

        fiftyRoundsScoreLabel.setFontScale(0.6f);
        fiftyBottlesScoreLabel.setFontScale(0.6f);
        noMissScoreLabel.setFontScale(0.6f);
        sushiBarScoreLabel.setFontScale(0.6f);

        fiftyRoundsScoreLabel.setAlignment(Align.left);
        fiftyBottlesScoreLabel.setAlignment(Align.left);
        noMissScoreLabel.setAlignment(Align.left);
        sushiBarScoreLabel.setAlignment(Align.left);

        // Each score strip starts at its button's right edge and is 100 units wide, with
        // left-aligned text next to the button.
        fiftyRoundsScoreLabel.setBounds(fiftyRoundsRectangle.x + fiftyRoundsRectangle.width,  fiftyRoundsRectangle.y, 100, fiftyRoundsRectangle.height);
        fiftyBottlesScoreLabel.setBounds(fiftyBottlesRectangle.x + fiftyBottlesRectangle.width,  fiftyBottlesRectangle.y, 100, fiftyBottlesRectangle.height);
        noMissScoreLabel.setBounds(noMissRectangle.x + noMissRectangle.width,  noMissRectangle.y, 100, noMissRectangle.height);
        sushiBarScoreLabel.setBounds(sushiBarRectangle.x + sushiBarRectangle.width,  sushiBarRectangle.y, 100, sushiBarRectangle.height);

        // Actors draw in the order they are added, so newLabel, added last, draws over everything
        // else.
        stage.addActor(fiftyRoundsButton);
        stage.addActor(fiftyBottlesButton);
        stage.addActor(noMissButton);
        stage.addActor(sushiBarButton);
        stage.addActor(settingsButton);
        stage.addActor(fiftyRoundsScoreLabel);
        stage.addActor(fiftyBottlesScoreLabel);
        stage.addActor(noMissScoreLabel);
        stage.addActor(sushiBarScoreLabel);
        stage.addActor(newLabel);


        // The window is built here but not added to the stage. settingsButtonAction adds it and
        // the close paths remove it.
        settingsWindow = new Window("", game.skin, "shootWindow");
        slider = new SensitivitySlider(0.1f, 2f, 0.1f, false, game.skin, "default");
        slider.setWidth(400);
        slider.pack();
        // The slider opens at the saved sensibility rather than at its minimum.
        slider.setValue(game.getMouseSensibility());
        Image sliderLeftIcon = new Image(game.skin.getDrawable("sliderLeftIcon"));
        Image sliderRightIcon = new Image(game.skin.getDrawable("sliderRightIcon"));

        Label settingsTitleLabel = new Label(game.textManager.getText("shootbottlesscreen.settings.aimsensibility"), game.skin, "shootLabel");
        settingsTitleLabel.setFontScale(0.6f);

        TextButton settingsOkButton = new TextButton(game.textManager.getText("shootbottles.settings.okbutton"), game.skin, "shootButton");
        settingsOkButton.getLabel().setFontScale(0.6f);
        settingsOkButton.setHeight(screenHeight * 0.15f);

        settingsOkButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                settingsOkButtonAction();
            }
        });

        // The table has three columns: the title spans all three, the two icons flank the slider,
        // and the OK button spans all three.
        settingsWindow.add(settingsTitleLabel).colspan(3);
        settingsWindow.row();
        settingsWindow.add(sliderLeftIcon);
        settingsWindow.add(slider).width(400).height(50);
        settingsWindow.add(sliderRightIcon);
        settingsWindow.row();
        settingsWindow.add(settingsOkButton).colspan(3).height(settingsOkButton.getHeight()).padBottom(screenWidth * 0.025f);
        settingsWindow.pack();
        // pack runs before this line so the window's size is known when centring it on the screen.
        settingsWindow.setPosition((screenWidth-settingsWindow.getWidth()) * 0.5f, (screenHeight-settingsWindow.getHeight()) * 0.5f);
        // While the window is modal, clicks on the mode buttons behind it are blocked.
        settingsWindow.setModal(true);
        settingsWindow.setMovable(false);
    }

    /**
     * Each mode action switches to a screen object already held by the game, then plays the button
     * sound.
     */
    private void fiftyRoundsButtonAction(){
        game.setScreen(game.shootFiftyRoundsGameScreen);
        game.soundManager.playSound(Assets.SOUND_BUTTON);
    }

    private void fiftyBottlesButtonAction(){
        game.setScreen(game.shootFiftyBottlesGameScreen);
        game.soundManager.playSound(Assets.SOUND_BUTTON);
    }

    private void noMissButtonAction(){
        game.setScreen(game.shootNoMissBottlesGameScreen);
        game.soundManager.playSound(Assets.SOUND_BUTTON);
    }

    private void sushiBarButtonAction(){
        game.setScreen(game.shootSushiBarGameScreen);
        game.soundManager.playSound(Assets.SOUND_BUTTON);
    }

    private void settingsButtonAction(){
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        // The window stays on the stage until OK, a back key, or the next show removes it.
        stage.addActor(settingsWindow);
    }

    private void settingsOkButtonAction(){
        game.soundManager.playSound(Assets.SOUND_BUTTON);
        // The value is saved before the window closes, so the next open of the window and the
        // back-key reset both read this new value.
        game.saveMouseSensibility(slider.getValue());
        // Once removed, the contains check in keyDown lets a back key leave the screen.
        settingsWindow.remove();
    }

    @Override
    public void render(float delta) {
        // Game-wide state is advanced once per frame, before anything is drawn.
        game.update(delta);

        blinkTime += delta;
        // The timer resets to zero instead of subtracting BLINK_TIME, so any time past 0.5 seconds
        // in that frame is lost.
        if(blinkTime >= BLINK_TIME){
            blinkTime = 0;
            newLabel.setVisible(!newLabel.isVisible());
        }

        gameBatcher.begin();
        gameBatcher.draw(backgroundTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width, backgroundRectangle.height);
        // The tile is stretched to 1.1 times the background, which is 1408 by 792 from the origin,
        // so it reaches past the top and right edges.
        gameBatcher.draw(layerTextureRegion, backgroundRectangle.x, backgroundRectangle.y, backgroundRectangle.width * 1.1f, backgroundRectangle.height * 1.1f);
        gameBatcher.end();

        // The stage is drawn after the batch ends, so the UI always appears over the background.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public boolean keyDown(int keycode) {
        super.keyDown(keycode);
        // Android back, backspace and escape all act the same way.
        if(keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE || keycode == Input.Keys.ESCAPE){
            game.soundManager.playSound(Assets.SOUND_BUTTON);
            // The window is looked up by identity. If it is open, a back key closes it and puts
            // the slider back to the saved value, discarding the change. Otherwise the key returns
            // to the title screen.
            if(stage.getActors().contains(settingsWindow, true)) {
                settingsWindow.remove();
                slider.setValue(game.getMouseSensibility());
            }else {
                game.setScreen(game.titleScreen);
            }
        }
        // The method returns false even when it acts, so the key is not reported as handled.
        return false;
    }

    @Override
    public void show(){
        super.show();
        game.sendTrackerScreenView(TrackerValues.SCREEN_SHOOT_BOTTLES_MENU);

        // Removing the window here means returning to this menu never shows the settings window
        // already open.
        settingsWindow.remove();

        fiftyRoundsScoreLabel.setText("" + game.getShootFiftyRoundsHighScore());

        // A best time of zero means no time is recorded yet, so "--:--" is shown in place of a
        // formatted time.
        if(game.getShootFiftyBottlesHighScore() == 0){
            fiftyBottlesScoreLabel.setText("--:--");
        }else {
            fiftyBottlesScoreLabel.setText(TimeHelper.formatTime3(game.getShootFiftyBottlesHighScore()));
        }

        noMissScoreLabel.setText("" + game.getShootNoMissHighScore());
        sushiBarScoreLabel.setText("" + game.getShootSushiBarHighScore());
    }

    @Override
    public void dispose() {
        super.dispose();
        // The batch was created by this screen, so it is released here along with whatever Screen
        // disposes.
        gameBatcher.dispose();
    }
}
