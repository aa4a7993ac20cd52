/*
 * Checks that with a device language that has no texts file, the game shows the English texts.
 */
package com.symenia.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.JsonReader;
import com.symenia.games.shootbottles.screen.Player;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TextManagerTest {
    /**
     * Locale.setDefault changes the whole JVM, so the starting locale is kept here and put back
     * after each test, so that German does not leak into later tests.
     */
    private final Locale deviceLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(deviceLocale);
    }

    @Test
    public void aDeviceLanguageWithoutTextsFallsBackToEnglish() {
        // The locale is set before Player is made, so the game reads German when it starts.
        Locale.setDefault(Locale.GERMAN);
        Player player = new Player();
        assertFalse(Gdx.files.internal("texts/texts_de.json").exists());
        String english = new JsonReader().parse(Gdx.files.internal("texts/texts_en.json")).getString("titlescreen.shoot");
        assertEquals(english, player.button(english).getText().toString());
    }
}
