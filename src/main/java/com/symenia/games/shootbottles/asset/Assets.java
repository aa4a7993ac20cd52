/*
 * Central table of asset paths and file-name suffixes for textures, atlases, sounds, music,
 * backgrounds and the font. All entries are static string constants, and asset-loading code builds
 * full file names from them.
 */
package com.symenia.games.shootbottles.asset;

public class Assets {
    /**
     * Most texture and background entries have no extension, so a caller adds PNG_SUFFIX or
     * ATLAS_SUFFIX, and possibly LD_SUFFIX or HD_SUFFIX, to form a file name.
     */
    public static final String TEXTURES_UI = "textures/ui";
    public static final String TEXTURES_GAME_SCREEN = "textures/gameScreen";
    public static final String TEXTURES_LOADING_SCREEN = "textures/loadingScreen";
    /**
     * Unlike the other texture entries, this one already ends in .png and sits at the asset root,
     * so code that adds suffixes must not treat it like the rest.
     */
    public static final String TEXTURES_KNIFE = "knifeTexture.png";
    public static final String TEXTURES_WHISKY_ANIMATION = "textures/whiskyAnimation";
    public static final String TEXTURES_BACARDI_ANIMATION = "textures/bacardiAnimation";
    public static final String TEXTURES_VODKA_ANIMATION = "textures/vodkaAnimation";
    public static final String TEXTURES_WINE_ANIMATION = "textures/wineAnimation";
    public static final String TEXTURES_JABERWEISTER_ANIMATION = "textures/jaberweisterAnimation";
    public static final String TEXTURES_CHAMPAGNE_ANIMATION = "textures/champagneAnimation";
    public static final String TEXTURES_BEER_ANIMATION = "textures/beerAnimation";
    /**
     * Each bottle type has its own breaking sound, matching the animation folders above.
     */
    public static final String SOUND_BEER_DESTROYED = "sounds/beerDestroyed.mp3";
    public static final String SOUND_BACARDI_DESTROYED = "sounds/bacardiDestroyed.mp3";
    public static final String SOUND_CHAMPAGNE_DESTROYED = "sounds/champagneDestroyed.mp3";
    public static final String SOUND_JABERWEISTER_DESTROYED = "sounds/jaberweisterDestroyed.mp3";
    public static final String SOUND_VODKA_DESTROYED = "sounds/vodkaDestroyed.mp3";
    public static final String SOUND_WINE_DESTROYED = "sounds/wineDestroyed.mp3";
    public static final String SOUND_WHISKY_DESTROYED = "sounds/whiskyDestroyed.mp3";
    public static final String SOUND_TIME_OUT = "sounds/timeOut.mp3";
    public static final String SOUND_LEVEL_COMPLETE = "sounds/levelComplete.mp3";
    public static final String PNG_SUFFIX = ".png";
    public static final String ATLAS_SUFFIX = ".atlas";
    /**
     * These markers go into a file name together with the extension suffixes, for example between
     * the base path and ATLAS_SUFFIX.
     */
    public static final String LD_SUFFIX = "_ld";
    public static final String HD_SUFFIX = "_hd";
    public static final String GAME_BACKGROUND = "backgrounds/gameBackground";
    /**
     * The last path segment repeats the folder name, so this entry names a file inside that
     * folder.
     */
    public static final String SUSHI_BACKGROUND = "backgrounds/sushiBackground/sushiBackground";
    public static final String SOUND_BUTTON = "sounds/button.mp3";
    public static final String FONT = "fonts/bellerose_64.fnt";
    public static final String SOUND_SHOT = "sounds/shot.mp3";
    public static final String MUSIC = "musics/music.mp3";
}
