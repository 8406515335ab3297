/*
 * Lists the words found so far under a header on a background image. The list label sits in a
 * vertically scrolling pane; after a correct word the caller refreshes the text from the board
 * state and can call scrollDown to move to the end.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.objects.UniversalLabel;

public class FoundWordsPanel extends AbstractPanel{
	
	private GameBoardState gameBoard;
	
	private ScrollPane foundWordsScrollPane;
	private UniversalLabel foundWordslabel;

	public FoundWordsPanel(GameBoardState gameBoard) 
	{
		super();
		
		this.gameBoard = gameBoard;
		
		Table foundWordsInfoLayer = buildFoundWordsInfoLayer();
		
		Image bg = new Image(Assets.INSTANCE.getAtlas().findRegion("FoundWordsPanel"));
		
		add(bg);
		add(foundWordsInfoLayer);
	}
	
	private Table buildFoundWordsInfoLayer(){
		Table layer = new Table();
		
		layer.top();
		
		layer.padTop(5);
		layer.padBottom(13);
		layer.padLeft(13);
		layer.padRight(13);
		
		float wordsSpace = 459.2f;
		
		//---------------------------------------------------------
		//top header
		layer.row().height(15).expandX().padLeft(5);
		UniversalLabel label1 = new UniversalLabel(prop.getString("PANEL_TEXT_FOUND_WORDS"), skin, "TimesNewRomanN", 12.75f);		
		layer.add(label1).left();
		
		//---------------------------------------------------------
		//WORDS
		layer.row();
		foundWordslabel = new UniversalLabel(gameBoard.getAlreadyFoundWords(), skin, "TimesNewRomanN", 25f, wordsSpace);		
		foundWordsScrollPane = new ScrollPane(foundWordslabel);
		// A short fling time stops flick scrolling after a tenth of a second.
		foundWordsScrollPane.setFlingTime(0.1f);  
		// Horizontal scrolling is off and vertical is on, so a long list scrolls only up and down.
		foundWordsScrollPane.setScrollingDisabled(true, false);
		layer.add(foundWordsScrollPane).top().left();
		
		return layer;
	}
	
	
	public UniversalLabel getFoundWordslabel() {
		return foundWordslabel;
	}
	
	public ScrollPane getFoundWordsScrollPane() {
		return foundWordsScrollPane;
	}
	
	public void handleCorrectWordSelected(){
		// Replaces the text with the board's full list rather than appending the new word.
		foundWordslabel.setText(gameBoard.getAlreadyFoundWords());
	}
	
	public void scrollDown() {
		// getMaxY is the largest scroll offset, so this jumps to the bottom of the list.
		foundWordsScrollPane.setScrollY(foundWordsScrollPane.getMaxY());
	}
}
