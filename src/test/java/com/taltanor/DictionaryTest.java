/*
 * Robolectric tests that drive the Dictionary screen against the server Screen points WordNik at.
 * They cover typed and keyboard searches, suggestion taps, error messages, reopening with the last
 * word, audio playback and its hourly limit, and the rating prompt. setUp calls Screen.newProcess
 * to clear the static last-search words, and registers a MediaPlayer create listener that records
 * every player so tests can count plays. Any action that starts a request must be followed by
 * Screen.awaitLoaded, which runs the main looper until the loading dialog is gone.
 */
package com.taltanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.taltanor.activities.Dictionary;
import com.taltanor.activities.R;
import com.taltanor.db.HistoryDbAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	private Dictionary screen;
	/**
	 * Holds each MediaPlayer created during the test, in order; its size counts the plays that got
	 * a player.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() throws Exception {
		Screen.newProcess();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	private Dictionary open(Intent intent) throws Exception {
		return screen = Screen.open(Dictionary.class, intent);
	}

	private View audioButton() {
		return screen.findViewById(R.id.audio_button);
	}

	@Test
	public void looksUpATypedWordByButtonAndKeyboard() throws Exception {
		open(null);
		assertEquals(View.GONE, audioButton().getVisibility());
		// The surrounding spaces are trimmed for the lookup, yet history keeps the typed capital,
		// as checked against Serendipity below.
		List<String> rows = Screen.search(screen, " Serendipity ");
		assertEquals(2, rows.size());
		assertEquals("serendipity\nnoun\n1. The knack of stumbling on good things while looking for something else.\n"
				+ "Citations:\nHe found his best friend at the wrong bus stop, a plain case of serendipity.", rows.get(0));
		assertTrue(rows.get(1).endsWith("2. A lucky find made by chance."));
		View row = screen.getListAdapter().getView(0, null, screen.getListView());
		Spanned text = (Spanned) ((TextView) row.findViewById(R.id.word_definition)).getText();
		StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
		assertEquals(2, text.getSpanEnd(bold));
		// A word that is found must not open the NO_WORD dialog.
		assertNull(shadowOf(screen).getDialogById(Dictionary.NO_WORD));
		// The audio button is hidden when the screen opens and shown only after this successful
		// lookup.
		assertEquals(View.VISIBLE, audioButton().getVisibility());

		EditText box = (EditText) screen.findViewById(R.id.search_input_text);
		box.setText("diligent");
		// The keyboard's search action starts the same background lookup as the button, so
		// awaitLoaded is needed before the rows are read.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screen.awaitLoaded(screen);
		assertEquals(Arrays.asList("diligent\nadjective\n1. Careful and steady in work or duty."), Screen.rows(screen));
		// A definition without citations leaves the citation view empty.
		assertEquals("", ((TextView) screen.getListView().getChildAt(0).findViewById(R.id.citation)).getText().toString());

		HistoryDbAdapter history = new HistoryDbAdapter(screen).open();
		Cursor words = history.fetchAllWords();
		// Two rows, one for each search, prove that the button search and the keyboard search both
		// write to history.
		assertEquals(2, words.getCount());
		words.moveToFirst();
		assertEquals("Serendipity", words.getString(1));
		words.close();
		history.close();
	}

	@Test
	public void offersASuggestionForAMisspelledWordAndLooksItUpOnTap() throws Exception {
		open(null);
		assertEquals(Arrays.asList("Did you mean:\nephemeral"), Screen.search(screen, "ephemerall"));
		View row = screen.getListAdapter().getView(0, null, screen.getListView());
		TextView suggestion = (TextView) row.findViewById(R.id.word_definition);
		Spanned text = (Spanned) suggestion.getText();
		// Tapping the suggestion's ClickableSpan puts the word in the search box and looks it up.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(suggestion);
		Screen.awaitLoaded(screen);
		assertEquals("ephemeral", ((TextView) screen.findViewById(R.id.search_input_text)).getText().toString());
		assertTrue(Screen.rows(screen).get(0).startsWith("ephemeral\nadjective\n1. Lasting only a very short time."));
	}

	@Test
	public void showsAMessageForAnUnknownWordAnEmptySearchAndNoServer() throws Exception {
		open(null);
		assertEquals(Arrays.asList("Unable to find word, try another."), Screen.search(screen, "qwxzv"));
		assertEquals(Arrays.asList(screen.getString(R.string.no_word_entered)), Screen.search(screen, "  "));
		// useUnreachableServer binds a loopback port and frees it again, so the next request can't
		// connect and the screen shows the loading error.
		Screen.useUnreachableServer();
		assertEquals(Arrays.asList(screen.getString(R.string.error_loading_message)), Screen.search(screen, "candid"));
		// None of the three failures opens the NO_WORD dialog; each message appears as the only
		// list row instead.
		assertNull(shadowOf(screen).getDialogById(Dictionary.NO_WORD));
	}

	@Test
	public void looksUpTheLastWordAgainWhenOpenedWithoutOne() throws Exception {
		open(new Intent().putExtra("WORD", "frugal"));
		// The second screen opens with no intent but shows frugal's two rows again, because the
		// last searched word survives in static state that newProcess clears.
		assertEquals(2, open(null).getListAdapter().getCount());
		assertTrue(Screen.rows(screen).get(0).startsWith("frugal\n"));
	}

	private MediaPlayer play() throws Exception {
		audioButton().performClick();
		Screen.awaitLoaded(screen);
		// Returns the newest player, or null if none was ever made; a refused play creates no
		// player.
		return players.isEmpty() ? null : players.get(players.size() - 1);
	}

	@Test
	public void playsThePronunciationAndEnablesTheButtonWhenDone() throws Exception {
		String url = System.getProperty("wordnik.url") + "audio/candid.mp3";
		// MediaInfo(500, 0) gives this URL a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
		open(new Intent().putExtra("WORD", "candid"));
		MediaPlayer player = play();
		shadowMainLooper().idle();
		assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertFalse(audioButton().isEnabled());
		shadowMainLooper().idleFor(Duration.ofSeconds(1));
		// The button stays disabled while the clip plays and is enabled again once one second has
		// passed, beyond the 500 ms duration.
		assertTrue(audioButton().isEnabled());

		Screen.search(screen, "frugal");
		play();
		assertEquals(screen.getString(R.string.error_audio), ShadowToast.getTextOfLatestToast());
		// For frugal the play fails with the error_audio toast, and the button is left enabled.
		assertTrue(audioButton().isEnabled());
	}

	@Test
	public void allowsFifteenPlaysAnHourAcrossRestarts() throws Exception {
		String url = System.getProperty("wordnik.url") + "audio/lucid.mp3";
		// The 10 ms duration lets each play finish within the 50 ms idle after it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10, 0));
		ActivityController<Dictionary> first = Robolectric.buildActivity(Dictionary.class,
				new Intent().putExtra("WORD", "lucid")).setup();
		screen = first.get();
		Screen.awaitLoaded(screen);
		// Fifteen plays fill the allowance; the sixteenth gets the limit toast, made of the two
		// message strings around 15, and creates no player.
		for (int i = 0; i < 15; i++) {
			play();
			shadowMainLooper().idleFor(Duration.ofMillis(50));
		}
		assertEquals(15, players.size());
		String limit = screen.getString(R.string.max_audio_meesage_1) + " 15 "
				+ screen.getString(R.string.max_audio_meesage_2);
		play();
		assertEquals(limit, ShadowToast.getTextOfLatestToast());
		// Destroying this screen and opening a new one checks that the count of plays survives the
		// restart.
		first.pause().stop().destroy();

		open(new Intent().putExtra("WORD", "lucid"));
		// Clearing the earlier limit toast ensures the assertion below sees a toast from the new
		// screen.
		ShadowToast.reset();
		play();
		assertEquals(limit, ShadowToast.getTextOfLatestToast());
		assertEquals(15, players.size());
		// After 61 minutes the hour has passed, so each of the next two plays gets a player: 15 +
		// 2 = 17.
		shadowMainLooper().idleFor(Duration.ofMinutes(61));
		play();
		shadowMainLooper().idleFor(Duration.ofMillis(50));
		play();
		assertEquals(17, players.size());
	}

	@Test
	public void asksForARatingAfterSevenDaysAndTenLaunches() throws Exception {
		// Nine launches, one day apart, must not bring up a rating dialog; the tenth launch, nine
		// days after the first, must.
		for (int launch = 1; launch < 10; launch++) {
			open(null);
			shadowMainLooper().idleFor(Duration.ofDays(1));
		}
		assertNull(rateDialog());
		open(null);
		AlertDialog dialog = rateDialog();
		assertTrue(dialog.isShowing());
		assertEquals(screen.getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
		assertEquals(screen.getString(R.string.rate_message), shadowOf(dialog).getMessage().toString());
		assertEquals(screen.getString(R.string.rate_negative),
				dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals(screen.getString(R.string.rate_neutral),
				dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
		// Rate opens the store page for this package and closes the dialog.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.taltanor.dictonary", store.getDataString());
		assertFalse(dialog.isShowing());
		open(null);
		// The newest non-progress dialog is still the old one, so after Rate no new prompt was
		// shown.
		assertEquals(dialog, rateDialog());
	}

	private static AlertDialog rateDialog() {
		// Returns the last shown dialog that is not a ProgressDialog, or null if there is none.
		AlertDialog rate = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!(dialog instanceof ProgressDialog)) {
				rate = (AlertDialog) dialog;
			}
		}
		return rate;
	}
}
