/*
 * Robolectric tests that drive MainActivity through its real lifecycle and views, checking its
 * layout, the promo dialog, the power button effects, the options menu and the back key.
 * SettingsTest and ThemesActivityTest reuse the static helpers here. start returns a fully set up
 * activity, and hold presses the power button, runs a check and releases it. vibrator and player
 * expose the vibrator shadow and the private media player. Before pressing, hold registers the
 * flash feature and media info for the stun sound, since the shadow player plays only data sources
 * it has info for.
 */
package com.galdenix.stungun.taser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * setup runs create, start, post-create, resume and visible. When this returns, views, layout
	 * params and the promo dialog are all in place.
	 */
	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Images are compared by the resource id the shadow drawable was created from, because
	 * drawable objects give no useful equality.
	 */
	static int drawableOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Presses the power button, runs the check, and releases it; the torch is on when the device has a flash. */
	static void hold(MainActivity activity, Runnable whileHeld) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		// The empty MediaInfo is keyed by the android.resource URI of the stun sound, so that data
		// source prepares and plays under the shadow player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.galdenix.stungun.taser/" + R.raw.police_stun_gun),
				new ShadowMediaPlayer.MediaInfo());
		View button = activity.findViewById(R.id.buttonImageView);
		long now = SystemClock.uptimeMillis();
		// Down and up share one down time, so they form a single gesture. whileHeld runs between
		// them, while the button still counts as pressed.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		whileHeld.run();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	static ShadowVibrator vibrator(Activity activity) {
		return shadowOf((Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/**
	 * Reads the private field mp by reflection. A missing or inaccessible field becomes an
	 * AssertionError, so the test fails rather than needing a checked exception.
	 */
	static MediaPlayer player(MainActivity activity) {
		try {
			Field mp = MainActivity.class.getDeclaredField("mp");
			mp.setAccessible(true);
			return (MediaPlayer)mp.get(activity);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void startShowsTheMainScreen() {
		MainActivity activity = start();

		assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lightning1ImageView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lightning2ImageView).getVisibility());
		// 470 px high at density 1: the bucket from 432 px up
		assertEquals(70, activity.findViewById(R.id.buttonImageView).getLayoutParams().width);
		assertEquals(260, ((ViewGroup.MarginLayoutParams)activity.findViewById(R.id.buttonLayout).getLayoutParams()).topMargin);
		assertEquals(220, ((ViewGroup.MarginLayoutParams)activity.findViewById(R.id.textLayout).getLayoutParams()).topMargin);
		AudioManager audio = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting the activity is expected to raise the music stream to its maximum volume.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// start alone is enough for the promo dialog to be showing, so getLatestAlertDialog
		// returns it here.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void tallScreenOverFiveInchesSetsTheTextBelowTheButton() {
		MainActivity activity = start();

		assertEquals(300, activity.findViewById(R.id.buttonImageView).getLayoutParams().width);
		assertEquals(741, ((ViewGroup.MarginLayoutParams)activity.findViewById(R.id.buttonLayout).getLayoutParams()).topMargin);
		assertEquals(1470, ((ViewGroup.MarginLayoutParams)activity.findViewById(R.id.textLayout).getLayoutParams()).topMargin);
	}

	@Test
	public void promoYesOpensTheStorePageAndNoDismisses() {
		MainActivity activity = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The promo's "Yes" sits on the negative button and "No" on the positive one, so buttons
		// are picked by role constant, not by label.
		View yes = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(R.drawable.custom_button, shadowOf(yes.getBackground()).getCreatedFromResId());

		yes.performClick();
		// Idling the main looper runs any work the click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.monstertruck", store.getDataString());

		// Each case uses a new activity and therefore a new dialog.
		activity = start();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// no store app installed: "Yes" does not crash the activity
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, Robolectric throws for an intent no activity resolves. The
		// activity has to absorb that, which the isFinishing check confirms.
		activity = start();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void holdingThePowerButtonRunsEveryEffectAndReleaseStopsThem() {
		final MainActivity activity = start();
		final ImageView button = activity.findViewById(R.id.buttonImageView);
		final ImageView text = activity.findViewById(R.id.textImageView);
		final ShadowVibrator vibrator = vibrator(activity);
		// This is a one-element array so the anonymous Runnable can hand the player out. Release
		// clears the field, so the player must be captured while the button is held.
		final MediaPlayer[] sound = new MediaPlayer[1];

		hold(activity, new Runnable() {
			public void run() {
				assertEquals(R.drawable.on, drawableOf(button));
				assertEquals(R.drawable.warning, drawableOf(text));
				assertEquals(View.VISIBLE, activity.findViewById(R.id.lightning1ImageView).getVisibility());
				assertEquals(View.VISIBLE, activity.findViewById(R.id.lightning2ImageView).getVisibility());
				assertTrue(activity.findViewById(R.id.lightning1ImageView).getAnimation() != null);
				assertTrue(activity.findViewById(R.id.lightning2ImageView).getAnimation() != null);
				assertTrue(text.getAnimation() != null);
				assertTrue(vibrator.isVibrating());
				// A vibrator pattern is {delay, on, off}: a fixed 50 ms start delay, then the
				// feedback interval (default 50) for both on and off.
				assertArrayEquals(new long[] {50, 50, 50}, vibrator.getPattern());
				sound[0] = player(activity);
				assertTrue(sound[0].isPlaying());
				assertTrue(sound[0].isLooping());
				assertTrue(activity.blinkLedFlag);
			}
		});

		assertEquals(R.drawable.off, drawableOf(button));
		assertEquals(R.drawable.highvoltage, drawableOf(text));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lightning1ImageView).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.lightning2ImageView).getVisibility());
		assertNull(activity.findViewById(R.id.lightning1ImageView).getAnimation());
		assertNull(text.getAnimation());
		assertFalse(vibrator.isVibrating());
		// END means the player was released. The next line shows the field was also cleared.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound[0]).getState());
		assertNull(player(activity));
		assertFalse(activity.blinkLedFlag);

		// the system cancels the gesture while the button is held: everything stops as on release
		long now = SystemClock.uptimeMillis();
		// ACTION_CANCEL must be handled like ACTION_UP, or the effects would keep running after
		// the gesture ends.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		assertEquals(R.drawable.off, drawableOf(button));
		assertFalse(vibrator.isVibrating());
		assertNull(player(activity));
		assertFalse(activity.blinkLedFlag);
	}

	@Test
	public void optionsMenuOpensSettingsTheStorePageAndAShareChooser() {
		MainActivity activity = start();
		ShadowActivity shadow = shadowOf(activity);
		// RoboMenu is a plain Menu the activity can inflate into, so items can then be looked up
		// by id and passed back in.
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item_settings)));
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(Settings.class.getName(), settings.intent.getComponent().getClassName());
		// Both the menu item and the settings button launch Settings with request code 1.
		assertEquals(1, settings.requestCode);

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item_rate)));
		assertEquals("market://details?id=com.example.stungun", shadow.getNextStartedActivity().getDataString());

		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item_share)));
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.example.stungun"));

		// no store app installed: rate does not crash the activity
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Even when the store intent cannot be resolved, the item must still be reported as
		// handled.
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item_rate)));
	}

	@Test
	public void settingsButtonOpensSettingsForResult() {
		MainActivity activity = start();

		assertTrue(activity.findViewById(R.id.imageView2).performClick());
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.class.getName(), settings.intent.getComponent().getClassName());
		assertEquals(1, settings.requestCode);
	}

	@Test
	public void backClosesTheApp() {
		MainActivity activity = start();

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
