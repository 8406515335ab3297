/*
 * Serializable board pairing a letter grid, sized rows by columns from the board type, with the
 * set of words counted as valid.
 */
package com.welnorio.wordpuzzle.model;

import com.welnorio.wordpuzzle.structure.CharacterWithCoordinates;
import com.welnorio.wordpuzzle.structure.Word;

import java.io.Serializable;
import java.util.Set;

public class GameBoard implements Serializable{

	private static final long serialVersionUID = 9063429422267281550L;
	private char[][] letters;
	private Set<Word> setOfValidWords;
	
	public GameBoard(final BoardType boardType, final CharacterWithCoordinates[] characterWithCoordinates, final Set<Word> setOfValidWords) {
		letters = new char[boardType.getRows()][boardType.getCols()];
		this.setOfValidWords = setOfValidWords;
		for(final CharacterWithCoordinates c: characterWithCoordinates){
			// Cells named by no entry keep the char default of zero; a later entry for the same
			// cell overwrites an earlier one, and a coordinate outside the grid throws
			// ArrayIndexOutOfBoundsException.
			letters[c.getRow()][c.getColumn()] = c.getCharacter();
		}
	}

	public char[][] getLetters() {
		return letters;
	}

	public Set<Word> getSetOfValidWords() {
		return setOfValidWords;
	}
}
