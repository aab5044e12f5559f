package com.melnenix.spelloflife.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.melnenix.spelloflife.R;

/**
 * The reader's settings, kept in the default shared preferences under the keys that the reader
 * fragments read.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
