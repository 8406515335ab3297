/*
 * Combines a skin-styled Button with one centred UniversalLabel that fills its single cell;
 * reading or setting the text goes straight to that label.
 */
package com.welnorio.wordpuzzle.objects;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

/**
 * A button of a skin style whose text is drawn by a UniversalLabel, so it stays sharp at any size.
 */
public class UniversaLabelTextButton extends Button {

    private final UniversalLabel label;

    public UniversaLabelTextButton(String text, Skin skin, String styleName, String fontId, float size) {
        super(skin, styleName);
        label = new UniversalLabel(text, skin, fontId, size);
        label.setAlignment(Align.center);
        // The background sets the height: a label's pref height adds twice the descent to the cap
        // height, which would make a board letter taller than wide.
        add(label).expand().fill().minHeight(0).prefHeight(0);
        // The starting size is the preferred size, which, with a zero-height cell, comes from the
        // button's background.
        setSize(getPrefWidth(), getPrefHeight());
    }

    public CharSequence getText() {
        return label.getText();
    }

    public void setText(String text) {
        label.setText(text);
    }
}
