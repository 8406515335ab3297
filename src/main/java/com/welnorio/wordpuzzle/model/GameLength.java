package com.welnorio.wordpuzzle.model;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnorio.wordpuzzle.Assets;

/**
 * Lists the selectable game durations, each with a label returned by toString, a length in
 * milliseconds, an atlas image name and a roomVariant number.
 */
public enum GameLength {
	/**
	 * 2 * 60 * 1000 = 120000 milliseconds, two minutes.
	 */
	MIN_2("2 min", 2 * 60 * 1000, "StopWatch2m_text", 1),
	MIN_3("3 min", 3 * 60 * 1000, "StopWatch3m_text", 2),
	MIN_4("4 min", 4 * 60 * 1000, "StopWatch4m_text", 3),
	MIN_5("5 min", 5 * 60 * 1000, "StopWatch5m_text", 4);
	
	private final String name;
	private final long timeFrame;
	private final String imageName;
	private final int roomVariant;
	
	private GameLength(final String name, final long timeFrame, final String imageName, final int roomVariant) {
		this.name = name;
		this.timeFrame = timeFrame;
		this.imageName = imageName;
		this.roomVariant = roomVariant;
	}

	public long getTimeFrame() {
		return timeFrame;
	}
	/**
	 * Builds a new Image on each call from the atlas region found by imageName.
	 */
	public Image getImage(){
		return new Image(Assets.INSTANCE.getAtlas().findRegion(imageName));
	}
	
	public int getRoomVariant() {
		return roomVariant;
	}

	@Override
	public String toString() {
		return name;
	}
}
