/*
 * Lays out a single-player round as stacked rows: header, words-by-length summary, an expanding
 * found-words list, the current word and the 540 square board. A correct word goes through the
 * base handling first, then both word panels update from the same primaryPlayerGameBoardState they
 * were built with.
 */
package com.welnorio.wordpuzzle.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.DirectedGame;
import com.welnorio.wordpuzzle.model.GameBoard;
import com.welnorio.wordpuzzle.screen.panels.CurrentWordPanel;
import com.welnorio.wordpuzzle.screen.panels.FoundWordsPanel;
import com.welnorio.wordpuzzle.screen.panels.GameTablePanel;
import com.welnorio.wordpuzzle.screen.panels.HeaderPanel;
import com.welnorio.wordpuzzle.screen.panels.WordsByLengthPanel;
import com.welnorio.wordpuzzle.util.Constants;

public class SinglePlayerGameScreen extends AbstractGamePlayScreen {

    private WordsByLengthPanel wordsByLengthInfoPanel;

    public SinglePlayerGameScreen(DirectedGame game, GameBoard gameBoard) {
        super(game, gameBoard, false);
    }

    @Override
    protected Table getForegroundLayer() {
        Table layer = new Table();
        layer.setSize(540, Constants.VIEWPORT_HEIGHT);

        headerPanel = new HeaderPanel(primaryPlayerGameBoardState);
        layer.row().height(115).width(540);
        layer.add(headerPanel);

        wordsByLengthInfoPanel = new WordsByLengthPanel(primaryPlayerGameBoardState);
        layer.row().height(100).width(540);
        layer.add(wordsByLengthInfoPanel);

        foundWordsPanel = new FoundWordsPanel(primaryPlayerGameBoardState);
        // expandY gives this row all height the fixed-height rows leave over.
        layer.row().width(540).expandY();
        layer.add(foundWordsPanel);

        currentWordPanel = new CurrentWordPanel();
        layer.row().height(50).width(540);
        layer.add(currentWordPanel);

        gameTablePanel = new GameTablePanel(primaryPlayerGameBoardState, this);
        layer.row().width(540).height(540);
        layer.add(gameTablePanel).center();


        return layer;
    }

    @Override
    public void handleCorrectWordSelected(String word) {
        super.handleCorrectWordSelected(word);
        // Updated after super, so both panels see the state once the base handling has finished
        // with the word.
        foundWordsPanel.handleCorrectWordSelected();
        wordsByLengthInfoPanel.handleCorrectWordSelected(word);
    }

}
