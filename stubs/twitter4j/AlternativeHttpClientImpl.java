// Stand-in for Twitter's API server, as twitter4j-core's HTTP client (twitter4j.AlternativeHttpClientImpl, which
// twitter4j's HttpClientFactory takes in place of its own HttpClientImpl when the class path has it): Twitter can't be
// had here, so this is a plain stand-in. A status update (statuses/update.json or update_with_media.json, by POST) from
// the Twitter account linked to the Parse stand-in's current user is answered with the status JSON that twitter4j reads:
// the posted text, a new id, created_at in Twitter's date format and that account as the user. Any other request, or one
// with no linked account, gets an error status. The posted texts are recorded for tests.
package twitter4j;

import com.parse.ParseUser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** The Twitter API of the stand-in. */
public class AlternativeHttpClientImpl extends HttpClientBase {
	/** The texts of the statuses posted, in order. */
	public static final List<String> posted = Collections.synchronizedList(new ArrayList<String>());
	private static long lastId;

	public AlternativeHttpClientImpl(HttpClientConfiguration conf) {
		super(conf);
	}

	/**
	 * The request is answered here and never goes over the network, unlike twitter4j's
	 * AlternativeHttpClientImpl, which sends it over HTTP through OkHttp.
	 */
	@Override
	HttpResponse handleRequest(HttpRequest req) throws TwitterException {
		String status = null;
		for (HttpParameter parameter : req.getParameters() == null ? new HttpParameter[0] : req.getParameters())
			if ("status".equals(parameter.getName()))
				status = parameter.getValue();
		Map<?, ?> account = linkedAccount();
		if (req.getMethod() != RequestMethod.POST || !req.getURL().matches(".*/statuses/update(_with_media)?\\.json"))
			throw failure(404, 34, "Sorry, that page does not exist.");
		if (account == null || status == null)
			throw failure(401, 32, "Could not authenticate you.");
		posted.add(status);
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			JSONObject user = new JSONObject().put("id", Long.parseLong((String) account.get("id")))
					.put("screen_name", account.get("screen_name"));
			return response(200, new JSONObject().put("id", nextId()).put("text", status)
					.put("created_at", format.format(new Date())).put("user", user).toString());
		} catch (JSONException e) {
			throw new TwitterException(e);
		}
	}

	private static synchronized long nextId() {
		return ++lastId;
	}

	/** The "twitter" entry of the current user's authData in the Parse stand-in, or null. */
	private static Map<?, ?> linkedAccount() {
		ParseUser user = ParseUser.getCurrentUser();
		Object authData = user == null ? null : user.get("authData");
		Object twitter = authData instanceof Map ? ((Map<?, ?>) authData).get("twitter") : null;
		return twitter instanceof Map ? (Map<?, ?>) twitter : null;
	}

	/** Twitter's error answer: the status code, and the error's code and message in the body. */
	private TwitterException failure(int statusCode, int code, String message) {
		String body = "{\"errors\":[{\"code\":" + code + ",\"message\":\"" + message + "\"}]}";
		return new TwitterException(body, response(statusCode, body));
	}

	private HttpResponse response(int statusCode, String body) {
		// The answer carries no headers, unlike Twitter's, which carry headers such as the
		// rate-limit ones.
		HttpResponse response = new HttpResponse(CONF) {
			@Override
			public String getResponseHeader(String name) {
				return null;
			}

			@Override
			public Map<String, List<String>> getResponseHeaderFields() {
				return Collections.emptyMap();
			}

			@Override
			public void disconnect() {
			}
		};
		response.statusCode = statusCode;
		response.is = new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
		return response;
	}
}
