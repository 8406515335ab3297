/*
 * Jitters an actor around its starting position for a set duration, then puts it back exactly
 * where it began.
 */
package com.welnorio.wordpuzzle.graphics;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class VibrateAction extends TemporalAction {

    private float x;
    private float y;

    public VibrateAction(float duration) {
        setDuration(duration);
    }

    protected void begin () {
        x = actor.getX();
        y = actor.getY();
    }

    protected void update (float percent) {
        // Each axis moves by a random amount in [-5, 5) from the position saved in begin.
        actor.setPosition((float) (x + Math.random() * 10 - 5), (float) (y + Math.random() * 10 - 5));
    }

    protected void end () {
        actor.setPosition(x, y);
    }

}
