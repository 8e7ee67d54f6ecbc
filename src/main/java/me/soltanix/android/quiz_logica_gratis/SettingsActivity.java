/*
 * Shows the app's preference screen full screen, with preferences loaded from the
 * activity_preferences resource.
 */
package me.soltanix.android.quiz_logica_gratis;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import me.soltanix.android.app21.R;

public class SettingsActivity
extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags are set before the content is built, so the screen opens already full
		// screen.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.activity_preferences);
	}
}
