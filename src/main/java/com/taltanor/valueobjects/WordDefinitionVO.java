/*
 * Carries one definition row: headword, definition text, part of speech, a sequence string,
 * citation lines, spelling suggestions and an error text. Every field starts as "" or as an empty
 * list rather than null, and the list getters hand back the stored lists, not copies.
 */
package com.taltanor.valueobjects;

import java.util.ArrayList;

/**
 * One definition of a word. A row with suggestions or an error shows those instead.
 */
public class WordDefinitionVO {

	private String headword = "";
	private String text = "";
	private String partOfSpeech = "";
	private String seqString = "";
	/**
	 * A definition stored without citations still gives callers a non-null, empty list here.
	 */
	private ArrayList<String> citations = new ArrayList<String>();
	private ArrayList<String> suggestions = new ArrayList<String>();
	private String error = "";

	public String getHeadword() {
		return headword;
	}

	public void setHeadword(String headword) {
		this.headword = headword;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getPartOfSpeech() {
		return partOfSpeech;
	}

	public void setPartOfSpeech(String partOfSpeech) {
		this.partOfSpeech = partOfSpeech;
	}

	public String getSeqString() {
		return seqString;
	}

	public void setSeqString(String seqString) {
		this.seqString = seqString;
	}

	public ArrayList<String> getCitations() {
		return citations;
	}

	public void setCitations(ArrayList<String> citations) {
		this.citations = citations;
	}

	public ArrayList<String> getSuggestions() {
		return suggestions;
	}

	/**
	 * The setters keep the given reference as it is; passing null replaces the empty default with
	 * null.
	 */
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
