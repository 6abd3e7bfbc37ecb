/*
 * touch only adds sprites, and onManagedUpdate alone removes them. The child count therefore rises
 * with the touch rate and falls as each shine's alpha runs out.
 */
package com.Ralmenex;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Each touch shows the touch image centred on the point, tinted in the chosen colour. A shine
 * fades out over FADE_SECONDS and is then removed, so a drag leaves a short trail.
 */
public class TouchShine extends Touch {

	/** Red, green, blue of touchcolor 0..7, in the order of the settings screen's list. */
	static final float[][] COLORS = {
		{1f, 1f, 1f}, {1f, 0f, 0f}, {1f, 0.5f, 0f}, {1f, 1f, 0f},
		{0f, 1f, 0f}, {0f, 0.4f, 1f}, {0.6f, 0f, 1f}, {1f, 0.4f, 0.7f}};
	static final float FADE_SECONDS = 0.5f;

	final float size;
	final float[] color;
	final ITextureRegion region;
	final VertexBufferObjectManager vbom;

	public TouchShine(int screenWidth, ITextureRegion region, VertexBufferObjectManager vbom, int color)
	{
		// An eighth of the screen width: a width of 320 gives 40.
		this.size = screenWidth / 8f;
		// color is an index into COLORS, and a value outside 0..7 throws
		// ArrayIndexOutOfBoundsException here.
		this.color = COLORS[color];
		this.region = region;
		this.vbom = vbom;
	}

	@Override
	public void touch(float x, float y)
	{
		Sprite shine = new Sprite(x - size / 2, y - size / 2, size, size, region, vbom);
		shine.setColor(color[0], color[1], color[2]);
		attachChild(shine);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		super.onManagedUpdate(pSecondsElapsed);
		// The loop walks backwards, so detaching a child does not shift the indices still to be
		// visited.
		for (int i = getChildCount() - 1; i >= 0; i--)
		{
			Entity shine = getChildByIndex(i);
			// Alpha drops by twice the elapsed seconds: a 16 ms frame takes 0.032 off, so a shine
			// that starts at 1 is gone after about 32 frames.
			float alpha = shine.getAlpha() - pSecondsElapsed / FADE_SECONDS;
			if (alpha <= 0)
				shine.detachSelf();
			else
				shine.setAlpha(alpha);
		}
	}
}
