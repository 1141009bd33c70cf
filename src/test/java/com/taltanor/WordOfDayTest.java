/*
 * Tests the WordOfDay screen, which loads the day's word on start and a random word from its
 * search button. setUp builds the activity and waits for loading, and word() reads the shown word
 * back from the search box to build the expected row patterns.
 */
package com.taltanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.taltanor.activities.R;
import com.taltanor.activities.WordOfDay;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WordOfDayTest {

	private ActivityController<WordOfDay> controller;

	@Before
	public void setUp() throws Exception {
		Screen.newProcess();
		controller = Robolectric.buildActivity(WordOfDay.class).setup();
		Screen.awaitLoaded(controller.get());
	}

	private String word() {
		return ((TextView) controller.get().findViewById(R.id.search_input_text)).getText().toString();
	}

	private List<String> random() throws Exception {
		// On this screen the search button is labelled Random.
		Button random = (Button) controller.get().findViewById(R.id.search_button);
		assertEquals("Random", random.getText().toString());
		random.performClick();
		Screen.awaitLoaded(controller.get());
		return Screen.rows(controller.get());
	}

	@Test
	public void showsTheWordOfTheDayAndARandomWord() throws Exception {
		String shown = Screen.rows(controller.get()).get(0);
		// With (?s) the dot also matches newlines; each section heading is followed by text that
		// starts with a capital.
		assertTrue(shown, shown.matches("(?s)" + word() + "\nDefinitions:\n[A-Z].+\n\n\nExamples:\n[A-Z].+\n\n\nNotes:\n[A-Z][^\n]+"));

		shown = random().get(0);
		// Random words show their part of speech in parentheses before each definition, and their
		// Notes section may be empty.
		assertTrue(shown, shown.matches("(?s)" + word() + "\nDefinitions:\n\\((adjective|noun)\\) [A-Z].+\n\n\nExamples:\n[A-Z].+\n\n\nNotes:"));
	}

	@Test
	public void keepsTheEntryWhenRecreated() throws Exception {
		List<String> shown = Screen.rows(controller.get());
		// With no server reachable, the equal rows after recreate cannot come from a new fetch.
		Screen.useUnreachableServer();
		controller.recreate();
		Screen.awaitLoaded(controller.get());
		assertEquals(shown, Screen.rows(controller.get()));
	}

	private void assertShowsTheErrorRow() throws Exception {
		controller = Robolectric.buildActivity(WordOfDay.class).setup();
		Screen.awaitLoaded(controller.get());
		List<String> error = Arrays.asList(controller.get().getString(R.string.error_loading_message));
		assertEquals(error, Screen.rows(controller.get()));
		// The Random button falls back to the same single error row.
		assertEquals(error, random());
	}

	@Test
	public void showsTheErrorRowWithoutServerOrForAReplyThatIsNotJson() throws Exception {
		// The base URL is kept so the next check can point at a path outside the API.
		String api = System.getProperty("wordnik.url");
		Screen.useUnreachableServer();
		assertShowsTheErrorRow();
		// Paths outside the API get the loopback server's own HTML page.
		System.setProperty("wordnik.url", api + "not-the-api/");
		assertShowsTheErrorRow();
	}
}
