/*
 * A Label drawn through a distance-field shader so its glyphs stay sharp when the actor is scaled.
 * All instances share one lazily compiled program. Each draw installs that program on the batch,
 * sets the edge band from this label's smoothing divided by its X scale, draws, and then restores
 * the batch's default shader.
 */
package com.welnorio.wordpuzzle.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * This class helps us to be able to scale any text image without a scale loss.
 */
public class DistanceFieldLabel extends Label {

    private static class DistanceFieldShader extends ShaderProgram {
        public DistanceFieldShader() {
            super(Gdx.files.internal("shaders/distancefield.vert"), Gdx.files.internal("shaders/distancefield.frag"));
            if(!isCompiled())
                throw new RuntimeException("Shader compilation failed:\n" + getLog());
        }

        /**
         * Turns smoothing into an edge band centred on 0.5: the value is clamped to 0..1 and
         * halved, so 0.125 gives u_lower 0.4375 and u_upper 0.5625.
         */
        public void setSmoothing(float smoothing) {
            float delta = 0.5f * MathUtils.clamp(smoothing, 0, 1);
            setUniformf("u_lower", 0.5f - delta);
            setUniformf("u_upper", 0.5f + delta);
        }
    }

    private float smoothing;
    /* One program for all labels: it is compiled by the first label and shared after that. */
    private static DistanceFieldShader distanceFieldShader;

    public DistanceFieldLabel(CharSequence text, LabelStyle style) {
        this(text, style, 2f/16f);
    }

    public DistanceFieldLabel(CharSequence text, LabelStyle style, float smoothing) {
        super(text, style);
        // Non-pedantic mode keeps setUniformf from throwing when a uniform is absent from the
        // compiled shader.
        ShaderProgram.pedantic = false;
        this.smoothing = smoothing;
        if (distanceFieldShader == null)
            distanceFieldShader = new DistanceFieldShader();
    }

    public DistanceFieldLabel(CharSequence text, Skin skin, String styleName, float smoothing){
        super(text, skin, styleName);
        ShaderProgram.pedantic = false;
        this.smoothing = smoothing;
        if (distanceFieldShader == null)
            distanceFieldShader = new DistanceFieldShader();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setShader(distanceFieldShader);
        // Dividing by the scale narrows the band as the label grows: at scale 2 the default 0.125
        // becomes 0.0625.
        distanceFieldShader.setSmoothing(smoothing/getScaleX());
        super.draw(batch, parentAlpha);
        batch.setShader(null);
    }

    public float getSmoothing() {
        return smoothing;
    }
    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }
}
