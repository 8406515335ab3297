/*
 * Loads an atlas region as an image scaled to 529.2 wide, the width MultiPlayerPanel gives each
 * row, with horizontal origin 270.
 */
package com.welnorio.wordpuzzle.screen.panels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.welnorio.wordpuzzle.Assets;

public class ScreenPanelUtil {

	public static Image getPanelImage(String regionName) {
		Image bg = new Image(Assets.INSTANCE.getAtlas().findRegion(regionName));
		bg.setScale(529.2f / bg.getWidth());
		bg.setOriginX(270);
		return bg;
	}

}
