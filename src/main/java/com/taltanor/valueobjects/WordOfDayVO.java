/*
 * Holds a word together with its definition and example lists, a note and an error text. Strings
 * start as "" and lists as empty ArrayLists, and the getters return those same lists, so a caller
 * that adds to them changes this object.
 */
package com.taltanor.valueobjects;

import java.util.ArrayList;

/**
 * A word shown whole: its definitions, examples and note.
 */
public class WordOfDayVO {

	private String wordString = "";
	private ArrayList<String> definitions = new ArrayList<String>();
	private ArrayList<String> examples = new ArrayList<String>();
	private String note = "";
	private String error = "";

	public String getWordString() {
		return wordString;
	}

	public void setWordString(String wordString) {
		this.wordString = wordString;
	}

	public ArrayList<String> getDefinitions() {
		return definitions;
	}

	public void setDefinitions(ArrayList<String> definitions) {
		this.definitions = definitions;
	}

	public ArrayList<String> getExamples() {
		return examples;
	}

	public void setExamples(ArrayList<String> examples) {
		this.examples = examples;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
