package com.welnorio.wordpuzzle.structure;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;

/**
 * A board of letter cells together with the words that can be traced on it. The letter map is
 * derived from the board and is serialized alongside it.
 */
@Getter
public class Game implements Serializable {

    private static final long serialVersionUID = 482230520967809423L;

    /**
     * Valid words which are contained on the result board
     */
    private Set<Word> setOfValidWords = new HashSet<>();

    /**
     * Map with every character as a key and a coordinates list with all possible coordinate placement
     */
    private Map<Character, List<CharacterWithCoordinates>> characterMap = new HashMap<>();

    /**
     * The board with all the possible letters
     */
    private CharacterWithCoordinates[] characterTable;


    /**
     * Jackson constructor. The arguments are stored as given, without copying or rebuilding. The
     * letter map is read from the JSON property "characterMap", the name it is written under.
     */
    @JsonCreator
    public Game(@JsonProperty("setOfValidWords") Set<Word> setOfValidWords,
                @JsonProperty("characterTable") CharacterWithCoordinates[] characterTable,
                @JsonProperty("characterMap") Map<Character, List<CharacterWithCoordinates>> characterMap) {
        this.setOfValidWords = setOfValidWords;
        this.characterTable = characterTable;
        this.characterMap = characterMap;
    }

    /**
     * The board array is copied, so later writes to the caller's array do not change this board.
     * The cells themselves are shared. Words that cannot be traced on the board are dropped.
     */
    public Game(CharacterWithCoordinates[] characterTable, Set<String> setOfWords) {
        this.characterTable = new CharacterWithCoordinates[characterTable.length];
        System.arraycopy(characterTable, 0, this.characterTable, 0, characterTable.length);

        buildCharacterMap();

        // Match every word to it's character coordinates
        for (String word : setOfWords) {
            // Each word must be non-empty. A word with a letter absent from the board gets no path.
            Word validWord = new Word(word, validateWord(word, 0, 0, new ArrayList<CharacterWithCoordinates>()));

            // Valid word
            if (validWord.getWordByCharacters() != null) {
                setOfValidWords.add(validWord);
            }
        }
    }

    /**
     * Null cells are skipped. Each letter's list keeps table order, which is the order
     * validateWord tries the cells for that letter.
     */
    private void buildCharacterMap() {
        // Map every character to his coordinates
        for (int i = 0; i < characterTable.length; i++) {
            if (characterTable[i] == null) {
                continue;
            }

            // If the map contains the character
            if (characterMap.containsKey(characterTable[i].getCharacter())) {
                characterMap.get(characterTable[i].getCharacter()).add(characterTable[i]);
            }
            // If the map doesn't contain the character
            else {
                List<CharacterWithCoordinates> newCharacterCoordinateList = new ArrayList<>();
                newCharacterCoordinateList.add(characterTable[i]);

                characterMap.put(characterTable[i].getCharacter(), newCharacterCoordinateList);
            }
        }
    }

    /**
     * Depth-first backtracking search. "character" indexes the word, "position" indexes the
     * candidate cells for that letter, and "partialWord" is the path so far. Returns the full path
     * of cells, or null if none exists.
     */
    private List<CharacterWithCoordinates> validateWord(String word, int character, int position,
                                                        List<CharacterWithCoordinates> partialWord) {
        // A letter absent from the board has no cells, so the word cannot be traced.
        if (!characterMap.containsKey(word.charAt(character))) {
            return null;
        }
        // Get possible character
        CharacterWithCoordinates newCharacter = characterMap.get(word.charAt(character)).get(position);
        List<CharacterWithCoordinates> characterList = new ArrayList<>();
        // The path is copied so partialWord stays unchanged for the retry below.
        characterList.addAll(partialWord);

        // Check if the previous character of the partial word is next to the new character to validate
        if (partialWord.size() == 0
                || (!partialWord.contains(newCharacter)
                    && isValidCharacter(partialWord.get(partialWord.size() - 1), newCharacter))) {

            characterList.add(newCharacter);

            // Check if the final word have been found
            if (word.length() == characterList.size()) {
                return characterList;
            }

            // Descend to the next letter, starting from its first candidate cell.
            characterList = validateWord(word, character + 1, 0, characterList);
        }
        // Change the actual character if a next one is available
        else {
            // No candidate cells are left for this letter, so this branch fails.
            if (characterMap.get(word.charAt(character)).size() <= position + 1) {
                return null;
            }

            characterList = validateWord(word, character, position + 1, characterList);
        }

        // If no character is found for this word, go to the next one for the previous character and check for the next
        if (characterList == null && characterMap.get(word.charAt(character)).size() > position + 1) {
            characterList = validateWord(word, character, position + 1, partialWord);
        }

        return characterList;
    }

    /**
     * Cells are adjacent in all eight directions: Chebyshev distance exactly 1. Example:
     * (2,3)→(3,4) gives 1 and is accepted, (2,3)→(2,5) gives 2, and the same cell gives 0.
     */
    private boolean isValidCharacter(CharacterWithCoordinates previousCharacter, CharacterWithCoordinates currentCharacter) {
        return Math.max(Math.abs(previousCharacter.getColumn() - currentCharacter.getColumn()),
                Math.abs(previousCharacter.getRow() - currentCharacter.getRow())) == 1;
    }
}
