/*
 * Runs an AndEngine live wallpaper whose scene holds a background image twice the screen width, an
 * optional touch effect, an optional petal particle field and a rotating settings icon on the HUD.
 * Values in the SHARED_PREFS_NAME preferences choose the background, touch image and color, leaf
 * image, petal count and the two on/off switches. The engine calls onCreateEngineOptions (screen
 * size and camera), then onCreateResources (read preferences, AtlasesLoad), then onCreateScene
 * (frame handler, LoadResources). Horizontal drags step the camera across the background.
 * Preference changes swap background and leaf textures straight away, while touch-effect and petal
 * rebuilds are flagged in m_pref_touch and m_pref_petals and carried out by the frame handler.
 */
package com.Ralmenex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;

/**
 * Registers itself as a listener on its own preferences in onCreateResources and unregisters in
 * onDestroy, so the listener and the engine callbacks share every field below.
 */
public class LiveWallpaperService extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Holds a TouchShine once built, and is null while the effect is switched off or between
	 * detach and rebuild, which is why _onTouch checks it before use.
	 */
	Touch touchEffect;
	/**
	 * Null while petals are off, and replaced rather than updated whenever a petal setting
	 * changes.
	 */
	ParticlePetals particlepetals;
	
	/**
	 * These are static, so they are shared by every instance of this service in the process. The
	 * listener sets m_pref_petals on the main thread, and the per-frame handler clears it.
	 */
	public static boolean petalsOnOff = true;
	public static volatile boolean m_pref_petals = false;
	public static boolean touchOnOff = true;
	
	
	/**
	 * Taken from the display metrics before the camera exists and overwritten in onSurfaceChanged;
	 * sprite sizes, camera bounds, the scroll step and the touch offset are all derived from these
	 * two values.
	 */
	int screenWidth;
	int screenHeight;
	/**
	 * getSharedPreferences with this name is read in onCreateResources, and the change listener
	 * only hears edits made to this same file.
	 */
	public final String SHARED_PREFS_NAME = 
		      "com.lord.gnesha.wallpaper";
	/**
	 * Stays null until onCreateResources runs, which is why onDestroy tests it before
	 * unregistering.
	 */
	private static SharedPreferences mPrefs = null;
	
	/**
	 * Used only to give RatioResolutionPolicy its 480:720 (2:3) aspect ratio; the camera itself is
	 * sized to the real screen.
	 */
	private static int CAMERA_WIDTH = 480;
	private static int CAMERA_HEIGHT = 720;
	private SmoothCamera mCamera;
	/**
	 * Set as the camera HUD, so the settings icon attached to it stays fixed on screen while the
	 * camera scrolls over the background.
	 */
	HUD mhud = new HUD();
	
	/**
	 * Each atlas that AtlasesLoad creates holds a single image placed at 0,0, so changing the
	 * image means clearing the atlas sources, adding a new region at the same origin and loading
	 * again.
	 */
	private BitmapTextureAtlas atlas_touch,atlas2, atlas_sett,atlas_bkg,atlas10,atlas6,atlas7,atlas14,atlas15,atlas16, atlas17, atlas_leaf, atlas11;
	private Scene mScene;
	ITextureRegion regionBkg_back, regionStar, regionMoon,regionTree, region_sett, regionfire, regionWater, regionTouchFlow,regionSunRay,regionTouchShine, regionSplash, region_leaf;
	Sprite spriteBkg_back, spriteMoon, spriteSky,sprite_sett;
	/**
	 * Last finger position in raw screen pixels, without the camera offset, so drag deltas in
	 * _onTouch are measured in screen space.
	 */
	float mTouchX = 0f;
	float mTouchY = 0f;
	int i = 1;
	ITextureRegion[] regionClouds = new ITextureRegion[3];
	
	/**
	 * mfore 0 to 10 selects wallpaper1 to wallpaper11 and any other value, negatives included,
	 * selects wallpaper12; mtouch 0 and 1 pick particle and heart, anything else z004.
	 */
	int mback = 0;
	int mfore = 0;
	int mtouch = 0;
	int petals_quantity = 1;
	/**
	 * leaftype 0 to 3 selects flower1 to flower4 and anything else flower5; touchcolor 0 to 6 is
	 * passed on as is, anything else becomes 7.
	 */
	int leaftype = 0;
	int touchcolor = 0;
		
	/**
	 * Set by onSharedPreferenceChanged and cleared by the frame handler; volatile so the handler
	 * sees the write made on the other thread.
	 */
	volatile boolean m_pref_touch = false;
	boolean res = false;
	

	/**
	 * Screen size must be read first, because the camera is built from screenWidth and
	 * screenHeight; SmoothCamera glides toward targets given to setCenter at up to 70 units per
	 * second on each axis, with 5 as its zoom change limit.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		getScreenWidthHeight();
		
		mCamera = new SmoothCamera(
				0,
				0,
				screenWidth, screenHeight,
                70,
                70,
                5);
		// setCenterDirect jumps without the glide, so the first frame shows the left half of the
		// background, x from 0 to screenWidth.
		mCamera.setCenterDirect(screenWidth/2, screenHeight/2);
		mCamera.setResizeOnSurfaceSizeChanged(true);
		

		mCamera.setHUD(mhud);
		mhud.setPosition(0, 0);
		
		// The first argument asks for full screen, and the ratio policy keeps the 2:3 shape of
		// CAMERA_WIDTH by CAMERA_HEIGHT.
		return new EngineOptions(true,
		ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy((LiveWallpaperService.CAMERA_WIDTH),
		(LiveWallpaperService.CAMERA_HEIGHT)), mCamera);
	}
	
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		// mPrefs is static, so this assignment through this reaches the one field every instance
		// shares.
		this.mPrefs = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		this.mPrefs.registerOnSharedPreferenceChangeListener(this);
		
		// Integer.parseInt throws NumberFormatException on a non-numeric stored string, which
		// leaves onCreateResources by its throws clause; backPref is read into mback here and is
		// not compared in the listener.
		mback = Integer.parseInt(mPrefs.getString("backPref", "0"));
		mfore = Integer.parseInt(mPrefs.getString("forePref", "0"));
		mtouch = Integer.parseInt(mPrefs.getString("touchPref", "0"));
		touchcolor = Integer.parseInt(mPrefs.getString("touchcolor", "0"));
		leaftype = Integer.parseInt(mPrefs.getString("leaftype", "0"));
		touchOnOff = mPrefs.getBoolean("touchonoff", true);
		petalsOnOff = mPrefs.getBoolean("weedpref", true);
		petals_quantity = Integer.parseInt(mPrefs.getString("weedquantity", "1"));
		
		// The fields were just read with the same keys and defaults, so every comparison in the
		// listener comes out equal and nothing reloads here. This must stay so, because
		// atlas_bkg and atlas_leaf are not created until AtlasesLoad runs on the next line.
		onSharedPreferenceChanged(this.mPrefs, "");	
		
		this.AtlasesLoad(false);
		
		// The engine waits for this callback before it goes on to onCreateScene, so the atlases
		// must be loaded before it is made.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	@Override
	public void onDestroy() {
		// The listener registered in onCreateResources must not fire on a destroyed service.
		if (mPrefs != null)
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void _onTouch(MotionEvent e) { 
		if(e != null)
		{
			// shift touch coordinates by the camera's horizontal scroll offset
			float cameraX = mCamera.getCenterX();
			// With integer halving, a 480 px screen and a camera center of 600 give cameraLeft
			// 360, so a touch at x 100 reaches the effects at scene x 460.
			float cameraLeft = cameraX - (screenWidth / 2);
			
			if (touchEffect!= null)
				touchEffect.touch (e.getX()+cameraLeft, e.getY());	
			if (particlepetals!= null)
				particlepetals.touch (e.getX()+cameraLeft, e.getY());	
			
			// ACTION_DOWN only records the start point; every ACTION_MOVE then measures from the
			// previous event, so offsetX is the step since the last move and not since the finger
			// went down.
			if(e.getAction() == MotionEvent.ACTION_DOWN)
			{
				mTouchX = e.getX();
				mTouchY = e.getY();
			}
			if(e.getAction() == MotionEvent.ACTION_MOVE)
			{
					float X= e.getX(); 
					float offsetX = X - mTouchX;
					mTouchX = X;
					mTouchY = e.getY();
					// A finger moving left scrolls the camera right, and a finger moving right
					// scrolls it left. For example, on a 480 px wide screen a 20 px move gives
					// 20/480*5 ≈ 0.21, which passes the 0.10 cut in smoothMoveCamera. Moves under
					// screenWidth/50 px (9.6 px here) are ignored.
					if(offsetX<0)
						smoothMoveCamera(true, -1*(offsetX/screenWidth)*5);
					else
						smoothMoveCamera(false, (offsetX/screenWidth)*5);
			}
			// Passes the raw event on to the base service after the local handling, for both down
			// and move events alike.
			super._onTouch(e); 
		}
	} 
	
	
	/**
	 * delta only gates the move; each accepted call shifts the camera by a fixed screenWidth/4,
	 * 120 px on a 480 px screen, however far the finger went. The bounds set in LoadResources
	 * clamp the center between screenWidth/2 and 1.5 times screenWidth, 240 to 720 here, so four
	 * steps cross the whole background.
	 */
	void smoothMoveCamera(boolean dir, float delta) {
		if(delta < 0.10)
			return;
		float cameraX = mCamera.getCenterX();
		float cameraY = mCamera.getCenterY();
		if(dir == true)
			cameraX = cameraX + screenWidth/4;
		else
			cameraX = cameraX - screenWidth/4;
		mCamera.setCenter(cameraX, cameraY);
	   }
	
	/**
	 * Fills screenWidth and screenHeight from the default display's metrics; it is only called
	 * from onCreateEngineOptions.
	 */
	void getScreenWidthHeight() {
		 
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((WindowManager)getSystemService(
		Context.WINDOW_SERVICE)).
	    getDefaultDisplay().
	    getMetrics(localDisplayMetrics);
	    screenWidth = localDisplayMetrics.widthPixels;
	    screenHeight = localDisplayMetrics.heightPixels;
	}
	
	/**
	 * With detach true it detaches sprites and unloads and nulls each non-null atlas, so a repeat
	 * call does nothing more; with detach false it builds and loads the background, touch,
	 * settings and leaf atlases from the current preference fields.
	 */
	void AtlasesLoad (boolean detach)
	{
		// Makes every asset name below resolve under the gfx folder of the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		if (detach)
		{
			if (spriteBkg_back != null)
			{
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (spriteSky != null)
			{
				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (spriteMoon != null)
			{
				spriteMoon.detachSelf();
				spriteMoon = null;
			}
			if (touchEffect != null)
			{
				touchEffect.detachSelf();
				touchEffect = null;
			}
			
			if (atlas_bkg != null)
		    {
		    	atlas_bkg.unload();
		    	atlas_bkg.clearTextureAtlasSources();
		    	atlas_bkg = null;
		    }
			
			if (atlas10 != null)
		    {
		    	atlas10.unload();
		    	atlas10.clearTextureAtlasSources();
		    	atlas10 = null;
		    }
			
			if (atlas6 != null)
		    {
		    	atlas6.unload();
		    	atlas6.clearTextureAtlasSources();
		    	atlas6 = null;
		    }
			
			if (atlas7 != null)
		    {
		    	atlas7.unload();
		    	atlas7.clearTextureAtlasSources();
		    	atlas7 = null;
		    }
			
			if (atlas11 != null)
		    {
		    	atlas11.unload();
		    	atlas11.clearTextureAtlasSources();
		    	atlas11 = null;
		    }
			
			if (atlas2 != null)
		    {
		    	atlas2.unload();
		    	atlas2.clearTextureAtlasSources();
		    	atlas2 = null;
		    }
			
			if (atlas_touch != null)
		    {
		    	atlas_touch.unload();
		    	atlas_touch.clearTextureAtlasSources();
		    	atlas_touch = null;
		    }
			
			if (atlas15 != null)
		    {
		    	atlas15.unload();
		    	atlas15.clearTextureAtlasSources();
		    	atlas15 = null;
		    }
			
			if (atlas16 != null)
		    {
		    	atlas16.unload();
		    	atlas16.clearTextureAtlasSources();			    	
		    	atlas16 = null;
		    }
			
			if (atlas17 != null)
		    {
		    	atlas17.unload();
		    	atlas17.clearTextureAtlasSources();			    	
				atlas17 = null;
		    }
			
			
			if (atlas14 != null)
		    {
		    	atlas14.unload();
		    	atlas14.clearTextureAtlasSources();
		    	atlas14 = null;
		    }
		}
		else
		{	  		
			// 540 by 900 texture for the chosen background; the image sits at 0,0 and must fit,
			// and the sprite later stretches it to screenWidth*2 by screenHeight.
			this.atlas_bkg = new BitmapTextureAtlas(getTextureManager(), 540, 900,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if (mfore == 0) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper1.jpg", 0,0);
			else if (mfore == 1) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper2.jpg", 0,0);
			else if (mfore == 2) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper3.jpg", 0,0);
			else if (mfore == 3) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper4.jpg", 0,0);
			else if (mfore == 4) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper5.jpg", 0,0);
			else if(mfore == 5) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper6.jpg", 0,0);
			else if(mfore == 6) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper7.jpg", 0,0);
			else if (mfore == 7) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper8.jpg", 0,0);
			else if (mfore == 8) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper9.jpg", 0,0);
			else if (mfore == 9) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper10.jpg", 0,0);
			else if(mfore == 10)
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper11.jpg", 0,0);
			else
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper12.jpg", 0,0);
			// The region draws nothing until its atlas has been loaded, so each load follows its
			// createFromAsset call.
			this.atlas_bkg.load();	
				
			// 32 by 32 atlas holding the single touch particle image chosen by mtouch.
			this.atlas_touch = new BitmapTextureAtlas(getTextureManager(), 32, 32,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if (mtouch == 0) 
				regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_touch, this,"particle.png", 0, 0);
			else if (mtouch == 1) 
				regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_touch, this,"heart.png", 0, 0);
			else
				regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_touch, this,"z004.png", 0, 0);
			this.atlas_touch.load();
				
				
			this.atlas_sett = new BitmapTextureAtlas(getTextureManager(), 64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			region_sett = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_sett, this,"wiodget_icon_settings.png", 0, 0);
			this.atlas_sett.load();
				
			// 98 by 99 atlas for the petal image chosen by leaftype; the listener later refills
			// this same atlas when leaftype changes.
			this.atlas_leaf = new BitmapTextureAtlas(getTextureManager(), 98, 99,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			if (leaftype == 0) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_leaf, this,"flower1.png", 0, 0);
			else if(leaftype == 1) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_leaf, this,"flower2.png", 0, 0);
			else if(leaftype == 2) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_leaf, this,"flower3.png", 0, 0);
			else if(leaftype == 3) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_leaf, this,"flower4.png", 0, 0);
			else 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_leaf, this,"flower5.png", 0, 0);
			
			this.atlas_leaf.load();	
		}
	}
	
	/**
	 * Only scene objects are handled here; textures stay loaded, so onSurfaceChanged can detach
	 * and rebuild with new sizes without calling AtlasesLoad. The build branch needs mScene
	 * created and the regions loaded.
	 */
	void LoadResources (boolean detach)
	{
		if (detach)
		{
			if (spriteBkg_back != null)
			{
				spriteBkg_back.detachSelf();
				spriteBkg_back = null;
			}
			if (spriteSky != null)
			{
				spriteSky.detachSelf();
				spriteSky = null;
			}
			if (spriteMoon != null)
			{
				spriteMoon.detachSelf();
				spriteMoon = null;
			}
			if (touchEffect != null)
			{
				touchEffect.detachSelf();
				touchEffect = null;
			}	
			if (sprite_sett != null)
			{
				mhud.unregisterTouchArea(sprite_sett);
				sprite_sett.detachSelf();
				sprite_sett = null;
			}
			if (particlepetals != null)
			{
				particlepetals.detachSelf();
				particlepetals = null;
			}
		}
		else
		{
			// Stretched to twice the screen width, so the camera can scroll across it, and to the
			// screen height. Z order is background 50, touch effect 55, petals 70.
			spriteBkg_back = new Sprite(0, 0, screenWidth*2, screenHeight, regionBkg_back, this.getVertexBufferObjectManager());
			spriteBkg_back.setZIndex(50);
			// The bounds span 0 to the background width horizontally and collapse to
			// screenHeight/2 vertically, so the camera can only scroll sideways.
			mCamera.setBoundsEnabled(true);
			mCamera.setBounds(0, screenHeight/2, spriteBkg_back.getWidth(), screenHeight/2);
			mScene.attachChild(spriteBkg_back);
			
			
			
			
			if (touchOnOff)
			{
				// Each branch passes touchcolor itself to TouchShine, and any value outside 0 to 6
				// falls through to 7, so touchcolor 9 builds the same effect as 7.
				if (touchcolor == 0)
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 0);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				else if (touchcolor == 1)
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 1);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				else if (touchcolor == 2)
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 2);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				else if (touchcolor == 3)
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 3);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				else if (touchcolor == 4)
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 4);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				else	if (touchcolor == 5)
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 5);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				else	if (touchcolor == 6)
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 6);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				else 
				{	
					touchEffect = new TouchShine(screenWidth, this.regionTouchShine, this.getVertexBufferObjectManager(), 7);	
					this.touchEffect.setZIndex(55);
					this.mScene.attachChild(touchEffect);
				}
				
			}
			
			// Placed on the HUD at screenHeight/80 by screenHeight/25 at the size of its texture
			// region, so on a 1280 px tall screen it sits at 16, 51.
			sprite_sett = new Sprite(screenHeight/80,screenHeight/25, region_sett.getWidth(), region_sett.getHeight(), region_sett, this.getVertexBufferObjectManager()) {
				    @Override
				    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				    // Only the down action opens WallpaperPreference; NEW_TASK is needed because
				    // the activity is started from a service context, not from an activity.
				    if(pSceneTouchEvent.isActionDown())
				    {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.setClass(getApplicationContext(), WallpaperPreference.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getApplicationContext().startActivity(intent);
				    }
				      // Returning true for every action means the icon consumes moves and releases
				      // too, not just the press.
				      return true;
				    }
				    
				    @Override
				    protected void onManagedUpdate(float pSecondsElapsed) {
				        super.onManagedUpdate(pSecondsElapsed);
				          // Turns one degree per frame, so the spin speed follows the frame rate;
				          // the modulo keeps the angle below 360.
				          this.setRotation((this.getRotation() + 1)%360);	
				    }
				  };
			  mhud.attachChild(sprite_sett);
			  mhud.registerTouchArea(sprite_sett);
			  mCamera.setHUD(mhud);
			  
			  // Petals are built only after spriteBkg_back, whose width tells ParticlePetals how
			  // wide a field to cover.
			  if (petalsOnOff)
				{
					particlepetals = new ParticlePetals(screenWidth, screenHeight, spriteBkg_back.getWidth(), -10, region_leaf,this.getVertexBufferObjectManager(), petals_quantity);
					particlepetals.setZIndex(70);
					this.mScene.attachChild(particlepetals);
				}
			
		}
	}

	/**
	 * The frame handler is registered before mScene exists; it only touches mScene when one of the
	 * flags is set.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// onUpdate is overridden without calling super, so this FPSLogger serves purely as a
		// per-frame hook for applying preference changes.
		this.mEngine.registerUpdateHandler(new FPSLogger(){
            @Override
            public void onUpdate(float pSecondsElapsed) {
            // rebuild touch effect and petals on the update thread after preference changes
            if (m_pref_touch)
            {
    			// Cleared before the rebuild reads the settings, so a change made during it is
    			// applied on the next frame. Several changes before a frame lead to a single rebuild.
    			m_pref_touch = false;
            	// The old effect is removed in every case, so switching the effect off just leaves
            	// touchEffect null.
            	if (touchEffect != null)
    			{
    				touchEffect.detachSelf();
    				touchEffect = null;
    			}
    			
    			if (touchOnOff)
    			{				
    				// The touch atlas is emptied and refilled at 0,0 with the image chosen by
    				// mtouch, then loaded again before the new TouchShine uses the region.
    				if (atlas_touch != null)
    				{
    					atlas_touch.clearTextureAtlasSources();
    				}				
    				if (mtouch == 0) 
    					regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, LiveWallpaperService.this,"particle.png", 0, 0);
    				else if (mtouch == 1) 
    					regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, LiveWallpaperService.this,"heart.png", 0, 0);
    				else
    					regionTouchShine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_touch, LiveWallpaperService.this,"z004.png", 0, 0);
    				atlas_touch.load();				
    				
    				// Same mapping as in LoadResources: 0 to 6 are passed through and any other
    				// touchcolor becomes 7.
    				if (touchcolor == 0)
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 0);	
    					touchEffect.setZIndex(55);
    					mScene.attachChild(touchEffect);
    				}
    				else if (touchcolor == 1)
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 1);	
    					touchEffect.setZIndex(55);
    					 mScene.attachChild(touchEffect);
    				}
    				else if (touchcolor == 2)
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 2);	
    					touchEffect.setZIndex(55);
    					mScene.attachChild(touchEffect);
    				}
    				else if (touchcolor == 3)
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 3);	
    					touchEffect.setZIndex(55);
    					mScene.attachChild(touchEffect);
    				}
    				else if (touchcolor == 4)
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 4);	
    					touchEffect.setZIndex(55);
    					mScene.attachChild(touchEffect);
    				}
    				else	if (touchcolor == 5)
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 5);	
    					touchEffect.setZIndex(55);
    					mScene.attachChild(touchEffect);
    				}
    				else	if (touchcolor == 6)
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 6);	
    					touchEffect.setZIndex(55);
    					mScene.attachChild(touchEffect);
    				}
    				else 
    				{	
    					touchEffect = new TouchShine(screenWidth, regionTouchShine, getVertexBufferObjectManager(), 7);	
    					touchEffect.setZIndex(55);
    					mScene.attachChild(touchEffect);
    				}
    				
    			}
            }
            	// region_leaf and petals_quantity have already been updated by the listener, so
            	// the new field picks up the new image and count.
            	if (m_pref_petals)
				{
					m_pref_petals = false;
					if (particlepetals != null)
					{
						particlepetals.detachSelf();
						particlepetals = null;
					}
					if (petalsOnOff)
					{
						particlepetals = new ParticlePetals(screenWidth, screenHeight, spriteBkg_back.getWidth(), -10, region_leaf,getVertexBufferObjectManager(), petals_quantity);					
						particlepetals.setZIndex(70);
						mScene.attachChild(particlepetals);
					}
				}
            	
            }
            
            @Override
            public void reset() {
            }
	
	});
		
		
		// The scene must exist before LoadResources(false), which attaches the background, touch
		// effect and petals to it.
		this.mScene = new Scene();
		LoadResources(false);
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}
	@Override
	public void onSurfaceChanged(final GLState pGLState, final int pWidth,
			final int pHeight) {
		// Rebuild only when the size really changed, since the background size and camera bounds
		// are taken from screenWidth and screenHeight. Detaching first keeps a second background,
		// touch effect, settings icon or petal field from stacking in the scene.
		if (screenWidth != pWidth || screenHeight != pHeight)
		{
			screenWidth = pWidth;
			screenHeight = pHeight;
			LoadResources(true);
			LoadResources(false);
		}
		// Runs on every surface change, even with no size change, so the camera view snaps back
		// toward the left half of the background.
		mCamera.setSurfaceSize(0, 0, pWidth, pHeight);
		mCamera.setCenter(screenWidth/2, screenHeight/2);
		mhud.setPosition(0, 0);
		 super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}
	
	
	

	/**
	 * Nothing is added here, because onCreateScene already built everything through LoadResources.
	 */
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();				
	}
	/**
	 * Every call reads all watched keys, whatever key changed, and acts only where a value differs
	 * from its field, so a call with unchanged values does nothing. Texture swaps happen here at
	 * once; touch and petal rebuilds are only flagged for the frame handler. For example,
	 * touchcolor 2 changed to 5 sets m_pref_touch, and the next frame builds a TouchShine with 5.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
	{		
		int tempforePref = Integer.parseInt(prefs.getString("forePref", "0"));
		int temptouchcolor = Integer.parseInt(prefs.getString("touchcolor", "0"));
		int temptouchPref = Integer.parseInt(prefs.getString("touchPref", "0"));		
		boolean tempweedpref = prefs.getBoolean("weedpref", true);
		boolean temptouchonoff = prefs.getBoolean("touchonoff", true);
		int tempweedquantity = Integer.parseInt(prefs.getString("weedquantity", "1"));
		int templeaftype = Integer.parseInt(prefs.getString("leaftype", "0"));
		
		
		// A new leaf image means a new region_leaf, so m_pref_petals is set to have the frame
		// handler build a petal field from it.
		if (leaftype != templeaftype)
		{
			leaftype = templeaftype;
			if (atlas_leaf != null)
			{
				atlas_leaf.clearTextureAtlasSources();
			}
				
			if (leaftype == 0) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this,"flower1.png", 0, 0);
			else if(leaftype == 1) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this,"flower2.png", 0, 0);
			else if(leaftype == 2) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this,"flower3.png", 0, 0);
			else if(leaftype == 3) 
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this,"flower4.png", 0, 0);
			else
				region_leaf = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas_leaf, this,"flower5.png", 0, 0);				
			
			atlas_leaf.load();	
			
			m_pref_petals = true;
		}		
		
		// Only a flag is set here; the frame handler removes any existing effect and builds a new
		// one only if touchOnOff is now true.
		if (touchOnOff != temptouchonoff)
		{
			touchOnOff = temptouchonoff;
			m_pref_touch = true;
		}
		
		if (mfore != tempforePref)
		{
			// The background sprite is not rebuilt here. It keeps drawing from atlas_bkg, which now
			// holds the newly chosen image at the same origin.
			mfore = tempforePref;
			if (atlas_bkg != null)
			{
				atlas_bkg.clearTextureAtlasSources();
			}				
				
			if (mfore == 0) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper1.jpg", 0,0);
			else if (mfore == 1) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper2.jpg", 0,0);
			else if (mfore == 2) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper3.jpg", 0,0);
			else if (mfore == 3) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper4.jpg", 0,0);
			else if (mfore == 4) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper5.jpg", 0,0);
			else if(mfore == 5) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper6.jpg", 0,0);
			else if(mfore == 6) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper7.jpg", 0,0);
			else if (mfore == 7) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper8.jpg", 0,0);
			else if (mfore == 8) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper9.jpg", 0,0);
			else if (mfore == 9) 
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper10.jpg", 0,0);
			else if(mfore == 10)
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper11.jpg", 0,0);
			else
				this.regionBkg_back = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.atlas_bkg, this,"god_ganesha_wallpaper12.jpg", 0,0);
			
			
			this.atlas_bkg.load();		
		}
		
		// A new touch image or color both go through the same rebuild, which reloads atlas_touch
		// and builds a fresh TouchShine.
		if (mtouch != temptouchPref)
		{
			mtouch = temptouchPref;
			m_pref_touch = true;
		}
		
		if (touchcolor != temptouchcolor)
		{
			touchcolor = temptouchcolor;
			m_pref_touch = true;
		}
		
		if (petalsOnOff != tempweedpref)
		{
			petalsOnOff = tempweedpref;
			m_pref_petals = true;
		}
		
		// A changed count needs a new ParticlePetals, because the count is only passed in through
		// its constructor.
		if (petals_quantity != tempweedquantity)
		{
			petals_quantity = tempweedquantity;
			m_pref_petals = true;
		}

		
	}

}
