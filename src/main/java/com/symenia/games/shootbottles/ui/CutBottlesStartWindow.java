/*
 * Builds a fixed, non-modal start window with a description, a cutting instruction and a row of
 * bottle image, arrow and cut-here text. It also tests whether a knife stroke cuts that bottle by
 * mapping the bottle image into game-camera space and counting the rectangle edges the stroke
 * crosses.
 */
package com.symenia.games.shootbottles.ui;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Align;
import com.symenia.games.shootbottles.go.knife.KnifeGO;
import com.symenia.games.shootbottles.go.knife.KnifePointGO;
import com.symenia.games.shootbottles.screen.GameScreen;

public class CutBottlesStartWindow extends Window {	
	public Image startImage;
	public Image arrowImage;
	public Label descriptionLabel;
	
	private Vector2 imagePos2;
	private Vector3 imagePos3;
	private Rectangle rect;
	private boolean cacheIntersector1;
	private boolean cacheIntersector2;
	private boolean cacheIntersector3;
	private boolean cacheIntersector4;
	
	private String labelStyle;
	
	public CutBottlesStartWindow(String name, Skin skin, String styleName, final GameScreen gameScreen) {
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
		
		// The width equals the screen height and x centres it; on 1920x1080 that is x 420, y 216,
		// 1080 by 648.
		setBounds((gameScreen.screenWidth - gameScreen.screenHeight) * 0.5f, gameScreen.screenHeight * 0.2f, gameScreen.screenHeight, gameScreen.screenHeight * 0.6f);
		
		setMovable(false);
		setModal(false);
		
		descriptionLabel = new Label("", gameScreen.game.skin, labelStyle);
		descriptionLabel.setFontScale(0.6f);
		descriptionLabel.setSize(getWidth(), getHeight() * 0.25f);
		descriptionLabel.setAlignment(Align.center);
		
		Label topLabel = new Label(gameScreen.game.textManager.getText("gamescreen.startwindow.cutfinger"), gameScreen.game.skin, labelStyle);
		topLabel.setFontScale(0.6f);
		topLabel.setSize(getWidth(), getHeight() * 0.25f);
		topLabel.setAlignment(Align.center);
		
		startImage = new Image(skin.getDrawable("whiskyBottle"));
		// The image is 0.066 by 0.2 of the screen height, about a third as wide as it is tall;
		// isCuttingBottle scales this same size for its hit rectangle.
		startImage.setSize(gameScreen.screenHeight * 0.066f, gameScreen.screenHeight * 0.2f);
		
		Image arrowImage = new Image(skin.getDrawable("arrow"));
		arrowImage.setSize(gameScreen.screenHeight * 0.15f, gameScreen.screenHeight * 0.1f);
		
		Label cutDescriptionLabel = new Label(gameScreen.game.textManager.getText("gamescreen.startwindow.cuthere"), gameScreen.game.skin, labelStyle);
		cutDescriptionLabel.setFontScale(0.6f);
		
		Table imageTable = new Table();
		imageTable.setSize(getWidth(), getHeight() * 0.25f);

		imageTable.add(startImage).size(startImage.getWidth(), startImage.getHeight()).space(gameScreen.screenHeight * 0.015f);
		imageTable.add(arrowImage).space(gameScreen.screenHeight * 0.015f);
		imageTable.add(cutDescriptionLabel).space(gameScreen.screenHeight * 0.015f);
		
		// Each cell gets the size set on its actor, since the table lays out by cell size rather
		// than actor size.
		add(descriptionLabel).size(descriptionLabel.getWidth(), descriptionLabel.getHeight());
		row();
		add(topLabel).size(topLabel.getWidth(), topLabel.getHeight());
		row();
		add(imageTable).size(imageTable.getWidth(), imageTable.getHeight()).spaceTop(gameScreen.screenHeight * 0.015f);
		
		setModal(false);
		setMovable(false);
		
		imagePos2 = new Vector2();
		imagePos3 = new Vector3();
		rect = new Rectangle();
	}
	
	public boolean isCuttingBottle(KnifeGO knifeGO, Camera uiCamera, Camera gameCamera) {
		int totalIntersections = 0;
		
		// With fewer than two knife points no edge is tested and the result is false.
		if(knifeGO.getKnifePoints().size > 1) {			
			imagePos2 = startImage.localToStageCoordinates(new Vector2(0.0f, 0.0f));
			imagePos3.set(imagePos2.x, imagePos2.y, 0);
			// project yields window coordinates counted from the bottom, while unproject reads y
			// from the top, so the next step flips y against the UI viewport height.
			uiCamera.project(imagePos3);
			gameCamera.unproject(imagePos3);
			imagePos3.y = uiCamera.viewportHeight - imagePos3.y;
			// The image size is scaled by the ratio of game to UI viewport heights: with heights
			// 480 and 1080, a 71 by 216 image becomes about 31.7 by 96.
			rect.set(imagePos3.x, imagePos3.y, startImage.getWidth() * gameCamera.viewportHeight / uiCamera.viewportHeight, startImage.getHeight() * gameCamera.viewportHeight / uiCamera.viewportHeight);
			
			//the bottle counts as cut when the knife line crosses more than one side of the bottle image
			float knifeX1 = knifeGO.getKnifePoints().get(0).getPoint().x;
			float knifeY1 = knifeGO.getKnifePoints().get(0).getPoint().y;
			// Only the first and last points are used, so a curved stroke is tested as the
			// straight chord between them.
			float knifeX2 = knifeGO.getKnifePoints().get(knifeGO.getKnifePoints().size - 1).getPoint().x;
			float knifeY2 = knifeGO.getKnifePoints().get(knifeGO.getKnifePoints().size - 1).getPoint().y;
			// This is the bottom edge; the tests that follow take the right, top and left edges.
			// The null argument skips computing the crossing point.
			cacheIntersector1 = Intersector.intersectSegments(knifeX1, knifeY1, knifeX2, knifeY2, rect.x, rect.y, rect.x + rect.width, rect.y, null);
			if(cacheIntersector1 == true) {
				totalIntersections++;
			}

			cacheIntersector2 = Intersector.intersectSegments(knifeX1, knifeY1, knifeX2, knifeY2, rect.x + rect.width, rect.y, rect.x + rect.width, rect.y + rect.height, null);
			if(cacheIntersector2 == true) {
				totalIntersections++;
			}
			
			cacheIntersector3 = Intersector.intersectSegments(knifeX1, knifeY1, knifeX2, knifeY2, rect.x, rect.y + rect.height, rect.x + rect.width, rect.y + rect.height, null);
			if(cacheIntersector3 == true) {
				totalIntersections++;
			}
			
			cacheIntersector4 = Intersector.intersectSegments(knifeX1, knifeY1, knifeX2, knifeY2, rect.x, rect.y, rect.x, rect.y + rect.height, null);
			if(cacheIntersector4 == true) {
				totalIntersections++;
			}
		}
		
		// A swipe straight across the bottle crosses two sides and returns true; one that stops
		// inside crosses only one side and returns false.
		if(totalIntersections > 1) {
			return true;
		}
		
		return false;
	}
}
