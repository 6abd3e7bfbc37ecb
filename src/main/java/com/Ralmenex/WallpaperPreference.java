/*
 * The settings screen, editing the wallpaper's named preferences file.
 */
package com.Ralmenex;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen. It stores into the shared preferences that LiveWallpaperService reads and
 * listens to.
 */
public class WallpaperPreference extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This call must come before addPreferencesFromResource, or the entries would bind to the
		// default preferences file.
		getPreferenceManager().setSharedPreferencesName("com.lord.gnesha.wallpaper");
		addPreferencesFromResource(R.xml.preferences);
	}
}
