/*
 * Looks up word definitions from a remote dictionary service, shows them in a list, records each
 * search in a history database and plays pronunciation audio under an hourly limit. Searches come
 * from the keyboard search action, the search button, a WORD extra in the starting intent, results
 * returned by other screens, or the last searched word; all of them go through getDefinition. That
 * method shows a progress dialog and asks a DictionaryRPC for the word. Answers come back
 * asynchronously through the DictionaryListener callbacks, which fill the list and remove the
 * dialog. The audio play count and the start of its hourly window are read from shared preferences
 * in onCreate and written back in onStop.
 */
package com.taltanor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.mopub.mobileads.MoPubView;
import com.taltanor.adapters.DefinitionAdapter;
import com.taltanor.db.HistoryDbAdapter;
import com.taltanor.factories.DictionaryFactory;
import com.taltanor.listeners.DictionaryListener;
import com.taltanor.rate.AppRate;
import com.taltanor.remote.DictionaryRPC;
import com.taltanor.util.ApplicationSettings;
import com.taltanor.valueobjects.AudioVO;
import com.taltanor.valueobjects.WordDefinitionVO;
import com.taltanor.valueobjects.WordVO;

import java.util.ArrayList;

/**
 * Displays definitions.
 */

public class Dictionary extends ListActivity implements DictionaryListener, View.OnTouchListener {

	private static final String TAG = "Dictionary";

	private static long fadeOutTime = 3000; //milliseconds
	private static final int MILLI_SECONDS = 1000; //in a second
	/**
	 * ONE_HOUR is in seconds, so ONE_HOUR * MILLI_SECONDS is 3,600,000 ms, the length of the audio
	 * window checked in onPlayAudio.
	 */
	private static final int ONE_HOUR = 60 * 60; //60 seconds 60 minutes
	/**
	 * Static, so it is shared by every instance in the process; a newly created Dictionary repeats
	 * this lookup, and onPlayAudio fetches audio for this word.
	 */
	private static String lastSearchWord = "";
	
	/**
	 * NO_WORD is also the id of the progress dialog built in onCreateDialog, HAS_WORD is the
	 * result code onActivityResult accepts, and HISTORY and WORD_OF_THE_DAY are the request codes
	 * it handles.
	 */
	public static final int NO_WORD = 0;
	public static final int HAS_WORD = 1;
	public static final int HISTORY = 3;
	public static final int THESAURUS = 1;
	public static final int WORD_OF_THE_DAY = 2;
	private Animation fadeInAnimation;
	private Animation fadeOutAnimation;
	private Animation rotateAnimation;
	private Animation rotateAndFade;
	/**
	 * Backing list of defAdapter; callbacks change it only through the adapter's clear and add.
	 */
	private ArrayList<WordDefinitionVO> defs = new ArrayList<WordDefinitionVO>();
	private ArrayAdapter<String> spinnerAdapter;

	private ListView list;
	Spinner spinner;
	String[] dictionaries = { "American Heritage Dictionary",
			"Wicktionary", "Android Dictonary", "Centurary Dictiontary",
			"Websters Dictionary" };

	private EditText searchText;

	private DefinitionAdapter defAdapter;
	private HistoryDbAdapter dbHelper;
	private Button dictionaryButton;
	private Button audioButton;

	private ViewFlipper flipper;

	private MediaPlayer mp;
	private Handler mHandler = new Handler();
	private MoPubView adView;
	/**
	 * True while the flipper shows child 1, as set by onSelectDictionary and
	 * SpinnerSelectedListener.
	 */
	private Boolean isSelectionVisible = false;
	/**
	 * Plays counted in the current hourly window, and that window's start in epoch milliseconds; a
	 * start of 0 means no window has begun.
	 */
	private int audioPlayBackCount = 0;
	private long lastResetTime = 0;
	private GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

	// Fades out and hides the dictionary button
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			Log.d(TAG, "Handler expired!");
			dictionaryButton.startAnimation(fadeOutAnimation);
			dictionaryButton.setVisibility(View.GONE);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before use, so later screens that read ApplicationSettings, such as History's
		// ad view, get the same values once this activity has been created.
		ApplicationSettings.adUnitID = "YOUR_MOPUB_AD_UNIT_ID";
		ApplicationSettings.googleAnalyticsID = "YOUR_GOOGLE_ANALYTICS_ID";
		
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Creating Dictionary Activity");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictionary);

		adView = (MoPubView) findViewById(R.id.adview);
		adView.setAdUnitId(ApplicationSettings.adUnitID);
		adView.loadAd();
		
		//Start Google Analytics tracking
		tracker.start(ApplicationSettings.googleAnalyticsID, 60, this);
		tracker.trackPageView("/Dictionary");

		searchText = (EditText) findViewById(R.id.search_input_text);
		audioButton = (Button) findViewById(R.id.audio_button);
		audioButton.setVisibility(View.GONE);


		list = (ListView) findViewById(android.R.id.list);

		 // Volume keys control the media stream
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		
		// Search keyboard button
		searchText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					// Only the search IME action is reported as handled; returning false for any
					// other action leaves it to the default handling.
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean handled = false;
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// The word is trimmed and lower-cased, the same normalisation onSearch
							// and History use.
							getDefinition(searchText.getText().toString().trim().toLowerCase());
							handled = true;
						}
						return handled;
					}
				});

		// Adapter for the definitions
		defAdapter = new DefinitionAdapter(this, R.layout.definition, defs);
		setListAdapter(defAdapter);

		// Initialize/Open History db
		dbHelper = new HistoryDbAdapter(this);
		dbHelper.open();

		/*
		 * Look up a word passed in by another activity, or else the last
		 * searched word.
		 */
		Bundle bundle = this.getIntent().getExtras();
		String word = "";
		if (bundle != null) {
			word = bundle.getString("WORD");
			// Removing the extra means this word is looked up only once and later reads of this
			// intent do not find it.
			this.getIntent().removeExtra("WORD");
			if (word != null && word.length() > 0) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Creating Dictionary Activity with word:"
							+ word);
				}
				searchText.setText(word);
				getDefinition(word);
			}
		}

		// Falls back to the previous word only when no word was passed. With no extras, word stays
		// "", so if lastSearchWord is "cat", "cat" is looked up. Extras without a WORD key make
		// word null, and the fallback is skipped.
		if (word != null && lastSearchWord.length() > 0 && word.length() == 0) {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "Creating Dictionary Activity with word:"
						+ lastSearchWord);
			}
			getDefinition(lastSearchWord);

		}

		 fadeInAnimation = AnimationUtils.loadAnimation(this,
		 R.anim.fade_in);
		 fadeOutAnimation = AnimationUtils.loadAnimation(this,
		 R.anim.fade_out);
		 rotateAnimation = AnimationUtils.loadAnimation(this,
		 R.anim.rotate);
		 rotateAndFade = AnimationUtils.loadAnimation(this,
		 R.anim.rotate_and_fade);
        isSelectionVisible = false;

        //Init Playback counts and last played time
        SharedPreferences settings = getSharedPreferences(ApplicationSettings.DICTIONARY_PREFS, Activity.MODE_PRIVATE);
        
        // Restoring these carries the hourly audio limit across activity instances and app
        // restarts.
        audioPlayBackCount = settings.getInt(ApplicationSettings.AUDIO_PLAYS_COUNT, 0);
        lastResetTime = settings.getLong(ApplicationSettings.AUDIO_LAST_RESET_TIME, 0);
        
      	// The buttons have no listeners of their own; the builder is handed to AppRate, configured
      	// with 7 days and 10 launches as minimums before prompting.
      	AlertDialog.Builder builder = new AlertDialog.Builder(this)
    		.setTitle(getString(R.string.rate_title))
    		.setMessage(getString(R.string.rate_message))
    		.setPositiveButton(getString(R.string.rate_positive), null)
    		.setNegativeButton(getString(R.string.rate_negative), null)
    		.setNeutralButton(getString(R.string.rate_neutral), null);
    		
        AppRate ac = new AppRate(this)
        		.setCustomDialog(builder)
        		.setMinDaysUntilPrompt(7)
                .setMinLaunchesUntilPrompt(10)
                .setShowIfAppHasCrashed(false);
        ac.init();
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every dialog id gets this progress dialog, and only NO_WORD is requested. It is
        // cancelable, so Back can dismiss it while a request is in flight. The result callbacks
        // call removeDialog, so each showDialog builds a new one.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.loading_message));
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }
   
	/**
	 * Sets the contents text view.
	 * 
	 * @param text
	 */
	public void setSearchText(String text) {
		searchText.setText(text);
	}

	public void onSearch(View target) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Getting Definition: ");
		}

		getDefinition(searchText.getText().toString().toLowerCase().trim());
	}
	
	/**
	 * History records the trimmed text of the search box rather than the word argument. When
	 * onCreate falls back to lastSearchWord with an empty box, nothing is stored. The audio button
	 * stays hidden until onDefinitionResult receives a non-empty result.
	 */
	public void getDefinition(String word) {
		lastSearchWord = word;
		//Insert word to history
		if (searchText.getText().toString().trim().length() > 0) {
			dbHelper.createWord(searchText.getText().toString().trim());
		}
		audioButton.setVisibility(View.GONE);
		showDialog(NO_WORD);

		// This activity is passed as both context and listener, so the reply arrives in
		// onDefinitionResult.
		DictionaryRPC remoteDictionary = DictionaryFactory.getInstance()
				.getDictionary(this, this);
		remoteDictionary.getDefinition(word);

		//Hide Keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		tracker.trackEvent(
				"Search",  // Category
				"Dictionary",  // Action
				word, // Label
				0 );  // Value
	}

	/**
	 * The first play starts a window and leaves the count at 0. Each later play inside the hour
	 * adds one, and the play is refused once the count reaches MAX_AUDIO_PER_HOUR. With a limit of
	 * 3, presses 1 to 3 play and press 4 shows the toast. Refused presses also add one. After more
	 * than an hour the count returns to 0 and the window restarts.
	 */
	public void onPlayAudio(View target) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Getting Word Audio: ");
			Log.d(TAG, "LastPlayed time is: " + lastResetTime);
			Log.d(TAG, "Played Count: " + audioPlayBackCount);
		}

		long currentPlayedTimed = System.currentTimeMillis();

		if (lastResetTime != 0) {
				
			long elapsedTime = (currentPlayedTimed - lastResetTime) ;
			
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "Elapsed Time "+ elapsedTime);
				Log.d(TAG, "Time interval "+ (ONE_HOUR * MILLI_SECONDS));
			}
			
			if (elapsedTime > (ONE_HOUR * MILLI_SECONDS) ) {
				audioPlayBackCount = 0;
				//User can continue
				lastResetTime = currentPlayedTimed;
			} else {
				audioPlayBackCount++;
					
				if (audioPlayBackCount >= ApplicationSettings.MAX_AUDIO_PER_HOUR) {
					String audioInfoMessage = getString(R.string.max_audio_meesage_1) +  " " + ApplicationSettings.MAX_AUDIO_PER_HOUR + " " +  getString(R.string.max_audio_meesage_2);
					showToast(audioInfoMessage);
					return;
				} 
			}
			
		} else {
			lastResetTime = currentPlayedTimed;
		}
		
		if (lastSearchWord.length() > 0) {
			// Disabling the button keeps a second request from starting while one is pending;
			// playAudio and onDefinitionResult re-enable it.
			audioButton.setEnabled(false);
			getAudio(lastSearchWord);
		}
	}

	/**
	 * Toggles between the flipper's children. Opening child 1 cancels any pending mUpdateTimeTask,
	 * so the button is not faded out while the selection is showing.
	 */
	public void onSelectDictionary(View target) {

		flipper.showNext();

		if (flipper.getDisplayedChild() == 1) {
			mHandler.removeCallbacks(mUpdateTimeTask);
			isSelectionVisible = true;
			dictionaryButton.startAnimation(rotateAnimation);
	
		} else {
			dictionaryButton.startAnimation(rotateAndFade);
			isSelectionVisible=false;
			dictionaryButton.setVisibility(View.GONE);
		}

	}


	/**
	 * Follows the same path as getDefinition, and the reply arrives in onWordAudioResult.
	 */
	private void getAudio(String word) {
		audioButton.setEnabled(false);
		showDialog(NO_WORD);
		DictionaryRPC remoteDictionary = DictionaryFactory.getInstance()
				.getDictionary(this, this);
		remoteDictionary.getWordAudio(word);
		tracker.trackEvent(
				"Audio",  // Category
				"Dictionary",  // Action
				word, // Label
				0 );  // Value
	}

	/**
	 * Left empty because this screen is already the dictionary.
	 */
	public void onNavigateToDictionary(View target) {
	}

	/**
	 * The current search text is passed on as WORD. NO_HISTORY keeps the Thesaurus screen out of
	 * the back stack once the user leaves it.
	 */
	public void onNavigateToThesaurus(View target) {
		Bundle bundle = new Bundle();
		bundle.putString("WORD", searchText.getText().toString().trim());

		Intent StartThesaurusIntent = new Intent(this, Thesaurus.class);
		StartThesaurusIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		StartThesaurusIntent.putExtras(bundle);
		startActivity(StartThesaurusIntent);
		showToast(getString(R.string.description_thesaurus));
	}

	public void onNavigateToWotd(View target) {
		Intent StartWotdIntent = new Intent(this, WordOfDay.class);
		StartWotdIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(StartWotdIntent);
		showToast(getString(R.string.description_word_of_day));
	}

	public void onNavigateToHistory(View target) {
		Intent StartHistoryIntent = new Intent(this, History.class);
		StartHistoryIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(StartHistoryIntent);
		showToast(getString(R.string.description_history));
	}

	private void showToast(String description) {
		Toast theToast = Toast
				.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT);
		theToast.show();
	}

	/**
	 * Call back to get results from intents.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intentData) {
		String word = "";
		switch (requestCode) {
		case Dictionary.WORD_OF_THE_DAY:
			if (resultCode == Dictionary.HAS_WORD) {
				Bundle bundle = intentData.getExtras();
				word = bundle.getString("WORD");
				searchText.setText(word);
				getDefinition(word);
			}
			break;
		case Dictionary.HISTORY:
			if (resultCode == Dictionary.HAS_WORD) {
				Bundle histBundle = intentData.getExtras();
				String histWord = histBundle.getString("WORD");
				searchText.setText(histWord);
				getDefinition(histWord);
			}
			break;
		}

	}

	@Override
	public void onDefinitionResult(ArrayList<Object> results) {
		defAdapter.clear();
		int size = results.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				WordDefinitionVO wordDef = (WordDefinitionVO) results.get(i);
				defAdapter.add(wordDef);
			}

			// remove progress bar.
			removeDialog(NO_WORD);
			//Show play audio button after we have a result
			audioButton.setVisibility(View.VISIBLE);
			audioButton.setEnabled(true);
		} else {
			//No results, look up the word for suggestions
			DictionaryRPC remoteDictionary = DictionaryFactory.getInstance()
			.getDictionary(this, this);
			remoteDictionary.getWord(searchText.getText().toString().toLowerCase().trim(), true);
		}
	}

	@Override
	public void onRelatedResult(ArrayList<Object> results) {
		
	}

	@Override
	public void onExamplesResult(ArrayList<Object> results) {

	}

	@Override
	public void onWordOfTheDayResult(ArrayList<Object> results) {

	}


	@Override
	public void onWordResult(ArrayList<Object> results) {
		defAdapter.clear();
		int size = results.size();
		Boolean hasSuggestions = false;
		WordDefinitionVO wordDef = new WordDefinitionVO();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				WordVO word = (WordVO) results.get(i);
				ArrayList<String> suggestions = word.getSuggestions();
				
				if (suggestions.size() > 0) {
					wordDef.setHeadword(word.getWordString());
					wordDef.setSuggestions(word.getSuggestions());
					hasSuggestions = true;
				}
			}
			if (!hasSuggestions) {
				wordDef.setError("Unable to find word, try another.");
			}
		} else {
			wordDef.setError("Unable to find word, try another.");
		}
		defAdapter.add(wordDef);
		// remove progress bar.
		removeDialog(NO_WORD);
	}

	@Override
	public void onRandomResult(ArrayList<Object> results) {
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		SharedPreferences settings = getSharedPreferences(ApplicationSettings.DICTIONARY_PREFS, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(ApplicationSettings.AUDIO_PLAYS_COUNT, audioPlayBackCount);
		editor.putLong(ApplicationSettings.AUDIO_LAST_RESET_TIME, lastResetTime);
		// Commit the edits!
		editor.commit();
	}
	
	@Override
	protected void onDestroy() {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Destroying Dictionary Activity");
		}
		super.onDestroy();
		dbHelper.close();
		tracker.dispatch();
		tracker.stop();
		adView.destroy();
	}

	/**
	 * Choosing an entry flips the view back and hides the dictionary button, like the second
	 * branch of onSelectDictionary.
	 */
	public class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			flipper.showNext();
			dictionaryButton.startAnimation(rotateAndFade);
			isSelectionVisible = false;
			dictionaryButton.setVisibility(View.GONE);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}

	}

	/**
	 * Processes play back of Audio
	 * 
	 * @param audio
	 *            stream to be played
	 */
	private void playAudio(AudioVO audio) {

		mp = new MediaPlayer();
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){	        
	        @Override
	        public void onPrepared(MediaPlayer mp){
	        	mp.start();
	        }

	    });
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.d(TAG, "Play Back Complete");
				mp.release();
				audioButton.setEnabled(true);
			}
		});

		try {
			mp.setDataSource(audio.getUrl());
			mp.prepareAsync();
		} catch (Exception e) {
			mp.release();
			audioButton.setEnabled(true);
			showToast(this.getString(R.string.error_audio));
		}

	}

	@Override
	public void onWordAudioResult(ArrayList<Object> results) {

		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Received word Audio");
		}
		int size = results.size();
		AudioVO audio = new AudioVO();
		
		for (int i = 0; i < size; i++) {
			 audio = (AudioVO) results.get(i);
			
		}

		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Audio path: " + audio.getUrl());
		}

		playAudio(audio);

		// remove progress bar.
		removeDialog(NO_WORD);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.d(TAG, "Touch Event Down");
			if (!isSelectionVisible) {
				
			}
		}
		
		return false;
	}

}
