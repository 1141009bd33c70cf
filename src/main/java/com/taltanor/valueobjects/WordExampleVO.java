/*
 * Holds one example sentence, its word and an error text, all starting as ""; only the sentence
 * has a getter.
 */
package com.taltanor.valueobjects;

/**
 * An example sentence that uses a word.
 */
public class WordExampleVO {

	private String word = "";
	private String example = "";
	private String error = "";

	public void setWord(String word) {
		this.word = word;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public void setError(String error) {
		this.error = error;
	}
}
