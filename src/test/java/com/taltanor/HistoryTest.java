/*
 * Robolectric tests of the History screen. Words searched in Dictionary appear as rows in search
 * order, trimmed but in the case typed. Tapping a row starts Dictionary with
 * FLAG_ACTIVITY_CLEAR_TOP to look the word up, and a row's delete button removes it from this
 * screen and from any later History screen. The second test checks that deleting still works after
 * going to Thesaurus and Word of the Day and coming back through the lifecycle.
 */
package com.taltanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.taltanor.activities.Dictionary;
import com.taltanor.activities.History;
import com.taltanor.activities.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void listsSearchedWordsOpensAndDeletesThem() throws Exception {
		Screen.newProcess();
		Dictionary dictionary = Screen.open(Dictionary.class, null);
		for (String typed : new String[] { "candid", "Lucid " }) {
			Screen.search(dictionary, typed);
		}

		History history = Robolectric.buildActivity(History.class).setup().get();
		// "Lucid " is listed as "Lucid": the spaces are trimmed and the capital is kept.
		assertEquals(Arrays.asList("candid", "Lucid"), Screen.rows(history));
		ListAdapter rows = history.getListAdapter();
		history.getListView().performItemClick(rows.getView(1, null, history.getListView()), 1, rows.getItemId(1));
		Intent opened = shadowOf(history).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
		dictionary = Screen.open(Dictionary.class, opened);
		// The lookup opened from history is itself a search, so it adds a lowercase lucid row to
		// history.
		assertTrue(Screen.rows(dictionary).get(0).startsWith("lucid\nadjective\n"));

		history = Robolectric.buildActivity(History.class).setup().get();
		// History now holds candid, Lucid and lucid; deleting row 0 leaves the other two.
		history.getListAdapter().getView(0, null, history.getListView()).findViewById(R.id.delete_button)
				.performClick();
		assertEquals(Arrays.asList("Lucid", "lucid"), Screen.rows(history));
		// A newly built History screen shows the same two rows, so the delete reached the
		// database.
		assertEquals(Arrays.asList("Lucid", "lucid"),
				Screen.rows(Robolectric.buildActivity(History.class).setup().get()));
	}

	@Test
	public void deletesAWordAfterBackFromThesaurusAndWordOfDay() throws Exception {
		Screen.newProcess();
		Screen.search(Screen.open(Dictionary.class, null), "candid");
		ActivityController<History> controller = Robolectric.buildActivity(History.class).setup();
		History history = controller.get();
		for (String button : new String[] { "Thesaurus", "Word of the Day" }) {
			Screen.button(history, button).performClick();
			// Running the controller from pause through resume repeats what happens when the user
			// comes back from each opened screen.
			controller.pause().stop().restart().start().resume();
		}
		history.getListAdapter().getView(0, null, history.getListView()).findViewById(R.id.delete_button)
				.performClick();
		// Deleting the only word must leave the list empty.
		assertEquals(Arrays.asList(), Screen.rows(history));
	}
}
