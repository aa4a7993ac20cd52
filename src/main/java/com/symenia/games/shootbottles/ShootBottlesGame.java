/*
 * Top-level libGDX game object that wires platform services (ads, analytics tracker, native
 * dialogs, store rating) into the game, loads round definitions from JSON, and holds the screens,
 * pool and persisted settings that screens reach through its public fields and methods. create
 * builds the save store, the asset manager, and the sound and text managers, parses the round
 * files, and then shows a LoadingScreen. createScreens and initPool are separate later steps that
 * need that parsed data and loaded atlases first. Each platform interface may be null and every
 * use of one is guarded, so the game still runs without them. Settings and high scores pass
 * straight through to SaveDataManager, while a summed timer throttles interstitial ads.
 */
package com.symenia.games.shootbottles;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Json;
import com.symenia.games.shootbottles.ad.AdInterface;
import com.symenia.games.shootbottles.asset.Assets;
import com.symenia.games.shootbottles.go.nomiss.NoMissParametersGO;
import com.symenia.games.shootbottles.go.rounds.GameRoundsGO;
import com.symenia.games.shootbottles.go.rounds.SushiBarRoundGO;
import com.symenia.games.shootbottles.pool.PoolManager;
import com.symenia.games.shootbottles.savedata.SaveDataManager;
import com.symenia.games.shootbottles.screen.CutBottlesScreen;
import com.symenia.games.shootbottles.screen.CutFiftyBottlesGameScreen;
import com.symenia.games.shootbottles.screen.CutFiftyRoundsGameScreen;
import com.symenia.games.shootbottles.screen.CutNoMissBottlesGameScreen;
import com.symenia.games.shootbottles.screen.LoadingScreen;
import com.symenia.games.shootbottles.screen.Screen;
import com.symenia.games.shootbottles.screen.ShootBottlesScreen;
import com.symenia.games.shootbottles.screen.ShootFiftyBottlesGameScreen;
import com.symenia.games.shootbottles.screen.ShootFiftyRoundsGameScreen;
import com.symenia.games.shootbottles.screen.ShootNoMissBottlesGameScreen;
import com.symenia.games.shootbottles.screen.ShootSushiBarGameScreen;
import com.symenia.games.shootbottles.screen.TapBottlesScreen;
import com.symenia.games.shootbottles.screen.TapFiftyBottlesGameScreen;
import com.symenia.games.shootbottles.screen.TapFiftyRoundsGameScreen;
import com.symenia.games.shootbottles.screen.TapNoMissBottlesGameScreen;
import com.symenia.games.shootbottles.screen.TapSushiBarGameScreen;
import com.symenia.games.shootbottles.screen.TitleScreen;
import com.symenia.games.shootbottles.sound.SoundManager;
import com.symenia.games.shootbottles.tracker.TrackerInterface;
import com.symenia.localization.TextManager;
import com.symenia.market.MarketDialogListener;
import com.symenia.market.MarketInterface;
import com.symenia.nativeui.NativeUIInterface;

import java.util.Locale;

public class ShootBottlesGame extends Game {

    /**
     * Both waits are in seconds of time summed by update, and because the two values are equal,
     * the first ad and each later one need the same gap.
     */
    private final static float FIRST_INTERSTITIAL_TIME = 300; // 300 seconds = 5 minutes
    private final static float INTERSTITIAL_TIME = 300; // 300 seconds = 5 minutes

    /**
     * Platform services supplied by the constructor's caller; any may be null, and each call below
     * checks for that first.
     */
    private AdInterface adInterface;
    private TrackerInterface trackerInterface;
    private NativeUIInterface nativeUIInterface;
    private MarketInterface marketInterface;

    public SoundManager soundManager;
    public TextManager textManager;
    public AssetManager assetManager;

    /**
     * Round definitions parsed from JSON in create; they stay null until create runs.
     */
    public GameRoundsGO shootRounds;
    public GameRoundsGO cutRounds;
    public GameRoundsGO tapRounds;

    public NoMissParametersGO shootNoMissParametersGO;
    public NoMissParametersGO tapNoMissParametersGO;
    public NoMissParametersGO cutNoMissParametersGO;

    public SushiBarRoundGO shootSushiBarParameters;
    public SushiBarRoundGO tapSushiBarParameters;

    private SaveDataManager saveDataManager;
    public Skin skin;
    /**
     * Cached copy of the stored sensitivity, read once in create and refreshed in
     * saveMouseSensibility, so getMouseSensibility never reads the store.
     */
    private float mouseSensibility;

    /**
     * Screens built by createScreens and then reused; they are null until it is called.
     */
    public ShootFiftyRoundsGameScreen shootFiftyRoundsGameScreen;
    public ShootFiftyBottlesGameScreen shootFiftyBottlesGameScreen;
    public ShootNoMissBottlesGameScreen shootNoMissBottlesGameScreen;
    public TapFiftyRoundsGameScreen tapFiftyRoundsGameScreen;
    public TapFiftyBottlesGameScreen tapFiftyBottlesGameScreen;
    public TapNoMissBottlesGameScreen tapNoMissBottlesGameScreen;
    public CutFiftyRoundsGameScreen cutFiftyRoundsGameScreen;
    public CutFiftyBottlesGameScreen cutFiftyBottlesGameScreen;
    public CutNoMissBottlesGameScreen cutNoMissBottlesGameScreen;
    public ShootSushiBarGameScreen shootSushiBarGameScreen;
    public TapSushiBarGameScreen  tapSushiBarGameScreen;

    public CutBottlesScreen cutBottlesScreen;
    public TitleScreen titleScreen;
    public ShootBottlesScreen shootBottlesScreen;
    public TapBottlesScreen tapBottlesScreen;

    public PoolManager poolManager;

    /**
     * True until the first interstitial is shown; it picks which threshold showInterstitial
     * compares against.
     */
    private boolean firstInterstitial;
    /**
     * Seconds since start or since the last shown interstitial, advanced only by update and reset
     * to zero when an ad is requested.
     */
    private float interstitialTime;

    /**
     * Only stores the services, because libGDX subsystems such as Gdx.files are not ready until
     * create, so all loading waits for it.
     */
    public ShootBottlesGame(AdInterface adInterface, TrackerInterface trackerInterface, MarketInterface marketInterface, NativeUIInterface nativeUIInterface) {
        this.adInterface = adInterface;
        this.trackerInterface = trackerInterface;
        this.nativeUIInterface = nativeUIInterface;
        this.marketInterface = marketInterface;
        // A null marketInterface skips configuring the rate counter; rateUs checks for null as
        // well.
        if(this.marketInterface != null) {
            this.marketInterface.setRateCounter(8);
        }
        firstInterstitial = true;
        interstitialTime = 0;
    }

    /**
     * Called once by libGDX when the application starts.
     */
    public void create() {
        // The save store comes first because the sensitivity and the sound and music flags below
        // are read from it, and updateLegacyScores runs before any of those reads.
        saveDataManager = new SaveDataManager();
        saveDataManager.updateLegacyScores();
        mouseSensibility = saveDataManager.getMouseSensibility();

        // SoundManager takes the asset manager, so the asset manager must exist first.
        assetManager = new AssetManager();
        soundManager = new SoundManager(assetManager);
        soundManager.setMusicEnabled(saveDataManager.getMusicEnabled());
        soundManager.setSoundEnabled(saveDataManager.getSoundEnabled());
        // getLanguage gives the lowercase language code such as "en" or "fr", so the text table
        // follows the device language.
        textManager = TextManager.create(Locale.getDefault().getLanguage());

        // Each fromJson reads an internal asset file and maps it onto the given class; a missing
        // or malformed file throws and aborts create, since nothing here catches it.
        Json json = new Json();

        shootRounds = json.fromJson(GameRoundsGO.class, Gdx.files.internal("rounds/shootRounds.json"));
        tapRounds = json.fromJson(GameRoundsGO.class, Gdx.files.internal("rounds/tapRounds.json"));
        cutRounds = json.fromJson(GameRoundsGO.class, Gdx.files.internal("rounds/cutRounds.json"));

        shootNoMissParametersGO = json.fromJson(NoMissParametersGO.class, Gdx.files.internal("rounds/shootNoMissParameters.json"));
        tapNoMissParametersGO = json.fromJson(NoMissParametersGO.class, Gdx.files.internal("rounds/tapNoMissParameters.json"));
        cutNoMissParametersGO = json.fromJson(NoMissParametersGO.class, Gdx.files.internal("rounds/cutNoMissParameters.json"));

        shootSushiBarParameters = json.fromJson(SushiBarRoundGO.class, Gdx.files.internal("rounds/shootSushiBar.json"));
        tapSushiBarParameters = json.fromJson(SushiBarRoundGO.class, Gdx.files.internal("rounds/tapSushiBar.json"));

        // The round data are in place before the first screen is set, so that screen can already
        // read them from these fields.
        setScreen(new LoadingScreen(this));

        // Ads and tracking start only when their interface was supplied; a null one leaves the
        // game running without them.
        if (adInterface != null) {
            adInterface.initialize();
            adInterface.showBanner();
        }
        if(trackerInterface != null) {
            trackerInterface.initTracker();
        }
    }

    /**
     * With native UI available, the platform shows a localized quit dialog built from four text
     * keys; otherwise the app exits at once.
     */
    public void quitGame() {
        if(nativeUIInterface != null) {
            nativeUIInterface.showQuitAppDialog(textManager.getText("titlescreen.quitgamepopup.title"),
                    textManager.getText("titlescreen.quitgamepopup.description"),
                    textManager.getText("titlescreen.quitgamepopup.yes"),
                    textManager.getText("titlescreen.quitgamepopup.no"));
        }
        else {
            Gdx.app.exit();
        }
    }

    /**
     * Worked case: with firstInterstitial true and interstitialTime 299.5, nothing happens; after
     * update adds 0.5, the time is 300, so the ad is requested, the flag clears and the timer
     * restarts at zero, and the next ad needs another 300 seconds. A call that comes too early
     * leaves the timer running rather than resetting it.
     */
    public void showInterstitial() {
        if(adInterface != null) {
            //if it's the first interstitial and there have been more than FIRST_INTERSTITIAL_TIME seconds or if it's not the first interstitial and there have been more than INTERSTITIAL_TIME seconds
            if((firstInterstitial && interstitialTime>= FIRST_INTERSTITIAL_TIME) ||
                    (!firstInterstitial && interstitialTime>= INTERSTITIAL_TIME)) {
                // Flag and timer are reset before the ad is requested, so the next wait counts
                // from the request whether or not an ad actually appears.
                firstInterstitial = false;
                interstitialTime = 0;
                adInterface.showInterstitialBanner();
            }
        }
    }

    /**
     * Tracker calls are dropped silently when no tracker was supplied.
     */
    public void sendTrackerScreenView(String screenView) {
        if(trackerInterface != null) trackerInterface.sendScreenView(screenView);
    }

    public void sendTrackerEvent(String category, String action, String label, long value) {
        if(trackerInterface != null) trackerInterface.sendEvent(category, action, label, value);
    }

    public void interstitialLoaded() {

    }

    public void interstitialClosed() {

    }

    /**
     * The popup is offered only while a market service exists and the app is not yet marked rated;
     * the listener writes the flag back when the platform reports the answer.
     */
    public void rateUs() {
        if(marketInterface != null && !saveDataManager.getAppRated()) {
            marketInterface.openRateUsPopup(textManager.getText("gamescreen.rateuspopup.title"),
                    textManager.getText("gamescreen.rateuspopup.message"),
                    textManager.getText("gamescreen.rateuspopup.yes"),
                    textManager.getText("gamescreen.rateuspopup.no"),
                    new MarketDialogListener() {
                        @Override
                        public void OnDialogResponseReceived(int dialogResponse) {
                            // Only YES marks the app as rated; any other value leaves the popup
                            // able to reappear.
                            if(dialogResponse == MarketDialogListener.YES) {
                                saveDataManager.setAppRated(true);
                            }
                        }
                    }, 0);
        }
    }

    /**
     * Adds the frame delta in seconds to the interstitial timer; render does not call this, so the
     * caller must pass each frame's delta for showInterstitial ever to fire.
     */
    public void update(float delta) {
        interstitialTime += delta;
    }

    /**
     * The sushi bar screens take the parameters parsed in create, so this must run after create;
     * each call replaces every screen with a new instance.
     */
    public void createScreens() {
        shootFiftyRoundsGameScreen = new ShootFiftyRoundsGameScreen(this);
        shootFiftyBottlesGameScreen = new ShootFiftyBottlesGameScreen(this);
        shootNoMissBottlesGameScreen = new ShootNoMissBottlesGameScreen(this);

        tapFiftyRoundsGameScreen = new TapFiftyRoundsGameScreen(this);
        tapFiftyBottlesGameScreen = new TapFiftyBottlesGameScreen(this);
        tapNoMissBottlesGameScreen = new TapNoMissBottlesGameScreen(this);

        cutFiftyRoundsGameScreen = new CutFiftyRoundsGameScreen(this);
        cutFiftyBottlesGameScreen = new CutFiftyBottlesGameScreen(this);
        cutNoMissBottlesGameScreen = new CutNoMissBottlesGameScreen(this);

        shootBottlesScreen = new ShootBottlesScreen(this);
        tapBottlesScreen = new TapBottlesScreen(this);
        cutBottlesScreen = new CutBottlesScreen(this);

        shootSushiBarGameScreen = new ShootSushiBarGameScreen(this, shootSushiBarParameters);
        tapSushiBarGameScreen = new TapSushiBarGameScreen(this, tapSushiBarParameters);

        titleScreen = new TitleScreen(this);
    }

    /**
     * Each atlas path is built from a base name, the current screen's resolution suffix and the
     * atlas extension. The current screen must be a Screen subclass or the cast throws, and every
     * atlas must already be loaded in assetManager or get throws. The skin is passed as it stands
     * and is never assigned in this class, so it must be set before this call.
     */
    public void initPool() {
        poolManager = new PoolManager(assetManager.get(Assets.TEXTURES_GAME_SCREEN + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                assetManager.get(Assets.TEXTURES_BEER_ANIMATION + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                assetManager.get(Assets.TEXTURES_CHAMPAGNE_ANIMATION + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                assetManager.get(Assets.TEXTURES_VODKA_ANIMATION + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                assetManager.get(Assets.TEXTURES_WHISKY_ANIMATION + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                assetManager.get(Assets.TEXTURES_WINE_ANIMATION + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                assetManager.get(Assets.TEXTURES_BACARDI_ANIMATION + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                assetManager.get(Assets.TEXTURES_JABERWEISTER_ANIMATION + ((Screen) getScreen()).resolutionSuffix + Assets.ATLAS_SUFFIX, TextureAtlas.class),
                skin);
    }

    public boolean getSoundEnabled() {
        return saveDataManager.getSoundEnabled();
    }

    /**
     * Persists the flag and applies it to the live sound manager; getSoundEnabled reads the stored
     * value back rather than asking the sound manager.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        saveDataManager.saveSoundEnabled(soundEnabled);
        soundManager.setSoundEnabled(soundEnabled);
    }

    public boolean getMusicEnabled() {
        return saveDataManager.getMusicEnabled();
    }

    /**
     * Same as sound: the flag is stored first, then applied to playback.
     */
    public void setMusicEnabled(boolean musicEnabled) {
        saveDataManager.saveMusicEnabled(musicEnabled);
        soundManager.setMusicEnabled(musicEnabled);
    }

    /**
     * High-score pass-throughs: the rounds, no-miss and sushi bar modes keep an int score, while
     * the fifty-bottles modes keep a long time value.
     */
    public void saveShootFiftyRoundsHighScore(int score) {
        saveDataManager.saveShootFiftyRoundsHighScore(score);
    }

    public int getShootFiftyRoundsHighScore() {
        return saveDataManager.getShootFiftyRoundsHighScore();
    }

    public void saveShootFiftyBottlesHighScore(long time) {
        saveDataManager.saveShootFiftyBottlesHighScore(time);
    }

    public long getShootFiftyBottlesHighScore() {
        return saveDataManager.getShootFiftyBottlesHighScore();
    }

    public void saveShootNoMissHighScore(int score) {
        saveDataManager.saveShootNoMissHighScore(score);
    }

    public int getShootNoMissHighScore() {
        return saveDataManager.getShootNoMissHighScore();
    }

    public void saveTapFiftyRoundsHighScore(int score) {
        saveDataManager.saveTapFiftyRoundsHighScore(score);
    }

    public int getTapFiftyRoundsHighScore() {
        return saveDataManager.getTapFiftyRoundsHighScore();
    }

    public void saveTapFiftyBottlesHighScore(long time) {
        saveDataManager.saveTapFiftyBottlesHighScore(time);
    }

    public long getTapFiftyBottlesHighScore() {
        return saveDataManager.getTapFiftyBottlesHighScore();
    }

    public void saveTapNoMissHighScore(int score) {
        saveDataManager.saveTapNoMissHighScore(score);
    }

    public int getTapNoMissHighScore() {
        return saveDataManager.getTapNoMissHighScore();
    }

    public void saveCutFiftyRoundsHighScore(int score) {
        saveDataManager.saveCutFiftyRoundsHighScore(score);
    }

    public int getCutFiftyRoundsHighScore() {
        return saveDataManager.getCutFiftyRoundsHighScore();
    }

    public void saveCutFiftyBottlesHighScore(long time) {
        saveDataManager.saveCutFiftyBottlesHighScore(time);
    }

    public long getCutFiftyBottlesHighScore() {
        return saveDataManager.getCutFiftyBottlesHighScore();
    }

    public void saveCutNoMissHighScore(int score) {
        saveDataManager.saveCutNoMissHighScore(score);
    }

    public int getCutNoMissHighScore() {
        return saveDataManager.getCutNoMissHighScore();
    }

    public void saveShootSushiBarHighScore(int score) {
        saveDataManager.saveShootSushiBarHighScore(score);
    }

    public int getShootSushiBarHighScore() {
        return saveDataManager.getShootSushiBarHighScore();
    }

    public void saveTapSushiBarHighScore(int score) {
        saveDataManager.saveTapSushiBarHighScore(score);
    }

    public int getTapSushiBarHighScore() {
        return saveDataManager.getTapSushiBarHighScore();
    }

    /**
     * The cache is reloaded from the store instead of copying the argument, so it always matches
     * what the store holds.
     */
    public void saveMouseSensibility(float sensibility) {
        saveDataManager.saveMouseSensibility(sensibility);
        mouseSensibility = saveDataManager.getMouseSensibility();
    }

    public float getMouseSensibility() {
        return mouseSensibility;
    }

    /**
     * Disposing the asset manager unloads every asset it loaded.
     */
    public void dispose () {
        assetManager.dispose();
    }

    /**
     * Game.render forwards to the current screen's render with the frame delta.
     */
    public void render () {
        super.render();
    }

    public void resize (int width, int height) {
        super.resize(width, height);
    }

    public void pause () {

    }

    public void resume () {
        // Restores an opaque black clear color after resume. super.resume is not called, so the
        // forward below is the only resume call the screen gets here, and getScreen is null if no
        // screen was set yet.
        Gdx.graphics.getGL20().glClearColor(0, 0, 0, 1);
        if(getScreen() != null) {
            getScreen().resume();
        }
    }
}
