package com.welnorio.wordpuzzle.model;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnorio.wordpuzzle.Assets;

public enum BoardType {

	/**
	 * numberOfAvailableGames bounds the random file index in GameDatabase, so it must not exceed
	 * the game files present for that size: assets/game_sets holds four (0.json to 3.json) each.
	 */
	REGULAR_3x3("3x3", 3, 3, 4, "Gombok3x3_text", 0),
	REGULAR_4x4("4x4", 4, 4, 4, "Gombok4x4_text", 1),
	REGULAR_5x5("5x5", 5, 5, 4, "Gombok5x5_text", 2);
	
	/**
	 * Must be at least the largest rows value of any constant, and MAX_COLS likewise for cols.
	 */
	public static final int MAX_ROWS = 5;
	public static final int MAX_COLS = 5;
	
	private final String name;
	private final int rows;
	private final int cols;
	private final int numberOfAvailableGames;
	private final String imageName;
	private final int roomVariant;
	
	public int getRows() {
		return rows;
	}
	
	public int getCols() {
		return cols;
	}
	
	public int getNumberOfAvailableGames() {
		return numberOfAvailableGames;
	}
	
	public Image getImage(){
		return new Image(Assets.INSTANCE.getAtlas().findRegion(imageName));
	}
	
	public int getRoomVariant() {
		return roomVariant;
	}

	private BoardType(final String name, final int rows, final int cols, final int numberOfGames, final String imageName, final int roomVariant){
		this.name = name;
		this.rows = rows;
		this.cols = cols;
		this.numberOfAvailableGames = numberOfGames;
		this.imageName = imageName;
		this.roomVariant = roomVariant;
	}
	
	/**
	 * Returns the display label, such as "3x3", not the constant name, so valueOf(toString())
	 * fails. GameDatabase builds file paths from this label.
	 */
	@Override
	public String toString(){
		return name;
	}
}
