// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// Only the camera is kept: there is no window or GL view to set up.
package org.andengine.engine.options;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
	private final SmoothCamera mCamera;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final SmoothCamera pCamera) {
		this.mCamera = pCamera;
	}

	public SmoothCamera getCamera() {
		return this.mCamera;
	}
}
