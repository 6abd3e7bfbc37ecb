// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	/**
	 * Holds no coordinates, unlike AndEngine's TouchEvent.
	 */
	private final int mAction;

	public TouchEvent(final int pAction) {
		this.mAction = pAction;
	}

	public boolean isActionDown() {
		return this.mAction == MotionEvent.ACTION_DOWN;
	}
}
