// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine's enum also has landscape and sensor values.
	 */
	PORTRAIT_FIXED
}
