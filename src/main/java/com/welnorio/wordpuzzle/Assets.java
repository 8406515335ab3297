/*
 * Holds the game's texture atlas as a singleton on top of a libGDX AssetManager. init queues the
 * atlas for loading and registers this enum as the manager's error listener. setupAtlas can run
 * only after the manager has finished loading: it fetches the atlas, sets linear filtering and
 * builds the logo and background region holders. dispose releases the atlas and then the manager,
 * so it expects setupAtlas to have run.
 */
package com.welnorio.wordpuzzle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Disposable;
import com.welnorio.wordpuzzle.util.Constants;

public enum Assets implements Disposable, AssetErrorListener {
	INSTANCE;

	private Assets() {
	}

	public static final String TAG = Assets.class.getName();
	public AssetManager assetManager;
	private TextureAtlas atlas;
	public AssetLogo assetLogo;
	public AssetBackground assetBackground;

	public void init(AssetManager assetManager) {
		this.assetManager = assetManager;
		// set asset manager error handler
		assetManager.setErrorListener(this);
		// load texture atlas
		assetManager.load(Constants.TEXTURE_ATLAS_OBJECTS, TextureAtlas.class);
		// Lets libGDX reload managed textures through this manager after the graphics context is
		// lost.
		Texture.setAssetManager(assetManager);
	}

	public void setupAtlas() {
		atlas = assetManager.get(Constants.TEXTURE_ATLAS_OBJECTS);

		for (Texture t : atlas.getTextures())
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		// create game resource objects
		assetLogo = new AssetLogo(atlas);
		assetBackground = new AssetBackground(atlas);
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}

	@Override
	public void error(AssetDescriptor asset, Throwable throwable) {
		Gdx.app.error(TAG, "Couldn't load " + asset.fileName);
	}

	@Override
	public void dispose() {
		atlas.dispose();
		assetManager.dispose();
	}

	public class AssetLogo {
		public final AtlasRegion logo;

		public AssetLogo(TextureAtlas atlas) {
			// findRegion returns null if the atlas has no region of this name.
			logo = atlas.findRegion("logo");
		}
	}

	public class AssetBackground {
		public final AtlasRegion background;

		public AssetBackground(TextureAtlas atlas) {
			// Likewise null when no region named background exists.
			background = atlas.findRegion("background");
		}
	}

}
