// Stand-in for Umeng's MobclickAgent: logs the session's start, end and close under the app key.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.i("MobclickAgent", "session start, app key " + AnalyticsConfig.appkey);
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "session end, app key " + AnalyticsConfig.appkey);
	}

	public static void onKillProcess(Context context) {
		Log.i("MobclickAgent", "closed, app key " + AnalyticsConfig.appkey);
	}
}
