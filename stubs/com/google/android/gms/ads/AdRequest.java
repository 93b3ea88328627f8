// Stand-in for AdMob's AdRequest: what a load asks for; this one carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	/** The error code that a failed load reports. */
	static final int NETWORK_ERROR = 2;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
