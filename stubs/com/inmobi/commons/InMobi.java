// Stand-in for InMobi's SDK entry point.
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
	public static void initialize(Activity activity, String propertyId) {
		Log.i("InMobi", "initialized, property " + propertyId);
	}
}
