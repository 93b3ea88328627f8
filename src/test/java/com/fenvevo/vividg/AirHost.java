package com.fenvevo.vividg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.io.File;
import java.time.Duration;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: it does the AIR runtime's part, and no more, with Robolectric as the Android host. It creates the
 * extension that extension.xml names as its initializer, takes a context from it, hands the context an Activity,
 * calls the functions named in -Dcalls in their order (after a colon, the argument: a whole number as an int,
 * anything else as a string), lets the main looper run 4 seconds after each call, then prints the views on the
 * activity and the status events that come back. The tests join the extension to its host through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {
	@Test
	public void run() throws Exception {
		FREContext context = start(Robolectric.buildActivity(Activity.class).setup().get());
		for (String call : System.getProperty("calls", "").trim().split("\\s+")) {
			if (call.isEmpty()) {
				continue;
			}
			String[] nameAndArgument = call.split(":", 2);
			System.out.println("call " + call);
			if (nameAndArgument.length == 1) {
				call(context, call);
			} else if (nameAndArgument[1].matches("-?\\d+")) {
				call(context, nameAndArgument[0], FREObject.newObject(Integer.parseInt(nameAndArgument[1])));
			} else {
				call(context, nameAndArgument[0], FREObject.newObject(nameAndArgument[1]));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			print(context.getActivity().findViewById(android.R.id.content), "  ");
			for (String[] event; (event = context.statusEvents.poll()) != null;) {
				System.out.println("status event " + event[0] + " " + event[1]);
			}
		}
		context.dispose();
	}

	/** Prints the views that show on the activity. */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
				+ " at " + view.getLeft() + "," + view.getTop());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}

	/** Creates the extension and its context as the runtime does, and hands the context its activity. */
	static FREContext start(Activity activity) throws Exception {
		String initializer = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/extension.xml")).getElementsByTagName("initializer").item(0).getTextContent();
		FREExtension extension = (FREExtension) Class.forName(initializer.trim()).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		return context;
	}

	static void call(FREContext context, String function, FREObject... args) {
		context.getFunctions().get(function).call(context, args);
	}
}
