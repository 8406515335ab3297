package com.welnorio.wordpuzzle.structure;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

/**
 * A word's text and the board cells that spell it. Game treats a null cell list as "not found on
 * the board".
 */
@Getter
public class Word implements Serializable, Comparable<Word> {

    private static final long serialVersionUID = -2711240751202605785L;

    /**
     * The word in String
     */
    private String word;

    /**
     * The word as sequenced list of characters with coordinates
     */
    private List<CharacterWithCoordinates> wordByCharacters = new ArrayList<>();

    /**
     * Jackson constructor. The cell list is stored as given and may be null.
     */
    @JsonCreator
    public Word(@JsonProperty("word") String characterSequence, @JsonProperty("wordByCharacters") List<CharacterWithCoordinates> wordByCharacters) {
        this.word = characterSequence;
        this.wordByCharacters = wordByCharacters;
    }

    /**
     * Compares two words
     *
     * @return    First step: Length of a string, longer words first ( 000 < 00 < 0 )
     *              Second step: a-z ( aa < ab < ac )
     */
    @Override
    public int compareTo(Word o2) {
        // Longer words sort first, then by String.compareTo. Example: "cat" < "at", and "ab" <
        // "ac". Equal texts compare as 0, so a sorted set keeps only one of them.
        return this.word.length() > o2.getWord().length() ? -1 :
                this.word.length() < o2.getWord().length() ? 1 :
                    this.word.compareTo(o2.getWord());
    }

}
