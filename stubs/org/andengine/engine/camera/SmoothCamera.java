// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// A plain camera: its centre moves at once, without easing, and stays within the bounds when they
// are enabled; a bound narrower than the camera holds the centre at its middle. With the resize
// flag, a new surface size scales the camera. Nothing is drawn through it.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class SmoothCamera {
	private float mCenterX;
	private float mCenterY;
	private float mWidth;
	private float mHeight;
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;
	private int mSurfaceWidth;
	private int mSurfaceHeight;
	private boolean mResizeOnSurfaceSizeChanged;
	private HUD mHUD;

	/**
	 * pMaxVelocityX, pMaxVelocityY and pMaxZoomFactorChange are ignored here, while AndEngine's
	 * SmoothCamera uses them to limit how fast the camera moves and zooms.
	 */
	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setCenterDirect(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = this.mBoundsEnabled ? bound(pCenterX, this.mWidth, this.mBoundsXMin, this.mBoundsXMax) : pCenterX;
		this.mCenterY = this.mBoundsEnabled ? bound(pCenterY, this.mHeight, this.mBoundsYMin, this.mBoundsYMax) : pCenterY;
	}

	private static float bound(final float pCenter, final float pSize, final float pMin, final float pMax) {
		if (pMax - pMin < pSize) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}

	/**
	 * This does the same as setCenter here, while in AndEngine only setCenterDirect skips the
	 * easing.
	 */
	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
		this.mBoundsXMin = pXMin;
		this.mBoundsYMin = pYMin;
		this.mBoundsXMax = pXMax;
		this.mBoundsYMax = pYMax;
	}

	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
		if (this.mResizeOnSurfaceSizeChanged && this.mSurfaceWidth != 0) {
			this.mWidth *= (float) pSurfaceWidth / this.mSurfaceWidth;
			this.mHeight *= (float) pSurfaceHeight / this.mSurfaceHeight;
		}
		this.mSurfaceWidth = pSurfaceWidth;
		this.mSurfaceHeight = pSurfaceHeight;
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
		this.mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}
}
