/*
 * Shows a word of the day, or a random word, as one entry with its definitions and examples,
 * beside an ad banner and navigation buttons. On first creation it asks a DictionaryRPC for the
 * word of the day. After a configuration change it reuses the WordOfDayVO passed on by
 * onRetainNonConfigurationInstance instead of fetching again. The relabelled search button leads
 * to onSearch, which requests a random word, and onRandomResult then requests that word's
 * definitions and examples. The field wod holds the entry being built and shown and is shared by
 * all callbacks; each request shows progress dialog 0, which the callback that completes the entry
 * removes.
 */
package com.taltanor.activities;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.mopub.mobileads.MoPubView;
import com.taltanor.adapters.WordOfDayAdapter;
import com.taltanor.factories.DictionaryFactory;
import com.taltanor.listeners.DictionaryListener;
import com.taltanor.remote.DictionaryRPC;
import com.taltanor.util.ApplicationSettings;
import com.taltanor.valueobjects.WordDefinitionVO;
import com.taltanor.valueobjects.WordExampleVO;
import com.taltanor.valueobjects.WordOfDayVO;
import com.taltanor.valueobjects.WordVO;

import java.util.ArrayList;

public class WordOfDay extends ListActivity implements DictionaryListener{
	
	private static final String TAG = "WordOfDay";
	private EditText searchText;
	private Button searchButton;
	private WordOfDayAdapter wodAdapter;
	/**
	 * Backing list for wodAdapter; it is changed only through the adapter.
	 */
	private ArrayList<WordOfDayVO> wods = new ArrayList<WordOfDayVO>();
	/**
	 * The entry currently being built or shown, and also the object kept across configuration
	 * changes.
	 */
	private WordOfDayVO wod;
	private GoogleAnalyticsTracker tracker =  GoogleAnalyticsTracker.getInstance();
	private static String lastSearchedWord = "";
	private MoPubView adView;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG, "Creating WordOfDay Activity");
    	
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dictionary);
        
        //Initialize Ads
        adView = (MoPubView)findViewById(R.id.adview);
        adView.setAdUnitId(ApplicationSettings.adUnitID);
        adView.loadAd();
        
        searchText = (EditText)findViewById(R.id.search_input_text);
        searchButton = (Button)findViewById(R.id.search_button);
        // The shared dictionary layout is reused, so its search button is relabelled. On this
        // screen, onSearch fetches a random word rather than searching the typed text.
        searchButton.setText("Random");
        
        wodAdapter = new WordOfDayAdapter(this, R.layout.wordofday, wods);
        setListAdapter(wodAdapter);
        
        // Null on a fresh start, or when wod was still null as the previous instance went away; in
        // either case the word of the day is fetched.
        WordOfDayVO data = (WordOfDayVO) getLastNonConfigurationInstance();
        
        if(data != null){
        	wod = data;
        	wodAdapter.add(wod);
        }else{
        	getWordOfTheDay();
        }
        //Tracking Analytics   
        tracker.trackPageView("/Word_of_the_day");
        
    }
    
    @Override
    protected void onDestroy() {
    	if(Log.isLoggable(TAG, Log.DEBUG)){
    		Log.d(TAG, "Destroying Thesaurus Activity");
    	}
    	
    	super.onDestroy();
    	adView.destroy();
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Picked up by the next instance through getLastNonConfigurationInstance, so a rotation
        // does not repeat the network request.
        return wod;
    }
    
    @Override
   	protected Dialog onCreateDialog(int id) {
   		ProgressDialog dialog = new ProgressDialog(this);
   		dialog.setMessage(getString(R.string.loading_message));
   		dialog.setIndeterminate(true);
   		dialog.setCancelable(true);
   		return dialog;
   	}

    public void onSearch(View v){
    	
		// Hides the soft keyboard before the loading dialog and the result replace the screen.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
  
		getRandomWord();
	}
    
    private void getRandomWord() {
    	
    	if(Log.isLoggable(TAG, Log.DEBUG)){
    		Log.d(TAG, "Getting Random word: ");
    	}
    	
    	showDialog(0);
    	
		DictionaryFactory factory = DictionaryFactory.getInstance();
		DictionaryRPC dict = factory.getDictionary(this, this);
		dict.getRandomWord();
	}
    
    private void getWordOfTheDay() {
    	
    	if(Log.isLoggable(TAG, Log.DEBUG)){
    		Log.d(TAG, "Getting wordoftheday: ");
    	}
    	
    	showDialog(0);
    	
		DictionaryFactory factory = DictionaryFactory.getInstance();
		DictionaryRPC dict = factory.getDictionary(this, this);
		dict.getWordOfTheDay();
	}
    

    
	public void onNavigateToDictionary(View v){
		Intent StartDictionaryIntent = new Intent(WordOfDay.this, Dictionary.class);
		Bundle bundle = new Bundle();
		bundle.putString("WORD", searchText.getText().toString().trim());
		StartDictionaryIntent.putExtras(bundle);
		StartDictionaryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(StartDictionaryIntent);
		showToast(getString(R.string.description_dictionary));
	}

	public void onNavigateToThesaurus(View v) {
		Bundle bundle = new Bundle();
		// Thesaurus starts with NO_HISTORY, so it leaves the back stack once the user moves on.
		bundle.putString("WORD", searchText.getText().toString().trim());
		Intent StartThesaurusIntent = new Intent(WordOfDay.this, Thesaurus.class);
		StartThesaurusIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		StartThesaurusIntent.putExtras(bundle);
		startActivity(StartThesaurusIntent);
		showToast(getString(R.string.description_thesaurus));
	}

	/**
	 * Empty because this screen is already the word of the day.
	 */
	public void onNavigateToWotd(View v) {
		
	}
	
	public void onNavigateToHistory(View v) {
		Intent StartHistoryIntent = new Intent(WordOfDay.this, History.class);
		StartHistoryIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(StartHistoryIntent);
		showToast(getString(R.string.description_history));
	}
	
	private void showToast(String description){
		Toast theToast = Toast.makeText(getApplicationContext(), description, Toast.LENGTH_SHORT);
		theToast.show();
	}


	@Override
	public void onDefinitionResult(ArrayList<Object> definitions) {
		
		if(Log.isLoggable(TAG, Log.DEBUG)){
			Log.d(TAG, "onDefinitionResult");
		}
		
		int size = definitions.size();
		ArrayList<String> dList = new ArrayList<String>();
		// After the loop this holds the last definition read, and its headword names the entry.
		WordDefinitionVO def = new WordDefinitionVO();
		// A fresh entry replaces wod before examples are requested. onExamplesResult adds to this
		// same object, so it has to run after this method.
		wod = new WordOfDayVO();
		
		if(size > 0){
			for(int i = 0; i < size; i++){
				def = (WordDefinitionVO)definitions.get(i);
				String d;
				// A part of speech, when present, prefixes the text: "noun" and "a word" give
				// "(noun) a word".
				if(def.getPartOfSpeech().length() > 0)
					d = "(" + def.getPartOfSpeech() + ") " + def.getText();
				else
					d = def.getText();
				
				dList.add(d);
			}
			wod.setWordString(def.getHeadword());
			wod.setDefinitions(dList);
		}
		
		DictionaryFactory factory = DictionaryFactory.getInstance();
		DictionaryRPC dict = factory.getDictionary(this, this);
		// The examples are requested for the headword of the last definition read, which is empty
		// when no definition came back.
		dict.getExampleSentences(def.getHeadword());
		
	}

	@Override
	public void onExamplesResult(ArrayList<Object> examples) {
		
		if(Log.isLoggable(TAG, Log.DEBUG)){
			Log.d(TAG, "onExamplesResult");
		}
		int size = examples.size();
		
		ArrayList<String> exList = new ArrayList<String>();
		
		// With no examples, the entry keeps whatever examples it had, but the list is still
		// redrawn and the dialog removed.
		if(size > 0){

			for(int i = 0; i < size; i++){
				WordExampleVO ex = (WordExampleVO)examples.get(i);
				exList.add(ex.getExample());
			}
			
			wod.setExamples(exList);
			
		}
		
		
		// Clearing and then adding shows exactly one entry, the completed wod.
		wodAdapter.clear();
		wodAdapter.add(this.wod);
		
		removeDialog(0);
	
	}

	@Override
	public void onRelatedResult(ArrayList<Object> words) {

	}

	@Override
	public void onWordOfTheDayResult(ArrayList<Object> words) {
		wodAdapter.clear();
		int size = words.size();
		
		// Each element replaces wod and the search text. With several results the adapter lists
		// them all, while wod and the search box hold the last one.
		for(int i = 0; i < size; i++){
			wod = (WordOfDayVO)words.get(i);
			searchText.setText(wod.getWordString());
			lastSearchedWord = wod.getWordString();
			wodAdapter.add(wod);
			
		}
		
		removeDialog(0);
	}

	@Override
	public void onWordResult(ArrayList<Object> words) {
		
		ArrayList<String> dList = new ArrayList<String>();
		WordDefinitionVO wd = new WordDefinitionVO();
		wod = new WordOfDayVO();
		ArrayList<String> exList = new ArrayList<String>();
		WordExampleVO ex = new WordExampleVO();
		
		wodAdapter.clear();
		
		int size = words.size();
		
		
		if(size > 0){
			for(int i = 0; i < size; i++){
				// Definitions and examples arrive mixed in one list; elements of any other type
				// are skipped.
				if(words.get(i) instanceof WordDefinitionVO){
					wd = (WordDefinitionVO)words.get(i);
					String _def;
					if(wd.getPartOfSpeech().length() > 0)
						_def = "(" + wd.getPartOfSpeech() + ") " + wd.getText();
					else
						_def = wd.getText();
					
					dList.add(_def);
		
				}else if(words.get(i) instanceof WordExampleVO){
					ex = (WordExampleVO)words.get(i);
					exList.add(ex.getExample());
				}
			}
		
			// The headword comes from the last definition in the list. If the list held only
			// examples, it comes from the WordDefinitionVO constructed above.
			wod.setWordString(wd.getHeadword());
			wod.setDefinitions(dList);
			wod.setExamples(exList);
		}
		
		// Added even when the list was empty, so a blank entry is shown and the dialog still
		// closes.
		wodAdapter.add(this.wod);
		removeDialog(0);
		
	}

	@Override
	public void onRandomResult(ArrayList<Object> words) {
		
		if(Log.isLoggable(TAG, Log.DEBUG)){
			Log.d(TAG, "onRandomResult");
		}
		
		// Only the first element is read; it carries either an error or the random word.
		WordVO _word = (WordVO) words.get(0);
		
		// A non-empty error replaces the display with an error-only entry and closes the dialog
		// here, because no follow-up request is made.
		if(_word.getError().length() > 0){
			searchText.setText("");
			wod = new WordOfDayVO();
			wod.setError(_word.getError());
			wodAdapter.clear();
			wodAdapter.add(wod);
			removeDialog(0);
		}else{
			// Otherwise the dialog stays up while definitions and examples for the word are
			// requested, and a later callback closes it.
			searchText.setText(_word.getWordString());
			lastSearchedWord = _word.getWordString();
			DictionaryFactory factory = DictionaryFactory.getInstance();
			DictionaryRPC dict = factory.getDictionary(this, this);
			dict.getWordDefinitionAndExample(_word.getWordString());
			//Track Search event
			tracker.trackEvent("Search", "WOD_Random", _word.getWordString(), 0);
			
		}
	}

	@Override
	public void onWordAudioResult(ArrayList<Object> words) {
	}
	
	
}
