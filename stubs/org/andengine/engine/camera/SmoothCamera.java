// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// A plain camera: its centre moves at once, without easing. Bounds, surface size and the resize
// flag do not act: nothing is drawn through it.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class SmoothCamera {
	private float mCenterX;
	private float mCenterY;
	private HUD mHUD;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		this.setCenterDirect(pX + pWidth / 2, pY + pHeight / 2);
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}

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
	}

	public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
	}

	public void setSurfaceSize(final int pSurfaceX, final int pSurfaceY, final int pSurfaceWidth, final int pSurfaceHeight) {
	}

	public void setResizeOnSurfaceSizeChanged(final boolean pResizeOnSurfaceSizeChanged) {
	}
}
