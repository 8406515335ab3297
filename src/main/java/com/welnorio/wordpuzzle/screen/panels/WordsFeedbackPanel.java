/*
 * Lists the given words in a vertically scrolling, striped table where each row has a checkbox.
 * Clicking a row toggles its box and adds or removes the word's text in a list of wrong words.
 * getWrongWords exposes that list so a caller can read which words were marked.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.objects.UniversalLabel;
import com.welnorio.wordpuzzle.structure.Word;

import java.util.ArrayList;
import java.util.List;

public class WordsFeedbackPanel extends AbstractPanel {

	private List<Word> words;
	private List<String> wrongWords;
	private Table wordsTable;

	public WordsFeedbackPanel(final List<Word> words) {
		super();
		this.words = words;
		wrongWords = new ArrayList<String>();
		Table wordsInfoLayer = buildWordsFeedbackLayer();
		Image panelImage = new Image(Assets.INSTANCE.getAtlas().findRegion("WordsBrowserPanel"));
		add(panelImage);
		add(wordsInfoLayer);
	}

	private Table buildWordsFeedbackLayer() {
		Table layer = new Table();
		layer.top();
		layer.left();
		layer.padTop(6);
		layer.padBottom(40);
		layer.padLeft(40);
		layer.padRight(13);

		Table wordTable = getWordTable();

		ScrollPane wordsScrollPane = new ScrollPane(wordTable);
		wordsScrollPane.setFlingTime(.1f);
		wordsScrollPane.setScrollingDisabled(true, false);

		Table container = new Table();
		container.row().height(15f).expandX().spaceBottom(5).padLeft(5);
		UniversalLabel titleLabel = new UniversalLabel(prop.getString("PANEL_TEXT_WORDS_FEEDBACK_TITLE"), skin,
				"TimesNewRomanN", 12.75f);
		container.add(titleLabel).left();
		container.row();
		container.add(wordsScrollPane).left();

		layer.add(container).left();
		return layer;
	}

	private Table getWordTable() {
		wordsTable = new Table();
		int i = 0;

		for (final Word word : words) {
			final Table row = new Table();

			// Alternate rows, starting with the first, get the shaded background.
			if (i % 2 == 0) {
				row.setBackground(new TextureRegionDrawable(Assets.INSTANCE.getAtlas().findRegion("labelBackground")));
			}
			final UniversalLabel wordLabel = new UniversalLabel(word.getWord(), skin, "TimesNewRomanN", 28f);
			row.row().expandX().fillX();
			row.add(wordLabel);
			final Image unChecked = new Image(Assets.INSTANCE.getAtlas().findRegion("square_unchecked"));
			final Image checked = new Image(Assets.INSTANCE.getAtlas().findRegion("square_checked"));
			// An empty cell whose actor is swapped between the two check images. Both images are
			// created once per row and reused on every toggle.
			final Cell<Actor> checkCell = row.add().width(30).height(30).uniformX().right().padRight(10).padLeft(15).padTop(7);
			checkCell.setActor(unChecked);
			row.setTouchable(Touchable.enabled);
			row.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Marking is keyed by the label text, not by the row. Two rows with the same
					// word share one entry, so clicking either toggles that shared entry while
					// only the clicked row's image changes.
					if(wrongWords.contains(wordLabel.getText().toString())){
						checkCell.setActor(unChecked);
						// remove with a String argument removes the matching element, not an
						// element at an index.
						wrongWords.remove(wordLabel.getText().toString());
					}else{
						checkCell.setActor(checked);
						wrongWords.add(wordLabel.getText().toString());

					}
				}
			});
			wordsTable.row().expand().prefWidth(450);
			wordsTable.add(row);

			i++;
		}
		return wordsTable;
	}

	/**
	 * Returns the same list the click handlers change, so later clicks show up in it.
	 */
	public List<String> getWrongWords() {
		return wrongWords;
	}
}
