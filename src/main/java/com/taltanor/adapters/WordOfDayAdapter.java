/*
 * Fills word-of-the-day rows: the word, a definitions block, an examples block and a note, each
 * block led by a bolded heading taken from string resources. getView uses the error filler instead
 * when the item's error string is non-empty.
 */
package com.taltanor.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taltanor.dictonary.R;
import com.taltanor.valueobjects.WordOfDayVO;

import java.util.ArrayList;

public class WordOfDayAdapter extends ArrayAdapter<WordOfDayVO> {

	/**
	 * Same list given to the superclass; getView reads rows from it by position.
	 */
	private ArrayList<WordOfDayVO> items;

	public WordOfDayAdapter(Context context, int textViewResourceId,
			ArrayList<WordOfDayVO> items) {
		super(context, textViewResourceId, items);
		this.items = items;
	}

	private void populateWordOfDay(View view, WordOfDayVO wodVO) {
		TextView wordText = (TextView) view.findViewById(R.id.word);
		TextView wordDefinitionText = (TextView) view
				.findViewById(com.taltanor.activities.R.id.word_definition);
		TextView examples = (TextView) view.findViewById(com.taltanor.activities.R.id.examples);
		TextView notes = (TextView) view.findViewById(com.taltanor.activities.R.id.notes);

		if (wordText != null) {
			wordText.setText(wodVO.getWordString());
		}

		// The heading is written even when the definitions list is empty; with definitions x and y
		// the text is heading, newline, x, blank line, y, blank line.
		if (wordDefinitionText != null) {
			StringBuilder strBuild = new StringBuilder();
			strBuild.append(getContext().getString(com.taltanor.activities.R.string.definitions));
			strBuild.append('\n');
			ArrayList<String> definitions = wodVO.getDefinitions();
			for (String def : definitions) {
				strBuild.append(def + "\n");
				strBuild.append('\n');
			}

			wordDefinitionText.setText(strBuild.toString());
			Spannable str = (Spannable) wordDefinitionText.getText();
			// Bold runs from 0 to the heading's length, so only the heading is bold.
			str.setSpan(new StyleSpan(Typeface.BOLD), 0, getContext()
					.getString(com.taltanor.activities.R.string.definitions).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (examples != null) {
			// Built like the definitions block, including the heading for an empty list.
			StringBuilder strBuild = new StringBuilder();
			strBuild.append(getContext().getString(com.taltanor.activities.R.string.examples));
			strBuild.append('\n');
			ArrayList<String> examplesStrs = wodVO.getExamples();
			for (String example : examplesStrs) {
				strBuild.append(example + "\n");
				strBuild.append('\n');
			}

			examples.setText(strBuild.toString());
			Spannable str = (Spannable) examples.getText();
			str.setSpan(new StyleSpan(Typeface.BOLD), 0, getContext()
					.getString(com.taltanor.activities.R.string.examples).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (notes != null) {
			// The note follows the heading on the next line, with the same heading-only bold.
			notes.setText(getContext().getString(com.taltanor.activities.R.string.notes) + "\n"
					+ wodVO.getNote());
			Spannable str = (Spannable) notes.getText();
			str.setSpan(new StyleSpan(Typeface.BOLD), 0, getContext()
					.getString(com.taltanor.activities.R.string.notes).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private void populateWordOfDayError(View view, WordOfDayVO wodVO) {
		// Only the word view gets the error; the other three views keep whatever a reused row
		// held.
		TextView errorText = (TextView) view.findViewById(R.id.word);
		if (errorText != null) {
			errorText.setText(wodVO.getError());
		}
		errorText.setTextSize(18);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(com.taltanor.activities.R.layout.wordofday, null);
		}

		WordOfDayVO wodVO = items.get(position);
		if (wodVO != null) {

			// An empty error string marks a normal row; a null item leaves the reused view
			// unchanged.
			if (wodVO.getError().length() == 0) {
				populateWordOfDay(view, wodVO);
			} else {
				populateWordOfDayError(view, wodVO);
			}
		}
		return view;
	}
}
