package com.fenvevo.vividg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREObject;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A context made as the host makes it, on a new activity, with the context's static state cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class ContextTestBase {
	protected Activity activity;
	protected VividgameContext context;

	@Before
	public void start() throws Exception {
		VividgameContext.isExit = false;
		VividgameContext.cb_show_interstitial = false;
		VividgameContext.inmobi_interstitial = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = (VividgameContext) AirHost.start(activity);
	}

	@After
	public void dispose() {
		context.dispose();
	}

	protected void call(String function, FREObject... args) {
		AirHost.call(context, function, args);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next status event as "code level", or null when none comes within the wait. */
	protected String event(long millis) throws InterruptedException {
		String[] event = context.statusEvents.poll(millis, TimeUnit.MILLISECONDS);
		return event == null ? null : event[0] + " " + event[1];
	}
}
