/*
 * Builds a modal, movable start panel for the tap mode with a description and a start button.
 * Clicking the button asks the GameScreen to close the panel. The window sizes itself to its
 * contents and then centres itself on the screen.
 */
package com.symenia.games.shootbottles.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.screen.GameScreen;

public class TapBottlesStartWindow extends Window{
	public Label descriptionLabel;
	/**
	 * The screen is kept so setPosition can work out the centre again after construction.
	 */
	private GameScreen gameScreen;
	private String labelStyle;
	
	public TapBottlesStartWindow (String title, Skin skin, String styleName, final GameScreen gameScreen) {
		super(title, skin, styleName);

		this.gameScreen = gameScreen;
		// Maps the three known window styles to their label styles; any other style name leaves
		// labelStyle null.
		if (styleName.equals("shootWindow")) {
			labelStyle = "shootLabel";
		} else if (styleName.equals("tapWindow")) {
			labelStyle = "tapLabel";
		} else if (styleName.equals("cutWindow")) {
			labelStyle = "cutLabel";
		}

		descriptionLabel = new Label(gameScreen.game.textManager.getText("tapbottlesscreen.startwindow.tapbottles"),
				gameScreen.game.skin, labelStyle);
		descriptionLabel.setFontScale(0.6f);
		descriptionLabel.setAlignment(Align.center);
			
		TextButton startButton = new TextButton(gameScreen.game.textManager.getText("tapbottlesscreen.startwindow.start"),
				gameScreen.game.skin, "tapButton");
		startButton.getLabel().setFontScale(0.6f);
		startButton.setSize(gameScreen.screenHeight * 0.3f, gameScreen.screenHeight * 0.15f);
		
		startButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				gameScreen.closeStartWindow();
			}
		});
		
		// The description cell has no fixed size, so its width comes from the label text at the
		// 0.6 font scale.
		this.add(descriptionLabel);
		this.row();
		this.add(startButton).size(startButton.getWidth(), startButton.getHeight());
		
		// pack must run before setPosition, because centring reads the width and height that pack
		// works out from the contents.
		this.pack();
		
		setPosition();
		
		setModal(true);
		setMovable(true);
	}
	
	/**
	 * Centres the window using its current size: a 400x200 window on a 1280x720 screen goes to x
	 * 440, y 260.
	 */
	public void setPosition() {
		setPosition((gameScreen.screenWidth - getWidth()) * 0.5f,
				(gameScreen.screenHeight - getHeight()) * 0.5f);
	}
}
