/*
 * Fixed strings for analytics hits: one event category, three level-outcome actions, one label per
 * game mode, and screen names for the title screen and for each mode's menu and play screens. The
 * values are the text that gets reported, so editing one changes what is recorded from then on.
 */
package com.symenia.games.shootbottles.tracker;

public class TrackerValues {
	//EVENT CATEGORIES
	public static final String EVENT_CATEGORY_LEVEL = "Level Event";
	
	//EVENT ACTIONS
	public static final String ACTION_LEVEL_COMPLETED = "Level Complete";
	/**
	 * The three actions pair with EVENT_CATEGORY_LEVEL and record how a level ended.
	 */
	public static final String ACTION_LEVEL_FAILED = "Level Failed";
	public static final String ACTION_LEVEL_QUITED = "Level Quited";
	
	//EVENT LABELS
	public static final String LABEL_SHOOT_BOTTLES = "Shoot Bottles Game (v2.0)";
	/**
	 * Labels name which of the three games an event came from.
	 */
	public static final String LABEL_TAP_BOTTLES = "Tap Bottles Game (v2.0)";
	public static final String LABEL_CUT_BOTTLES = "Cut Bottles Game (v2.0)";
	
	//SCREEN NAMES		
	public static final String SCREEN_TITLE = "Title Screen (v2.0)";
	
	/**
	 * The shoot and tap groups each have a menu plus four play screens; the cut group has a menu
	 * plus three.
	 */
	public static final String SCREEN_SHOOT_BOTTLES_MENU = "Shoot Bottles Menu Screen (v2.0)";
	public static final String SCREEN_SHOOT_SUSHI_BAR = "Shoot Sushi Bar Screen (v2.0)";
	public static final String SCREEN_SHOOT_50_ROUNDS = "Shoot 50 Rounds Screen (v2.0)";
	public static final String SCREEN_SHOOT_50_BOTTLES = "Shoot 50 Bottles Screen (v2.0)";
	public static final String SCREEN_SHOOT_NO_MISS = "Shoot No Miss Bottle Screen (v2.0)";
	
	public static final String SCREEN_TAP_BOTTLES_MENU = "Tap Bottles Menu Screen (v2.0)";
	public static final String SCREEN_TAP_SUSHI_BAR = "Tap\u00a0Sushi Bar Screen (v2.0)";
	public static final String SCREEN_TAP_50_ROUNDS = "Tap 50 Rounds Screen (v2.0)";
	public static final String SCREEN_TAP_50_BOTTLES = "Tap 50 Bottles Screen (v2.0)";
	public static final String SCREEN_TAP_NO_MISS = "Tap No Miss Bottle Screen (v2.0)";
	
	public static final String SCREEN_CUT_BOTTLES_MENU = "Cut Bottles Menu Screen (v2.0)";
	public static final String SCREEN_CUT_50_ROUNDS = "Cut 50 Rounds Screen (v2.0)";
	public static final String SCREEN_CUT_50_BOTTLES = "Cut 50 Bottles Screen (v2.0)";
	public static final String SCREEN_CUT_NO_MISS = "Cut No Miss Bottle Screen (v2.0)";
}
