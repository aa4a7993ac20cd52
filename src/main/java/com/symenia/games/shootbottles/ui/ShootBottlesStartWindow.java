/*
 * Builds the non-modal intro panel for the shooting mode. It holds a description label for the
 * caller to fill, a drag-finger hint, and a row with a bottle image, an arrow and a shoot-here
 * caption. The label style follows the window style, and all sizes come from the screen height, so
 * the layout scales with the display. Because the window is not modal, input outside it still
 * reaches the game behind it.
 */
package com.symenia.games.shootbottles.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.screen.GameScreen;

public class ShootBottlesStartWindow extends Window{
	public Image startImage;
	public Image arrowImage;
	public Label descriptionLabel;
	private String labelStyle;
	
	public ShootBottlesStartWindow (String title, Skin skin, String styleName, GameScreen gameScreen) {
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

		// The window is one screen height wide and 0.6 tall, centred: on a 1280x720 screen it is
		// 720x432 at x 280, y 144.
		this.setBounds( (gameScreen.screenWidth - gameScreen.screenHeight) * 0.5f, gameScreen.screenHeight * 0.2f, gameScreen.screenHeight, gameScreen.screenHeight * 0.6f);
		this.setMovable(false);
		setModal(false);
		
		// The text starts empty; the public field lets the screen set the description for the
		// current round.
		descriptionLabel = new Label("", gameScreen.game.skin, labelStyle);
		descriptionLabel.setFontScale(0.6f);
		descriptionLabel.setSize(getWidth(), getHeight() * 0.25f);
		descriptionLabel.setAlignment(Align.center);
		
		Label dragFingerLabel = new Label(gameScreen.game.textManager.getText("gamescreen.startwindow.dragfinger"), gameScreen.game.skin, labelStyle);
		dragFingerLabel.setFontScale(0.6f);
		dragFingerLabel.setSize(getWidth(), getHeight() * 0.25f);
		dragFingerLabel.setAlignment(Align.center);
		
		startImage = new Image(skin.getDrawable("whiskyBottle"));
		// The bottle image keeps roughly a one-to-three width-to-height ratio, 0.066 by 0.2 screen
		// heights.
		startImage.setSize(gameScreen.screenHeight * 0.066f, gameScreen.screenHeight * 0.2f);
		
		Image arrowImage = new Image(skin.getDrawable("arrow"));
		arrowImage.setSize(gameScreen.screenHeight * 0.15f, gameScreen.screenHeight * 0.1f);
			
		Label shootHereLabel = new Label(gameScreen.game.textManager.getText("gamescreen.startwindow.shoothere"), gameScreen.game.skin, labelStyle);
		shootHereLabel.setFontScale(0.6f);

		// A nested table puts the image, arrow and caption side by side inside one cell of the
		// window's single-column layout, each spaced 0.015 screen heights apart.
		Table startTable = new Table();
		
		startTable.setSize(getWidth(), getHeight() * 0.25f);
		startTable.add(startImage).size(startImage.getWidth(), startImage.getHeight()).space(gameScreen.screenHeight * 0.015f);
		startTable.add(arrowImage).space(gameScreen.screenHeight * 0.015f);
		startTable.add(shootHereLabel).space(gameScreen.screenHeight * 0.015f);
		
		this.add(descriptionLabel).size(descriptionLabel.getWidth(), descriptionLabel.getHeight());
		this.row();
		this.add(dragFingerLabel).size(dragFingerLabel.getWidth(), dragFingerLabel.getHeight());
		this.row();
		// spaceTop separates the icon row from the hint text above it.
		this.add(startTable).size(startTable.getWidth(), startTable.getHeight()).spaceTop(gameScreen.screenHeight * 0.015f);
		
		this.setModal(false);
		this.setMovable(false);
	}
}
