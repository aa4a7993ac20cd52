/*
 * Builds a modal, fixed-position pause panel whose resume, retry and menu buttons sit in one row,
 * each passing its click on to the GameScreen.
 */
package com.symenia.games.shootbottles.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.symenia.games.shootbottles.screen.GameScreen;

public class PauseWindow extends Window {
	
	public PauseWindow(String title, Skin skin, String styleName, final GameScreen gameScreen) {
		super(title, skin, styleName);
		
		// The window is 0.7 screen heights wide and 0.3 tall and is centred both ways: on a
		// 1280x720 screen it is 504x216 at x 388, y 252.
		setBounds((gameScreen.screenWidth - gameScreen.screenHeight * 0.7f) * 0.5f, gameScreen.screenHeight * 0.35f,
				gameScreen.screenHeight * 0.7f, gameScreen.screenHeight * 0.3f);
		setModal(true);
		setMovable(false);
		
		// Every button is a square 0.2 screen heights on a side, so the three together fill most
		// of the window's width.
		Button resumeButton = new Button(gameScreen.game.skin, "playButton");
		resumeButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		Button retryButton = new Button(gameScreen.game.skin, "refreshButton");
		retryButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		Button menuButton = new Button(gameScreen.game.skin, "menuButton");
		menuButton.setSize(gameScreen.screenHeight * 0.2f, gameScreen.screenHeight * 0.2f);
		
		resumeButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameScreen.resumeButtonAction();
			}
		});
		
		retryButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Retry reports the quit event before restarting, while the menu button below runs
				// its action first and reports the quit afterwards.
				gameScreen.sendQuitGameEvent();
				gameScreen.retryButtonAction();
			}
		});
		
		menuButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameScreen.menuButtonAction();
				gameScreen.sendQuitGameEvent();
			}
		});
		
		this.add(resumeButton).size(resumeButton.getWidth(), resumeButton.getHeight());
		// All three buttons share one size, so the resume button's dimensions serve every cell.
		this.add(retryButton).size(resumeButton.getWidth(), resumeButton.getHeight());
		this.add(menuButton).size(resumeButton.getWidth(), resumeButton.getHeight());
	}
}
