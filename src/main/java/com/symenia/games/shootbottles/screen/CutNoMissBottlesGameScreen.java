/*
 * Cut mode screen without misses, with no behaviour beyond what CutScreen provides.
 */
package com.symenia.games.shootbottles.screen;

import com.symenia.games.shootbottles.ShootBottlesGame;

public class CutNoMissBottlesGameScreen extends CutScreen {

    public CutNoMissBottlesGameScreen(ShootBottlesGame game) {
        super(game);
    }

}
