/*
 * Checks the title screen's buttons through Player. Shoot, tap and cut each open their menu, and
 * back returns to the title. The sound and music toggles store their setting, swap the button's
 * style and start or stop the music.
 */
package com.symenia.games.shootbottles.screen;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.symenia.games.shootbottles.savedata.SaveDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {

    @Test
    public void shootTapAndCutButtonsOpenTheirMenusAndBackReturns() {
        Player player = new Player();
        player.tap(player.button(player.text("titlescreen.shoot")));
        assertSame(player.game.shootBottlesScreen, player.screen());
        player.back();
        assertSame(player.game.titleScreen, player.screen());
        player.tap(player.button(player.text("titlescreen.tap")));
        assertSame(player.game.tapBottlesScreen, player.screen());
        // Back from the tap menu returns to the title, where the cut button is looked up next.
        player.back();
        player.tap(player.button(player.text("titlescreen.cut")));
        assertSame(player.game.cutBottlesScreen, player.screen());
        player.back();
        assertSame(player.game.titleScreen, player.screen());
    }

    @Test
    public void soundAndMusicButtonsFlipTheSavedSettingTheIconAndTheMusic() {
        Player player = new Player();
        Music music = player.game.assetManager.get("musics/music.mp3", Music.class);
        assertTrue(music.isPlaying());

        // The same Button object is tapped and then checked, so a toggle restyles it in place.
        Button sound = player.styled("soundOnButton");
        player.tap(sound);
        // A new SaveDataManager reads the stored setting, showing the tap saved it.
        assertFalse(new SaveDataManager().getSoundEnabled());
        assertSame(player.game.skin.get("soundOffButton", Button.ButtonStyle.class), sound.getStyle());

        Button musicButton = player.styled("musicOnButton");
        player.tap(musicButton);
        assertFalse(new SaveDataManager().getMusicEnabled());
        assertSame(player.game.skin.get("musicOffButton", Button.ButtonStyle.class), musicButton.getStyle());
        assertFalse(music.isPlaying());

        // Turning music back on resumes it while sound stays off, so the two toggles act
        // independently.
        player.tap(musicButton);
        assertTrue(player.game.getMusicEnabled());
        assertSame(player.game.skin.get("musicOnButton", Button.ButtonStyle.class), musicButton.getStyle());
        assertTrue(music.isPlaying());
        assertEquals(false, player.game.getSoundEnabled());
    }
}
