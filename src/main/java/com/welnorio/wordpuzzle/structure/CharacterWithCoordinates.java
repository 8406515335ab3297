/*
 * Represents a board cell with no setters, read both by Java serialization and from JSON: Lombok
 * adds the getters, and Jackson builds the object through the annotated constructor.
 */
package com.welnorio.wordpuzzle.structure;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Getter;

/**
 * One letter of the board with its row and column.
 */
@Getter
public class CharacterWithCoordinates implements Serializable {

    /**
     * The fixed id keeps stored serialized boards readable after the class is recompiled.
     */
    private static final long serialVersionUID = 5043126431823411212L;

    private char character;

    private int row;

    private int column;

    @JsonCreator
    public CharacterWithCoordinates(@JsonProperty("character") char character, @JsonProperty("row") int row,
                                    @JsonProperty("column") int column) {
        this.character = character;
        this.row = row;
        this.column = column;
    }
}
