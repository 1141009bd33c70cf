package com.taltanor.valueobjects;

import java.util.ArrayList;

/**
 * A word as the dictionary knows it, with the spellings it suggests for it.
 */
public class WordVO {

	private String wordString = "";
	private ArrayList<String> suggestions = new ArrayList<String>();
	private String error = "";

	public String getWordString() {
		return wordString;
	}

	public void setWordString(String wordString) {
		this.wordString = wordString;
	}

	public ArrayList<String> getSuggestions() {
		return suggestions;
	}

	public void setSuggestions(ArrayList<String> suggestions) {
		this.suggestions = suggestions;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
