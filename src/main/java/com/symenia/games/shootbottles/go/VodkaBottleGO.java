/*
 * Configures a vodka bottle in its constructor. The sprite and each animation frame are sized to
 * 277 by 156, and their origins go at the centre (138.5, 78). Both collision polygons get that
 * same origin, so rotation or scaling pivots identically for artwork and hit area. The constructor
 * then gives both polygons one eight-vertex outline and sets the inherited offset and center.
 */
package com.symenia.games.shootbottles.go;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class VodkaBottleGO extends BottleGO {

	private static final float BOTTLE_WIDTH = 277;
	private static final float BOTTLE_HEIGHT = 156;
	
	public VodkaBottleGO(Sprite sprite, Animation animation) {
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
		this.offset.set(-149, -10);
		
		//Collision polygon vertices
		polygon.setVertices(new float[] {
			128, 10, 171, 10, 172, 99, 158, 110, 158, 137, 139, 137, 139, 110, 126, 100  
		});
		// The outline spans x 126 to 172 and y 10 to 137, inside the 277 by 156 frame, and copies
		// polygon in a separate array.
		polygon2.setVertices(new float[] {
			128, 10, 171, 10, 172, 99, 158, 110, 158, 137, 139, 137, 139, 110, 126, 100  
		});
		
		center.set(150, 70);
	}

}
