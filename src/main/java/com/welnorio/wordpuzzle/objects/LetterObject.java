/*
 * A letter cell that knows its grid row and column and forwards first-pointer touch events to a
 * shared handler. Touch down reports the cell, drags report stage coordinates, and touch up ends
 * the gesture. It keeps its constructor arguments so clone can build a copy that ignores input at
 * the same spot. It also holds a vibration flag and a remembered original position for callers to
 * read and write.
 */
package com.welnorio.wordpuzzle.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.welnorio.wordpuzzle.objects.handlers.AbstractGameButtonEventHandler;

/**
 * Represents a letter in a sentence that was selected with a drag and drop action by a AbstractGameButtonEventHandler.
 */
public class LetterObject extends UniversaLabelTextButton {

    private int row, col;
    /**
     * These are only stored and returned through the accessors; nothing in this class sets them
     * itself.
     */
    private float originalX, originalY;

    public boolean isAlreadyVibrated() {
        return alreadyVibrated;
    }

    public void setAlreadyVibrated(boolean alreadyVibrated) {
        this.alreadyVibrated = alreadyVibrated;
    }

    private boolean alreadyVibrated = false;

    /**
     * Points at this instance so the anonymous listener can convert coordinates from this letter's
     * local space.
     */
    private UniversaLabelTextButton letterObject;
    private String text;
    private Skin skin;
    private String styleName;
    private AbstractGameButtonEventHandler eventHandler;

    private String fontId;
    private float size;

    public LetterObject(String text, Skin skin, String styleName, AbstractGameButtonEventHandler eventHandler, int row, int col, String fontId, float size) {
        super(text, skin, styleName, fontId, size);
        setTransform(true);
        setTouchable(Touchable.enabled);
        this.row = row;
        this.col = col;
        this.letterObject = this;
        this.text = text;
        this.skin = skin;
        this.styleName = styleName;
        this.eventHandler = eventHandler;
        this.fontId = fontId;
        this.size = size;

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer is forwarded, so extra fingers neither start nor disturb
                // a selection. Returning true makes this listener receive the drag and up events
                // of the same touch.
                if(pointer == 0)
                    eventHandler.touchDownGameButton(row, col);
                return true;
            }
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if(pointer == 0) {
                    Vector2 localCoordinates = new Vector2(x,y);
                    // The handler receives stage coordinates, not coordinates local to this
                    // letter.
                    Vector2 stageCoordinates = letterObject.localToStageCoordinates(localCoordinates);
                    eventHandler.touchDraggedGameButton(stageCoordinates.x,stageCoordinates.y);

                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if(pointer == 0) {
                    eventHandler.touchUpGameButton();

                }
            }
        });
    }

    /**
     * The copy ignores touch so it cannot start its own selection, takes the parent's X scale, and
     * sits at this letter's position in the parent's coordinates; a parent must be attached when
     * this is called.
     */
    @Override
    /**
     * generates a new letter object that could be selected later.
     */
    public LetterObject clone(){
        LetterObject lo = new LetterObject(text,skin,styleName,eventHandler,row,col, fontId, size);
        lo.setTouchable(Touchable.disabled);
        lo.setTransform(true);
        lo.setScale(getParent().getScaleX());
        lo.setPosition(getX(), getY());
        return lo;

    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }


    public float getOriginalX() {
        return originalX;
    }

    public void setOriginalX(float originalX) {
        this.originalX = originalX;
    }

    public float getOriginalY() {
        return originalY;
    }

    public void setOriginalY(float originalY) {
        this.originalY = originalY;
    }
}
