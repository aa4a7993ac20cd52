/*
 * Starts the game on a 1280x720 device and runs frames until the loading screen gives way. A cap
 * of 600 frames makes a stuck load fail the asserts instead of hanging. It then checks that the
 * low definition assets, the skin, the pools, the screens and the music are ready and that the
 * title screen is shown.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.symenia.games.shootbottles.ShootBottlesGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest {

    @Test
    public void loadsEveryLowDefinitionAssetThenBuildsTheGameAndShowsTheTitle() {
        Device device = new Device(1280, 720);
        ShootBottlesGame game = device.game();
        // The display is exactly 720 high, not taller than the stage, so the screen picks the low
        // definition suffix.
        assertEquals("_ld", ((Screen) game.getScreen()).resolutionSuffix);
        int frames = 0;
        while (game.getScreen() instanceof LoadingScreen && frames < 600) {
            device.frame();
            frames++;
        }
        // More than one frame means the assets load step by step across frames, not all at once.
        assertTrue("progress is drawn over several frames", frames > 1);
        assertEquals(1, game.assetManager.getProgress(), 0);
        for (String kind : new String[] {"beer", "champagne", "vodka", "whisky", "wine", "bacardi", "jaberweister"}) {
            TextureAtlas atlas = game.assetManager.get("textures/" + kind + "Animation_ld.atlas", TextureAtlas.class);
            // More than one region under the animation's name means each bottle kind has an
            // animation of several frames.
            assertTrue(atlas.findRegions(kind + "Animation").size > 1);
        }
        assertNotNull(game.skin.get("shootButton", TextButton.TextButtonStyle.class));
        assertNotNull(game.poolManager.beerBottlesPool.obtain());
        assertNotNull(game.cutBottlesScreen);
        assertNotNull(game.tapSushiBarGameScreen);
        // The music is already playing by the time the title screen is set.
        assertTrue(game.assetManager.get("musics/music.mp3", Music.class).isPlaying());
        assertSame(game.titleScreen, game.getScreen());
    }
}
