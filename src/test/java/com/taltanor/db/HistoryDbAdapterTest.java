/*
 * Checks that deleteWord removes just the row with the given id and that text with an apostrophe
 * and double quotes is stored and read back unchanged.
 */
package com.taltanor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryDbAdapterTest {

	@Test
	public void deletesOnlyTheGivenRow() {
		HistoryDbAdapter history = new HistoryDbAdapter(RuntimeEnvironment.getApplication()).open();
		long first = history.createWord("candid");
		long second = history.createWord("it's \"quoted\"");
		assertTrue(history.deleteWord(first));
		// Deleting an id that is already gone returns false.
		assertFalse(history.deleteWord(first));
		Cursor words = history.fetchAllWords();
		assertEquals(1, words.getCount());
		words.moveToFirst();
		assertEquals(second, words.getLong(words.getColumnIndex("_id")));
		assertEquals("it's \"quoted\"", words.getString(words.getColumnIndex("word")));
		words.close();
		history.close();
	}
}
