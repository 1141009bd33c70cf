/*
 * Runs StartApp.show with the word lucid and checks that the output begins with the Dictionary
 * title, the word in brackets, then lucid's first adjective definition.
 */
package com.taltanor;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void startsOnTheDictionaryAndShowsTheGivenWord() throws Exception {
		String shown = StartApp.show("lucid");
		assertTrue(shown, shown.startsWith("Dictionary\n[ lucid ]\n\nlucid\nadjective\n1. Easy to understand; clear."));
	}
}
