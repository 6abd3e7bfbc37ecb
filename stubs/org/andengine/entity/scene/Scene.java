// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<Sprite> mTouchAreas = new ArrayList<Sprite>();

	public void registerTouchArea(final Sprite pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final Sprite pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/** Offers the touch to the areas that hold the point, the last registered first, until one takes it. */
	public boolean onSceneTouchEvent(final float pX, final float pY, final TouchEvent pTouchEvent) {
		for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
			final Sprite area = this.mTouchAreas.get(i);
			if (area.contains(pX, pY) && area.onAreaTouched(pTouchEvent, pX - area.getX(), pY - area.getY())) {
				return true;
			}
		}
		return false;
	}
}
