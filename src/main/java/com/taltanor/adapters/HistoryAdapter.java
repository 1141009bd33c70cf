/*
 * Binds history rows from a cursor, each showing the stored word and a delete button. bindView
 * tags the button with the row's _id, and onClick reads that id back, deletes the word through the
 * database helper, requeries the cursor and refreshes the list.
 */
package com.taltanor.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.taltanor.activities.R;
import com.taltanor.db.HistoryDbAdapter;

public class HistoryAdapter extends CursorAdapter implements
		View.OnClickListener {
	private final LayoutInflater mInflater;
	/**
	 * Set only by the constructor that takes a HistoryDbAdapter; delete clicks need it.
	 */
	private HistoryDbAdapter dbHelper;
	@SuppressWarnings("unused")
	private static final String TAG = "HistoryAdaptor";
	
	public HistoryAdapter(Context context, Cursor c,
			boolean autoRequery) {
		super(context, c, autoRequery);
		mInflater = LayoutInflater.from(context);
	}
	
	public HistoryAdapter(Context context, Cursor c) {
		super(context, c);
		mInflater = LayoutInflater.from(context);
	}
	public HistoryAdapter(Context context, Cursor c,
			HistoryDbAdapter dbAdapter) {
		super(context, c);
		dbHelper = dbAdapter;
		mInflater = LayoutInflater.from(context);
	}
	

	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View view = mInflater.inflate(R.layout.history_row, parent, false);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView word_history = (TextView) view.findViewById(R.id.history_text);
		Button delButton = (Button) view.findViewById(R.id.delete_button);
		// The tag is rewritten on every bind because a recycled button would otherwise still carry
		// the id of an earlier row.
		delButton.setTag(Integer.valueOf(cursor.getInt(cursor
				.getColumnIndex("_id"))));
		delButton.setOnClickListener(this);
		String word = cursor.getString(cursor
				.getColumnIndex("word"));
		word_history.setText(word);
	}

	@Override
	public void onClick(View v) {
		Button delButton = (Button) v;
		// Despite its name this holds the _id read from the tag, not a list position.
		int position = (Integer) delButton.getTag();
		dbHelper.deleteWord(position);
		getCursor().requery();

		notifyDataSetChanged();
	}
}
