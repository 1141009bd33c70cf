package com.taltanor.remote;

import android.content.Context;
import android.util.Log;

import com.taltanor.dictonary.R;
import com.taltanor.listeners.DictionaryListener;
import com.taltanor.valueobjects.AudioVO;
import com.taltanor.valueobjects.RelatedVO;
import com.taltanor.valueobjects.WordDefinitionVO;
import com.taltanor.valueobjects.WordExampleVO;
import com.taltanor.valueobjects.WordOfDayVO;
import com.taltanor.valueobjects.WordVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Dictionary client for the Wordnik v4 JSON API. The command string passed as args[0] to execute
 * selects the URL layout in makeUrlString, the parser in populateData and the callback in
 * onPostExecute.
 */
public class WordNik extends DictionaryRPC {

	private static final String TAG = "WordNikDic";

	/*
	 * WordNik constants(strings) These strings are used to build the query to
	 * retrieve data from wordnik web site
	 */
	
	private static final String ANTONYM = "antonym";
	private static final String SYNONYM = "synonym";
	
	
	private static final String BASE_URL = "https://api.wordnik.com/";
	private static final String API_V4 = "v4/";
	private static final String API_V1 = "api/";
	private static final String JSON_FORMAT = ".json/";
	private static final String KEY = "api_key=YOUR_WORDNIK_API_KEY";
	private static final String WORD_RESOURCE = "word";
	/**
	 * This is appended only for related-word requests.
	 */
	private static final String LIMIT = "limit=200";
	private static final String RANDOM_WORD = "randomWord";
	private static final String HAS_DEFINITION = "hasDictionaryDef=true";
	private static final String DEFINITION = "/definitions";
	private static final String USE_SUGGESTION = "includeSuggestions=true";
	private static final String USE_CANONICAL_FALSE = "useCanonical=false";
	private static final String RELATED = "/related";
	private static final String AUDIO = "/audio";
	private static final String TYPE = "type=";
	private static final String EXAMPLES = "/examples";
	private static final String WORD_OF_THE_DAY = "wordOfTheDay";
	
	private static final String TYPE_SEPARATOR = ",";
	private static final String ARGS_START = "?";
	private static final String ARGS_SEPARATOR = "&";
	
	private static final String MULTI = "multi";
	/**
	 * This constant already contains its own "&", so it adds two parameters and caps definitions
	 * at 4.
	 */
	private static final String RESOURCE_1 = "resource.1=definitions" + "&" + "limit.1=4";
	private static final String RESOURCE_2 = "resource.2=examples";
	
	/**
	 * These command names must match across makeUrlString, populateData and onPostExecute. A
	 * command missing from onPostExecute gets no callback.
	 */
	private static final String GET_WORD = "getWord";
	private static final String GET_DEF = "getDefinition";
	private static final String GET_RELATED = "getRelated";
	private static final String GET_EXAMPLES = "getExamples";
	private static final String GET_WOTD = "getWordOfTheDay";
	private static final String GET_RANDOM = "getRandomWord";
	private static final String GET_AUDIO = "getAudio";
	

	/**
	 * Constructor for the WordNik class
	 * 
	 * @param dicListener
	 *            - The listener that will notify the main activity when the
	 *            request has completed
	 */
	public WordNik(DictionaryListener dicListener, Context context) {
		super(dicListener, context);
	}

	/**
	 * make the final url string used in the call to retrieve data.
	 * Each command (def, example, etc) has its own address layout.
	 */
	@Override
	protected String makeUrlString(String... args) {
		StringBuffer url = new StringBuffer();
		url.append(System.getProperty("wordnik.url", BASE_URL));	//https://api.wordnik.com/
		url.append(args[1]);	//v4/
		
		url.append(args[2]);	//word
		url.append(args[3]);	//.json/
		
		
		if(args[0].equals(GET_WORD)) {	
			url.append(args[4]);	//word
			url.append(ARGS_START);	//?
			
			// A 7-argument call from getWord carries the suggestion flags in args[5] and args[6].
			// An 8-argument call from getWordDefinitionAndExample puts MULTI and RESOURCE_1 in
			// those slots and RESOURCE_2 in args[7]. Each value is followed by "&" so that KEY can
			// come last.
			if(args.length > 5) {
				url.append(args[5]);	//includeSuggestions=true
				url.append(ARGS_SEPARATOR);	//&
				url.append(args[6]);	//useCanonical=false
				url.append(ARGS_SEPARATOR);	//&
			}
			
			if(args.length > 7) {
				url.append(args[7]);	//resource.2=examples
				url.append(ARGS_SEPARATOR); //&
			}
			
		} else if(args[0].equals(GET_DEF)) {
			url.append(args[4]);	//word
			url.append(args[5]);	// /definitions
			url.append(ARGS_START);	//?
			
		} else if(args[0].equals(GET_RELATED)) {
			url.append(args[4]);	//word
			url.append(args[5]);	//related
			url.append(ARGS_START);	//?
			url.append(args[6]);	//type=
			url.append(args[7]);	//TYPE
			url.append(ARGS_SEPARATOR);	//&
			url.append(LIMIT);		//limit=200
			url.append(ARGS_SEPARATOR);	//&
			
		} else if (args[0].equals(GET_EXAMPLES)) {
			url.append(args[4]);
			url.append(args[5]);	// /examples
			url.append(ARGS_START);	//?
			
		} else if (args[0].equals(GET_WOTD)) {
			url.append(args[4]);
			url.append(ARGS_START);	//?
			
		} else if (args[0].equals(GET_RANDOM)) {
			url.append(args[4]);
			url.append(ARGS_START);	//?
			url.append(HAS_DEFINITION);	// hasDictionaryDef=true
			url.append(ARGS_SEPARATOR);	//&
			
		} else if(args[0].equals(GET_AUDIO)) {
			url.append(args[4]);
			url.append(args[5]);	// /audio
			url.append(ARGS_START);	//?
		}
		// KEY goes last for every command, which relies on each branch ending with "?" or "&".
		url.append(KEY);		//api_key=apikey

		return url.toString();
	}
	
	
	/**
	 * Method used to create a vo from the data received from wordnik for a word
	 * 
	 * @param wordObject
	 *            - The jsonObject that contains info about the word
	 * @return The word value object
	 * @throws JSONException
	 */
	private WordVO populateWordVO(JSONObject wordObject)
			throws JSONException {
		WordVO wordVO = new WordVO();
		wordVO.setWordString(wordObject.getString("word"));
		
		// "suggestions" is required. If it is missing, the JSONException reaches populateData, and
		// the whole result becomes one WordVO with an error.
		JSONArray jsonSuggestions = wordObject.getJSONArray("suggestions");
		int numberOfSuggestions = jsonSuggestions.length();
		ArrayList<String> suggestions = new ArrayList<String>();
		for (int i = 0; i < numberOfSuggestions; i++) {
			String jsonSuggestion = jsonSuggestions.getString(i);
			suggestions.add(jsonSuggestion);
		}
		wordVO.setSuggestions(suggestions);
		
		return wordVO;
	}
	
	
	/**
	 * Method used to create a vo from the data received from wordnik for a random word
	 * 
	 * @param wordObject
	 *            - The jsonObject that contains info about the word
	 * @return The word value object
	 * @throws JSONException
	 */
	private WordVO populateRandomWordVO(JSONObject wordObject)
			throws JSONException {
		// Random-word results are read only for "word"; no suggestions are expected.
		WordVO wordVO = new WordVO();
		wordVO.setWordString(wordObject.getString("word"));
		
		return wordVO;
	}
	
	
	
	/**
	 * Method used to create a vo from the data received from wordnik for the
	 * word of the day
	 * 
	 * @param wordObject
	 *            - The jsonObject that contains info about the word of the day
	 * @return the WordOfDayVO extracted from the data received from wordnik
	 *         server
	 * @throws JSONException
	 */
	private WordOfDayVO populateWordOfDayVO(JSONObject wordObject)
			throws JSONException {

		WordOfDayVO wodVO = new WordOfDayVO();

		wodVO.setWordString(wordObject.getString("word"));
		
		
		// Each example and definition entry must be an object with "text". Any missing key fails
		// the whole word of the day.
		JSONArray jsonExamples = wordObject.getJSONArray("examples");
		int numberOfExamples = jsonExamples.length();
		ArrayList<String> examples = new ArrayList<String>();
		for (int i = 0; i < numberOfExamples; i++) {
			examples.add(jsonExamples.getJSONObject(i).getString("text"));
		}
		wodVO.setExamples(examples);

		
		ArrayList<String> defs = new ArrayList<String>();
		JSONArray jsonDefs = wordObject.getJSONArray("definitions");
		int numberOfDefs = jsonDefs.length();
		for (int i = 0; i < numberOfDefs; i++) {
			defs.add(jsonDefs.getJSONObject(i).getString("text"));
		}
		wodVO.setDefinitions(defs);
		
		// "note" is required. Without it, the definitions and examples read above are discarded
		// and an error WordOfDayVO is returned instead.
		wodVO.setNote(wordObject.getString("note"));

		return wodVO;
	}

	
	/**
	 * Method used to create a vo from the data received from wordnik
	 * 
	 * @param defObject
	 *            - The definition jsonObject that contains info about the
	 *            definition
	 * @return the WordDefinitionVO extracted from the data received from
	 *         wordnik server
	 * @throws JSONException
	 */
	private WordDefinitionVO populateDefinitionVO(JSONObject defObject)
			throws JSONException {
		WordDefinitionVO wordDefVO = new WordDefinitionVO();
		
		// Any failure, such as a missing key, stops filling at that point. Fields set before the
		// failure are kept and the object is still returned, so one incomplete definition does not
		// abort the whole list.
		try {
		wordDefVO.setHeadword(defObject.getString("word"));
		wordDefVO.setText(defObject.getString("text"));
		wordDefVO.setPartOfSpeech(defObject.getString("partOfSpeech"));

		JSONArray jsoncitations = defObject.getJSONArray("citations");
		int numberOfcitations = jsoncitations.length();
		ArrayList<String> citations = new ArrayList<String>();
		for (int i = 0; i < numberOfcitations; i++) {
			citations.add(jsoncitations.getJSONObject(i).getString("cite"));
		}
		wordDefVO.setCitations(citations);
		wordDefVO.setSeqString(defObject.getString("seqString"));
		} catch (Throwable e){
		}

		return wordDefVO;

	}
	
	/**
	 * Method used to create a vo from the json data received from wordnik
	 * 
	 * @param exampleObject
	 * 			  - The definition jsonObject that contains info about the
	 * examples
	 * @return the WordExampleVO extracted from the data received from wordnik server
	 * @throws JSONException
	 */
	private WordExampleVO populateExampleVO(JSONObject exampleObject) throws JSONException {
		WordExampleVO wordExampleVO = new WordExampleVO();
		wordExampleVO.setWord(exampleObject.getString("word"));
		wordExampleVO.setExample(exampleObject.getString("text"));
		
		return wordExampleVO;
	}
	
	
	/**
	 * All five keys are required, and "commentCount" must be numeric. Otherwise the JSONException
	 * becomes an AudioVO carrying the audio error message.
	 */
	private AudioVO populateAudioVO(JSONObject audioObject) throws JSONException {
		AudioVO audioVO = new AudioVO();
		audioVO.setWord(audioObject.getString("word"));
		audioVO.setUrl(audioObject.getString("fileUrl"));
		audioVO.setCreatedAt(audioObject.getString("createdAt"));
		audioVO.setCreatedBy(audioObject.getString("createdBy"));
		audioVO.setCommentCount(audioObject.getInt("commentCount"));
		
		return audioVO;
	}
	
	
	
	

	/**
	 * Method used to populate a related vo from the data received from wordnik
	 * 
	 * @param jsonRealtedArray
	 *            - The json array that contains the related words and the term
	 *            relationship
	 * @return The related vo
	 * @throws JSONException
	 */
	private RelatedVO populateRelationVO(
			JSONArray jsonRealtedArray) throws JSONException {

		// The words list is filled before the type check, so groups of other types are read and
		// then discarded.
		RelatedVO relVO = new RelatedVO();
		ArrayList<String> relatedList = new ArrayList<String>();
		
		int arraySize = jsonRealtedArray.length(); //length of related Array (syn, ant)
		for (int i = 0; i < arraySize; i++) {
			JSONObject jsonRelation = jsonRealtedArray.getJSONObject(i);
			ArrayList<String> words = new ArrayList<String>();
			JSONArray jsonWords = jsonRelation.getJSONArray("words");
			int numberOfWords = jsonWords.length();
			for (int j = 0; j < numberOfWords; j++) {
				words.add(jsonWords.getString(j));
			}
			// Only synonym and antonym groups are kept; other relationship types are dropped. If
			// the same type appears twice, the later group replaces the earlier one.
			if (jsonRelation.getString("relationshipType").equals(SYNONYM)) {
				relVO.setSynonyms(words);
			} else if (jsonRelation.getString("relationshipType").equals(ANTONYM)) {
				relVO.setAntonyms(words);
			}
		}
		return relVO;
	}
	
	
	
		
	

	@Override
	/**
	 * 
	 * This method is used to extract data from json and to form value objects
	 * 
	 * @param command  -  The command that was executed and obtained the data that now needs to be assembled into vo's
	 * @param tokener  -  The json that was received from the server
	 * @return A collection of value objects
	 * @throws JSONException
	 */
	protected ArrayList<Object> populateData(String command, JSONTokener tokener)
			throws JSONException {


		// The list is empty for an unmatched command or an empty result array. On a parse failure
		// it holds a single value object with its error set.
		ArrayList<Object> populatedObjects = new ArrayList<Object>();

		if (command.equals(GET_WORD)) {
		
			try {
				JSONObject jsonWordObject = (JSONObject) tokener
						.nextValue();
				// A response with "responseItems" is the multi form requested by
				// getWordDefinitionAndExample and yields definition and example objects. Any other
				// response is a single word object. Pronunciation items are read and then ignored.
				if (jsonWordObject.has("responseItems")){
					
					
							JSONArray jsonRepsonseArray = jsonWordObject.getJSONArray("responseItems");
							int	numberOfResponses = jsonRepsonseArray.length();
							for(int i=0; i<numberOfResponses; i++) {
									JSONObject response = jsonRepsonseArray.getJSONObject(i);
									String responseName = response.getString("responseName");
									if (responseName.equals("definitions")){
										JSONArray definitions = response.getJSONArray("responseContent");
										int arraySize = definitions.length(); 
										for (int j = 0; j < arraySize; j++) {
											JSONObject jsonDefinition = definitions.getJSONObject(j);
											WordDefinitionVO wordDefVO = populateDefinitionVO(jsonDefinition);
											populatedObjects.add(wordDefVO);
											} 
									} else if (responseName.equals("examples")){
											JSONObject responseContent = response.getJSONObject("responseContent");
											JSONArray examples = responseContent.getJSONArray("examples");
											int arraySize = examples.length();
											for (int j = 0; j < arraySize; j++) {
												JSONObject jsonExamples = examples.getJSONObject(j);
												WordExampleVO wordExampleVO = populateExampleVO(jsonExamples);
												populatedObjects.add(wordExampleVO);
											}
									} else if (responseName.equals("pronunciations")){
										
								
									}
						}
				} else {
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Wordstring is : " + jsonWordObject.get("word"));
				}
				WordVO wordVo = populateWordVO(jsonWordObject);
				populatedObjects.add(wordVo);
				}
			} catch (JSONException | ClassCastException exp) {
				WordVO wordVo = new WordVO();
				wordVo.setError(context.getString(R.string.error_loading_message));
				populatedObjects.add(wordVo);
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			}
			
			
		} else if (command.equals(GET_DEF)) {
			
			
			try {
				JSONArray jsonDefinitionArray = (JSONArray) tokener
						.nextValue();
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Length of returned Def Array :"
							+ jsonDefinitionArray.length());
				}
				int arraySize = jsonDefinitionArray.length();
				for (int i = 0; i < arraySize; i++) {
					JSONObject jsonDefinition = jsonDefinitionArray.getJSONObject(i);
					WordDefinitionVO wordDefVO = populateDefinitionVO(jsonDefinition);
					populatedObjects.add(wordDefVO);
					
					
				}
				
			} catch (JSONException exp) {
				WordDefinitionVO wordDefVO = new WordDefinitionVO();
				wordDefVO.setError(context.getString(R.string.error_loading_message));
				populatedObjects.add(wordDefVO);

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
				} catch (ClassCastException exp) {
					WordDefinitionVO wordDefVO = new WordDefinitionVO();
					wordDefVO.setError(context.getString(R.string.no_word_entered));
					populatedObjects.add(wordDefVO);

					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			}
		} else if (command.equals(GET_RELATED)) {
			try {
				JSONArray jsonRealtedArray = (JSONArray) tokener
						.nextValue();
				RelatedVO relatedVO = populateRelationVO(jsonRealtedArray);
				populatedObjects.add(relatedVO);
			} catch (JSONException exp) {
				RelatedVO relatedVO = new RelatedVO();
				relatedVO.setError(context.getString(R.string.error_loading_message));
				populatedObjects.add(relatedVO);

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			} catch (ClassCastException exp) {
				RelatedVO relatedVO = new RelatedVO();
				relatedVO.setError(context.getString(R.string.no_word_entered));
				populatedObjects.add(relatedVO);

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			}
		} else if (command.equals(GET_EXAMPLES)) {
			
			try {
				// "examples" is required. If it is missing, the JSONException leads to a single
				// error WordExampleVO.
				JSONObject jsonExampleObject = (JSONObject) tokener.nextValue();
				JSONArray jsonExampleArray =  jsonExampleObject.getJSONArray("examples");
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Length of returned Example Array :"
							+ jsonExampleArray.length());
				}
				int arraySize = jsonExampleArray.length();
				for (int i = 0; i < arraySize; i++) {
					JSONObject jsonExamples = jsonExampleArray.getJSONObject(i);
					WordExampleVO wordExampleVO = populateExampleVO(jsonExamples);
					populatedObjects.add(wordExampleVO);
					
					
				}
			} catch (JSONException exp) {
				WordExampleVO wordExampleVO = new WordExampleVO();
				wordExampleVO.setError(context.getString(R.string.error_loading_message));
				populatedObjects.add(wordExampleVO);

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			} catch (ClassCastException exp) {
				WordExampleVO wordExampleVO = new WordExampleVO();
				wordExampleVO.setError(context.getString(R.string.no_word_entered));
				populatedObjects.add(wordExampleVO);

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			}		
			
		} else if (command.equals(GET_WOTD)) {
	
			try {
				JSONObject jsonWordOfDayObject = (JSONObject) tokener
						.nextValue();
				WordOfDayVO wordOfDay = populateWordOfDayVO(jsonWordOfDayObject);
				populatedObjects.add(wordOfDay);
			} catch (JSONException | ClassCastException exp) {
				WordOfDayVO wordOfDay = new WordOfDayVO();
				wordOfDay.setError(context.getString(R.string.error_loading_message));
				populatedObjects.add(wordOfDay);

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			}
		} else if (command.equals(GET_RANDOM)) {
			try {
				JSONObject jsonWordObject = (JSONObject) tokener
						.nextValue();
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Wordstring is : " + jsonWordObject.get("word"));
				}
				WordVO wordVo = populateRandomWordVO(jsonWordObject);
				populatedObjects.add(wordVo);
			} catch (JSONException | ClassCastException exp) {
				WordVO wordVo = new WordVO();
				wordVo.setError(context.getString(R.string.error_loading_message));
				populatedObjects.add(wordVo);

				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "JSONException : \n" + exp.getMessage());
				}
			}
		} else if (command.equals(GET_AUDIO)) {
			try {
				JSONArray jsonArray = (JSONArray) tokener.nextValue();
				// Only the first audio entry is used. An empty array makes getJSONObject(0) throw, and
				// a reply that is not an array fails the cast; either yields an AudioVO carrying the
				// audio error message.
				JSONObject jsonAudioObject = jsonArray.getJSONObject(0);
				AudioVO audioVO = populateAudioVO(jsonAudioObject);
				populatedObjects.add(audioVO);
			} catch (JSONException | ClassCastException e) {
				AudioVO audioVO = new AudioVO();
				audioVO.setError(context.getString(R.string.error_audio_message));
				populatedObjects.add(audioVO);
			}
			
			
		}

		return populatedObjects;
	}

	@Override
	protected ArrayList<Object> doInBackground(String... args) {

		String jsonString = "";
		long startTime = 0;
		long endTime = 0;

		ArrayList<Object> objectList = null;

		// Only readData is timed, in nanoseconds, and the duration is logged at debug level.
		startTime = System.nanoTime();
		jsonString = readData(args);
		endTime = System.nanoTime();
		long duration = endTime - startTime;

		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, "Execution time is: " + duration);
		}

		// Create the JSON tokener from the String
		JSONTokener tokener = new JSONTokener(jsonString);

		try {
			objectList = populateData(args[0], tokener);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The command is put back at index 0 so that onPostExecute can choose the listener
		// callback; every list handed to onPostExecute starts with that string.
		objectList.add(0, args[0]);

		return objectList;
	}

	/**
	 * This method is executed when the background thread that is retrieving the
	 * data from the web server completes. This method will check to see what is
	 * in the first item of the ArrayList that is returned from doInBackground.
	 * After determining the command that was executed the matching method is
	 * called on the listener so that the UI can properly be updated.
	 * 
	 */
	@Override
	protected void onPostExecute(ArrayList<Object> arrayList) {

		// Removing index 0 takes the command off, so listeners get only value objects. Error
		// objects arrive through the same callback, so listeners have to check the error field
		// themselves.
		String command = (String) arrayList.remove(0);

		if (command.equals(GET_WORD)) {
			listener.onWordResult(arrayList);
		} else if (command.equals(GET_DEF)) {
			listener.onDefinitionResult(arrayList);
		} else if(command.equals(GET_RELATED)) {
			listener.onRelatedResult(arrayList);
		} else if(command.equals(GET_EXAMPLES)) {
			listener.onExamplesResult(arrayList);
		} else if(command.equals(GET_WOTD)) {
			listener.onWordOfTheDayResult(arrayList);
		} else if (command.equals(GET_RANDOM)) {
			listener.onRandomResult(arrayList);
		} else if (command.equals(GET_AUDIO)) {
			listener.onWordAudioResult(arrayList);
		}
	}
	
	@Override
	public void getWord(String word, Boolean withSuggestion) {
		
		// Unboxing a null withSuggestion throws NullPointerException. Without suggestions the URL
		// is just .../word.json/<word>?api_key=...
		if (withSuggestion)
			execute(GET_WORD, API_V4, WORD_RESOURCE, JSON_FORMAT, word, USE_SUGGESTION, USE_CANONICAL_FALSE);
		else 
			execute(GET_WORD, API_V4, WORD_RESOURCE, JSON_FORMAT, word);
	}
	
	@Override
	public void getWordDefinitionAndExample(String word) {
		
			// The 8 arguments take the path in makeUrlString that appends args[5] through args[7].
			execute(GET_WORD, API_V4, WORD_RESOURCE, JSON_FORMAT, word, MULTI, RESOURCE_1, RESOURCE_2);
		
	}
	

	@Override
	public void getDefinition(String word) {

		execute(GET_DEF, API_V4, WORD_RESOURCE, JSON_FORMAT, word, DEFINITION);
	}
	
	@Override
	public void getExampleSentences(String word) {
		
		execute(GET_EXAMPLES, API_V4, WORD_RESOURCE, JSON_FORMAT, word, EXAMPLES);
	}
	
	
	
	@Override
	public void getWordOfTheDay() {
		
		// This uses the "words" resource, giving .../v4/words.json/wordOfTheDay?api_key=...
		execute(GET_WOTD, API_V4, "words", JSON_FORMAT, WORD_OF_THE_DAY);
	
	}
	
	
	
	@Override
	public void getRelated(String word, String type) {
		
		execute(GET_RELATED, API_V4, WORD_RESOURCE, JSON_FORMAT, word, RELATED, TYPE, type);
	}
	
	
	@Override
	public void getRandomWord() {
		
		// This builds .../v4/words.json/randomWord?hasDictionaryDef=true&api_key=...
		execute(GET_RANDOM, API_V4, "words", JSON_FORMAT, RANDOM_WORD);
	}
	
	
	@Override
	public void getWordAudio(String word) {
		
		execute(GET_AUDIO, API_V4, WORD_RESOURCE, JSON_FORMAT, word, AUDIO);
	}

}
