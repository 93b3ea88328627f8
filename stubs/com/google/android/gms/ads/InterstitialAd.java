// Stand-in for AdMob's InterstitialAd: loads when online and shows as a full-screen placeholder.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import standin.AdStandIn;

public class InterstitialAd {
	private final Context context;
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		Log.i("AdMob", "interstitial unit " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Ignores the request and ad unit and succeeds whenever online, unlike AdMob, where a load can
	 * also fail with no fill.
	 */
	public void loadAd(AdRequest request) {
		AdStandIn.load(context, "AdMob", () -> {
			loaded = true;
			listener.onAdLoaded();
		}, () -> listener.onAdFailedToLoad(AdRequest.NETWORK_ERROR));
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			AdStandIn.show((Activity) context, "AdMob", null, () -> listener.onAdClosed());
		}
	}
}
