// Stand-in for Chartboost's SDK: caches interstitials and a more-apps page when online, and shows them as
// full-screen placeholders; back closes the one that shows.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

import standin.AdStandIn;

public class Chartboost {
	public enum CBFramework {
		CBFrameworkAir
	}

	private static final String NAME = "Chartboost";
	private static final Set<String> interstitials = new HashSet<String>();
	private static final Set<String> moreApps = new HashSet<String>();
	private static Activity activity;
	private static ChartboostDelegate delegate;
	private static Dialog showing;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Chartboost.activity = activity;
		Log.i(NAME, "started, app " + appId);
	}

	public static void setFramework(CBFramework framework) {
		Log.i(NAME, "framework " + framework);
	}

	public static void setImpressionsUseActivities(boolean useActivities) {
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate delegate) {
		Chartboost.delegate = delegate;
	}

	public static void onCreate(Activity activity) {
		Log.i(NAME, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(NAME, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.i(NAME, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(NAME, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(NAME, "onStop");
	}

	/** Closes the page that shows and drops what was cached for the activity. */
	public static void onDestroy(Activity activity) {
		Log.i(NAME, "onDestroy");
		onBackPressed();
		interstitials.clear();
		moreApps.clear();
	}

	public static void cacheInterstitial(final String location) {
		AdStandIn.load(activity, NAME, () -> {
			interstitials.add(location);
			delegate.didCacheInterstitial(location);
		}, () -> delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NETWORK_FAILURE));
	}

	public static void cacheMoreApps(final String location) {
		AdStandIn.load(activity, NAME, () -> moreApps.add(location), () -> {
		});
	}

	public static boolean hasInterstitial(String location) {
		return interstitials.contains(location);
	}

	public static boolean hasMoreApps(String location) {
		return moreApps.contains(location);
	}

	public static void showInterstitial(final String location) {
		show(interstitials, location, NAME, () -> delegate.didDismissInterstitial(location));
	}

	public static void showMoreApps(final String location) {
		show(moreApps, location, NAME + " more apps", () -> delegate.didDismissMoreApps(location));
	}

	/** Shows the page cached for the location, using it up; dismissed runs when it closes. */
	private static void show(Set<String> cached, String location, String word, Runnable dismissed) {
		if (cached.remove(location)) {
			showing = AdStandIn.show(activity, word, null, dismissed);
		}
	}

	/** Closes the page that shows and returns true; returns false when none shows. */
	public static boolean onBackPressed() {
		if (showing == null || !showing.isShowing()) {
			return false;
		}
		showing.dismiss();
		return true;
	}
}
