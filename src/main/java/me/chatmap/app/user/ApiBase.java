/*
 * Builds the full URL or form body for an ApiRequest, sends it through HttpExecutor.execute with
 * up to three tries on SSL and socket failures, and parses the reply as JSON. A reply holding an
 * error object becomes an ApiException carrying its code, message and URL. Otherwise the whole
 * parsed object is returned, and callers read its data member.
 */
package me.chatmap.app.user;

import android.util.Log;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

import me.chatmap.app.api.ApiException;

public class ApiBase extends HttpExecutor {
    private static final String	TAG = ApiBase.class.getName();

    protected static JSONObject request(ApiRequest req, int httpMethod)
	throws IOException, ApiException, JSONException {
	String url = System.getProperty("chatmap.api.url", "https://chatmap-api.appspot.com") + req.getPath();
	String body = "";

	// GET and DELETE carry the parameters in the query; a request with no parameters still ends in
	// a bare question mark.
	if (httpMethod == HttpMethod.GET || httpMethod == HttpMethod.DELETE) {
	    url += "?" + req.toQueryString();
	}
	if (httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) {
	    body = req.toQueryString();
	}

	// the query and the body may carry the access token or a password
	int query = url.indexOf('?');
	Log.d(TAG, "url=" + (query < 0 ? url : url.substring(0, query)));
	if (0 != body.length()) {
	    Log.d(TAG, "body: " + body.length() + " chars");
	}

	String response = "";
	final int attempts = 3;

	// SSL and socket errors are retried; the last one is rethrown
	for (int i = 1; i <= attempts; ++i) {
	    try {
		if (1 != i)
		    Log.d(TAG, "try: " + i);
		response = execute(url, body, httpMethod);
		break;
	    } catch (SSLException e) {
		retryOrThrow(i, e);
	    } catch (SocketException e) {
		retryOrThrow(i, e);
	    }
	}

	JSONObject message = new JSONObject(response);

	if (message.has("error")) {
	    final JSONObject js = message.getJSONObject("error");
	    final int code = js.optInt("code");
	    final String msg = js.optString("message");
	    throw new ApiException(code, msg, url);
	}
	    
	return message;
    }

    /**
     * Rethrows only on the third try, matching attempts in request, so the loop never finishes
     * with response still empty.
     */
    private static void retryOrThrow(int i, IOException e) throws IOException {
	e.printStackTrace();
	if (3 == i) throw e;
    }
}
