/*
 * Configures a Jaberweister bottle in its constructor, after the superclass has created the fields
 * it edits. The sprite and every animation frame are sized to 228 by 200, with their origins at
 * the frame centre (114, 100). Both collision polygons share that origin, so they pivot about the
 * same point as the artwork. Both polygons then get an identical eight-vertex outline, and the
 * inherited offset and center are set.
 */
package com.symenia.games.shootbottles.go;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class JaberweisterBottleGO extends BottleGO {

	private static final float BOTTLE_WIDTH = 228;
	private static final float BOTTLE_HEIGHT = 200;
	
	public JaberweisterBottleGO(Sprite sprite, Animation animation) {
		super(sprite, animation);

		this.sprite.setSize(BOTTLE_WIDTH, BOTTLE_HEIGHT);
		// Each key frame is cast to Sprite, so the animation must be built from Sprite frames or
		// this loop throws ClassCastException.
		for (int i = 0; i < this.animation.getKeyFrames().length; i++) 
			((Sprite)this.animation.getKeyFrames()[i]).setSize(BOTTLE_WIDTH, BOTTLE_HEIGHT);
		
		this.sprite.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		for (int i = 0; i < this.animation.getKeyFrames().length; i++) 
			((Sprite)this.animation.getKeyFrames()[i]).setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		this.polygon.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		this.polygon2.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		this.offset.set(-120, -28);
		
		//Collision polygon vertices
		polygon.setVertices(new float[] {
			93, 28,  144, 27,  143, 121,  127, 132,  126, 149,  112, 148,  112, 131,  93, 118
		});
		// Same outline as polygon but a separate array literal, so the two polygons share no
		// vertex storage.
		polygon2.setVertices(new float[] {
			93, 28,  144, 27,  143, 121,  127, 132,  126, 149,  112, 148,  112, 131,  93, 118
		});
		
		center.set(120, 78);
	}

}
