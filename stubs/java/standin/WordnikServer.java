/*
 * Stand-in for the Wordnik v4 JSON API, which can't be had here: a small HTTP server on loopback
 * that answers the requests WordNik makes from the words in standin/words.json.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordnikServer implements HttpHandler {

	private final JSONObject words;
	private final List<String> names = new ArrayList<String>();
	private final Random random = new Random();

	WordnikServer(JSONObject words) {
		this.words = words;
		for (java.util.Iterator<String> it = words.keys(); it.hasNext();) {
			names.add(it.next());
		}
		Collections.sort(names);
	}

	/**
	 * Starts the server on a free loopback port and returns its base URL.
	 */
	public static String start() throws IOException, JSONException {
		InputStream in = WordnikServer.class.getResourceAsStream("/standin/words.json");
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		in.transferTo(data);
		in.close();
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v4/", new WordnikServer(new JSONObject(data.toString("UTF-8"))));
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/**
	 * Wordnik's v4 API requires an api_key on each request; here the key is never read, so any key
	 * or none gets an answer.
	 */
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		Object body;
		try {
			String[] path = exchange.getRequestURI().getPath().substring("/v4/".length()).split("/", -1);
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			if (path[0].equals("words.json") && path.length == 2 && path[1].equals("wordOfTheDay")) {
				body = wordOfTheDay();
			} else if (path[0].equals("words.json") && path.length == 2 && path[1].equals("randomWord")) {
				body = randomWord(query);
			} else if (path[0].equals("word.json") && path.length >= 2 && path[1].isEmpty()) {
				status = 400;
				body = error("A word is required.");
			} else if (path[0].equals("word.json") && path.length >= 2) {
				body = wordResource(path[1], path.length > 2 ? path[2] : "", query, exchange);
			} else {
				body = null;
			}
			if (body == null) {
				status = 404;
				body = error("Not found.");
			}
		} catch (JSONException | RuntimeException e) {
			status = 500;
			body = "{\"message\":\"Server error.\"}";
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Object wordResource(String word, String resource, Map<String, String> query,
			HttpExchange exchange) throws JSONException {
		if (resource.equals("definitions")) {
			return definitions(word, limit(query.get("limit")));
		} else if (resource.equals("examples")) {
			return examples(word, limit(query.get("limit")));
		} else if (resource.equals("related")) {
			return related(word, query);
		} else if (resource.equals("audio")) {
			return audio(word, exchange);
		} else if (resource.isEmpty() && query.containsKey("multi")) {
			return multi(word, query);
		} else if (resource.isEmpty()) {
			JSONObject result = new JSONObject().put("word", word);
			if ("true".equals(query.get("includeSuggestions"))) {
				result.put("suggestions", suggestions(word));
			}
			return result;
		}
		return null;
	}

	private JSONArray definitions(String word, int limit) throws JSONException {
		JSONArray result = new JSONArray();
		JSONArray defs = entry(word).optJSONArray("definitions");
		for (int i = 0; defs != null && i < defs.length() && i < limit; i++) {
			JSONObject def = defs.getJSONObject(i);
			JSONArray citations = new JSONArray();
			JSONArray cites = def.optJSONArray("citations");
			for (int j = 0; cites != null && j < cites.length(); j++) {
				citations.put(new JSONObject().put("cite", cites.getString(j)));
			}
			result.put(new JSONObject().put("word", word).put("text", def.getString("text"))
					.put("partOfSpeech", def.getString("partOfSpeech")).put("citations", citations)
					.put("seqString", (i + 1) + "."));
		}
		return result;
	}

	private JSONObject examples(String word, int limit) throws JSONException {
		JSONArray result = new JSONArray();
		JSONArray examples = entry(word).optJSONArray("examples");
		for (int i = 0; examples != null && i < examples.length() && i < limit; i++) {
			result.put(new JSONObject().put("word", word).put("text", examples.getString(i)));
		}
		return new JSONObject().put("examples", result);
	}

	private JSONArray related(String word, Map<String, String> query) throws JSONException {
		JSONArray result = new JSONArray();
		int limit = limit(query.get("limit"));
		for (String type : query.getOrDefault("type", "").split(",")) {
			JSONArray related = entry(word).optJSONArray(type + "s");
			if (related == null || related.length() == 0) {
				continue;
			}
			JSONArray found = new JSONArray();
			for (int i = 0; i < related.length() && i < limit; i++) {
				found.put(related.getString(i));
			}
			result.put(new JSONObject().put("relationshipType", type).put("words", found));
		}
		return result;
	}

	/**
	 * The fileUrl points at an /audio/ path on this server, which has no context for it, so
	 * fetching it gets HttpServer's 404 page instead of a sound file as Wordnik serves.
	 */
	private JSONArray audio(String word, HttpExchange exchange) throws JSONException {
		JSONArray result = new JSONArray();
		JSONObject audio = entry(word).optJSONObject("audio");
		if (audio != null) {
			String host = exchange.getRequestHeaders().getFirst("Host");
			result.put(new JSONObject().put("word", word)
					.put("fileUrl", "http://" + host + "/audio/" + word + ".mp3")
					.put("createdAt", audio.getString("createdAt"))
					.put("createdBy", audio.getString("createdBy")).put("commentCount", 0));
		}
		return result;
	}

	/**
	 * Several resources of a word in one reply: resource.N names each, limit.N caps it.
	 */
	private JSONObject multi(String word, Map<String, String> query) throws JSONException {
		JSONArray items = new JSONArray();
		for (int n = 1; query.containsKey("resource." + n); n++) {
			String name = query.get("resource." + n);
			int limit = limit(query.get("limit." + n));
			Object content = name.equals("definitions") ? definitions(word, limit)
					: name.equals("examples") ? examples(word, limit) : new JSONArray();
			items.put(new JSONObject().put("responseName", name).put("responseContent", content));
		}
		return new JSONObject().put("responseItems", items);
	}

	private JSONObject wordOfTheDay() throws JSONException {
		String word = names.get((int) (LocalDate.now().toEpochDay() % names.size()));
		return new JSONObject().put("word", word).put("definitions", definitions(word, Integer.MAX_VALUE))
				.put("examples", examples(word, Integer.MAX_VALUE).getJSONArray("examples"))
				.put("note", entry(word).getString("note"));
	}

	private JSONObject randomWord(Map<String, String> query) throws JSONException {
		List<String> candidates = new ArrayList<String>();
		for (String name : names) {
			if (!"true".equals(query.get("hasDictionaryDef"))
					|| entry(name).optJSONArray("definitions") != null) {
				candidates.add(name);
			}
		}
		return new JSONObject().put("word", candidates.get(random.nextInt(candidates.size())));
	}

	/**
	 * The known words within two edits of the given spelling, closest first.
	 */
	private JSONArray suggestions(String word) {
		List<String> close = new ArrayList<String>();
		for (int distance = 1; distance <= 2; distance++) {
			for (String name : names) {
				if (editDistance(word, name) == distance) {
					close.add(name);
				}
			}
		}
		return new JSONArray(close);
	}

	private static int editDistance(String a, String b) {
		int[] previous = new int[b.length() + 1];
		int[] current = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) {
			previous[j] = j;
		}
		for (int i = 1; i <= a.length(); i++) {
			current[0] = i;
			for (int j = 1; j <= b.length(); j++) {
				int substitute = previous[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1);
				current[j] = Math.min(substitute, Math.min(previous[j], current[j - 1]) + 1);
			}
			int[] swap = previous;
			previous = current;
			current = swap;
		}
		return previous[b.length()];
	}

	/**
	 * An unknown word gets an empty object, so every resource answers empty for any word outside
	 * words.json, whereas Wordnik answers from its whole dictionary.
	 */
	private JSONObject entry(String word) {
		JSONObject entry = words.optJSONObject(word.toLowerCase());
		return entry != null ? entry : new JSONObject();
	}

	private static int limit(String value) {
		return value == null ? Integer.MAX_VALUE : Integer.parseInt(value);
	}

	private static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("type", "error").put("message", message);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				String key = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
						URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return query;
	}
}
