// Stand-in for AdMob's banner AdView: a solid placeholder with a word, loaded when online. Once destroyed it
// reports nothing more, and it stays wherever it was added until its owner removes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import standin.AdStandIn;

public class AdView extends TextView {
	private AdListener listener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
		AdStandIn.style(this, "AdMob");
	}

	public void setAdSize(AdSize size) {
		Log.i("AdMob", "banner size " + size);
	}

	public void setAdUnitId(String adUnitId) {
		Log.i("AdMob", "banner unit " + adUnitId);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		AdStandIn.load(getContext(), "AdMob", () -> listener.onAdLoaded(),
				() -> listener.onAdFailedToLoad(AdRequest.NETWORK_ERROR));
	}

	public void destroy() {
		Log.i("AdMob", "banner destroyed");
		listener = new AdListener() {
		};
	}
}
