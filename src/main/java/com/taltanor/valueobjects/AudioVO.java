/*
 * Holds one pronunciation record: the word, its audio URL, who created it and when, a comment
 * count and an error text. The strings start as "" rather than null, and only the URL has a
 * getter.
 */
package com.taltanor.valueobjects;

/**
 * A recorded pronunciation of a word.
 */
public class AudioVO {

	private String word = "";
	private String url = "";
	private String createdAt = "";
	private String createdBy = "";
	private int commentCount;
	private String error = "";

	public void setWord(String word) {
		this.word = word;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setError(String error) {
		this.error = error;
	}
}
