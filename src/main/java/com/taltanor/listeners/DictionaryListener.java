package com.taltanor.listeners;

import java.util.ArrayList;

/**
 * Receives the value objects of a finished dictionary request. Each callback matches one request
 * command; a request that failed arrives through the same callback with its error set.
 */
public interface DictionaryListener {

	public void onDefinitionResult(ArrayList<Object> results);

	public void onRelatedResult(ArrayList<Object> results);

	public void onExamplesResult(ArrayList<Object> results);

	public void onWordOfTheDayResult(ArrayList<Object> results);

	public void onWordResult(ArrayList<Object> results);

	public void onRandomResult(ArrayList<Object> results);

	public void onWordAudioResult(ArrayList<Object> results);
}
