/*
 * Builds the end-of-game summary: a title above a vertically scrolling two-column table. The table
 * shows this game's score, found and possible words and their percentage, then lifetime totals,
 * average score, average percentage and play time read from GamePreferences.INSTANCE. avgScore is
 * set at the start of build, before buildScrollPaneTable reads it.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.objects.UniversalLabel;
import com.welnorio.wordpuzzle.util.GamePreferences;

public class ScoreEvalPanel extends AbstractPanel {

    /**
     * Base size for every row; the all-scores and time values use one less.
     */
    private static final int FONT_SIZE=16;

    private GameBoardState gameBoardState;

    private float avgScore;

    public ScoreEvalPanel(GameBoardState gameBoardState) {
        this.gameBoardState = gameBoardState;
        Table foundWordsInfoLayer = build();
        Image bg = new Image(Assets.INSTANCE.getAtlas().findRegion("ScoreEvalPanel"));
        add(bg);
        add(foundWordsInfoLayer);
    }

    private Table build() {
        // The cast makes this a float division, e.g. 1250 / 10 = 125.0. With allGames zero the
        // result is Infinity, or NaN if allScores is also zero; Math.round later turns NaN into 0
        // and Infinity into Integer.MAX_VALUE.
        avgScore = (float) GamePreferences.INSTANCE.allScores/ GamePreferences.INSTANCE.allGames;
        Table layer = new Table();
        layer.padTop(8).padLeft(12).padRight(7);
        layer.top();
        layer.row().height(15).expandX().spaceBottom(5).padLeft(15);
        UniversalLabel label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_TITLE"), skin, "TimesNewRomanN", 12.75f);
        layer.add(label1).left();
        ScrollPane scrollPane = new ScrollPane(buildScrollPaneTable());
        scrollPane.setFlingTime(0.1f);
        // Horizontal scrolling is off and vertical scrolling is on, so a long table scrolls only
        // up and down.
        scrollPane.setScrollingDisabled(true, false);
        layer.row();
        layer.add(scrollPane).left().padBottom(12);
        return layer;
    }

    private Table buildScrollPaneTable() {
        Table layer = new Table();


        layer.row();
        UniversalLabel label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_SCORE"), skin, "TimesNewRomanN", FONT_SIZE);
        // The 160 width fixes the label column that all later rows share.
        layer.add(label1).uniformX().width(160).left();
        label1 = new UniversalLabel(String.valueOf(gameBoardState.getScore()), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left().expandX();


        layer.row();
        label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_WORDS"), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();
        label1 = new UniversalLabel(String.valueOf(gameBoardState.getNumberOfFoundWords()) + " / "
                + String.valueOf(gameBoardState.getNumberOfPossibleWords()), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();

        layer.row();
        label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_PERCENTAGE"), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();
        // found * 100 is cast to float before dividing, so 7 of 20 words gives 700 / 20 = 35.0,
        // shown as 35 %; with 0 of 0 the result is NaN and Math.round gives 0.
        label1 = new UniversalLabel(String.valueOf(Math.round((float)(gameBoardState.getNumberOfFoundWords()*100)/gameBoardState.getNumberOfPossibleWords())) + " %", skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();

        layer.row();
        // An empty 12-high row separates this game's figures from the lifetime ones.
        layer.add().height(12);

        layer.row();
        label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_ALL_GAMES"), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();
        label1 = new UniversalLabel(String.valueOf(GamePreferences.INSTANCE.allGames), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();

        layer.row();
        label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_ALL_SCORES"), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();
        label1 = new UniversalLabel(String.valueOf(GamePreferences.INSTANCE.allScores), skin, "TimesNewRomanN", FONT_SIZE-1);
        layer.add(label1).left();

        layer.row();
        label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_AVG_SCORE"), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();
        label1 = new UniversalLabel(String.valueOf(Math.round(avgScore)), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();

        layer.row();
        label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_AVG_PERCENTAGE"), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();
        // avgPercentage is held as a fraction, so 0.437 is shown as 44 %.
        label1 = new UniversalLabel(String.valueOf(Math.round(GamePreferences.INSTANCE.avgPercentage*100)) + " %", skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();

        layer.row();
        label1 = new UniversalLabel(prop.getString("PANEL_TEXT_EVAL_ALL_TIME"), skin, "TimesNewRomanN", FONT_SIZE);
        layer.add(label1).left();
        String time ="";
        // Read as whole minutes, 135 gives 2 h 15 m, while 45 gives 45 m because the hour part is
        // left out below one hour.
        if (GamePreferences.INSTANCE.spentTime/60 > 0) {
            time += String.valueOf(GamePreferences.INSTANCE.spentTime/60) + " h ";
        }
        time+=String.valueOf(GamePreferences.INSTANCE.spentTime%60) + " m";
        label1 = new UniversalLabel(time, skin, "TimesNewRomanN", FONT_SIZE - 1);
        layer.add(label1).left();

        return layer;
    }

}
