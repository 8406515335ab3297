/*
 * A Label that picks the nearest-sized bitmap font from a skin, scales it to an exact size, can
 * wrap text at a width, and can draw through a distance-field shader. The constructor chooses the
 * font, derives the scale from its cap height, then sets the text again so wrapping sees the scale
 * and width. One lazily built shader is shared by all instances until disposeShader releases it.
 */
package com.welnorio.wordpuzzle.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * similar to a Label but the aim is to scale images without loss of resolution.
 */
public class UniversalLabel extends Label {

    private static DistanceFieldShader distanceFieldShader;

    /**
     * Builds the shared program on first use, with pedantic mode off so absent uniforms do not
     * throw, and returns that same program afterwards.
     */
    public static DistanceFieldShader getDistanceFieldShader(){
        if(distanceFieldShader == null) {
            ShaderProgram.pedantic = false;
            distanceFieldShader = new DistanceFieldShader();
        }
        return distanceFieldShader;
    }

    private static class DistanceFieldShader extends ShaderProgram {
        public DistanceFieldShader() {
            super(Gdx.files.internal("shaders/distancefield.vert"), Gdx.files.internal("shaders/distancefield.frag"));
            if(!isCompiled())
                throw new RuntimeException("Shader compilation failed:\n" + getLog());
        }

        public void setSmoothing(float smoothing) {
            float delta = 0.5f * MathUtils.clamp(smoothing, 0, 1);
            setUniformf("u_lower", 0.5f - delta);
            setUniformf("u_upper", 0.5f + delta);
        }
    }

    private float smoothing;
    private float scale;
    private Float breakToNewLineWidth;
    private boolean distanceField;
    private Skin skin;

    public static void disposeShader() {
        // the shader is created lazily and may not exist yet
        if(distanceFieldShader == null)
            return;
        distanceFieldShader.end();
        distanceFieldShader.dispose();
        // Clearing the field makes the next getDistanceFieldShader call compile a fresh program.
        distanceFieldShader = null;
    }

    public UniversalLabel(CharSequence text, Skin skin, String fontId,  float fontSize, Color fontColor, boolean distanceField, Float breakToNewLineWidth ){
        super(text,skin);
        this.breakToNewLineWidth = breakToNewLineWidth;
        this.distanceField = distanceField;
        this.skin = skin;
        // The font is sought at 1.3 times the requested size and then scaled so its cap height
        // equals fontSize. Asking for 40 looks for cap height 52; if the closest font has cap
        // height 55, the scale is 40/55, about 0.73.
        LabelStyle style = getSytle(fontId,fontSize*1.3f,fontColor);
        setStyle(style);
        scale = fontSize/style.font.getCapHeight();
        setFontScale(scale);

        setText(text);
        // Smoothing is only computed for distance-field labels, since the plain draw path never
        // reads it.
        if(distanceField)
            smoothing = getSmoothing();

    }


    public UniversalLabel(CharSequence text, Skin skin, String fontId, float fontSize) {
        this(text, skin, fontId, fontSize, Color.BLACK, true,null);
    }

    public  UniversalLabel(CharSequence text, Skin skin, String fontId, float fontSize, Float breakToNewLineWidth ){
        this(text,skin,fontId,fontSize,Color.BLACK,true,breakToNewLineWidth);

    }

    private LabelStyle getSytle(String fontId, float fontSize, Color fontColor) {

        return new LabelStyle(getBitmapFont(fontId, fontSize),fontColor);

    }
    /**
     * Keeps the skin font, among those whose name starts with fontId, whose cap height is closest
     * to fontSize. On a tie the entry met first in iteration order stays, and null is returned
     * when no name matches.
     */
    private BitmapFont getBitmapFont(String fontId, float fontSize) {

        ObjectMap<String, BitmapFont> allBitMapFont = skin.getAll(BitmapFont.class);
        BitmapFont closest = null;

        for (ObjectMap.Entry<String, BitmapFont> e : allBitMapFont.entries() ) {
            if(e.key.startsWith(fontId)){
                float currentDiff= Math.abs(fontSize - e.value.getCapHeight());
                if(closest == null || currentDiff < Math.abs(fontSize - closest.getCapHeight()))
                    closest = e.value;

            }
        }
        return closest;
    }


    @Override
    public void setText(CharSequence newText) {
        if(breakToNewLineWidth == null)
            super.setText(newText);
        else{
            String textWithNewLines = insertNewlineChars(String.valueOf(newText), breakToNewLineWidth, getStyle().font, scale);
            super.setText(textWithNewLines);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        if(!distanceField)
            super.draw(batch,parentAlpha);
        else {
            batch.setShader(getDistanceFieldShader());
            // Set on every draw because the program is shared and another label may have left a
            // different band.
            getDistanceFieldShader().setSmoothing(smoothing);
            super.draw(batch, parentAlpha);
            batch.setShader(null);
        }
    }

    private float getSmoothing() {
        // Smoothing falls with the square of the scale: scale 3 gives 0.5, which the shader turns
        // into a band from 0.25 to 0.75. Scales below about 2.12 give values above 1, which are
        // clamped to the widest band.
        return 4.5f/(1*scale*scale);
    }

    /**
     * Greedy wrap at spaces, with each measured width multiplied by scale, so maxLabelWidth is in
     * drawn units: at scale 0.5 a word measured at 120 counts as 60.
     */
    private String insertNewlineChars(String textToDisplay,Float maxLabelWidth, BitmapFont font, float scale){
        ArrayList<String> words = new ArrayList<>(Arrays.asList(textToDisplay.split(" ")));
        String nextWord = words.get(0);
        String addWordsToSentence = nextWord+" ";
        float textWidth = new GlyphLayout(font, addWordsToSentence).width*scale;
        for (int i = 1; i < words.size(); i++) {
            String word = words.get(i);
            textWidth += new GlyphLayout(font, word).width*scale;
            if(textWidth > maxLabelWidth){
                textWidth = new GlyphLayout(font, word).width*scale;
                addWordsToSentence = addWordsToSentence.concat("\n"+word+" ");
            }else addWordsToSentence = addWordsToSentence.concat(word+" ");
        }

        return addWordsToSentence;
    }

}
