// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// Keeps the asset paths placed on it until clearTextureAtlasSources; nothing is sent to a GPU,
// so load and unload do nothing.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final List<String> mSources = new ArrayList<String>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public List<String> getSources() {
		return this.mSources;
	}

	void addSource(final String pAssetPath) {
		this.mSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mSources.clear();
	}

	/**
	 * Empty here; in AndEngine, load hands the atlas to its TextureManager for upload.
	 */
	public void load() {
	}

	public void unload() {
	}
}
