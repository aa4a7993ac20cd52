/*
 * Configures a wine bottle in its constructor. The sprite and all animation frames are sized to a
 * square 212 by 212, with origins at the centre (106, 106). Both collision polygons share that
 * origin, so rotation or scaling pivots identically for image and hit area. The constructor then
 * assigns one eight-vertex outline to both polygons and sets the inherited offset and center.
 */
package com.symenia.games.shootbottles.go;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class WineBottleGO extends BottleGO {

	private static final float BOTTLE_WIDTH = 212;
	private static final float BOTTLE_HEIGHT = 212;
	
	public WineBottleGO(Sprite sprite, Animation animation) {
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
		this.offset.set(-100, -34);
		
		//Collision polygon vertices
		polygon.setVertices(new float[] {
			81, 35, 118, 35, 118, 131, 108, 141, 107, 184, 92, 183, 91, 141, 80, 131  
		});
		// The outline spans x 80 to 118 and y 35 to 184, inside the square frame, and copies
		// polygon in a separate array.
		polygon2.setVertices(new float[] {
			81, 35, 118, 35, 118, 131, 108, 141, 107, 184, 92, 183, 91, 141, 80, 131  
		});
		
		center.set(98, 95);
	}
}
