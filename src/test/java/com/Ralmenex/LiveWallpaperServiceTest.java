/*
 * Each test commits settings, brings up the wallpaper engine with create, surface and visibility
 * calls, then sends MotionEvents and idles the main looper to run frames. Checks read the
 * service's fields (background sprite, touchEffect, particlepetals, sprite_sett, mhud) and the
 * engine's camera and scene. start must run first, since every helper reads service or engine, and
 * it commits the settings before it creates the service.
 */
package com.Ralmenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.List;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drives the wallpaper as the host does, on Robolectric's 320x470 display. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	LiveWallpaperService service;
	WallpaperService.Engine engine;

	/** Stores the settings (key, value pairs; "true" and "false" as booleans), then starts. */
	void start(String... settings)
	{
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("com.lord.gnesha.wallpaper", 0).edit();
		// Arguments are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < settings.length; i += 2)
			if (settings[i + 1].equals("true") || settings[i + 1].equals("false"))
				editor.putBoolean(settings[i], Boolean.parseBoolean(settings[i + 1]));
			else
				editor.putString(settings[i], settings[i + 1]);
		editor.commit();
		// Same order as a host: the engine, then a surface and its size, then visibility, which
		// starts the frame loop.
		service = Robolectric.setupService(LiveWallpaperService.class);
		engine = service.onCreateEngine();
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 320, 470);
		engine.onVisibilityChanged(true);
	}

	void touch(int action, float x, float y)
	{
		// Down time, event time and meta state are all 0.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void frames(long millis)
	{
		// Runs every frame posted within that time: with frames posted every 16 ms, 100 ms gives
		// about six.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	SmoothCamera camera()
	{
		return service.getEngine().getCamera();
	}

	Scene scene()
	{
		return service.getEngine().getScene();
	}

	List<String> background()
	{
		// The image paths the background's texture was built from.
		return service.spriteBkg_back.getTextureRegion().getTexture().getSources();
	}

	Entity lastShine()
	{
		// The newest shine, since TouchShine appends each one at the end.
		return service.touchEffect.getChildByIndex(service.touchEffect.getChildCount() - 1);
	}

	Intent nextStarted()
	{
		// Takes the next started activity off the queue, or gives null when none was started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	// Start

	@Test
	public void startShowsTheChosenBackgroundTouchEffectPetalsAndSettingsIcon()
	{
		start("forePref", "2");
		// forePref 2 gives wallpaper3, and 11 gives wallpaper12 further down: the file number is
		// one higher than the stored value.
		assertEquals(List.of("gfx/god_ganesha_wallpaper3.jpg"), background());
		// Twice the 320 px screen width, so the camera has a second half to scroll into.
		assertEquals(640, service.spriteBkg_back.getWidth(), 0);
		assertEquals(470, service.spriteBkg_back.getHeight(), 0);
		// Two children remain when either effect is turned off, so these three are the background,
		// the touch effect and the petals.
		assertEquals(3, scene().getChildCount());
		assertTrue(service.touchEffect instanceof TouchShine);
		// With no weedquantity stored, a single petal is made.
		assertEquals(1, service.particlepetals.getChildCount());
		assertSame(service.sprite_sett, service.mhud.getChildByIndex(0));
		// The camera starts over the left half, centred at 320 / 2.
		assertEquals(160, camera().getCenterX(), 0);
	}

	// Surface change

	@Test
	public void newSurfaceSizeRebuildsOneOfEachAndRecentres()
	{
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// The swipe scrolls the camera first, so the recentring below can be seen.
		touch(MotionEvent.ACTION_MOVE, 50, 100);
		engine.onSurfaceChanged(null, 0, 400, 800);
		// A rebuild leaves one of each, with no stale copies in the scene or the HUD.
		assertEquals(3, scene().getChildCount());
		assertEquals(1, service.mhud.getChildCount());
		assertEquals(800, service.spriteBkg_back.getWidth(), 0);
		assertEquals(800, service.spriteBkg_back.getHeight(), 0);
		// 200, 400 is the middle of the left half of a 400x800 screen, so the earlier scroll is
		// undone.
		assertEquals(200, camera().getCenterX(), 0);
		assertEquals(400, camera().getCenterY(), 0);
		// The old icon stood at (5, 18), the new one at (10, 32).
		tap(6, 20);
		// The old icon would have held (6, 20), so null shows that it no longer takes touches.
		assertNull(nextStarted());
		tap(12, 34);
		assertEquals(WallpaperPreference.class.getName(), nextStarted().getComponent().getClassName());
	}

	// Swipe

	@Test
	public void swipeOverAFiftiethOfTheScreenMovesTheCameraAQuarterScreenTheOtherWay()
	{
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// A 50 px drag left is more than 320 / 50 = 6.4 px, so the camera moves right by 320 / 4 =
		// 80, from 160 to 240.
		touch(MotionEvent.ACTION_MOVE, 50, 200);
		assertEquals(240, camera().getCenterX(), 0);
		// A further 5 px is under 6.4 px, so the camera stays where it is.
		touch(MotionEvent.ACTION_MOVE, 45, 200);
		assertEquals(240, camera().getCenterX(), 0);
		// The touch reaches the effects at the scene x of the scrolled view.
		assertEquals(45 + 80, lastShine().getX() + ((Sprite) lastShine()).getWidth() / 2, 0.01);
		touch(MotionEvent.ACTION_MOVE, 95, 200);
		// A drag right moves the camera left, back to 160.
		assertEquals(160, camera().getCenterX(), 0);
	}

	// Touch shine

	@Test
	public void touchShowsAShineInTheChosenColourThatFadesAway()
	{
		// touchcolor 3 is yellow, {1, 1, 0} in TouchShine.COLORS.
		start("touchcolor", "3");
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		Sprite shine = (Sprite) lastShine();
		assertEquals(100, shine.getX() + shine.getWidth() / 2, 0.01);
		assertEquals(200, shine.getY() + shine.getHeight() / 2, 0.01);
		assertEquals(1, shine.getRed(), 0);
		assertEquals(1, shine.getGreen(), 0);
		assertEquals(0, shine.getBlue(), 0);
		// About six frames, each lowering alpha.
		frames(100);
		assertTrue(shine.getAlpha() < 1);
		// By 1100 ms the 0.5 s fade is long over, so every shine has been detached.
		frames(1000);
		assertEquals(0, service.touchEffect.getChildCount());
	}

	@Test
	public void touchEffectOffShowsNothing()
	{
		start("touchonoff", "false");
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// The touch above still runs when there is no effect object.
		assertNull(service.touchEffect);
		assertEquals(2, scene().getChildCount());
	}

	// Falling petals

	@Test
	public void petalsFollowTheQuantityFallAndComeBackAtTheTop()
	{
		start("weedquantity", "5");
		assertEquals(5, service.particlepetals.getChildCount());
		Entity petal = service.particlepetals.getChildByIndex(0);
		// A new petal sits at startY, which this asserts is -10.
		assertEquals(-10, petal.getY(), 0);
		frames(500);
		assertTrue(petal.getY() > -10);
		// Just above the 470 px bottom, so one frame of falling takes it past screenHeight and
		// restart puts it back at -10.
		petal.setPosition(petal.getX(), 469.9f);
		// 20 ms runs one 16 ms frame.
		frames(20);
		assertTrue(petal.getY() < 0);
	}

	@Test
	public void touchPushesANearPetalAway()
	{
		start();
		Sprite petal = (Sprite) service.particlepetals.getChildByIndex(0);
		// No frames run in this test, so the petal stays where it is placed.
		petal.setPosition(100, 100);
		float centreX = 100 + petal.getWidth() / 2;
		// The touch is 10 px right of the petal's centre, inside the reach of 320 / 4 = 80.
		touch(MotionEvent.ACTION_DOWN, centreX + 10, 100 + petal.getHeight() / 2);
		// Push is (80 - 10) / 10 = 7, so the centre moves 70 left and ends 80 px from the touch.
		assertEquals(centreX + 10 - 80, petal.getX() + petal.getWidth() / 2, 0.01);
		touch(MotionEvent.ACTION_DOWN, 300, 450);
		// (300, 450) is far outside the reach of the moved petal, so it does not move.
		assertEquals(centreX + 10 - 80, petal.getX() + petal.getWidth() / 2, 0.01);
	}

	@Test
	public void petalsOffShowNone()
	{
		start("weedpref", "false");
		assertNull(service.particlepetals);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		assertEquals(2, scene().getChildCount());
	}

	// Settings icon and settings screen

	@Test
	public void settingsIconTurnsAndATapOnItOpensTheSettings()
	{
		start();
		frames(100);
		// The icon turns as frames run, so after 100 ms its rotation is above 0.
		assertTrue(service.sprite_sett.getRotation() > 0);
		// A tap far from the icon starts nothing.
		tap(300, 400);
		assertNull(nextStarted());
		// 2 px inside the icon's top-left corner, so the tap lands on it.
		tap(service.sprite_sett.getX() + 2, service.sprite_sett.getY() + 2);
		Intent intent = nextStarted();
		assertEquals(WallpaperPreference.class.getName(), intent.getComponent().getClassName());
		// The activity is started from a service, and Android requires FLAG_ACTIVITY_NEW_TASK
		// outside an activity context.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void changesOnTheSettingsScreenReachTheRunningWallpaper()
	{
		start();
		// setup takes the activity through create, start and resume, so its preference entries
		// exist.
		WallpaperPreference screen = Robolectric.buildActivity(WallpaperPreference.class).setup().get();
		((ListPreference) screen.findPreference("forePref")).setValue("11");
		// The background changes as soon as the value is set.
		assertEquals(List.of("gfx/god_ganesha_wallpaper12.jpg"), background());
		Touch oldEffect = service.touchEffect;
		((ListPreference) screen.findPreference("touchcolor")).setValue("5");
		((ListPreference) screen.findPreference("weedquantity")).setValue("10");
		// The touch colour and petal quantity have not taken effect yet: the old effect and the
		// single petal are still there.
		assertSame(oldEffect, service.touchEffect);
		assertEquals(1, service.particlepetals.getChildCount());
		// One frame is enough for both pending changes to take effect.
		frames(20);
		assertNotSame(oldEffect, service.touchEffect);
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// touchcolor 5 has a green value of 0.4.
		assertEquals(0.4f, lastShine().getGreen(), 0);
		assertEquals(10, service.particlepetals.getChildCount());
	}
}
