/*
 * Builds the shared UI Skin from a texture atlas and one bitmap font. It registers styles under
 * string names that screens look up, such as the mode buttons and sound and music toggles used by
 * the title screen. First it adds every atlas region as a drawable. Then it edits the font in
 * place and registers it, then creates each style from named regions and the font. Each style that
 * uses the font holds this same edited font.
 */
package com.symenia.games.shootbottles.skin;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider.SliderStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;

public class SkinCreator {
	
	/**
	 * Shared color instances, referenced by the label, button and window styles of each mode.
	 * Changing one changes every style that holds it.
	 */
	private static Color shootColor = new Color(1,1,1,1);
	private static Color tapColor = new Color(1,1,0.4f,1);
	private static Color cutColor = new Color(0.4f,1,0.843f,1);

	public static Skin createSkin(TextureAtlas atlas, BitmapFont font) {

		Skin skin = new Skin();
		// Must run before any getDrawable call, because the styles below look up regions by name.
		// A missing region makes getDrawable throw.
		skin.addRegions(atlas);

		// Edits the caller's font directly, so passing the same font to createSkin twice shifts
		// its glyphs twice.
		correctFontYOffset(font);
		// Gives the digits a common advance, so numbers that change do not shift sideways.
		font.setFixedWidthGlyphs("1234567890");
		skin.add("default-font", font, BitmapFont.class);

		// LabelStyles
		LabelStyle defaultLabelStyle = new LabelStyle();
		defaultLabelStyle.font = font;
		defaultLabelStyle.fontColor = Color.WHITE;
		skin.add("default", defaultLabelStyle, LabelStyle.class);

		LabelStyle yellowLabelStyle = new LabelStyle();
		yellowLabelStyle.font = font;
		yellowLabelStyle.fontColor = Color.YELLOW;
		skin.add("yellowLabel", yellowLabelStyle, LabelStyle.class);

		LabelStyle redLabelStyle = new LabelStyle();
		redLabelStyle.font = font;
		redLabelStyle.fontColor = Color.RED;
		skin.add("redLabel", redLabelStyle, LabelStyle.class);
		
		LabelStyle shootLabelStyle = new LabelStyle();
		shootLabelStyle.font = font;
		shootLabelStyle.fontColor = shootColor;
		skin.add("shootLabel", shootLabelStyle, LabelStyle.class);
		
		LabelStyle tapLabelStyle = new LabelStyle();
		tapLabelStyle.font = font;
		tapLabelStyle.fontColor = tapColor;
		skin.add("tapLabel", tapLabelStyle, LabelStyle.class);
		
		LabelStyle cutLabelStyle = new LabelStyle();
		cutLabelStyle.font = font;
		cutLabelStyle.fontColor = cutColor;
		skin.add("cutLabel", cutLabelStyle, LabelStyle.class);
		
		LabelStyle startLabelStyle = new LabelStyle();
		// Reuses the shoot button artwork as a label background.
		startLabelStyle.background = skin.getDrawable("shootButton");
		startLabelStyle.font = font;
		startLabelStyle.fontColor = Color.WHITE;
		skin.add("startLabel", startLabelStyle, LabelStyle.class);

		// Buttons
		ButtonStyle fireButtonStyle = new ButtonStyle();
		fireButtonStyle.up = skin.getDrawable("fireButton");
		fireButtonStyle.down = skin.getDrawable("fireButtonPressed");
		skin.add("fireButton", fireButtonStyle, ButtonStyle.class);
		
		// TitleScreen builds its mode buttons with the names "shootButton", "tapButton" and
		// "cutButton". Because Skin keys styles by name and type, these names do not clash with
		// the regions of the same name.
		TextButtonStyle shootButtonStyle = new TextButtonStyle();
		shootButtonStyle.up = skin.getDrawable("shootButton");
		shootButtonStyle.down = skin.getDrawable("shootButtonPressed");
		shootButtonStyle.font = font;
		shootButtonStyle.fontColor = shootColor;
		skin.add("shootButton", shootButtonStyle, TextButtonStyle.class);
		
		TextButtonStyle tapButtonStyle = new TextButtonStyle();
		tapButtonStyle.up = skin.getDrawable("tapButton");
		tapButtonStyle.down = skin.getDrawable("tapButtonPressed");
		tapButtonStyle.font = font;
		tapButtonStyle.fontColor = tapColor;
		skin.add("tapButton", tapButtonStyle, TextButtonStyle.class);
		
		TextButtonStyle cutButtonStyle = new TextButtonStyle();
		cutButtonStyle.up = skin.getDrawable("cutButton");
		cutButtonStyle.down = skin.getDrawable("cutButtonPressed");
		cutButtonStyle.font = font;
		cutButtonStyle.fontColor = cutColor;
		skin.add("cutButton", cutButtonStyle, TextButtonStyle.class);
		
		// The on and off styles for sound and music are swapped on a live button by TitleScreen's
		// update methods, so all four names must stay registered.
		ButtonStyle soundOnButton = new ButtonStyle();
		soundOnButton.up = skin.getDrawable("soundOn");
		soundOnButton.down = skin.getDrawable("soundOnPressed");
		skin.add("soundOnButton", soundOnButton, ButtonStyle.class);

		ButtonStyle soundOffButton = new ButtonStyle();
		soundOffButton.up = skin.getDrawable("soundOff");
		soundOffButton.down = skin.getDrawable("soundOffPressed");
		skin.add("soundOffButton", soundOffButton, ButtonStyle.class);

		ButtonStyle musicOnButton = new ButtonStyle();
		musicOnButton.up = skin.getDrawable("musicOn");
		musicOnButton.down = skin.getDrawable("musicOnPressed");
		skin.add("musicOnButton", musicOnButton, ButtonStyle.class);

		ButtonStyle musicOffButton = new ButtonStyle();
		musicOffButton.up = skin.getDrawable("musicOff");
		musicOffButton.down = skin.getDrawable("musicOffPressed");
		skin.add("musicOffButton", musicOffButton, ButtonStyle.class);
		
		ButtonStyle settingsButton = new ButtonStyle();
		settingsButton.up = skin.getDrawable("settingsButton");
		settingsButton.down = skin.getDrawable("settingsButtonPressed");
		skin.add("settingsButton", settingsButton, ButtonStyle.class);
		
		ButtonStyle pauseButton = new ButtonStyle();
		pauseButton.up = skin.getDrawable("pause");
		pauseButton.down = skin.getDrawable("pausePressed");
		skin.add("pauseButton", pauseButton, ButtonStyle.class);
		
		ButtonStyle menuButtonStyle = new ButtonStyle();
		menuButtonStyle.up = skin.getDrawable("menu");
		menuButtonStyle.down = skin.getDrawable("menuPressed");
		skin.add("menuButton", menuButtonStyle, ButtonStyle.class);

		ButtonStyle playButtonStyle = new ButtonStyle();
		playButtonStyle.up = skin.getDrawable("play");
		playButtonStyle.down = skin.getDrawable("playPressed");
		skin.add("playButton", playButtonStyle, ButtonStyle.class);

		ButtonStyle refreshButtonStyle = new ButtonStyle();
		refreshButtonStyle.up = skin.getDrawable("refresh");
		refreshButtonStyle.down = skin.getDrawable("refreshPressed");
		skin.add("refreshButton", refreshButtonStyle, ButtonStyle.class);

		// Window backgrounds reuse the mode button regions, and the title takes the mode's color.
		WindowStyle shootWindowStyle = new WindowStyle();
		shootWindowStyle.background = skin.getDrawable("shootButton");
		shootWindowStyle.titleFont = font;
		shootWindowStyle.titleFontColor = shootColor;
		skin.add("shootWindow", shootWindowStyle, WindowStyle.class);
		
		WindowStyle tapWindowStyle = new WindowStyle();
		tapWindowStyle.background = skin.getDrawable("tapButton");
		tapWindowStyle.titleFont = font;
		tapWindowStyle.titleFontColor = tapColor;
		skin.add("tapWindow", tapWindowStyle, WindowStyle.class);
		
		WindowStyle cutWindowStyle = new WindowStyle();
		cutWindowStyle.background = skin.getDrawable("tapButton");
		cutWindowStyle.titleFont = font;
		cutWindowStyle.titleFontColor = cutColor;
		skin.add("cutWindow", cutWindowStyle, WindowStyle.class);
		
		WindowStyle pauseWindowStyle = new WindowStyle();
		pauseWindowStyle.background = skin.getDrawable("window");
		pauseWindowStyle.titleFont = font;
		pauseWindowStyle.titleFontColor = Color.WHITE;
		skin.add("pauseWindow", pauseWindowStyle, WindowStyle.class);

		// Registered as "default", so sliders built without a style name use it.
		SliderStyle defaultSliderStyle = new SliderStyle();
		defaultSliderStyle.background = skin.getDrawable("slider");
		defaultSliderStyle.knob = skin.getDrawable("sliderKnob");
		skin.add("default", defaultSliderStyle, SliderStyle.class);

		return skin;
	}

	// Shifts every glyph of the font by 15 units on the Y offset.
	private static void correctFontYOffset(BitmapFont font) {

		// Glyphs are stored as an array of pages. Null pages and null entries stand for characters
		// the font lacks and are skipped.
		for (int i = 0; i < font.getData().glyphs.length; i++) {
			if (font.getData().glyphs[i] != null) {
				for (int j = 0; j < font.getData().glyphs[i].length; j++) {
					if (font.getData().glyphs[i][j] != null) {
						// Applied once per glyph on each call, so the offset adds up if the font
						// is processed again.
						font.getData().glyphs[i][j].yoffset += 15;
					}
				}
			}
		}
	}
}
