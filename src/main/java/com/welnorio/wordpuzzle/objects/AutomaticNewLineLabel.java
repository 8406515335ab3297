/*
 * A Label whose text is re-wrapped at spaces every time it is set, so no line grows wider than a
 * set width measured with the style's font. Each constructor lets Label build the style, stores
 * the width, then calls setText again so the wrapping uses that width instead of the 1080 default.
 */
package com.welnorio.wordpuzzle.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sometimes needed text cannot be predicted well, in this case we automatically set line breaks when the width of the label exceeds a given amount of space.
 */
public class AutomaticNewLineLabel extends Label {

    /**
     * Maximum line width, in the units GlyphLayout reports for the style's font; the constructor
     * argument replaces it.
     */
    private float spaceForChars = 1080;

    public AutomaticNewLineLabel(CharSequence text, LabelStyle style, float spaceForChars) {
        super(text, style);
        this.spaceForChars = spaceForChars;
        setText(text);
    }

    public AutomaticNewLineLabel(CharSequence text, Skin skin, float spaceForChars) {
        super(text, skin);
        this.spaceForChars = spaceForChars;
        setText(text);
    }

    public AutomaticNewLineLabel(CharSequence text, Skin skin, String styleName, float spaceForChars) {
        super(text, skin, styleName);
        this.spaceForChars = spaceForChars;
        setText(text);
    }

    public AutomaticNewLineLabel(CharSequence text, Skin skin, String fontName, Color color, float spaceForChars) {
        super(text, skin, fontName, color);
        this.spaceForChars = spaceForChars;
        setText(text);
    }

    public AutomaticNewLineLabel(CharSequence text, Skin skin, String fontName, String colorName, float spaceForChars) {
        super(text, skin, fontName, colorName);
        this.spaceForChars = spaceForChars;
        setText(text);
    }

    @Override
    public void setText(CharSequence newText) {
        String textWithNewLines = insertNewlineChars(String.valueOf(newText), spaceForChars, getStyle().font);
        super.setText(textWithNewLines);
    }

    /**
     * Greedy wrap: the running width starts at the first word plus a space, and each later word
     * adds only its own width. When the sum passes maxLabelWidth, a newline goes before that word
     * and the sum restarts at that word's width. With a limit of 100, 'aa ' at 40 and 'bb', 'cc',
     * 'dd' at 30 each, the sums 70 and 100 stay on one line and 130 breaks, giving 'aa bb cc \ndd
     * '.
     */
    public String insertNewlineChars(String textToDisplay,Float maxLabelWidth, BitmapFont font){
        ArrayList<String> words = new ArrayList<>(Arrays.asList(textToDisplay.split(" ")));
        String nextWord = words.get(0);
        String addWordsToSentence = nextWord+" ";
        float textWidth = new GlyphLayout(font, addWordsToSentence).width;
        for (int i = 1; i < words.size(); i++) {
            String word = words.get(i);
            textWidth += new GlyphLayout(font, word).width;
            if(textWidth > maxLabelWidth){
                textWidth = new GlyphLayout(font, word).width;
                addWordsToSentence = addWordsToSentence.concat("\n"+word+" ");
            }else addWordsToSentence = addWordsToSentence.concat(word+" ");
        }

        return addWordsToSentence;
    }
}
