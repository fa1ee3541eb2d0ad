package com.galdenix.stungun.taser;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Settings screen: vibration, torch, feedback interval and the way to the themes screen. It
 * answers RESULT_OK once one of the three settings changed, so that MainActivity reloads them;
 * otherwise the default RESULT_CANCELED makes MainActivity reload the background.
 */
public class Settings extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		for (String key : new String[] {"enable_vibrator", "enable_ledflash", "feedback_interval"}) {
			findPreference(key).setOnPreferenceChangeListener(this);
		}
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		setResult(RESULT_OK);
		return true;
	}
}
