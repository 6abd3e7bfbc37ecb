// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// There is no GL view to size, so the ratio is not kept.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
