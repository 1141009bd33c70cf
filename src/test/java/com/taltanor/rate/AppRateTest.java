/*
 * Tests AppRate's prompt rule as Dictionary sets it up, at least 7 days and 10 launches, with no
 * prompt once the app has crashed. Each launch builds a new AppRate and calls init, and
 * Robolectric's main looper clock stands in for passing days.
 */
package com.taltanor.rate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.AlertDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRateTest {

	private Activity host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Clears any default handler left over; the crash test then relies on init installing one,
		// since it calls the handler it finds.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** One launch as Dictionary makes it; returns the dialog it shows, if any. */
	private AlertDialog launch() {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		new AppRate(host).setCustomDialog(new AlertDialog.Builder(host).setTitle("Rate?")
				.setPositiveButton("Rate", null).setNegativeButton("No", null).setNeutralButton("Later", null))
				.setMinDaysUntilPrompt(7).setMinLaunchesUntilPrompt(10).setShowIfAppHasCrashed(false).init();
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog counts only if it is new since this launch and showing.
		return latest != before && latest.isShowing() ? latest : null;
	}

	private void launches(int count) {
		for (int i = 0; i < count; i++) {
			assertNull(launch());
		}
	}

	private void passDays(int days) {
		shadowMainLooper().idleFor(Duration.ofDays(days));
	}

	@Test
	public void asksOnlyOnceBothDaysAndLaunchesHavePassedAndAgainAfterLater() {
		// The 10th launch, 8 days after the first, asks; after Later, 13 more launches over 6 days
		// stay quiet and the 14th, on day 7, asks again.
		launches(1);
		passDays(8);
		launches(8);
		launch().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		launches(12);
		passDays(6);
		launches(1);
		passDays(1);
		assertNotNull(launch());
	}

	@Test
	public void neverAsksAfterNo() {
		launches(1);
		passDays(7);
		launches(8);
		// The 10th launch asks after exactly 7 days, and No stops all later prompts.
		launch().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		passDays(30);
		launches(20);
	}

	@Test
	public void neverAsksOnceTheAppHasCrashed() {
		launches(1);
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
				new IllegalStateException());
		passDays(8);
		launches(20);
	}
}
