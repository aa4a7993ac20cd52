/*
 * Builds a modal, fixed time-up window for a score result, with a two-column title, score and best
 * rows of caption plus value, and menu and retry buttons wired to GameScreen. The title, score and
 * best-score labels are public, and the latter two start empty, so the caller sets their text
 * after construction.
 */
package com.symenia.games.shootbottles.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.screen.GameScreen;

public class FiftyRoundsTimeUpWindow extends Window {
	public Label scorePointsLabel;
	public Label bestScorePointsLabel;
	public Label timeUpLabel;
	
	private String labelStyle;
	
	public FiftyRoundsTimeUpWindow(String name, Skin skin, String styleName, final GameScreen gameScreen) {
		super(name, skin, styleName);
		
		// Any styleName other than the three window styles leaves labelStyle null.
		if(styleName.equals("shootWindow")) {
			labelStyle = "shootLabel";
		} else if(styleName.equals("tapWindow")) {
			labelStyle = "tapLabel";
		} else if(styleName.equals("cutWindow")) {
			labelStyle = "cutLabel";
		}
		
		// The window is a square of 0.7 of the screen height, centred on x; on 1920x1080 that is
		// 756 by 756 at x 582, y 162.
		setBounds((gameScreen.screenWidth - gameScreen.screenHeight * 0.7f) * 0.5f, gameScreen.screenHeight * 0.15f, gameScreen.screenHeight * 0.7f, gameScreen.screenHeight * 0.7f);
		
		timeUpLabel = new Label(gameScreen.game.textManager.getText("50roundsscreen.timeupwindow.title"), gameScreen.game.skin, labelStyle);
		timeUpLabel.setAlignment(Align.center);
		// The title row takes the full width and a quarter of the window height.
		timeUpLabel.setSize(getWidth(), getHeight() * 0.25f);
		
		Label scoreTextLabel = new Label(gameScreen.game.textManager.getText("50roundsscreen.timeupwindow.score"), gameScreen.game.skin, labelStyle);
		scoreTextLabel.setAlignment(Align.left);
		scoreTextLabel.setFontScale(0.6f);
		scoreTextLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		scorePointsLabel = new Label("", gameScreen.game.skin, labelStyle);
		scorePointsLabel.setAlignment(Align.right);
		scorePointsLabel.setFontScale(0.6f);
		// Value labels align right so the numbers end at the cell's right edge, opposite the
		// left-aligned captions.
		scorePointsLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		Label bestScoreTextLabel = new Label(gameScreen.game.textManager.getText("50roundsscreen.timeupwindow.best"), gameScreen.game.skin, labelStyle);
		bestScoreTextLabel.setAlignment(Align.left);
		bestScoreTextLabel.setFontScale(0.6f);
		bestScoreTextLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		bestScorePointsLabel = new Label("", gameScreen.game.skin, labelStyle);
		bestScorePointsLabel.setAlignment(Align.right);
		bestScorePointsLabel.setFontScale(0.6f);
		bestScorePointsLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		Button menuButton = new Button(gameScreen.game.skin, "menuButton");
		menuButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		// Both buttons are squares of 0.2 of the screen height, 216 pixels on a 1080-high screen.
		Button refreshButton = new Button(gameScreen.game.skin, "refreshButton");
		refreshButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		// The listeners capture the final gameScreen and forward clicks to its menu and retry
		// actions.
		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				gameScreen.menuButtonAction();
			}
		});
		
		refreshButton.addListener(new ClickListener() {
			@Override
			public void clicked (InputEvent event, float x, float y) {
				gameScreen.retryButtonAction();
			}
		});
		
		// colspan(2) spans the title over the caption and value columns below it.
		add(timeUpLabel).colspan(2).size(timeUpLabel.getWidth(), timeUpLabel.getHeight());
		row();
		add(scoreTextLabel).size(scoreTextLabel.getWidth(), scoreTextLabel.getHeight());
		add(scorePointsLabel).size(scorePointsLabel.getWidth(), scorePointsLabel.getHeight());
		row();
		add(bestScoreTextLabel).size(bestScoreTextLabel.getWidth(), bestScoreTextLabel.getHeight());
		add(bestScorePointsLabel).size(bestScorePointsLabel.getWidth(), bestScorePointsLabel.getHeight());
		row();
		add(menuButton).size(menuButton.getWidth(), menuButton.getHeight());
		add(refreshButton).size(refreshButton.getWidth(), refreshButton.getHeight());
		
		// Being modal, the window stops input from reaching actors behind it.
		setModal(true);
		setMovable(false);
	}
}
