/*
 * Robolectric test of the navigation buttons on the four screens. From each screen it presses the
 * buttons for the others and checks the started activity's class, its WORD extra and the toast
 * describing the target. Dictionary and Thesaurus pass the typed text trimmed, Word of the Day
 * passes the word in its box, and History passes "" to Thesaurus. Word of the Day and History are
 * started with no word.
 */
package com.taltanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.taltanor.activities.Dictionary;
import com.taltanor.activities.History;
import com.taltanor.activities.R;
import com.taltanor.activities.Thesaurus;
import com.taltanor.activities.WordOfDay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Before
	public void setUp() throws Exception {
		Screen.newProcess();
	}

	private <T extends Activity> T open(Class<T> screen, String typed) throws Exception {
		T opened = Screen.open(screen, null);
		// When typed is null, the box keeps whatever text the screen filled in.
		if (typed != null) {
			((EditText) opened.findViewById(R.id.search_input_text)).setText(typed);
		}
		return opened;
	}

	private void assertOpens(Activity from, String button, Class<?> to, int toast, String word) {
		Screen.button(from, button).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the
		// activity started by its own press.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), started.getComponent().getClassName());
		assertEquals(word, started.getStringExtra("WORD"));
		assertEquals(from.getString(toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachScreenOpensTheOthers() throws Exception {
		Activity dictionary = open(Dictionary.class, " candid ");
		assertOpens(dictionary, "Thesaurus", Thesaurus.class, R.string.description_thesaurus, "candid");
		assertOpens(dictionary, "Word of the Day", WordOfDay.class, R.string.description_word_of_day, null);
		assertOpens(dictionary, "History", History.class, R.string.description_history, null);
		Screen.button(dictionary, "Dictionary").performClick();
		// On Dictionary, the Dictionary button starts nothing.
		assertNull(shadowOf(dictionary).getNextStartedActivity());

		Activity thesaurus = open(Thesaurus.class, "lucid ");
		assertOpens(thesaurus, "Dictionary", Dictionary.class, R.string.description_dictionary, "lucid");
		assertOpens(thesaurus, "Word of the Day", WordOfDay.class, R.string.description_word_of_day, null);
		assertOpens(thesaurus, "History", History.class, R.string.description_history, null);

		Activity wordOfDay = open(WordOfDay.class, null);
		// Word of the Day fills its own box while it loads; that text is the WORD that Dictionary
		// and Thesaurus receive.
		String word = ((EditText) wordOfDay.findViewById(R.id.search_input_text)).getText().toString();
		assertOpens(wordOfDay, "Dictionary", Dictionary.class, R.string.description_dictionary, word);
		assertOpens(wordOfDay, "Thesaurus", Thesaurus.class, R.string.description_thesaurus, word);
		assertOpens(wordOfDay, "History", History.class, R.string.description_history, null);

		Activity history = open(History.class, null);
		assertOpens(history, "Thesaurus", Thesaurus.class, R.string.description_thesaurus, "");
		assertOpens(history, "Word of the Day", WordOfDay.class, R.string.description_word_of_day, null);
		Screen.button(history, "Dictionary").performClick();
		// On History, the Dictionary button finishes History instead of starting an activity, yet
		// still shows the Dictionary toast.
		assertTrue(history.isFinishing());
		assertEquals(history.getString(R.string.description_dictionary), ShadowToast.getTextOfLatestToast());
	}
}
