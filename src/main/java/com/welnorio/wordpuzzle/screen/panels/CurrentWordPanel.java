/*
 * Shows the player's current selection on a brown panel: a Stack with the panel image underneath
 * and a one-cell table holding the label. The label starts with the bundle's start message,
 * callers replace its text as the selection changes, and the outcome handlers only recolour it.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.objects.UniversalLabel;
import com.welnorio.wordpuzzle.util.Constants;

public class CurrentWordPanel extends AbstractPanel{
	
	private UniversalLabel currentWordLabel;
	private Image panelImage;
	
	public CurrentWordPanel() 
	{
		super();
		
		//current word layer
		Table layer = buildCurrentWordsStackLayer();
		
		//-----------------------------------------------------------
		panelImage = ScreenPanelUtil.getPanelImage("BrownPanelS");
		
		// Stack draws children in the order added, so the image goes first to sit behind the
		// label.
		add(panelImage);
		add(layer);
	}
	
	private Table buildCurrentWordsStackLayer(){
		
		Table layer = new Table();
		layer.top();
		layer.padTop(3);
		layer.padBottom(7);
		
		
		currentWordLabel = new UniversalLabel(prop.getString("DIALOG_MESSAGE_LET_S_START"), skin, "TimesNewRomanN", 26.4f);		
		layer.add(currentWordLabel).center().expand();
		
		return layer;
	}
	
	public Label getCurrentWordLabel(){
		return currentWordLabel;
	}
	
	/**
	 * Used for setting custom, usually informative message
	 * @param word message to display
	 */
	public void setUserMsg(String word){
		currentWordLabel.getStyle().fontColor = Color.BLACK;
		currentWordLabel.setText(word);
	}
	
	/**
	 * Called when new word is selected 
	 * @param word currently selected word
	 */
	public void handleCurrentWordChange(String word){
		currentWordLabel.getStyle().fontColor = Color.BLACK;
		// Lowercased for display, and reset to black so a colour left from an earlier outcome does
		// not carry over.
		currentWordLabel.setText(word.toLowerCase());
	}
	
	/**
	 * Called when selected word is correct
	 * @param word selected word
	 */
	public void handleCorrectWordSelected(String word){
		// The text is left as handleCurrentWordChange set it; only the font colour marks the
		// result.
		currentWordLabel.getStyle().fontColor = Constants.COLOR_CORRECT;
	}
	
	public void handleAlreadyFoundWordSelected(String word){
		currentWordLabel.getStyle().fontColor = Constants.COLOR_ALREADY_FOUND;
	}
	
	public void handleWrongWordSelected(String word){
		currentWordLabel.getStyle().fontColor = Constants.COLOR_INCORRECT;
	}

	public void animate() {
		// Repeats forever with a 2.5 s cycle: a 1 s pause, a 1 s tint to green, then 0.5 s back to
		// white.
		panelImage.addAction(Actions.forever(Actions.sequence(Actions.delay(1f), Actions.color(Color.GREEN, 1f), Actions.color(Color.WHITE, 0.5f))));
	}
}
