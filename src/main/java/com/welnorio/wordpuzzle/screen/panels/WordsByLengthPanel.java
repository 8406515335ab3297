/*
 * Shows a column for each word length on the board, holding the length, an LED and the count of
 * words of that length. Both building loops walk the same map from the game board, so the length
 * headers and the LED columns line up. handleCorrectWordSelected later reads the board's current
 * count for a word's length and updates that column's label and green LED.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.welnorio.wordpuzzle.Assets;
import com.welnorio.wordpuzzle.model.GameBoardState;
import com.welnorio.wordpuzzle.objects.UniversalLabel;

import java.util.Map;
import java.util.TreeMap;

public class WordsByLengthPanel extends AbstractPanel {

	private TreeMap<Integer, Image> numberOfWordsByLengthImageMap;
	private TreeMap<Integer, Label> numberOfWordsByLengthLabelMap;

	private GameBoardState gameBoard;

	public WordsByLengthPanel(GameBoardState gameBoard) {
		super();
		this.gameBoard = gameBoard;
		Table rowSummaryLayer = buildWordsByLengthInfoLayer();
		Image panelImage = new Image(Assets.INSTANCE.getAtlas().findRegion("WordsByLengthPanel"));
		add(panelImage);
		add(rowSummaryLayer);
	}

	private Table buildWordsByLengthInfoLayer() {
		Table layer = new Table();
		layer.top();
		layer.padTop(7);
		layer.padBottom(15);
		layer.padLeft(13);
		layer.padRight(13);

		layer.row().height(15f).expandX().spaceBottom(5).padLeft(5);
		UniversalLabel titleLabel = new UniversalLabel(prop.getString("PANEL_TEXT_WORDS_BY_LENGTH_TITLE"), skin,
				"TimesNewRomanN", 12.75f);
		layer.add(titleLabel).left();

		layer.row().expandX().height(23f).spaceBottom(5);
		Map<Integer, Integer> numberOfWordsByLength = gameBoard.getNumberOfWordsByLength();
		for (Map.Entry<Integer, Integer> entry : numberOfWordsByLength.entrySet()) {
			UniversalLabel label = new UniversalLabel(entry.getKey().toString(), skin, "TimesNewRomanN", 20.7f);
			layer.add(label).center().uniformX();
		}
		// This empty row of height 3 leaves a gap between the length headers and the LEDs.
		layer.row().expandX().height(3);
		layer.add();

		numberOfWordsByLengthImageMap = new TreeMap<Integer, Image>();
		numberOfWordsByLengthLabelMap = new TreeMap<Integer, Label>();
		layer.row().expandX().height(30);
		for (Map.Entry<Integer, Integer> entry : numberOfWordsByLength.entrySet()) {
			Image greenLed = new Image(Assets.INSTANCE.getAtlas().findRegion("LED_green"));
			Image grayLed = new Image(Assets.INSTANCE.getAtlas().findRegion("LED_gray"));
			numberOfWordsByLengthImageMap.put(entry.getKey(), greenLed);
			Stack stack = new Stack();

			UniversalLabel label = new UniversalLabel(entry.getValue().toString(), skin, "TimesNewRomanN", 14f);
			numberOfWordsByLengthLabelMap.put(entry.getKey(), label);
			Table labelLayer = new Table();
			labelLayer.setFillParent(true);
			labelLayer.add(label).center();

			// The gray LED sits underneath. The green LED and the count are stacked on top only
			// when words of that length exist, so a zero count shows a bare gray LED. Such a
			// length still gets entries in both maps.
			stack.add(grayLed);
			if (entry.getValue() != 0) {
				stack.add(greenLed);
				stack.add(labelLayer);
			}
			layer.add(stack).center().uniformX().width(30);
		}

		return layer;
	}

	public void handleCorrectWordSelected(String word) {
		int length = word.length();
		Image img = numberOfWordsByLengthImageMap.get(length);
		Label label = numberOfWordsByLengthLabelMap.get(length);
		if (img != null) {
			// The label shows the count left and goes blank once it reaches zero.
			Integer remained = gameBoard.getNumberOfWordsByLength().get(length);
			label.setText(String.valueOf(remained == 0 ? "" : remained));
			Integer original = gameBoard.getOriginalNumberOfWordsByLength().get(length);
			// The ratio is non-zero exactly when words remain. With 3 originally and 2 left, 2/3
			// makes the green LED fade out over 1 s and back in over 0.5 s. With 0 left, 0/3 is
			// zero, so it fades out for good and leaves the gray LED showing.
			if ((remained / (float) original) != 0) {
				img.addAction(Actions.sequence(Actions.fadeOut(1), Actions.fadeIn(.5f)));
			} else {
				img.addAction(Actions.sequence(Actions.fadeOut(1)));
			}
		}
	}

}
