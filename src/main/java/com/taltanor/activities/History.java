/*
 * Lists previously searched words from the history database and lets the user open one in
 * Dictionary or switch to Thesaurus or Word of the Day. onCreate opens a HistoryDbAdapter, and
 * fillData binds all stored words to a HistoryAdapter through a cursor managed by the activity.
 * The same helper is passed to the adapter and is closed on destroy and when leaving for
 * Dictionary. The ad view uses the ad unit id that Dictionary stores in ApplicationSettings.
 */
package com.taltanor.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.mopub.mobileads.MoPubView;
import com.taltanor.adapters.HistoryAdapter;
import com.taltanor.db.HistoryDbAdapter;
import com.taltanor.util.ApplicationSettings;

/**
 * Displays history of words searched for.
 */

public class History extends ListActivity {

    private static final String TAG = "History";
            
    /**
     * Open from onCreate until one of the close calls, and shared with the HistoryAdapter built in
     * fillData.
     */
    private HistoryDbAdapter dbHelper;
    private Cursor historyCursor;    
	private MoPubView adView;
	private GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {    	
    	if (Log. isLoggable(TAG, Log.DEBUG)) {
    		Log. d(TAG,"Creating History Activity");
    	}
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history);

		adView = (MoPubView)findViewById(R.id.adview);
		adView.setAdUnitId(ApplicationSettings.adUnitID);
		adView.loadAd();
		
        dbHelper = new HistoryDbAdapter(this);
        dbHelper.open();
        fillData();
        // The tracker is the shared singleton; this screen neither starts nor stops it.
        tracker.trackPageView("/History");
       
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (Log.isLoggable(TAG, Log.DEBUG)) {
    		Log. d(TAG,"Destroy History Activity");
    	}
    	dbHelper.close();
    	adView.destroy();
    }
	 
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
    		Log. d(TAG,"onListItemClick...");
    	}
		
        TextView tv = (TextView) v.findViewById(R.id.history_text);
		Intent intent = new Intent(History.this, Dictionary.class);
	
		Bundle bundle = new Bundle();
		bundle.putString("WORD", tv.getText().toString().toLowerCase().trim());
	
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
	    showToast(getString(R.string.description_dictionary));
	    // CLEAR_TOP takes this screen off the stack, so the helper is closed here. Thesaurus and
	    // Word of the Day leave it open, since Back returns to this screen.
	    dbHelper.close();

    }
    
    private void fillData() {
        // Get all of the words from the database and create the item list
        historyCursor = dbHelper.fetchAllWords();
        // A managed cursor is deactivated and closed along with the activity's lifecycle, so it is
        // not closed by hand.
        startManagingCursor(historyCursor);

        HistoryAdapter words = new HistoryAdapter(this, historyCursor, dbHelper);
        setListAdapter(words);
    }
    
    /**
     * The helper is closed before finishing, matching onListItemClick's handling when leaving for
     * Dictionary.
     */
    public void onNavigateToDictionary(View target) {
    	dbHelper.close();
    	this.finish();
        showToast(getString(R.string.description_dictionary));
	}

	public void onNavigateToThesaurus(View target) {
		Bundle bundle = new Bundle();
		// An empty WORD is sent, unlike Dictionary, which passes its current search text.
		bundle.putString("WORD", "");
	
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
	
	private void showToast(String description) {
        Toast theToast = Toast.makeText( getApplicationContext(),description,Toast.LENGTH_SHORT );
        theToast.show();
    }
    
}
