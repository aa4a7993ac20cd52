/*
 * Fifty-bottles cut mode screen, with no behaviour beyond what CutScreen provides.
 */
package com.symenia.games.shootbottles.screen;

import com.symenia.games.shootbottles.ShootBottlesGame;

public class CutFiftyBottlesGameScreen extends CutScreen {

    public CutFiftyBottlesGameScreen(ShootBottlesGame game) {
        super(game);
    }

}
