/*
 * Base for the scene's touch effects: each subclass decides what a touch at a scene point shows.
 */
package com.Ralmenex;

import org.andengine.entity.Entity;

/**
 * A touch effect in the scene. The service hands it every touch point, already shifted by the
 * camera's scroll.
 */
public abstract class Touch extends Entity {

	public abstract void touch(float x, float y);
}
