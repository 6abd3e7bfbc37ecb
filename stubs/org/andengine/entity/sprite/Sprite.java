// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// A textured rectangle with its top-left corner at x, y; nothing is drawn.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private final float mWidth;
	private final float mHeight;
	private final ITextureRegion mTextureRegion;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public boolean contains(final float pX, final float pY) {
		// Tests the unrotated rectangle only, while AndEngine's contains follows the shape's
		// rotation and scale.
		return pX >= this.getX() && pX < this.getX() + this.mWidth && pY >= this.getY() && pY < this.getY() + this.mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
