// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// Holds the camera, the scene and the update handlers; runs a frame's updates and hands touches
// to the HUD's touch areas. Nothing is drawn.
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.view.MotionEvent;

public class Engine {
	private final SmoothCamera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private Scene mScene;

	/**
	 * Only the camera is taken from the options, while AndEngine's Engine keeps the options object
	 * itself as well.
	 */
	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public SmoothCamera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** One frame: the update handlers, then the scene, then the camera's HUD. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
		final HUD hud = this.mCamera.getHUD();
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	/** The HUD is fixed to the camera, which is sized in screen pixels: a touch's x, y are the HUD's. */
	public boolean onTouch(final MotionEvent pMotionEvent) {
		final HUD hud = this.mCamera.getHUD();
		// Only the HUD gets the touch here, while AndEngine's Engine also passes the touch on to
		// the scene.
		return hud != null && hud.onSceneTouchEvent(pMotionEvent.getX(), pMotionEvent.getY(), new TouchEvent(pMotionEvent.getAction()));
	}
}
