// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface ITextureRegion {
	float getWidth();

	float getHeight();

	/**
	 * AndEngine returns ITexture here.
	 */
	BitmapTextureAtlas getTexture();
}
