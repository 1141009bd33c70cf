/*
 * Fills the rows of a word-definition list, with getView picking one of three fillers for each
 * item: a clickable "Did you mean" suggestion when the item carries suggestions, an error message
 * when its error string is non-empty, and otherwise the headword, part of speech, numbered
 * definition and citations. Rows are reused through convertView, so the suggestion and error
 * fillers blank the fields they leave unused. Clicking a suggestion hands the word back to the
 * parent activity, which must be a Dictionary: setSearchText runs first, then getDefinition with
 * the trimmed, lower-cased word.
 */
package com.taltanor.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taltanor.activities.Dictionary;
import com.taltanor.dictonary.R;
import com.taltanor.valueobjects.WordDefinitionVO;

import java.util.ArrayList;

public class DefinitionAdapter extends ArrayAdapter<WordDefinitionVO> {

	/**
	 * Same list handed to the superclass; getView reads items from it by position.
	 */
	private ArrayList<WordDefinitionVO> items;
	/**
	 * Kept for suggestion clicks, where it is cast to Dictionary.
	 */
	private final Activity parentActivity;
	private static final String TAG = "DefinationAdaptor";

	public DefinitionAdapter(Activity AParentActivity, int textViewResourceId,
			ArrayList<WordDefinitionVO> items) {
		super(AParentActivity, textViewResourceId, items);
		this.parentActivity = AParentActivity;
		this.items = items;
	}

	/**
	 * Each view is looked up and written only if the layout has it, so a layout missing one of the
	 * four ids still renders the rest.
	 */
	private void populateWordDefinition(View view, WordDefinitionVO defVO) {
		TextView wordText = (TextView) view.findViewById(R.id.word);
		TextView partOfSpeechText = (TextView) view
				.findViewById(com.taltanor.activities.R.id.part_of_speech);
		TextView wordDefinitionText = (TextView) view
				.findViewById(com.taltanor.activities.R.id.word_definition);
		TextView citation = (TextView) view.findViewById(com.taltanor.activities.R.id.citation);

		if (wordText != null) {
			wordText.setText(defVO.getHeadword());
		}

		if (partOfSpeechText != null) {
			partOfSpeechText.setText(defVO.getPartOfSpeech());
		}

		if (wordDefinitionText != null) {
			// The sequence label and the trimmed text are joined by a space, and only the label is
			// bolded; for example "2." with " to run " gives "2. to run" with bold over 0 to 2. An
			// empty label leaves a leading space and no bold span.
			wordDefinitionText.setText(defVO.getSeqString() + " "
					+ defVO.getText().trim());
			Spannable str = (Spannable) wordDefinitionText.getText();
			if (defVO.getSeqString().length() != 0) {
				str.setSpan(new StyleSpan(Typeface.BOLD), 0, defVO
						.getSeqString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		if (citation != null) {
			StringBuilder strBuild = new StringBuilder();
			// Cleared first, since a recycled row may still show an earlier definition's citations.
			citation.setText("");
			// The label line comes first and each citation is followed by a blank line.
			if (defVO.getCitations().size() > 0) {
				strBuild.append(getContext().getString(com.taltanor.activities.R.string.citations));
				strBuild.append('\n');

				ArrayList<String> citsStrs = defVO.getCitations();
				for (String cit : citsStrs) {
					strBuild.append(cit + "\n");
					strBuild.append('\n');
				}
				citation.setText(strBuild.toString());
				Spannable str = (Spannable) citation.getText();
				// Bold covers only the heading's length, so with a heading of length n and
				// citations a and b the text is heading, newline, a, blank line, b, blank line,
				// with bold over 0 to n.
				str.setSpan(new StyleSpan(Typeface.BOLD), 0, getContext()
						.getString(com.taltanor.activities.R.string.citations).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	private void populateWordDefinitionSuggestions(View view,
			WordDefinitionVO defVO) {
		TextView suggestText = (TextView) view.findViewById(R.id.word);
		TextView suggestion = (TextView) view
				.findViewById(com.taltanor.activities.R.id.word_definition);

		TextView partOfSpeechText = (TextView) view
				.findViewById(com.taltanor.activities.R.id.part_of_speech);
		TextView citation = (TextView) view.findViewById(com.taltanor.activities.R.id.citation);

		suggestText.setText("Did you mean:");
		suggestText.setTextSize(18);
		// Only the first suggestion is shown; get(0) is reached only after getView has seen a
		// non-empty suggestion list.
		SpannableString str = new SpannableString(defVO.getSuggestions().get(0));

		final String suggestedWord = defVO.getSuggestions().get(0);
		ClickableSpan clickableSpan = new ClickableSpan() {
			public void onClick(View widget) {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Clicked: " + suggestedWord);
				}
				// A parent activity of any other class would throw ClassCastException here.
				Dictionary dic = (Dictionary) parentActivity;
				dic.setSearchText(suggestedWord);
				dic.getDefinition(suggestedWord.trim().toLowerCase());
			}
		};
		int startSpan = 0;
		int wordLength = suggestedWord.length();
		int endSpan = startSpan + wordLength;
		// The span runs over the whole word, and the LinkMovementMethod set next is what lets taps
		// on the text reach its onClick.
		str.setSpan(clickableSpan, startSpan, endSpan, 0);
		suggestion.setMovementMethod(LinkMovementMethod.getInstance());
		suggestion.setText(str, TextView.BufferType.SPANNABLE);
		suggestion.setTextSize(22);
		// Blanked so a recycled row does not keep a previous definition's part of speech or
		// citations.
		partOfSpeechText.setText("");
		citation.setText("");

	}

	private void populateWordDefinitionError(View view, WordDefinitionVO defVO) {
		TextView errorText = (TextView) view.findViewById(R.id.word);
		TextView suggestion = (TextView) view
				.findViewById(com.taltanor.activities.R.id.word_definition);
		TextView partOfSpeechText = (TextView) view
				.findViewById(com.taltanor.activities.R.id.part_of_speech);
		TextView citation = (TextView) view.findViewById(com.taltanor.activities.R.id.citation);

		if (errorText != null) {
			errorText.setText(defVO.getError());
		}
		errorText.setTextSize(18);
		// Error rows show only the message; the other three fields are emptied for the same
		// recycling reason.
		partOfSpeechText.setText("");
		citation.setText("");
		suggestion.setText("");
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(com.taltanor.activities.R.layout.definition, null);
		}

		WordDefinitionVO defVO = items.get(position);
		if (defVO != null) {
			// Suggestions take precedence over the error check, and an empty error string marks a
			// normal definition; a null item leaves the reused view as it was.
			if (defVO.getSuggestions().size() > 0) {
				populateWordDefinitionSuggestions(view, defVO);
			} else {
				if (defVO.getError().length() == 0) {
					populateWordDefinition(view, defVO);
				} else {
					populateWordDefinitionError(view, defVO);
				}
			}
		}
		return view;
	}
}
