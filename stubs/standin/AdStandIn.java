// What the stand-ins for the ad networks in stubs/ (AdMob, Chartboost, InMobi) share; no real SDK has it.
// A load runs later on the main looper and succeeds only online; a shown ad is a full-screen dialog that
// carries the network's name on a solid colour of its own.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class AdStandIn {
	private AdStandIn() {
	}

	/** Posts a load to the main looper: it runs loaded when the device has a connected network, else failed. */
	public static void load(final Context context, final String network, final Runnable loaded, final Runnable failed) {
		Log.i(network, "load");
		new Handler(Looper.getMainLooper()).post(() -> {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			boolean online = info != null && info.isConnected();
			Log.i(network, online ? "loaded" : "failed to load: network error");
			(online ? loaded : failed).run();
		});
	}

	/** Makes the view a solid placeholder with the network's name as its word. */
	public static void style(TextView view, String network) {
		view.setText(network);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(Color.HSVToColor(new float[] {Math.floorMod(network.hashCode(), 360), 0.8f, 0.55f}));
	}

	/** Shows a full-screen placeholder on the activity; closed runs when it is dismissed, back included. */
	public static Dialog show(Activity activity, final String network, View.OnClickListener click, final Runnable closed) {
		Log.i(network, "show");
		TextView view = new TextView(activity);
		style(view, network);
		view.setOnClickListener(click);
		Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(view);
		dialog.setOnDismissListener(d -> {
			Log.i(network, "closed");
			closed.run();
		});
		dialog.show();
		return dialog;
	}
}
