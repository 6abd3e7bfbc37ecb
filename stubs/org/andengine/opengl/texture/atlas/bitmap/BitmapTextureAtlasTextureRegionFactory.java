// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// Reads an asset's real size and places it on the atlas; a missing asset fails.
package org.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;

import android.content.Context;
import android.graphics.BitmapFactory;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	/**
	 * Ignores pTextureX and pTextureY, which AndEngine uses to place the region on the atlas.
	 */
	public static ITextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed to load asset: " + path, e);
		}
		pBitmapTextureAtlas.addSource(path);
		final float width = options.outWidth;
		final float height = options.outHeight;
		return new ITextureRegion() {
			@Override
			public float getWidth() {
				return width;
			}

			@Override
			public float getHeight() {
				return height;
			}

			@Override
			public BitmapTextureAtlas getTexture() {
				return pBitmapTextureAtlas;
			}
		};
	}
}
