/*
 * Draws a top-aligned bubble image clipped to a height proportional to the time left, so less of
 * it shows as time runs out. reBuild must run before updateTimeBubble, because it supplies the
 * header panel whose position and image height set the clip area. It also supplies the image whose
 * tint updateTimeBubble moves from green to yellow to red.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.welnorio.wordpuzzle.util.Constants;
import com.welnorio.wordpuzzle.util.GamePreferences;

public class TimeBubbleStage extends Stage {

	private HeaderPanel headerPanel;
	
	private Image topPanelTimeBubbleImg;

	public TimeBubbleStage() {
		super();
	}

	public TimeBubbleStage(Viewport viewport, Batch batch) {
		super(viewport, batch);
	}

	public TimeBubbleStage(Viewport viewport) {
		super(viewport);
	}

	/**
	 * Replaces every actor on the stage with a fresh layer, so the new bubble image starts green
	 * again.
	 */
	public void reBuild(HeaderPanel headerPanel) {
		Table timeBubbleImageLayer = buildTimeBubbleImageLayer();
		clear();
		addActor(timeBubbleImageLayer);
		this.headerPanel = headerPanel;
	}

	private Table buildTimeBubbleImageLayer() {
		Table layer = new Table();
		layer.top();
		layer.setFillParent(true);

		topPanelTimeBubbleImg = ScreenPanelUtil.getPanelImage("TopPanelTimeBubble");
		topPanelTimeBubbleImg.setColor(Color.GREEN);
		layer.add(topPanelTimeBubbleImg);
		return layer;
	}

	public void updateTimeBubble(long remainingTime) {
		// Clip height is the space above the header scaled by the fraction of time left. With 200
		// units of space, 30 remaining and a time frame of 60, the height is 200 * 30 / 60 = 100.
		float bubbleHeight = (Constants.VIEWPORT_HEIGHT - headerPanel.getHeaderY() - (headerPanel.getHeaderImageHeight() * 0.2f))
				* remainingTime / GamePreferences.INSTANCE.getGameLength().getTimeFrame();
		Rectangle scissors = new Rectangle();
		Rectangle clipBounds = new Rectangle(0, headerPanel.getHeaderY() + (headerPanel.getHeaderImageHeight() * 0.11f)-1, Constants.VIEWPORT_WIDTH, bubbleHeight);
		calculateScissors(clipBounds, scissors);
		// pushScissors returns false for an empty area, such as when no time remains. In that case
		// nothing is drawn and nothing must be popped.
		boolean success = ScissorStack.pushScissors(scissors);
		if (success) {
			draw();
			ScissorStack.popScissors();
		}
		// The tint advances at most one step per call. Below half of the time frame a green bubble
		// becomes yellow, and only a yellow bubble below a quarter turns red.
		if (topPanelTimeBubbleImg.getColor().equals(Color.GREEN)
				&& remainingTime < GamePreferences.INSTANCE.getGameLength().getTimeFrame() / 2) {
			topPanelTimeBubbleImg.setColor(Color.YELLOW);
		} else if (topPanelTimeBubbleImg.getColor().equals(Color.YELLOW)
				&& (remainingTime < GamePreferences.INSTANCE.getGameLength().getTimeFrame() / 4)) {
			topPanelTimeBubbleImg.setColor(Color.RED);
		}

	}
}
