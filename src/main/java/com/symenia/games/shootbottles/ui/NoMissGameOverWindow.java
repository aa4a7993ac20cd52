/*
 * Builds the modal end-of-round panel for the no-miss mode. It has a title row, a score row and a
 * best-score row, and a row of menu and retry buttons that hand control back to the GameScreen.
 * The window style name picks the matching label style, and the window is sized and centred from
 * the screen height. Each child gets a fixed size before it is added, so its table cell can reuse
 * that size. The two value labels start empty, and whoever shows the window fills them.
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

public class NoMissGameOverWindow extends Window{
	/**
	 * Value label for the round's score, created with empty text; it is public so the screen can
	 * set the number before showing the window.
	 */
	public Label score;
	/**
	 * Value label for the best score, also created empty and filled from outside.
	 */
	public Label bestScore;
	private String labelStyle;
	
	public NoMissGameOverWindow (String title, Skin skin, String styleName, final GameScreen gameScreen) {
		super(title, skin, styleName);

		// Maps the three known window styles to their label styles; any other style name leaves
		// labelStyle null.
		if (styleName.equals("shootWindow")) {
			labelStyle = "shootLabel";
		} else if (styleName.equals("tapWindow")) {
			labelStyle = "tapLabel";
		} else if (styleName.equals("cutWindow")) {
			labelStyle = "cutLabel";
		}
		
		// The width is 0.6 screen heights and x centres it horizontally: on a 1280x720 screen the
		// window is 432 wide and 504 tall, at x 424, y 108.
		setBounds ((gameScreen.screenWidth - gameScreen.screenHeight * 0.6f) * 0.5f, gameScreen.screenHeight * 0.15f,
				gameScreen.screenHeight * 0.6f, gameScreen.screenHeight * 0.7f);
				
		Label timeUpLabel = new Label(gameScreen.game.textManager.getText("nomissscreen.gameoverwindow.title"), gameScreen.game.skin, labelStyle);
		timeUpLabel.setAlignment(Align.center);
		// Child sizes are fractions of the window's own size, so setBounds must run first; the
		// title takes a quarter of the height and each text row 0.15 of it.
		timeUpLabel.setSize(getWidth(), getHeight() * 0.25f);
		
		Label scoreLabel = new Label(gameScreen.game.textManager.getText("nomissscreen.gameoverwindow.score"), gameScreen.game.skin, labelStyle);
		scoreLabel.setAlignment(Align.left);
		// The 0.6 font scale shrinks the row text relative to the title, which keeps the style's
		// full font size.
		scoreLabel.setFontScale(0.6f);
		scoreLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		score = new Label("", gameScreen.game.skin, labelStyle);
		score.setAlignment(Align.right);
		score.setFontScale(0.6f);
		score.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		Label bestScoreLabel = new Label(gameScreen.game.textManager.getText("nomissscreen.gameoverwindow.best"), gameScreen.game.skin, labelStyle);
		bestScoreLabel.setAlignment(Align.left);
		bestScoreLabel.setFontScale(0.6f);
		bestScoreLabel.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		bestScore = new Label("", gameScreen.game.skin, labelStyle);
		bestScore.setAlignment(Align.right);
		bestScore.setFontScale(0.6f);
		bestScore.setSize(getWidth() * 0.3f, getHeight() * 0.15f);
		
		Button menuButton = new Button(gameScreen.game.skin, "menuButton");
		menuButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		Button retryButton = new Button(gameScreen.game.skin, "refreshButton");
		retryButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		menuButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameScreen.menuButtonAction();
			}
		});
		
		retryButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameScreen.retryButtonAction();
			}
		});
		
		// The title spans both columns so the two-column rows below line up under it; each cell
		// reuses the size already set on its actor.
		this.add(timeUpLabel).colspan(2).size(timeUpLabel.getWidth(), timeUpLabel.getHeight());
		this.row();
		this.add(scoreLabel).size(scoreLabel.getWidth(), scoreLabel.getHeight());
		this.add(score).size(score.getWidth(), score.getHeight());
		this.row();
		this.add(bestScoreLabel).size(bestScoreLabel.getWidth(), bestScoreLabel.getHeight());
		this.add(bestScore).size(bestScore.getWidth(), bestScore.getHeight());
		this.row();
		this.add(menuButton).size(menuButton.getWidth(), menuButton.getHeight());
		this.add(retryButton).size(retryButton.getWidth(), retryButton.getHeight());
		
		// Modal keeps input from reaching actors behind the window while it is shown, and
		// setMovable(false) stops the player dragging it.
		setModal(true);
		setMovable(false);
	}
}
