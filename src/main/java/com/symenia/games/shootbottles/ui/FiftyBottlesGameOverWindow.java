/*
 * Builds a modal, fixed game-over window with a title spanning both columns, then a score row and
 * a best row that each pair a left-aligned caption with a right-aligned value, then menu and retry
 * buttons that call back into GameScreen. The two value labels are public and start empty, so the
 * caller fills them in after construction.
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

public class FiftyBottlesGameOverWindow extends Window {
	public Label bestTimeLabel;
	public Label timeLabel;
	
	private String labelStyle;
	
	public FiftyBottlesGameOverWindow(String name, Skin skin, String styleName, final GameScreen gameScreen) {
		super(name, skin, styleName);
		
		// The window style picks the matching label style; any other styleName leaves labelStyle
		// null.
		if(styleName.equals("shootWindow")) {
			labelStyle = "shootLabel";
		} else if(styleName.equals("tapWindow")) {
			labelStyle = "tapLabel";
		} else if(styleName.equals("cutWindow")) {
			labelStyle = "cutLabel";
		}
		
		// The width is 0.6 of the screen height, centred on x; on 1920x1080 the window is 648 by
		// 756 at x 636, y 162.
		setBounds((gameScreen.screenWidth - gameScreen.screenHeight * 0.6f) * 0.5f, gameScreen.screenHeight * 0.15f, gameScreen.screenHeight * 0.6f, gameScreen.screenHeight * 0.7f);
		
		Label timeUpLabel = new Label(gameScreen.game.textManager.getText("50bottlesscreen.gameoverwindow.title"), gameScreen.game.skin, labelStyle);
		timeUpLabel.setAlignment(Align.center);
		timeUpLabel.setSize(getWidth(), getHeight() * 0.25f);
		
		Label scoreTextLabel = new Label(gameScreen.game.textManager.getText("50bottlesscreen.gameoverwindow.score"), gameScreen.game.skin, labelStyle);
		scoreTextLabel.setAlignment(Align.left);
		scoreTextLabel.setFontScale(0.6f);
		// The caption and value columns each take 0.3 of the window width, so the two rows fill
		// 0.6 of it.
		scoreTextLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		timeLabel = new Label("", gameScreen.game.skin, labelStyle);
		timeLabel.setAlignment(Align.right);
		timeLabel.setFontScale(0.6f);
		timeLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		Label bestScoreTextLabel = new Label(gameScreen.game.textManager.getText("50bottlesscreen.gameoverwindow.best"), gameScreen.game.skin, labelStyle);
		bestScoreTextLabel.setAlignment(Align.left);
		bestScoreTextLabel.setFontScale(0.6f);
		bestScoreTextLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		bestTimeLabel = new Label("", gameScreen.game.skin, labelStyle);
		bestTimeLabel.setAlignment(Align.right);
		bestTimeLabel.setFontScale(0.6f);
		bestTimeLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		Button menuButton = new Button(gameScreen.game.skin, "menuButton");
		menuButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		Button refreshButton = new Button(gameScreen.game.skin, "refreshButton");
		refreshButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		// gameScreen is final so these anonymous listeners can capture it; each click hands
		// control back to the screen.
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
		
		// Cells take the sizes set above, and colspan(2) lets the title stretch over both columns
		// of the later rows.
		add(timeUpLabel).colspan(2).size(timeUpLabel.getWidth(), timeUpLabel.getHeight());
		row();
		add(scoreTextLabel).size(scoreTextLabel.getWidth(), scoreTextLabel.getHeight());
		add(timeLabel).size(timeLabel.getWidth(), timeLabel.getHeight());
		row();
		add(bestScoreTextLabel).size(bestScoreTextLabel.getWidth(), bestScoreTextLabel.getHeight());
		add(bestTimeLabel).size(bestTimeLabel.getWidth(), bestTimeLabel.getHeight());
		row();
		add(menuButton).size(menuButton.getWidth(), menuButton.getHeight());
		add(refreshButton).size(refreshButton.getWidth(), refreshButton.getHeight());
		
		// Being modal, the window keeps input from reaching actors behind it while it is shown.
		setModal(true);
		setMovable(false);
	}
}
