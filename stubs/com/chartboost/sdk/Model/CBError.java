// Stand-in for Chartboost's CBError: why a load failed.
package com.chartboost.sdk.Model;

public class CBError {
	public enum CBImpressionError {
		NETWORK_FAILURE
	}
}
