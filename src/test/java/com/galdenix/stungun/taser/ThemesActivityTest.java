/*
 * Follows a theme choice end to end: from the main screen into Settings, through its fourth
 * preference into ThemesActivity, and back again. The main screen's background is checked before
 * the choice, after returning and on a fresh start. Backgrounds are compared by the resource id
 * their drawable was created from.
 */
package com.galdenix.stungun.taser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Gallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesActivityTest {

	static int background(MainActivity main) {
		return shadowOf(main.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aChosenThemeShowsBackOnTheMainScreenAndAtTheNextStart() {
		MainActivity main = MainActivityTest.start();
		// With nothing saved, the main screen shows background_2, which is index 1 of mImageIds.
		assertEquals(R.drawable.background_2, background(main));
		Settings settings = SettingsTest.openSettings(main);

		// The themes entry is taken by position, index 3, so reordering the preference screen
		// breaks this lookup.
		Preference themes = settings.getPreferenceScreen().getPreference(3);
		themes.performClick(settings.getPreferenceScreen());
		Intent opened = shadowOf(settings).getNextStartedActivity();
		assertEquals(ThemesActivity.class.getName(), opened.getComponent().getClassName());
		ThemesActivity activity = Robolectric.buildActivity(ThemesActivity.class, opened).setup().get();
		Gallery gallery = activity.findViewById(R.id.gallery);
		assertEquals(ThemesActivity.mImageIds.length, gallery.getCount());

		gallery.setSelection(3);
		activity.findViewById(R.id.btnTheme).performClick();
		// Position 3 maps to background_4. The fallback of 1 applies only when nothing was stored.
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("backgrounds", 1));
		assertTrue(activity.isFinishing());

		// No setting changed, so Settings returns a canceled result, and that is the path by which
		// the main screen picks up the new background.
		SettingsTest.back(main, settings);
		assertEquals(R.drawable.background_4, background(main));
		assertEquals(R.drawable.background_4, background(MainActivityTest.start()));
	}
}
