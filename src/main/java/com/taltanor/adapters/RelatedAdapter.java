/*
 * Renders rows of related words, writing synonyms and antonyms each as a list in which every word
 * is its own clickable span. Tapping a word finishes the parent activity and starts the Dictionary
 * activity with that word, lower-cased and trimmed, under the extra key WORD, then shows a short
 * toast. getView shows the error text instead when a row's error string is non-empty.
 */
package com.taltanor.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.taltanor.activities.Dictionary;
import com.taltanor.activities.R;
import com.taltanor.valueobjects.RelatedVO;

import java.util.ArrayList;

public class RelatedAdapter extends ArrayAdapter<RelatedVO> {

	/**
	 * Same list given to the superclass; getView reads rows from it by position.
	 */
	private ArrayList<RelatedVO> items;
	/**
	 * Used as the context for the Intent and the toast, and finished on every word tap.
	 */
	private final Activity parentActivity;
	private static final String TAG = "RelatedAdapter";

	public RelatedAdapter(Activity parentActivity, int textViewResourceId,
			ArrayList<RelatedVO> items) {
		super(parentActivity, textViewResourceId, items);
		this.parentActivity = parentActivity;
		this.items = items;
	}

	/**
	 * Headings are set only when their list has entries; an empty list produces empty text for
	 * that view.
	 */
	private void populateRelated(View view, RelatedVO relVO) {

		TextView relatedType = (TextView) view.findViewById(R.id.relatedType);
		TextView synonymsView = (TextView) view.findViewById(R.id.synonyms);
		TextView relatedType2 = (TextView) view.findViewById(R.id.relatedType2);
		TextView antonymsView = (TextView) view.findViewById(R.id.antonyms);

		if (synonymsView != null) {
			StringBuilder strBuild = new StringBuilder();

			ArrayList<String> synonyms = relVO.getSynonyms();
			if (relatedType != null && synonyms.size() > 0)
				relatedType.setText(getContext().getString(com.taltanor.dictonary.R.string.synonyms));
			for (String synonym : synonyms) {
				// Every word is followed by two newlines, which the span offsets below rely on.
				strBuild.append(synonym + "\n\n");
			}
			SpannableString str = new SpannableString(strBuild.toString());

			int startSpan = 0;
			for (final String synonym : synonyms) {
				ClickableSpan clickableSpan = new ClickableSpan() {
					public void onClick(View widget) {
						if (Log.isLoggable(RelatedAdapter.TAG, Log.DEBUG)) {
							Log.d(TAG, "Clicked: " + synonym);
						}
						parentActivity.finish();
						Intent dirIntent = new Intent(parentActivity,
								Dictionary.class);
						Bundle b = new Bundle();
						b.putString("WORD", synonym.toLowerCase().trim());
						dirIntent.putExtras(b);
						// CLEAR_TOP brings an existing Dictionary instance in the task to the
						// front and removes the activities above it, rather than stacking another
						// one.
						dirIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						parentActivity.startActivity(dirIntent);
						Toast theToast = Toast.makeText(
								parentActivity.getApplicationContext(),
								parentActivity
										.getString(R.string.description_dictionary),
								Toast.LENGTH_SHORT);
						theToast.show();
					}
				};
				int wordLength = synonym.length();
				int endSpan = startSpan + wordLength;
				str.setSpan(clickableSpan, startSpan, endSpan, 0);
				// The next word starts two characters past the end of this one, skipping its
				// newlines; for "big" and "large" the spans are 0 to 3 and 5 to 10.
				startSpan = endSpan + 2;
			}
			// Without LinkMovementMethod, taps would not reach the span handlers.
			synonymsView.setMovementMethod(LinkMovementMethod.getInstance());
			synonymsView.setText(str, TextView.BufferType.SPANNABLE);

		}

		if (antonymsView != null) {

			StringBuilder strBuild = new StringBuilder();
			ArrayList<String> antonyms = relVO.getAntonyms();
			if (relatedType2 != null && antonyms.size() > 0)
				relatedType2.setText(getContext().getString(com.taltanor.dictonary.R.string.antonyms));
			for (String antonym : antonyms) {
				strBuild.append(antonym + "\n\n");
			}

			// Built the same way as the synonym list, with the same two-newline offset rule.
			SpannableString str = new SpannableString(strBuild.toString());
			int startSpan = 0;
			for (final String antonym : antonyms) {
				// Make text clickable and send to new view
				ClickableSpan clickableSpan = new ClickableSpan() {
					public void onClick(View widget) {
						if (Log.isLoggable(RelatedAdapter.TAG, Log.DEBUG)) {
							Log.d(TAG, "Clicked: " + antonym);
						}
						parentActivity.finish();
						Intent dirIntent = new Intent(parentActivity,
								Dictionary.class);
						Bundle b = new Bundle();
						b.putString("WORD", antonym.toLowerCase().trim());
						dirIntent.putExtras(b);
						dirIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						parentActivity.startActivity(dirIntent);
						Toast theToast = Toast.makeText(
								parentActivity.getApplicationContext(),
								parentActivity
										.getString(R.string.description_dictionary),
								Toast.LENGTH_SHORT);
						theToast.show();
					}
				};
				int wordLength = antonym.length();
				int endSpan = startSpan + wordLength;
				str.setSpan(clickableSpan, startSpan, endSpan, 0);
				startSpan = endSpan + 2;
			}
			antonymsView.setMovementMethod(LinkMovementMethod.getInstance());
			antonymsView.setText(str, TextView.BufferType.SPANNABLE);

		}

	}

	/**
	 * Only the first heading view receives the error; the synonym and antonym views are left as
	 * they were.
	 */
	private void populateRelatedError(View view, RelatedVO relVO) {

		TextView errorText = (TextView) view.findViewById(R.id.relatedType);
		if (errorText != null) {
			errorText.setText(relVO.getError());
		}
		errorText.setTextSize(18);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.related, null);
		}

		RelatedVO relVO = items.get(position);
		if (relVO != null) {
			// An empty error string marks a normal row; a null item leaves the reused view
			// unchanged.
			if (relVO.getError().length() == 0) {
				populateRelated(view, relVO);
			} else {
				populateRelatedError(view, relVO);
			}
		}
		return view;
	}
}
