/*
 * Holds fixed coordinates for placing bottles in five layers, plus five scale factors that shrink
 * from 1 to 0.5 in steps of 0.125. Each list is built once, when the class loads, by an anonymous
 * ArrayList subclass whose initializer block adds the points in order of rising x. Nothing here
 * ties a scale to a list, so callers do the pairing. The lists and their Vector2 points are
 * mutable static state, so any change a caller makes is seen by every other user.
 */
package com.symenia.games.shootbottles;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class BottlePositions {
	public final static float layer1Scale = 1;
	public final static float layer2Scale = 0.875f;
	public final static float layer3Scale = 0.75f;
	public final static float layer4Scale = 0.625f;
	public final static float layer5Scale = 0.5f;
	/**
	 * Five points at y 177, spaced 194 to 198 apart from x 237 to 1021, the widest spacing of all
	 * the layers.
	 */
	public final static List<Vector2> layer1BottlePositions = new ArrayList<Vector2>() {
		// ArrayList is Serializable, so the anonymous subclass declares its own version id; the
		// same pattern repeats for each layer.
		private static final long serialVersionUID = 1L;
		{
			add(new Vector2(237, 177));
			add(new Vector2(433, 177));
			add(new Vector2(631, 177));
			add(new Vector2(825, 177));
			add(new Vector2(1021, 177));
		}
	};
	
	/**
	 * Twenty-two points at y 303, from x 260 to 995 in steps of 35: (995 - 260) / 35 + 1 = 22.
	 */
	public final static List<Vector2> layer2BottlePositions = new ArrayList<Vector2>() {
		private static final long serialVersionUID = 1L;
		{
			add(new Vector2(260, 303));
			add(new Vector2(295, 303));
			add(new Vector2(330, 303));
			add(new Vector2(365, 303));
			add(new Vector2(400, 303));
			add(new Vector2(435, 303));
			add(new Vector2(470, 303));
			add(new Vector2(505, 303));
			add(new Vector2(540, 303));
			add(new Vector2(575, 303));
			add(new Vector2(610, 303));
			add(new Vector2(645, 303));
			add(new Vector2(680, 303));
			add(new Vector2(715, 303));
			add(new Vector2(750, 303));
			add(new Vector2(785, 303));
			add(new Vector2(820, 303));
			add(new Vector2(855, 303));
			add(new Vector2(890, 303));
			add(new Vector2(925, 303));
			add(new Vector2(960, 303));
			add(new Vector2(995, 303));
		}
	};
	
	/**
	 * Seven points at y 330, spaced 132 to 135 apart from x 231 to 1033.
	 */
	public final static List<Vector2> layer3BottlePositions = new ArrayList<Vector2>() {
		private static final long serialVersionUID = 1L;
		{
			add(new Vector2(231, 330));
			add(new Vector2(365, 330));
			add(new Vector2(500, 330));
			add(new Vector2(633, 330));
			add(new Vector2(768, 330));
			add(new Vector2(900, 330));
			add(new Vector2(1033, 330));
		}
	};
	
	/**
	 * Twenty-eight points at y 405: twenty-six from x 250 to 875 in steps of 25, then 1000 and
	 * 1025.
	 */
	public final static List<Vector2> layer4BottlePositions = new ArrayList<Vector2>() {
		private static final long serialVersionUID = 1L;
		{
			add(new Vector2(250, 405));
			add(new Vector2(275, 405));
			add(new Vector2(300, 405));
			add(new Vector2(325, 405));
			add(new Vector2(350, 405));
			add(new Vector2(375, 405));
			add(new Vector2(400, 405));
			add(new Vector2(425, 405));
			add(new Vector2(450, 405));
			add(new Vector2(475, 405));
			add(new Vector2(500, 405));
			add(new Vector2(525, 405));
			add(new Vector2(550, 405));
			add(new Vector2(575, 405));
			add(new Vector2(600, 405));
			add(new Vector2(625, 405));
			add(new Vector2(650, 405));
			add(new Vector2(675, 405));
			add(new Vector2(700, 405));
			add(new Vector2(725, 405));
			add(new Vector2(750, 405));
			add(new Vector2(775, 405));
			add(new Vector2(800, 405));
			add(new Vector2(825, 405));
			add(new Vector2(850, 405));
			add(new Vector2(875, 405));
			add(new Vector2(1000, 405));
			add(new Vector2(1025, 405));
		}
	};
	
	/**
	 * Thirty-eight points at y 462, from x 270 to 1010 in steps of 20: (1010 - 270) / 20 + 1 = 38,
	 * the densest of the layers.
	 */
	public final static List<Vector2> layer5BottlePositions = new ArrayList<Vector2>() {
		private static final long serialVersionUID = 1L;
		{
			add(new Vector2(270, 462));
			add(new Vector2(290, 462));
			add(new Vector2(310, 462));
			add(new Vector2(330, 462));
			add(new Vector2(350, 462));
			add(new Vector2(370, 462));
			add(new Vector2(390, 462));
			add(new Vector2(410, 462));
			add(new Vector2(430, 462));
			add(new Vector2(450, 462));
			add(new Vector2(470, 462));
			add(new Vector2(490, 462));
			add(new Vector2(510, 462));
			add(new Vector2(530, 462));
			add(new Vector2(550, 462));
			add(new Vector2(570, 462));
			add(new Vector2(590, 462));
			add(new Vector2(610, 462));
			add(new Vector2(630, 462));
			add(new Vector2(650, 462));
			add(new Vector2(670, 462));
			add(new Vector2(690, 462));
			add(new Vector2(710, 462));
			add(new Vector2(730, 462));
			add(new Vector2(750, 462));
			add(new Vector2(770, 462));
			add(new Vector2(790, 462));
			add(new Vector2(810, 462));
			add(new Vector2(830, 462));
			add(new Vector2(850, 462));
			add(new Vector2(870, 462));
			add(new Vector2(890, 462));
			add(new Vector2(910, 462));
			add(new Vector2(930, 462));
			add(new Vector2(950, 462));
			add(new Vector2(970, 462));
			add(new Vector2(990, 462));
			add(new Vector2(1010, 462));
		}
	};
}
