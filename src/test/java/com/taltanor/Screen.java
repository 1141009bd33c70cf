package com.taltanor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.taltanor.activities.Dictionary;
import com.taltanor.activities.R;
import com.taltanor.activities.Thesaurus;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import standin.WordnikServer;

/**
 * Test support: points WordNik at the stand-in, runs the main looper while a request loads, and
 * reads what a list screen shows.
 */
public final class Screen {

	private static String standInUrl;

	/** As at a new start of the app: no earlier searches, WordNik pointed at the stand-in. */
	public static void newProcess() throws Exception {
		ReflectionHelpers.setStaticField(Dictionary.class, "lastSearchWord", "");
		ReflectionHelpers.setStaticField(Thesaurus.class, "lastSearchWord", "");
		useStandIn();
	}

	public static void useStandIn() throws Exception {
		if (standInUrl == null) {
			standInUrl = WordnikServer.start();
		}
		System.setProperty("wordnik.url", standInUrl);
	}

	public static void useUnreachableServer() throws IOException {
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		System.setProperty("wordnik.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
	}

	/**
	 * Runs the main looper until the screen's loading dialog (id 0) is removed. Robolectric's
	 * removeDialog forgets the dialog without dismissing it, so its map is what tells.
	 */
	public static void awaitLoaded(Activity screen) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowMainLooper().idle();
			if (shadowOf(screen).getDialogById(0) == null) {
				return;
			}
			Thread.sleep(5);
		}
		fail("the loading dialog is still showing");
	}

	/** Starts a screen as its intent asks and waits for what it loads. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		awaitLoaded(screen);
		return screen;
	}

	/** Types a word, taps the search button and returns the rows shown. */
	public static List<String> search(ListActivity screen, String typed) throws InterruptedException {
		((EditText) screen.findViewById(R.id.search_input_text)).setText(typed);
		screen.findViewById(R.id.search_button).performClick();
		awaitLoaded(screen);
		return rows(screen);
	}

	/** Each list row's text, as the screen's adapter draws it. */
	public static List<String> rows(ListActivity screen) {
		ListAdapter adapter = screen.getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add(text(adapter.getView(i, null, screen.getListView())).trim());
		}
		return rows;
	}

	/** The button that shows the given label. */
	public static Button button(Activity screen, String label) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (view instanceof Button && ((Button) view).getText().toString().equals(label)) {
				return (Button) view;
			}
		}
		throw new AssertionError("no button " + label);
	}

	private static String text(View view) {
		if (view instanceof ViewGroup) {
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text.append(text(((ViewGroup) view).getChildAt(i)));
			}
			return text.toString();
		}
		if (view instanceof TextView && !(view instanceof Button) && view.getVisibility() == View.VISIBLE
				&& ((TextView) view).length() > 0) {
			return ((TextView) view).getText() + "\n";
		}
		return "";
	}
}
