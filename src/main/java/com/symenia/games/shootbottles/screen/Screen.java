package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.symenia.games.shootbottles.ShootBottlesGame;
import com.symenia.games.shootbottles.asset.Assets;

/**
 * Base of every screen: a stage 720 units high whose width follows the display's aspect (a
 * 1920x1080 display gives 1280x720), its camera, a batch and a shape renderer drawing in those
 * units. While shown, input goes to the stage's widgets first and then to the screen itself.
 */
public class Screen extends InputAdapter implements com.badlogic.gdx.Screen {

	private static final float STAGE_HEIGHT = 720;

	public ShootBottlesGame game;
	public float screenWidth;
	public float screenHeight;
	public float screenRatio;
	// Displays taller than the stage use the high definition atlases and background.
	public String resolutionSuffix;

	protected Stage stage;
	protected OrthographicCamera camera;
	protected SpriteBatch batcher;
	protected ShapeRenderer shapeRenderer;

	public Screen(ShootBottlesGame p_game) {
		game = p_game;

		screenRatio = (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
		screenHeight = STAGE_HEIGHT;
		screenWidth = screenHeight * screenRatio;
		// The test is strict, so a display exactly 720 pixels high still gets the low definition
		// suffix.
		resolutionSuffix = Gdx.graphics.getHeight() > STAGE_HEIGHT ? Assets.HD_SUFFIX : Assets.LD_SUFFIX;

		camera = new OrthographicCamera();
		// The viewport stretches this fixed size over the whole display. Because the width already
		// follows the display's aspect, the stretch scales both axes by the same factor.
		stage = new Stage(new StretchViewport(screenWidth, screenHeight, camera));

		batcher = new SpriteBatch();
		// These matrices are set after the stage is built, because building it updates the
		// viewport and so the camera's combined matrix.
		batcher.setProjectionMatrix(camera.combined);
		shapeRenderer = new ShapeRenderer();
		shapeRenderer.setProjectionMatrix(camera.combined);
	}

	public void buildStage() {
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void show() {
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
		// Catching BACK stops Android from handling the key itself, so the screen's keyDown
		// receives it.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		// With the focus on the root, no window takes the keys, so they reach keyDown.
		stage.setKeyboardFocus(stage.getRoot());
	}

	@Override
	public void hide() {
	}

	@Override
	public void resize(int width, int height) {
		// Passing true centres the camera, so stage point (0, 0) is the display's bottom-left
		// corner.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		batcher.dispose();
		shapeRenderer.dispose();
	}
}
