/*
 * Looks up synonyms and antonyms for one word and lists them, with an ad banner and buttons to the
 * other screens. A search can start in four ways: the keyboard's search action, onSearch, a "WORD"
 * extra in the launching intent, or, when no word was passed, the static lastSearchWord from an
 * earlier search in the same process. Every search goes through getRelated, which shows progress
 * dialog 0 and asks a DictionaryRPC for "synonym,antonym" with this activity as listener.
 * onRelatedResult refills the adapter and removes that dialog; the other listener callbacks do
 * nothing here.
 */
package com.taltanor.activities;

import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.mopub.mobileads.MoPubView;
import com.taltanor.adapters.RelatedAdapter;
import com.taltanor.factories.DictionaryFactory;
import com.taltanor.listeners.DictionaryListener;
import com.taltanor.remote.DictionaryRPC;
import com.taltanor.util.ApplicationSettings;
import com.taltanor.valueobjects.RelatedVO;

import java.util.ArrayList;

public class Thesaurus extends ListActivity implements DictionaryListener{
	
	private static final String TAG = "Thesaurus";
	private EditText searchText;
	private RelatedAdapter relAdapter;
	/**
	 * Backing list for relAdapter; it is changed only through the adapter.
	 */
	private ArrayList<RelatedVO> realateds = new ArrayList<RelatedVO>();
	private GoogleAnalyticsTracker tracker =  GoogleAnalyticsTracker.getInstance();
	/**
	 * Static, so the last searched word outlives this activity instance and onCreate replays it
	 * when the screen reopens without a word.
	 */
	private static String lastSearchWord = "";
	private MoPubView adView;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	if(Log.isLoggable(TAG, Log.DEBUG)){
    		Log.d(TAG, "Creating Thesaurus Activity");
    	}
    	
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.dictionary);
        
      //Initialize Ads
        adView = (MoPubView)findViewById(R.id.adview);
        adView.setAdUnitId(ApplicationSettings.adUnitID);
        adView.loadAd();
        
        searchText = (EditText)findViewById(R.id.search_input_text);
       
        //Set Editor Action handlers
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				
				// Returning false for any other action leaves that action to the editor's default
				// handling.
				boolean actionHandled = false;
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String word = searchText.getText().toString().trim().toLowerCase();
					getRelated(word);
					actionHandled = true;
				}
    		
				return actionHandled;
			}
        	
        });
        
        relAdapter = new RelatedAdapter(this,R.layout.related, realateds);
        setListAdapter(relAdapter);
        
        Bundle extras = getIntent().getExtras();
        String word = "";
        
        if(extras != null){
        	word = extras.getString("WORD");
        	searchText.setText(word);
        	// After removal, a later read of this intent's extras no longer finds this word.
        	getIntent().removeExtra("WORD");
        	
        	if(word.length() != 0){
        		if(Log.isLoggable(TAG, Log.DEBUG)){
        			Log.d(TAG, "Get Related word Passed to onCreate");
        		}
        		
        		getRelated(word);
        	}
        }
        
        // A passed word takes precedence; the stored word is replayed only when none was given.
        if(lastSearchWord.length() > 0 && word.length() == 0){
        	if(Log.isLoggable(TAG, Log.DEBUG)){
        		Log.d(TAG, "Creating Dictionary Activity with word:" + lastSearchWord);
        	}
        	
        	getRelated(lastSearchWord);
        	
        }
        
        //Tracking Analytics   
        tracker.trackPageView("/Thesaurus");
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
	protected Dialog onCreateDialog(int id) {
		// Every dialog id gets the same progress dialog, and only id 0 is shown in this class. It
		// is cancelable, so the user can dismiss it with Back before a result arrives.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.loading_message));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		return dialog;
	}
    
    public void onSearch(View v){
		if(Log.isLoggable(TAG, Log.DEBUG)){
			Log.d(TAG, "Getting Definition: ");
		}
		
		// Same normalisation as the keyboard handler, e.g. " Happy " becomes "happy".
		getRelated(searchText.getText().toString().toLowerCase().trim());
	}

	
	private void getRelated(String word) {
		
		// Stored before the request, so the word is remembered even if no result comes back.
		lastSearchWord = word;
		showDialog(0);
		
		DictionaryFactory factory = DictionaryFactory.getInstance();
		DictionaryRPC dict = factory.getDictionary(this, this);
		dict.getRelated(word, "synonym,antonym");
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		
		//Track Search event
		tracker.trackEvent("Search", "Thesaurus", word, 0);
		
	}

	public void onNavigateToDictionary(View v){
		Intent StartDictionaryIntent = new Intent(Thesaurus.this, Dictionary.class);
		Bundle bundle = new Bundle();
		// The word is passed trimmed but not lower-cased. CLEAR_TOP brings an existing Dictionary
		// instance forward and closes the activities above it.
		bundle.putString("WORD", searchText.getText().toString().trim());
		StartDictionaryIntent.putExtras(bundle);
		StartDictionaryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(StartDictionaryIntent);
		showToast(getString(R.string.description_dictionary));
	}

	/**
	 * Empty because this screen is already the thesaurus.
	 */
	public void onNavigateToThesaurus(View v) {

	}

	public void onNavigateToWotd(View v) {
		Intent StartWotdIntent = new Intent(Thesaurus.this, WordOfDay.class);
		// With FLAG_ACTIVITY_NO_HISTORY, the started screen is not kept on the back stack once the
		// user leaves it.
		StartWotdIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(StartWotdIntent);
		showToast(getString(R.string.description_word_of_day));
	}
	
	public void onNavigateToHistory(View v) {
		Intent StartHistoryIntent = new Intent(Thesaurus.this, History.class);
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
		
	}

	@Override
	public void onExamplesResult(ArrayList<Object> examples) {
				
	}

	@Override
	public void onRelatedResult(ArrayList<Object> words) {
		// Clearing first makes each result replace the previous list, and an empty result leaves
		// it empty. Every element must be a RelatedVO, or the cast throws ClassCastException.
		relAdapter.clear();
		
		int size = words.size();
		
		for(int i = 0; i < size; i++){
			RelatedVO rel = (RelatedVO) words.get(i);
			relAdapter.add(rel);
		}
		
		// removeDialog rather than dismissDialog, so the next showDialog(0) builds a new dialog
		// through onCreateDialog.
		removeDialog(0);
	}

	@Override
	public void onWordOfTheDayResult(ArrayList<Object> words) {
		
	}

	@Override
	public void onWordResult(ArrayList<Object> words) {
		
	}

	@Override
	public void onRandomResult(ArrayList<Object> words) {
		
	}
	
	@Override
	public void onWordAudioResult(ArrayList<Object> words) {
		
	}

	
}
