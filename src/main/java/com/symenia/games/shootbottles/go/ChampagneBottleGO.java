/*
 * Sets up the champagne bottle for BottleGO: the sprite, every break-animation frame and both hit
 * polygons share one size and a pivot at the frame's middle. Identical vertices go into polygon
 * and polygon2, and BottleGO enlarges polygon2 when scaling to get a looser hit box. The offset
 * makes setTexturePosition place the bottle by the base of its outline.
 */
package com.symenia.games.shootbottles.go;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ChampagneBottleGO extends BottleGO {
    /**
     * World-unit frame that the sprite and frames are stretched to. The outline vertices below are
     * local points inside it.
     */
    private static final float BOTTLE_WIDTH = 380;
    private static final float BOTTLE_HEIGHT = 215;
    public ChampagneBottleGO(Sprite p_sprite, Animation p_animation) {
        super(p_sprite, p_animation);
        sprite.setSize(BOTTLE_WIDTH, BOTTLE_HEIGHT);
        for(int i = 0; i < animation.getKeyFrames().length; i++) {
            ((Sprite) animation.getKeyFrames()[i]).setSize(BOTTLE_WIDTH, BOTTLE_HEIGHT);
        }
        // Pivot at (190, 107.5) for the sprites and polygons, so scaling keeps them aligned.
        sprite.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
        for(int i = 0; i < animation.getKeyFrames().length; i++) {
            ((Sprite) animation.getKeyFrames()[i]).setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
        }
        polygon.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
        polygon2.setOrigin(BOTTLE_WIDTH * 0.5f, BOTTLE_HEIGHT * 0.5f);
        // The offset brings local (180, 10) onto the requested point, near the middle of the
        // outline's bottom edge (161..197 at y 10). For example, setTexturePosition(300, 100) puts
        // the sprite at (120, 90).
        offset.set(-180f, -10);
        polygon.setVertices(new float[]{
                161,10,
                197,10,
                198,80,
                188,117,
                187,160,
                170,160,
                169,111,
                160,75
        });

        polygon2.setVertices(new float[]{
                161,10,
                197,10,
                198,80,
                188,117,
                187,160,
                170,160,
                169,111,
                160,75
        });

        // Local point that setPosition and setScale turn into translatedCenter.
        center.set(180,67);
    }
}
