// Stand-in for Umeng's AnalyticsConfig: holds the app key that the analytics stand-in logs under.
package com.umeng.analytics;

public class AnalyticsConfig {
	static String appkey;

	public static void setAppkey(String appkey) {
		AnalyticsConfig.appkey = appkey;
	}
}
