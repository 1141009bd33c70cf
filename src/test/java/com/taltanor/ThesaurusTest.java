/*
 * Drives the Thesaurus screen under Robolectric through the Screen helper: each test opens it with
 * an Intent, keeps it in screen, then searches and reads its list rows as strings. In the expected
 * rows, words are split by a blank line and the synonym and antonym sections by two. tapWord holds
 * the shared tap-and-check steps for both word lists and returns the Dictionary intent that the
 * tap started.
 */
package com.taltanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanor.activities.Dictionary;
import com.taltanor.activities.R;
import com.taltanor.activities.Thesaurus;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThesaurusTest {

	/**
	 * Reassigned by every open call, so after a second open the tests read the newer instance.
	 */
	private Thesaurus screen;

	@Before
	public void setUp() throws Exception {
		Screen.newProcess();
	}

	private Thesaurus open(Intent intent) throws Exception {
		return screen = Screen.open(Thesaurus.class, intent);
	}

	@Test
	public void looksUpTheWordTypedInTheDictionary() throws Exception {
		// The typed word has a trailing space, yet the expected rows are ephemeral's, so that
		// space must not break the hand-off or the lookup.
		Dictionary dictionary = Robolectric.buildActivity(Dictionary.class).setup().get();
		((EditText) dictionary.findViewById(R.id.search_input_text)).setText("ephemeral ");
		Screen.button(dictionary, "Thesaurus").performClick();
		// Opening the Thesaurus with the very intent Dictionary started tests the extras that
		// Dictionary puts in it.
		open(shadowOf(dictionary).getNextStartedActivity());
		assertEquals(Arrays.asList("Synonyms:\nfleeting\n\ntransient\n\nbrief\n\n\nAntonyms:\nlasting\n\npermanent"),
				Screen.rows(screen));
	}

	@Test
	public void searchesByButtonAndKeyboardShowingOnlyHeadingsWithWords() throws Exception {
		open(new Intent());
		// Tenacious has no antonyms, so only the Synonyms heading appears; resilient below has
		// both headings.
		assertEquals(Arrays.asList("Synonyms:\npersistent\n\nResilient\n\nstubborn"), Screen.search(screen, "Tenacious"));
		EditText box = (EditText) screen.findViewById(R.id.search_input_text);
		box.setText("resilient");
		// The editor action is fired directly instead of through Screen.search, so the test waits
		// for loading itself before reading rows.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screen.awaitLoaded(screen);
		assertEquals(Arrays.asList("Synonyms:\ntough\n\nhardy\n\nelastic\n\n\nAntonyms:\nfragile"),
				Screen.rows(screen));
	}

	private Intent tapWord(int viewId, String expected) throws Exception {
		open(new Intent().putExtra("WORD", "tenacious"));
		// Tenacious shows no antonyms, so an antonym tap first needs a search for serendipity,
		// whose antonyms include design.
		if (viewId == R.id.antonyms) {
			Screen.search(screen, "serendipity");
		}
		View row = screen.getListAdapter().getView(0, null, screen.getListView());
		TextView words = (TextView) row.findViewById(viewId);
		Spanned text = (Spanned) words.getText();
		// The text is lowercased because rows can show a capital, as in Resilient; for design at
		// index k this gives k + 5, and exactly one clickable span must cover that letter.
		int lastLetter = text.toString().toLowerCase().indexOf(expected) + expected.length() - 1;
		ClickableSpan[] spans = text.getSpans(lastLetter, lastLetter + 1, ClickableSpan.class);
		assertEquals(1, spans.length);
		spans[0].onClick(words);
		assertTrue(screen.isFinishing());
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Dictionary.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		// The extra equals the lowercase expected word even where the row shows a capital.
		assertEquals(expected, started.getStringExtra("WORD"));
		return started;
	}

	@Test
	public void tapOnALaterSynonymOrAntonymOpensThatWordInTheDictionary() throws Exception {
		Intent opened = tapWord(R.id.synonyms, "resilient");
		Dictionary dictionary = Screen.open(Dictionary.class, opened);
		assertTrue(Screen.rows(dictionary).get(0).startsWith("resilient\nadjective\n1. Able to recover"));
		tapWord(R.id.antonyms, "design");
	}

	@Test
	public void showsAMessageForAnEmptySearchAndNoServer() throws Exception {
		open(new Intent());
		assertEquals(Arrays.asList(screen.getString(R.string.no_word_entered)), Screen.search(screen, ""));
		Screen.useUnreachableServer();
		assertEquals(Arrays.asList(screen.getString(R.string.error_loading_message)), Screen.search(screen, "lucid"));
	}

	@Test
	public void rerunsTheLastSearchWhenOpenedWithAnEmptyWord() throws Exception {
		open(new Intent().putExtra("WORD", "lucid"));
		// A fresh Thesaurus given an empty WORD still shows lucid's synonyms, so the last search
		// outlives the earlier instance.
		assertEquals(1, open(new Intent().putExtra("WORD", "")).getListAdapter().getCount());
		assertTrue(Screen.rows(screen).get(0).startsWith("Synonyms:\nclear\n"));
	}
}
