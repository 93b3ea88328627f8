package com.fenvevo.vividg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adobe.fre.FREObject;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class AdsTest extends ContextTestBase {
	/**
	 * Active network as it was after setUp; online(false) swaps in null so later stub loads take
	 * their failed branch, and online(true) restores this value.
	 */
	private NetworkInfo network;

	/**
	 * The idle lets the loads posted by set_parameter1 run before any assertion; the network is
	 * read afterwards so online(true) can restore it.
	 */
	private void setUp() {
		call("set_parameter1");
		idle();
		network = connectivity().getActiveNetworkInfo();
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void online(boolean online) {
		shadowOf(connectivity()).setActiveNetworkInfo(online ? network : null);
	}

	/** The word on the ad that shows, or null. */
	private static String shown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		// The placeholder TextView is the only child of the dialog's content frame, and its text
		// is the network name, such as "AdMob".
		return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	/**
	 * Must be called only while a dialog exists, since getLatestDialog() would be null otherwise.
	 * The word is read before dismissing, and idle() runs whatever the dismiss callbacks post.
	 */
	private static String close() {
		String word = shown();
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		return word;
	}

	private List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void setParameter1SetsUpAndShowsAnAdMobInterstitial3Point5SecondsLater() {
		setUp();
		assertTrue(Chartboost.hasMoreApps("Default"));
		assertSame(activity.findViewById(android.R.id.content), context.mf.getParent());
		assertTrue(logs("MobclickAgent").contains("session start, app key YOUR_UMENG_APPKEY"));
		// Nothing at 3400 ms but an ad at 3500 ms, so the delay after set_parameter1 falls in that
		// 100 ms window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
		assertNull(shown());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("AdMob", shown());
	}

	@Test
	public void setParameter2PutsOneBannerAtItsPositionAndNoneForAMistakenArgument() {
		setUp();
		ViewGroup content = activity.findViewById(android.R.id.content);
		call("set_parameter2", FREObject.newObject("top"));
		idle();
		// "top" is not an int code, so no banner is added and only the view from set_parameter1
		// stays.
		assertEquals(1, content.getChildCount());
		int[] gravities = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
				Gravity.TOP | Gravity.RIGHT, Gravity.BOTTOM | Gravity.LEFT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT};
		float density = activity.getResources().getDisplayMetrics().density;
		// Codes 0 to 5 index the gravities in order. The child count stays at two after every
		// call, so each new banner replaces the last one. The size is 320x50 dp scaled by density,
		// so a density of 1.5 gives 480x75 px.
		for (int code = 0; code < gravities.length; code++) {
			call("set_parameter2", FREObject.newObject(code));
			idle();
			assertEquals(2, content.getChildCount());
			AdView banner = (AdView) content.getChildAt(1);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
			assertEquals(gravities[code], params.gravity);
			assertEquals((int) (320 * density), params.width);
			assertEquals((int) (50 * density), params.height);
			assertEquals(0.8f, banner.getAlpha(), 0);
		}
	}

	@Test
	public void setParameter3ShowsAnAdMobInterstitial() {
		setUp();
		call("set_parameter3");
		idle();
		assertEquals("AdMob", shown());
	}

	@Test
	public void whenAdMobFailsInMobiShowsAndLeavingThroughItWhileExitingEndsTheGame() throws Exception {
		setUp();
		online(false);
		call("set_parameter3");
		// Only the next queued task runs while offline, so the AdMob load fails. The loads queued
		// after it then run online, which is how InMobi gets to show.
		shadowOf(Looper.getMainLooper()).runOneTask();
		online(true);
		idle();
		assertEquals("InMobi", shown());
		call("set_parameter8");
		// While the InMobi ad shows, back gives no event within 300 ms. A click on the placeholder
		// leaves the app through onLeaveApplication, and only then does the destroy event come.
		assertNull(event(300));
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertEquals("GameStatus ondestroy", event(0));
	}

	@Test
	public void setParameter4ShowsTheCachedMoreAppsPage() {
		setUp();
		call("set_parameter4");
		assertEquals("Chartboost more apps", shown());
	}

	@Test
	public void setParameter5ShowsAdMobOrAChartboostInterstitial() {
		setUp();
		Set<String> words = new HashSet<String>();
		// Which network shows varies between calls, so this repeats up to 50 times until both
		// words have been seen.
		for (int i = 0; i < 50 && words.size() < 2; i++) {
			call("set_parameter5");
			idle();
			words.add(close());
		}
		assertEquals(Set.of("AdMob", "Chartboost"), words);
	}

	@Test
	public void whenChartboostFailsToCacheSetParameter5ShowsTheMoreAppsPage() {
		setUp();
		// Calls set_parameter5 until the context sets cb_show_interstitial, closing the AdMob ad
		// that shows otherwise. Going offline then makes the next Chartboost cache fail, so the
		// more-apps page shows.
		for (int i = 0; i < 50 && !VividgameContext.cb_show_interstitial; i++) {
			call("set_parameter5");
			if (!VividgameContext.cb_show_interstitial) {
				idle();
				close();
			}
		}
		online(false);
		idle();
		assertEquals("Chartboost more apps", shown());
	}

	@Test
	public void backBeforeAnyAdMobInterstitialEndsTheGameAtOnce() throws Exception {
		setUp();
		call("set_parameter8");
		assertEquals("GameStatus ondestroy", event(0));
	}

	@Test
	public void backEndsTheGameWhenTheExitAdClosesAndAtOnceOffline() throws Exception {
		setUp();
		call("set_parameter3");
		idle();
		close();
		call("set_parameter8");
		idle();
		// The exit ad holds back the destroy event until it is closed. Offline, the second back
		// ends the game with no ad.
		assertNull(event(300));
		assertEquals("AdMob", close());
		assertEquals("GameStatus ondestroy", event(0));
		online(false);
		call("set_parameter8");
		idle();
		assertEquals("GameStatus ondestroy", event(0));
	}

	@Test
	public void backClosesAChartboostPageAndTheGameGoesOn() throws Exception {
		setUp();
		call("set_parameter4");
		call("set_parameter8");
		idle();
		// Back only closes the Chartboost page; a later AdMob ad closes without the game ending.
		assertNull(shown());
		call("set_parameter3");
		idle();
		assertEquals("AdMob", close());
		assertNull(event(300));
	}

	@Test
	public void disposeEndsChartboostAndTheAnalyticsSession() {
		setUp();
		context.dispose();
		List<String> chartboost = logs("Chartboost");
		// Only the last three entries are checked, because setUp logged earlier lifecycle calls.
		assertEquals(List.of("onPause", "onStop", "onDestroy"), chartboost.subList(chartboost.size() - 3, chartboost.size()));
		assertEquals(List.of("session start, app key YOUR_UMENG_APPKEY", "session end, app key YOUR_UMENG_APPKEY",
				"closed, app key YOUR_UMENG_APPKEY"), logs("MobclickAgent"));
	}
}
