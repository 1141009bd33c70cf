/*
 * Feeds raw JSON replies to WordNik.populateData by command name and checks how it turns malformed
 * or wrongly shaped replies into value objects, with no network involved.
 */
package com.taltanor.remote;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.taltanor.dictonary.R;
import com.taltanor.valueobjects.AudioVO;
import com.taltanor.valueobjects.RelatedVO;
import com.taltanor.valueobjects.WordDefinitionVO;
import com.taltanor.valueobjects.WordVO;

import java.util.ArrayList;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordNikTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private ArrayList<Object> parse(String command, String json) throws Exception {
		// WordNik gets null for its first argument; parsing needs only the context, for its error
		// strings.
		return new WordNik(null, context).populateData(command, new JSONTokener(json));
	}

	@Test
	public void turnsMalformedRepliesIntoOneErrorObject() throws Exception {
		String error = context.getString(R.string.error_loading_message);
		// The reply breaks off mid-object, yet the result is a single value object carrying the
		// loading error.
		ArrayList<Object> definitions = parse("getDefinition", "[{\"word\": \"candid\", ");
		assertEquals(1, definitions.size());
		assertEquals(error, ((WordDefinitionVO) definitions.get(0)).getError());
		assertEquals(error, ((WordVO) parse("getWord", "{\"word\": \"candid\"}").get(0)).getError());
	}

	@Test
	public void readsAnObjectWhereAnArrayBelongsAsNoWordEntered() throws Exception {
		String error = context.getString(R.string.no_word_entered);
		// An object where an array belongs is read as no word entered, for both related words and
		// definitions.
		assertEquals(error, ((RelatedVO) parse("getRelated", "{\"message\": \"no word\"}").get(0)).getError());
		assertEquals(error, ((WordDefinitionVO) parse("getDefinition", "{}").get(0)).getError());
	}

	@Test
	public void readsAnObjectWhereTheAudioArrayBelongsAsAudioWithNoFile() throws Exception {
		ArrayList<Object> audio = parse("getAudio", "{\"message\": \"no word\"}");
		assertEquals(1, audio.size());
		// Audio takes another path: one AudioVO whose URL is the empty string, with no error.
		assertEquals("", ((AudioVO) audio.get(0)).getUrl());
	}
}
