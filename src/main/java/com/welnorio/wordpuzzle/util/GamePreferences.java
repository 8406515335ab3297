package com.welnorio.wordpuzzle.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.welnorio.wordpuzzle.model.BoardType;
import com.welnorio.wordpuzzle.model.GameLength;
import com.welnorio.wordpuzzle.model.GameType;

/**
 * Wrapper for game preferences which are meant to be persisted
 * Singleton pattern
 *
 */
public enum GamePreferences {
    /**
     * The single instance is built on first access to the enum. That opens the preferences, so
     * Gdx.app must already be set.
     */
    INSTANCE;

    public boolean sound;                                   // General sound on / off
    public boolean music;                                   // Music on / off
    public float volSound;                                  // Sound volume
    public float volMusic;                                  // Music volume
    /**
     * These initial values last only until load(). Note that load() defaults boardType to 0 and
     * gameLength to 1, unlike these.
     */
    public int boardType = 1;                               // The chosen board type ordinal
    public int gameLength = 0;                              // The chosen game length ordinal
    public int gameType = 0;                                // The chosen regular game ordinal
    public boolean showFpsCounter;                          // Display frames per second
    public boolean useMonochromeShader;                     // Use monochrome shader
    public int allGames;                                    // number of all games played in the app until now
    public long spentTime;                                  // time spent in game until now
    public long allScores;                                  // overall score of all games
    public float avgPercentage;                             // average correct found/words to find
    public boolean helpIconClicked;
    public boolean releaseNotesSeen2_0;


    private Preferences prefs;

    // Private constructor
    private GamePreferences() {
        // The same preferences name is used for every load and save.
        prefs = Gdx.app.getPreferences(Constants.PREFERENCES);
    }

    // Load preferences
    public void load() {
        sound = prefs.getBoolean("sound", true);
        music = prefs.getBoolean("music", true);
        // Stored volumes are clamped into [0,1], so corrupted or hand-edited values cannot exceed
        // the audio range.
        volSound = MathUtils.clamp(prefs.getFloat("volSound", 0.5f), 0.0f, 1.0f);
        volMusic = MathUtils.clamp(prefs.getFloat("volMusic", 0.5f), 0.0f, 1.0f);
        // These ordinals index values() in the getters below. Each upper bound must stay below the
        // number of constants in its enum, or the getter throws.
        boardType = MathUtils.clamp(prefs.getInteger("boardType", 0), 0,  2);
        gameLength = MathUtils.clamp(prefs.getInteger("gameLength", 1), 0, 3);
        gameType = MathUtils.clamp(prefs.getInteger("gameType", 0), 0, 1);
        showFpsCounter = prefs.getBoolean("showFpsCounter", false);
        useMonochromeShader = prefs.getBoolean("useMonochromeShader", false);
        // The statistics are read without bounds.
        allGames = prefs.getInteger("allGames", 0);
        spentTime = prefs.getLong("spentTime", 0);
        allScores = prefs.getLong("allScores", 0);
        avgPercentage = prefs.getFloat("avgPercentage", 0);
        helpIconClicked = prefs.getBoolean("helpIconClicked", false);
	    releaseNotesSeen2_0 = prefs.getBoolean("releaseNotesSeen2_0", false);
    }

    // Save preferences
    public void save() {
        // Each key here must match the key used in load().
        prefs.putBoolean("sound", sound);
        prefs.putBoolean("music", music);
        prefs.putFloat("volSound", volSound);
        prefs.putFloat("volMusic", volMusic);
        prefs.putInteger("boardType", boardType);
        prefs.putInteger("gameLength", gameLength);
        prefs.putInteger("gameType", gameType);
        prefs.putBoolean("showFpsCounter", showFpsCounter);
        prefs.putBoolean("useMonochromeShader", useMonochromeShader);
        prefs.putInteger("allGames", allGames);
        prefs.putLong("spentTime", spentTime);
        prefs.putLong("allScores", allScores);
        prefs.putFloat("avgPercentage", avgPercentage);
        prefs.putBoolean("helpIconClicked", helpIconClicked);
	    prefs.putBoolean("releaseNotesSeen2_0", releaseNotesSeen2_0);
        // Nothing is persisted until flush() runs.
        prefs.flush();
    }

    /**
     * Only in range after load() or a valid assignment. An out-of-range ordinal throws
     * ArrayIndexOutOfBoundsException.
     */
    public BoardType getBoardType() { return BoardType.values()[boardType];}

    public GameLength getGameLength() { return GameLength.values()[gameLength];}

    public GameType getGameType() { return GameType.values()[gameType];}
}
