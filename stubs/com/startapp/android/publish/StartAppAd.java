/*
 * Stand-in for the ad SDK, which can't be had here: it keeps only the calls MainActivity makes
 * and shows no ads, splash or interstitial.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	/** Shows no splash. */
	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	/** Shows no interstitial. */
	public void showAd() {
	}

	/** Loads nothing. */
	public void loadAd() {
	}

	/** Takes nothing from the back key: the activity goes on with its own handling. */
	public void onBackPressed() {
	}
}
