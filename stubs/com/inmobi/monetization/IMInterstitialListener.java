// Stand-in for InMobi's IMInterstitialListener: the callbacks of an interstitial.
package com.inmobi.monetization;

import java.util.Map;

public interface IMInterstitialListener {
	void onShowInterstitialScreen(IMInterstitial ad);

	void onLeaveApplication(IMInterstitial ad);

	void onInterstitialInteraction(IMInterstitial ad, Map<String, String> params);

	void onInterstitialFailed(IMInterstitial ad, IMErrorCode error);

	void onInterstitialLoaded(IMInterstitial ad);

	void onDismissInterstitialScreen(IMInterstitial ad);
}
