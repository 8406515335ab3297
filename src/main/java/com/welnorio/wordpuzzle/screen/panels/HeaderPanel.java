/*
 * Builds the top bar: a Stack with the header image scaled to 529.2 units wide, a table showing
 * found words out of possible words and the score, and a centred timer label. Row heights and font
 * sizes derive from the image's scale, and the refresh methods rewrite label text from the board
 * state or a remaining time.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.objects.UniversalLabel;
import com.welnorio.wordpuzzle.util.Constants;

import java.text.DecimalFormat;

public class HeaderPanel extends AbstractPanel{
	
	private float headerY;
	private float headerImageHeight;
	private UniversalLabel timerLabel;
	private UniversalLabel numOfFoundWordsLabel;
	private UniversalLabel scoreLabel;
	private GameBoardState gameBoard;
	
	/**
	 * Height of the info band in the unscaled header image; multiplied by the image scale to get
	 * the band's on-screen height.
	 */
	private final static int TOP_PANEL_PICTURE_INFO_PART_ORIGINAL_HEIGHT = 75;
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#00.###");

	public HeaderPanel(GameBoardState gameBoard) 
	{
		super();
		
		this.gameBoard = gameBoard;

		buildHeaderStack();
	}
	
	private void buildHeaderStack() {

		Image headerImage	= new Image(Assets.INSTANCE.getAtlas().findRegion("BrownTopPanel"));
		
		// With an image 600 wide the scale is 0.882, so the 75-unit info band becomes 66.15.
		float headerImageScale = 529.2f / headerImage.getWidth();
		float headerImageInfoPartHeight = TOP_PANEL_PICTURE_INFO_PART_ORIGINAL_HEIGHT * headerImageScale;
		
		// Scaled image height subtracted from the viewport height, giving the y at which the
		// header sits flush with the top edge.
		headerY = Constants.VIEWPORT_HEIGHT - headerImage.getHeight() * headerImageScale;
		this.headerImageHeight = headerImage.getHeight() * headerImageScale;
		
		headerImage.setScale(headerImageScale);

		Table layerHeaderInfo    = buildHeaderInfoLayer(headerImageInfoPartHeight);

		timerLabel = new UniversalLabel(prop.getString("PANEL_TEXT_HEADER_TIMER"), skin, "TimesNewRomanN", 50f);
		Table timerLabelLyer = new Table();
		timerLabelLyer.center();
		timerLabelLyer.add(timerLabel);
		
		add(headerImage);
		add(layerHeaderInfo);
		add(timerLabelLyer);
	}
	
	/**
	 * Builds header info layer
	 * @param headerImageInfoPartHeight scaled height of the info part of the header image
	 * @return the info layer table
	 */
	private Table buildHeaderInfoLayer(float headerImageInfoPartHeight)
	{
		// A quarter of the band goes to the caption row and three quarters to the value row; each
		// font size is a fraction of its row's height.
		final float TOP_PANEL_LABEL_PART = 0.25f;
		final float TOP_PANEL_DATA_PART = 1 - TOP_PANEL_LABEL_PART;
		
		Table layer = new Table();
		layer.pad(5);
		layer.top();
		
		//---------------------------------------------------------
		//top header
		layer.row().height(headerImageInfoPartHeight * TOP_PANEL_LABEL_PART).expandX().spaceTop(3);
		
		UniversalLabel label1 = new UniversalLabel(prop.getString("PANEL_TEXT_HEADER_WORDS"), skin, "TimesNewRomanN", headerImageInfoPartHeight * TOP_PANEL_LABEL_PART * 0.8f);		
		// Four uniform-width columns with the two middle ones empty push the words and score
		// columns to the outer quarters.
		layer.add(label1).center().uniformX();
		layer.add().uniformX();
		layer.add().uniformX();
		
		UniversalLabel label2 = new UniversalLabel(prop.getString("PANEL_TEXT_HEADER_SCORE"), skin, "TimesNewRomanN", headerImageInfoPartHeight * TOP_PANEL_LABEL_PART * 0.8f);		
		layer.add(label2).center().uniformX();	
		
		//---------------------------------------------------------
		layer.row().height(headerImageInfoPartHeight * TOP_PANEL_DATA_PART).expandX().spaceBottom(10);
		
		// With a 66.15 band the value row is 49.61 high, giving a 34.73 count font and a 19.85
		// font for the smaller total beside it.
		numOfFoundWordsLabel = new UniversalLabel(String.valueOf(gameBoard.getNumberOfFoundWords()), skin, "TimesNewRomanN", headerImageInfoPartHeight * TOP_PANEL_DATA_PART * 0.7f);	
		UniversalLabel numOfAvailableWordsLabel = new UniversalLabel("/" + gameBoard.getNumberOfPossibleWords(), skin, "TimesNewRomanN", headerImageInfoPartHeight * TOP_PANEL_DATA_PART * 0.4f);	
		
		Table subLayer = new Table();
		subLayer.add(numOfFoundWordsLabel).bottom();
		// Both labels align to the row bottom; the 6-unit padding lifts the smaller total.
		subLayer.add(numOfAvailableWordsLabel).bottom().padBottom(6);
		
		layer.add(subLayer).bottom().uniformX();
		layer.add().uniformX();
		layer.add().uniformX();
		scoreLabel = new UniversalLabel(String.valueOf(gameBoard.getScore()), skin, "TimesNewRomanN", headerImageInfoPartHeight * TOP_PANEL_DATA_PART * 0.7f);	
		layer.add(scoreLabel).bottom().uniformX();	
		
		return layer;
	}

	public float getHeaderY() {
		return headerY;
	}

	public float getHeaderImageHeight() {
		return headerImageHeight;
	}
	
	public UniversalLabel getTimerLabel() {
		return timerLabel;
	}
	
	public UniversalLabel getNumOfFoundWordsLabel() {
		return numOfFoundWordsLabel;
	}
	
	
	public UniversalLabel getScoreLabel() {
		return scoreLabel;
	}
	
	public void handleCorrectWordSelected(String word)
	{
		refreshScore();
		// Only the score and found count change; the possible-words total set at build time is not
		// refreshed.
		numOfFoundWordsLabel.setText(String.valueOf(gameBoard.getNumberOfFoundWords()));
	}
	
	public void refreshScore(){
		scoreLabel.setText(String.valueOf(gameBoard.getScore()));
	}
	
	public void refreshTime(long remainingTime) {
		// Converts milliseconds to minutes and seconds with integer division, and the format pads
		// seconds to two digits: 125000 ms shows 2:05 and 59999 ms shows 0:59.
		timerLabel.setText(remainingTime / 1000 / 60 + ":" + DECIMAL_FORMAT.format((remainingTime / 1000) % 60));
	}


}
