package com.taltanor.factories;

import android.content.Context;

import com.taltanor.listeners.DictionaryListener;
import com.taltanor.remote.DictionaryRPC;
import com.taltanor.remote.WordNik;

/**
 * Hands out the remote dictionary. An AsyncTask runs only once, so each request gets a new one.
 */
public class DictionaryFactory {

	private static final DictionaryFactory instance = new DictionaryFactory();

	public static DictionaryFactory getInstance() {
		return instance;
	}

	public DictionaryRPC getDictionary(DictionaryListener listener, Context context) {
		return new WordNik(listener, context);
	}
}
