/*
 * Tests the round trip between MainActivity and Settings. The settings screen is opened from the
 * main screen's button, changed through its preferences, finished, and its result handed back. A
 * following button hold then shows whether the change took effect. openSettings starts Settings
 * with the exact intent MainActivity sent, and back delivers the result as the framework would, so
 * the main screen's reload path runs as in the app.
 */
package com.galdenix.stungun.taser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Opens the settings screen from the main screen's settings button. */
	static Settings openSettings(MainActivity main) {
		main.findViewById(R.id.imageView2).performClick();
		// getNextStartedActivity removes the intent from the queue, so each openSettings call
		// consumes one started activity.
		return Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Goes back from the settings screen and hands its result to the main screen. */
	static void back(MainActivity main, Settings settings) {
		settings.finish();
		// receiveResult matches the intent to the pending start-for-result and calls the main
		// screen's onActivityResult with the settings screen's code and data.
		shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
	}

	@Test
	public void defaultsMatchTheMainScreenAndAnUnchangedScreenAnswersCanceled() {
		MainActivity main = MainActivityTest.start();
		Settings settings = openSettings(main);

		assertTrue(((CheckBoxPreference)settings.findPreference("enable_vibrator")).isChecked());
		assertTrue(((CheckBoxPreference)settings.findPreference("enable_ledflash")).isChecked());
		// The default interval of 50 matches the {50, 50, 50} vibration pattern a fresh main
		// screen produces.
		assertEquals("50", ((ListPreference)settings.findPreference("feedback_interval")).getValue());
		settings.finish();
		// No preference was touched, so setResult was never called and the default code remains.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
	}

	@Test
	public void aNewIntervalReachesTheNextHold() {
		MainActivity main = MainActivityTest.start();
		Settings settings = openSettings(main);
		ListPreference interval = (ListPreference)settings.findPreference("feedback_interval");

		interval.performClick(settings.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
		// List item 2 is the entry whose value is "200", as the next assertion confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("200", interval.getValue());
		back(main, settings);

		final ShadowVibrator vibrator = MainActivityTest.vibrator(main);
		MainActivityTest.hold(main, new Runnable() {
			public void run() {
				// The 50 ms start delay stays fixed, while on and off both take the new 200 ms
				// interval.
				assertArrayEquals(new long[] {50, 200, 200}, vibrator.getPattern());
			}
		});
	}

	@Test
	public void vibrationSwitchedOffReachesTheNextHold() {
		MainActivity main = MainActivityTest.start();
		Settings settings = openSettings(main);

		// The click toggles the checkbox from its default of on to off and fires the change
		// listener.
		settings.findPreference("enable_vibrator").performClick(settings.getPreferenceScreen());
		back(main, settings);

		final ShadowVibrator vibrator = MainActivityTest.vibrator(main);
		MainActivityTest.hold(main, new Runnable() {
			public void run() {
				assertFalse(vibrator.isVibrating());
			}
		});
	}
}
