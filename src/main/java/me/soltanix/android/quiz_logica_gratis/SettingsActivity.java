package me.soltanix.android.quiz_logica_gratis;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import me.soltanix.android.app21.R;

public class SettingsActivity
extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Value and mask are equal, so this flag is switched on and the other window flags are
		// kept.
		this.getWindow().setFlags(1024, 1024);

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.activity_preferences);
	}
}
