/*
 * Configures a whisky bottle in its constructor. The sprite and every animation frame are sized to
 * 297 by 190, with origins at the centre (148.5, 95). Both collision polygons take the same
 * origin, so transforms pivot alike for image and hit area. Both polygons then get one
 * eight-vertex outline, and the inherited offset and center are assigned.
 */
package com.symenia.games.shootbottles.go;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class WhiskyBottleGO extends BottleGO {

	private static final float BOTTLE_WIDTH = 297;
	private static final float BOTTLE_HEIGHT = 190;
	
	public WhiskyBottleGO(Sprite sprite, Animation animation) {
		super(sprite, animation);
		
		this.sprite.setSize(BOTTLE_WIDTH, BOTTLE_HEIGHT);
		// The casts require every key frame to be a Sprite.
		for (int i = 0; i < this.animation.getKeyFrames().length; i++) 
			((Sprite)this.animation.getKeyFrames()[i]).setSize(BOTTLE_WIDTH, BOTTLE_HEIGHT);
		
		this.sprite.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		for (int i = 0; i < this.animation.getKeyFrames().length; i++) 
			((Sprite)this.animation.getKeyFrames()[i]).setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		this.polygon.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		this.polygon2.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
		this.offset.set(-155, -20);
		
		//Collision polygon vertices
		polygon.setVertices(new float[] {
			132, 21, 179, 21, 179, 102, 167, 110, 165, 157, 144, 157, 144, 109, 132, 100  
		});
		// The outline spans x 132 to 179 and y 21 to 157, inside the 297 by 190 frame, and copies
		// polygon in its own array.
		polygon2.setVertices(new float[] {
			132, 21, 179, 21, 179, 102, 167, 110, 165, 157, 144, 157, 144, 109, 132, 100  
		});
		
		center.set(155, 70);
	}
}
