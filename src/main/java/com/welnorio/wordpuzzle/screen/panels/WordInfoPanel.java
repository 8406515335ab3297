/*
 * Shows one word with a magnifier icon over a panel image. Clicking the panel, the word or the
 * icon opens a dictionary address built from the DICTIONARY_BASE_URL property followed by the
 * word. setWord fills the label and reveals the icon.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.objects.UniversalLabel;

public class WordInfoPanel extends AbstractPanel {
	private UniversalLabel wordLabel;
	private Image searchImg;
	private String word;

	public WordInfoPanel() {
		Table rowSummaryLayer = build();
		Image panelImage = new Image(Assets.INSTANCE.getAtlas().findRegion("BrownPanelS"));
		panelImage.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Until setWord runs there is no word, so a click on the background does nothing.
				if(word!=null){
					Gdx.net.openURI(prop.getString("DICTIONARY_BASE_URL") + word);
				}
			}
		});
		add(panelImage);
		add(rowSummaryLayer);
	}

	private Table build() {
		Table layer = new Table();
		layer.padLeft(15);
		layer.padRight(20);
		wordLabel = new UniversalLabel("", skin, "TimesNewRomanN", 25);
		
		layer.row().expandX();
		layer.add(wordLabel).left();
		
		searchImg = new Image(Assets.INSTANCE.getAtlas().findRegion("magnifying-glass"));
		layer.add(searchImg).right().width(40).height(40);
		// Hidden until setWord supplies a word.
		searchImg.setVisible(false);
		searchImg.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI(prop.getString("DICTIONARY_BASE_URL") + word);
			}
		});
		
		wordLabel.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				Gdx.net.openURI(prop.getString("DICTIONARY_BASE_URL") + word);
			}
		});
		return layer;

	}

	/**
	 * Stores the word used by all three click handlers; calling it again replaces the shown word.
	 */
	public void setWord(String word) {
		wordLabel.setText(word);
		searchImg.setVisible(true);
		this.word = word;
	}

}
