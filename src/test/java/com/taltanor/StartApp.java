package com.taltanor;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.taltanor.dictonary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would: the manifest's launcher activity under Robolectric, against
 * the Wordnik stand-in, then prints what the screen shows.
 * mvn -q test -Dtest=StartApp -Dword=serendipity
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println(show(System.getProperty("word")));
	}

	static String show(String word) throws Exception {
		Screen.useStandIn();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (word != null) {
			launch.putExtra("WORD", word);
		}
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		ListActivity screen = (ListActivity) Screen.open(launcher, launch);
		StringBuilder shown = new StringBuilder(screen.getTitle() + "\n[ "
				+ ((TextView) screen.findViewById(R.id.search_input_text)).getText() + " ]");
		for (String row : Screen.rows(screen)) {
			shown.append("\n\n").append(row);
		}
		return shown.toString();
	}
}
