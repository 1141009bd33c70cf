package com.taltanor.remote;

import android.content.Context;
import android.os.AsyncTask;

import com.taltanor.listeners.DictionaryListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * A remote dictionary. Each request runs once in the background: readData fetches the reply,
 * populateData turns it into value objects, and the listener gets them on the UI thread.
 */
public abstract class DictionaryRPC extends AsyncTask<String, Void, ArrayList<Object>> {

	protected DictionaryListener listener;
	protected Context context;

	public DictionaryRPC(DictionaryListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	protected abstract String makeUrlString(String... args);

	protected abstract ArrayList<Object> populateData(String command, JSONTokener tokener)
			throws JSONException;

	public abstract void getWord(String word, Boolean withSuggestion);

	public abstract void getWordDefinitionAndExample(String word);

	public abstract void getDefinition(String word);

	public abstract void getExampleSentences(String word);

	public abstract void getWordOfTheDay();

	public abstract void getRelated(String word, String type);

	public abstract void getRandomWord();

	public abstract void getWordAudio(String word);

	/**
	 * GETs the request's URL and returns the body, also the body of an error status. Returns ""
	 * when the server can't be reached.
	 */
	protected String readData(String... args) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(makeUrlString(args))
					.openConnection();
			try {
				InputStream in = connection.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST
						? connection.getInputStream() : connection.getErrorStream();
				if (in == null) {
					return "";
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int read; (read = in.read(buffer)) != -1;) {
					body.write(buffer, 0, read);
				}
				in.close();
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return "";
		}
	}
}
