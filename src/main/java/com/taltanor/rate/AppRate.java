/*
 * Counts app launches and the time since the first launch in the app_rate SharedPreferences, and
 * shows a caller-built rating dialog once both reach their minimums. The setters are meant to be
 * chained before init(); setCustomDialog must have been called, because showDialog builds from
 * dialogBuilder. If crashes should stop the prompt, init installs CrashRecorder, which sets a flag
 * that makes later init calls return early. The dialog's three buttons share one listener, which
 * saves the choice and then closes the dialog.
 */
package com.taltanor.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

/**
 * Asks the user to rate the app once it has been used for long enough. Launches and the first
 * launch's time are kept in SharedPreferences; choosing Rate or No stops the asking, Later starts
 * the counts over.
 */
public class AppRate {

	private static final String PREFS_NAME = "app_rate";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String FIRST_LAUNCH_TIME = "first_launch_time";
	private static final String DONT_SHOW_AGAIN = "dont_show_again";
	private static final String APP_HAS_CRASHED = "app_has_crashed";
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms; the long literal keeps the product in long arithmetic.
	 */
	private static final long ONE_DAY = 24L * 60 * 60 * 1000; //milliseconds

	private final Activity hostActivity;
	private final SharedPreferences preferences;
	private AlertDialog.Builder dialogBuilder;
	private long minDaysUntilPrompt;
	/**
	 * Both minimums default to 0, so if they are never set the dialog shows on the first init.
	 */
	private long minLaunchesUntilPrompt;
	private boolean showIfHasCrashed = true;

	public AppRate(Activity hostActivity) {
		this.hostActivity = hostActivity;
		preferences = hostActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	public AppRate setCustomDialog(AlertDialog.Builder builder) {
		dialogBuilder = builder;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		minDaysUntilPrompt = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		minLaunchesUntilPrompt = launches;
		return this;
	}

	public AppRate setShowIfAppHasCrashed(boolean showIfCrash) {
		showIfHasCrashed = showIfCrash;
		return this;
	}

	/**
	 * Counts this launch and shows the dialog when enough days and launches have passed.
	 */
	public void init() {
		if (preferences.getBoolean(DONT_SHOW_AGAIN, false)
				|| (!showIfHasCrashed && preferences.getBoolean(APP_HAS_CRASHED, false))) {
			return;
		}
		// The instanceof check keeps a second init from wrapping one recorder inside another; any
		// handler already present is kept as the next one in the chain.
		if (!showIfHasCrashed && !(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRecorder)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(preferences,
					Thread.getDefaultUncaughtExceptionHandler()));
		}

		long now = System.currentTimeMillis();
		long launches = preferences.getLong(LAUNCH_COUNT, 0) + 1;
		// If no first-launch time is stored yet, the current time is used and written back, so
		// later launches measure from this one.
		long firstLaunch = preferences.getLong(FIRST_LAUNCH_TIME, now);
		preferences.edit().putLong(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH_TIME, firstLaunch)
				.commit();

		// Example: with 7 days and 10 launches as minimums, the 10th launch nine days after the
		// first passes both tests and shows the dialog.
		if (launches >= minLaunchesUntilPrompt && now - firstLaunch >= minDaysUntilPrompt * ONE_DAY) {
			showDialog();
		}
	}

	private void showDialog() {
		// AlertDialog buttons only exist once the dialog is shown, so show() must come before the
		// getButton calls below.
		final AlertDialog dialog = dialogBuilder.create();
		dialog.show();
		View.OnClickListener choice = new View.OnClickListener() {
			public void onClick(View button) {
				SharedPreferences.Editor editor = preferences.edit();
				// Both the positive and the negative button fall through to the else branch and
				// stop all future prompts.
				if (button == dialog.getButton(AlertDialog.BUTTON_NEUTRAL)) {
					// Later: ask again once the days and launches have passed anew.
					editor.remove(LAUNCH_COUNT).remove(FIRST_LAUNCH_TIME);
				} else {
					editor.putBoolean(DONT_SHOW_AGAIN, true);
				}
				editor.commit();
				// The choice is committed before the store intent starts, so it is already saved
				// when the activity opens.
				if (button == dialog.getButton(AlertDialog.BUTTON_POSITIVE)) {
					hostActivity.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + hostActivity.getPackageName())));
				}
				dialog.dismiss();
			}
		};
		// Setting View listeners after show() replaces the dialog's built-in click handling, which
		// would dismiss the dialog on its own; that is why the listener calls dismiss itself.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(choice);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(choice);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(choice);
	}

	/**
	 * Records that the app has crashed, then hands the crash on.
	 */
	private static class CrashRecorder implements Thread.UncaughtExceptionHandler {

		private final SharedPreferences preferences;
		private final Thread.UncaughtExceptionHandler next;

		CrashRecorder(SharedPreferences preferences, Thread.UncaughtExceptionHandler next) {
			this.preferences = preferences;
			this.next = next;
		}

		public void uncaughtException(Thread thread, Throwable error) {
			// commit() writes synchronously, so the flag is saved before the next handler gets the
			// crash.
			preferences.edit().putBoolean(APP_HAS_CRASHED, true).commit();
			// next is null when no default handler existed before init.
			if (next != null) {
				next.uncaughtException(thread, error);
			}
		}
	}
}
