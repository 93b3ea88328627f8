// Stand-in for Chartboost's CBLogging: its log levels.
package com.chartboost.sdk.Libraries;

public class CBLogging {
	public enum Level {
		ALL
	}
}
