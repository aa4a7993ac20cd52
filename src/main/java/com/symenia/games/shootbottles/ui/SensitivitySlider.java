/*
 * Draws a slider with a custom fill. The standard slider is drawn first, and then a progress bar,
 * a cover frame and the knob are layered over it. All three drawables are looked up from the skin
 * once, in the constructor.
 */
package com.symenia.games.shootbottles.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class SensitivitySlider extends Slider {
	private Drawable sliderKnob;
	private Drawable sliderProgressBar;
	private Drawable sliderCover;
	
	public SensitivitySlider (float min, float max, float stepSize, boolean vertical, Skin skin, String styleName) {
		super(min, max, stepSize, vertical, skin, styleName);
		sliderKnob = skin.getDrawable("sliderKnob");
		sliderProgressBar = skin.getDrawable("sliderProgressBar");
		sliderCover = skin.getDrawable("sliderCover");
	}

	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The bar starts inside the cover's left and bottom insets and its width is the knob
		// position, so it fills exactly up to the knob; drawing it before the cover lets the cover
		// frame its edges.
		sliderProgressBar.draw(batch, getX() + sliderCover.getLeftWidth(), getY() + sliderCover.getBottomHeight(), getKnobPosition(),
				getHeight() - sliderCover.getBottomHeight() - sliderCover.getTopHeight());
		sliderCover.draw(batch, getX(), getY() + (int)((getHeight() - sliderCover.getMinHeight()) * 0.5f), getWidth(),
				sliderCover.getMinHeight());
		// The knob is drawn last so it sits on top, centred vertically, with coordinates cast to
		// int so it lands on whole pixels.
		sliderKnob.draw(batch, (int)(getX() + getKnobPosition()), (int)(getY() + (getHeight() - sliderKnob.getMinHeight()) * 0.5f),
				sliderKnob.getMinWidth(), sliderKnob.getMinHeight());
	}	
}
