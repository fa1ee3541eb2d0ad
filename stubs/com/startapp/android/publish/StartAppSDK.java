/*
 * Stand-in for the ad SDK, which can't be had here: it keeps only the call MainActivity makes
 * and shows no ads.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/** Starts nothing: there is no ad service behind this stand-in. */
	public static void init(Context context, String devId, String appId, boolean returnAds) {
	}
}
