// Stand-in for AndEngine (not served by any registry here): the plain part of it that com.Ralmenex calls.
// The wallpaper service: it makes the engine, and its wallpaper engine creates the game on the
// first surface, runs frames on the main looper while visible and hands touches on. Nothing is
// drawn: there is no GL surface.
package org.andengine.extension.ui.livewallpaper;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	/**
	 * 1000 / 60 is 16 in integer arithmetic, while AndEngine updates on its own UpdateThread and
	 * not at a posted interval.
	 */
	private static final long FRAME_MILLIS = 1000 / 60;

	// Named in full: inside a WallpaperService, Engine is WallpaperService.Engine.
	protected org.andengine.engine.Engine mEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	public org.andengine.engine.Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public void onSurfaceChanged(final GLState pGLState, final int pWidth, final int pHeight) {
	}

	public void _onTouch(final MotionEvent pMotionEvent) {
		this.mEngine.onTouch(pMotionEvent);
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	private class WallpaperEngine extends WallpaperService.Engine implements Runnable {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private boolean mGameCreated;
		private long mLastFrameMillis;

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (this.mGameCreated) {
				return;
			}
			this.mGameCreated = true;
			try {
				// The three steps run one after another even though the callbacks do nothing,
				// while in AndEngine each step starts from the previous step's callback.
				BaseLiveWallpaperService.this.onCreateResources(() -> { });
				BaseLiveWallpaperService.this.onCreateScene(pScene -> BaseLiveWallpaperService.this.mEngine.setScene(pScene));
				BaseLiveWallpaperService.this.onPopulateScene(BaseLiveWallpaperService.this.mEngine.getScene(), () -> { });
			} catch (final Exception e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			BaseLiveWallpaperService.this.onSurfaceChanged(new GLState(), pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			super.onVisibilityChanged(pVisible);
			this.mHandler.removeCallbacks(this);
			if (pVisible) {
				this.mLastFrameMillis = SystemClock.uptimeMillis();
				this.mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			BaseLiveWallpaperService.this._onTouch(pMotionEvent);
		}

		/** One frame, then the next one is due. */
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			BaseLiveWallpaperService.this.mEngine.onUpdate((now - this.mLastFrameMillis) / 1000f);
			this.mLastFrameMillis = now;
			this.mHandler.postDelayed(this, FRAME_MILLIS);
		}
	}
}
