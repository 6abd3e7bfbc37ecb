// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
