// Stand-in for InMobi's IMInterstitial: loads when online and shows as a full-screen placeholder; a tap on
// it leaves the app for the advertiser.
package com.inmobi.monetization;

import android.app.Activity;

import standin.AdStandIn;

public class IMInterstitial {
	private final Activity activity;
	private IMInterstitialListener listener;
	private boolean loaded;

	public IMInterstitial(Activity activity, String propertyId) {
		this.activity = activity;
	}

	public void setIMInterstitialListener(IMInterstitialListener listener) {
		this.listener = listener;
	}

	public void loadInterstitial() {
		AdStandIn.load(activity, "InMobi", () -> {
			loaded = true;
			listener.onInterstitialLoaded(this);
		}, () -> listener.onInterstitialFailed(this, IMErrorCode.NETWORK_ERROR));
	}

	public void show() {
		if (loaded) {
			loaded = false;
			listener.onShowInterstitialScreen(this);
			AdStandIn.show(activity, "InMobi", view -> listener.onLeaveApplication(this),
					() -> listener.onDismissInterstitialScreen(this));
		}
	}
}
