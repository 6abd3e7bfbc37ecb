/*
 * A single Robolectric run plays through a host session on a 480x800 screen: surface setup, a tap,
 * a leftward drag, a press on the settings icon, then 200 ms of frames. It then prints the
 * background, the camera centre, the touch effect, the petals, the icon's rotation and any
 * activity that was started.
 */
package com.Ralmenex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;

import org.andengine.engine.camera.SmoothCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the wallpaper host's part (Robolectric stands in for the phone) and prints
 * what the wallpaper then holds. Run by README's start command, not by its test command.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	@Test
	public void run()
	{
		LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 480, 800);
		engine.onVisibilityChanged(true);
		// A tap, down and up at one point, which leaves one shine.
		send(engine, MotionEvent.ACTION_DOWN, 200, 400);
		send(engine, MotionEvent.ACTION_UP, 200, 400);
		// A 100 px drag to the left, which by the tests' swipe rule scrolls the camera right.
		send(engine, MotionEvent.ACTION_DOWN, 300, 400);
		send(engine, MotionEvent.ACTION_MOVE, 200, 400);
		send(engine, MotionEvent.ACTION_UP, 200, 400);
		// The press lands 2 px inside the icon's top-left corner, wherever the icon stands after
		// setup.
		send(engine, MotionEvent.ACTION_DOWN, service.sprite_sett.getX() + 2, service.sprite_sett.getY() + 2);
		// 200 ms is about 12 frames of 16 ms: the petals fall, the icon turns, and the shines, all
		// under 0.5 s old, are still fading when counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

		SmoothCamera camera = service.getEngine().getCamera();
		// Null when the press on the icon started nothing, which prints as "nothing".
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("background: " + service.spriteBkg_back.getTextureRegion().getTexture().getSources()
				+ " at " + service.spriteBkg_back.getWidth() + "x" + service.spriteBkg_back.getHeight());
		System.out.println("camera centre: " + camera.getCenterX() + ", " + camera.getCenterY());
		// No settings are written, so the defaults apply, and with them the tests show that
		// touchEffect and particlepetals both exist.
		System.out.println("touch effect: " + service.touchEffect.getClass().getSimpleName()
				+ " with " + service.touchEffect.getChildCount() + " shines still fading");
		System.out.println("petals: " + service.particlepetals.getChildCount() + ", first at y "
				+ service.particlepetals.getChildByIndex(0).getY());
		System.out.println("settings icon rotation: " + service.sprite_sett.getRotation());
		System.out.println("started: " + (started == null ? "nothing" : started.getComponent().getClassName()));
	}

	static void send(WallpaperService.Engine engine, int action, float x, float y)
	{
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
