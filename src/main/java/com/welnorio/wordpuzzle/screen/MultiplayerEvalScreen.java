/*
 * Shows the result of a multiplayer round: a header, the player panel at a fixed 190 height, then
 * the word-evaluation column beside a column holding the score, a spacer and word info, with icons
 * filling the bottom. The players list arrives already ordered by the game screen, so its first
 * entry is treated as the winner. Score handling adds a multiplayer victory submission before the
 * base computation.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.model.Player;
import com.welnorio.wordpuzzle.screen.panels.HeaderPanel;
import com.welnorio.wordpuzzle.screen.panels.MultiPlayerPanel;
import com.welnorio.wordpuzzle.screen.panels.ScoreEvalPanel;
import com.welnorio.wordpuzzle.screen.panels.WordInfoPanel;
import com.welnorio.wordpuzzle.screen.panels.WordsEvalPanel;
import com.welnorio.wordpuzzle.util.Constants;

import java.util.List;
import java.util.Map;

public class MultiplayerEvalScreen extends EvalScreen {

    private MultiPlayerPanel multiPlayerPanel;
    private List<Player> players;
    private Map<String, GameBoardState> gameBoardStateMap;
    private boolean lostConnectionInGamePlay;

    public MultiplayerEvalScreen(DirectedGame game, GameBoardState gameBoardState, Map<String, GameBoardState> gameBoardStateMap, List<Player> list, boolean lostConnectionInGamePlay) {
        super(game, gameBoardState, true);
        this.gameBoardStateMap = gameBoardStateMap;
        players = list;
        this.lostConnectionInGamePlay = lostConnectionInGamePlay;
    }

    @Override
    protected void computePlayerStatisticsAndSaveAndSubmitScore() {
        // The flag is checked before super runs, so the victory is submitted only while statistics
        // are not yet saved, only if the local player is first in the list, and never when the
        // round ended because every opponent left.
        if (!playerStatisticsAreadyComputedAndSaved && players.get(0).isMe() && !lostConnectionInGamePlay) {
            game.actionResolver.submitMultiplayerVictory();
        }
        super.computePlayerStatisticsAndSaveAndSubmitScore();
    }

    @Override
    protected Table getForegroundLayer() {
        Table layer = new Table();
        layer.setSize(540, Constants.VIEWPORT_HEIGHT);

        headerPanel = new HeaderPanel(gameBoardState);
        layer.row().height(113).width(540);
        layer.add(headerPanel);

        // The 190 passed here matches the row height set on the next line.
        multiPlayerPanel = new MultiPlayerPanel(players, gameBoardStateMap, 190);
        layer.row().height(190).width(540 * 0.98f);
        layer.add(multiPlayerPanel).center().padBottom(10);

        // Two side-by-side columns: a 270-wide, 535-high word list on the left; on the right, a
        // 220 score panel, a 260 empty spacer and a 50 word-info strip.
        Table tableForRestOfComponents = new Table();

        // Created before wordsEvalPanel because that panel receives it.
        wordInfoPanel = new WordInfoPanel();
        wordsEvalPanel = new WordsEvalPanel(primaryPlayerGameBoardState, gameTablePanel, wordInfoPanel, gameBoardStateMap, players);
        Table tableForWordsEval = new Table();
        tableForWordsEval.add(wordsEvalPanel).width(270f).height(535).top();
        tableForRestOfComponents.add(tableForWordsEval).left().top();

        Table tableForRestOfComponentsVertical = new Table();
        scoreEvalPanel = new ScoreEvalPanel(gameBoardState);
        tableForRestOfComponentsVertical.add(scoreEvalPanel).height(220);
        tableForRestOfComponentsVertical.row();
        tableForRestOfComponentsVertical.add().height(260);
        tableForRestOfComponentsVertical.row();
        tableForRestOfComponentsVertical.add(wordInfoPanel).height(50).padLeft(10).padRight(10);
        tableForRestOfComponents.add(tableForRestOfComponentsVertical).left().top();
        layer.row().width(540);
        layer.add(tableForRestOfComponents);

        // The expanding last row gives the icons whatever height is left.
        layer.row().expand().width(540);
        layer.add(buildIcons(false));
        return layer;
    }

}
