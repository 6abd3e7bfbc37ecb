// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
