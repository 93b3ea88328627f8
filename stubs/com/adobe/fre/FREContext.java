// Stand-in for the AIR runtime's FREContext: the host hands it its Activity and reads the status events
// that it dispatches back to the game.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class FREContext {
	/** Status events for the host, each as {code, level}; dispatched from any thread. */
	public final BlockingQueue<String[]> statusEvents = new LinkedBlockingQueue<String[]>();
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Called by the host before any function. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		Log.i("FREContext", "status event " + code + " " + level);
		statusEvents.add(new String[] {code, level});
	}
}
