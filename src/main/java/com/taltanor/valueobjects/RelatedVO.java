/*
 * Holds a word's synonym and antonym lists and an error text; the lists start empty and the error
 * starts as "". The getters return the stored lists themselves, so changes made through them alter
 * this object.
 */
package com.taltanor.valueobjects;

import java.util.ArrayList;

/**
 * The synonyms and antonyms of a word.
 */
public class RelatedVO {

	private ArrayList<String> synonyms = new ArrayList<String>();
	private ArrayList<String> antonyms = new ArrayList<String>();
	private String error = "";

	public ArrayList<String> getSynonyms() {
		return synonyms;
	}

	public void setSynonyms(ArrayList<String> synonyms) {
		this.synonyms = synonyms;
	}

	public ArrayList<String> getAntonyms() {
		return antonyms;
	}

	public void setAntonyms(ArrayList<String> antonyms) {
		this.antonyms = antonyms;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
