/*
 * Lists every word of the board, ordered by length, in a vertically scrolling table over a panel
 * image, under a title taken from a property. Clicking a row asks the game table panel to simulate
 * selecting that word and shows it in the word info panel. Without a player list, a blue tick
 * marks the words the single board state has found. With a player list, each player gets a tick
 * column tinted with that player's color, read from that player's own board state.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.model.Player;
import com.welnorio.wordpuzzle.objects.UniversalLabel;
import com.welnorio.wordpuzzle.structure.Word;

import java.util.List;
import java.util.Map;

public class WordsEvalPanel extends AbstractPanel {

	private GameBoardState gameBoardState;
	private GameTablePanel gameTablePanel;
	private WordInfoPanel wordInfoPanel;
	private Map<String,GameBoardState> gameBoardStateMap;
	private List<Player> players;

	public WordsEvalPanel(GameBoardState gameBoardState, GameTablePanel gameTablePanel,WordInfoPanel wordInfoPanel) {
		// Passes null for both the state map and the player list, which selects the single-board
		// tick layout.
		this(gameBoardState, gameTablePanel, wordInfoPanel,null,null);
	}
	public WordsEvalPanel(GameBoardState gameBoardState, GameTablePanel gameTablePanel,WordInfoPanel wordInfoPanel,Map<String,GameBoardState> gameBoardStateMap, List<Player> players) {
		super();
		this.gameBoardState = gameBoardState;
		this.gameTablePanel = gameTablePanel;
		this.wordInfoPanel = wordInfoPanel;
		this.gameBoardStateMap = gameBoardStateMap;
		this.players = players;
		// The fields must be assigned before building, since the row builder reads all of them.
		Table foundWordsInfoLayer = buildNotFoundWordsInfoLayer();
		Image panelImage = new Image(Assets.INSTANCE.getAtlas().findRegion("WordsBrowserPanel"));
		add(panelImage);
		add(foundWordsInfoLayer);
	}

	private Table buildNotFoundWordsInfoLayer() {
		Table layer = new Table();
		layer.top();
		layer.left();
		layer.padTop(6);
		layer.padBottom(40);
		layer.padLeft(14);
		layer.padRight(10);
		layer.setFillParent(true);

		Table remainingWordTable = getRemainingWordTable();
		ScrollPane foundWordsScrollPane = new ScrollPane(remainingWordTable);
		foundWordsScrollPane.setFlingTime(.1f);
		// Horizontal scrolling is off and vertical scrolling is on, so a long list scrolls inside
		// the panel.
		foundWordsScrollPane.setScrollingDisabled(true, false);

		Table container = new Table();
		container.row().height(15f).expandX().spaceBottom(5).padLeft(5);
		UniversalLabel titleLabel = new UniversalLabel(prop.getString("PANEL_TEXT_WORDS_EVAL_TITLE"), skin,
				"TimesNewRomanN", 12.75f);
		container.add(titleLabel).left();

		
		container.row().expandX();
		container.add(foundWordsScrollPane);

		layer.add(container).expandX().left();
		return layer;
	}

	private Table getRemainingWordTable() {
		Table remainingWordsTable = new Table();
		int i = 0;

		for (final Word word : gameBoardState.getAllWordsOrderedByLength()) {
			final Table row = new Table();

			// Even rows get the shaded background, so rows 0, 2 and 4 are striped.
			if (i % 2 == 0) {
				row.setBackground(new TextureRegionDrawable(Assets.INSTANCE.getAtlas().findRegion("labelBackground")));
			}
			final UniversalLabel wordLabel = new UniversalLabel(word.getWord(), skin, "TimesNewRomanN", 25f);
			row.setTouchable(Touchable.enabled);
			row.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					gameTablePanel.simulateWordSelection(word);
					wordInfoPanel.setWord(word.getWord());
				}
			});
			row.row().expandX().prefWidth(250);
			row.add(wordLabel);
			
			// Multiplayer layout: gameBoardStateMap needs an entry for every player's id.
			if (players != null) {
				Table subTable = new Table();
				subTable.row();
				// This expanding empty cell pushes the tick columns to the right edge.
				subTable.add().expandX();
				for(Player player : players){
				if(gameBoardStateMap.get(player.getId()).isFound(word.getWord())){
					Image pipa = new Image(Assets.INSTANCE.getAtlas().findRegion("pipa"));
					pipa.setColor(player.getColor2());
					// Right padding shrinks as the player count grows: 2 players give (4-2)*3+3 =
					// 9, and 4 players give 3.
					subTable.add(pipa).width(20).height(20).padRight(((4-players.size())*3)+3).padTop(7);
				}else{
					// An empty cell of the same size keeps each player's column aligned across
					// rows when that player did not find the word.
					subTable.add().width(20).height(20).padRight(((4-players.size())*3)+3);
				}
				
				}
				row.add(subTable).right();
			}else{
			if(gameBoardState.isFound(word.getWord())){
				Image pipa = new Image(Assets.INSTANCE.getAtlas().findRegion("pipa"));
				pipa.setColor(Color.BLUE);
				row.add(pipa).width(20).height(20).uniformX().right().padRight(10).padTop(7);
			}else{
				// An empty cell keeps the column count the same in rows without a tick.
				row.add();
			}
			}
			
			i++;

			remainingWordsTable.row().expand().prefWidth(250);
			remainingWordsTable.add(row);
		}
		return remainingWordsTable;
	}

}
