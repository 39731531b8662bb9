/*
 * Performs one blocking HTTP exchange through HttpURLConnection. It sets ten-second connect and
 * read timeouts, picks the method, writes the UTF-8 form body for POST and PUT, and returns the
 * response text, gunzipped when the server declares gzip. The connection is disconnected on every
 * path, including exceptions.
 */
package me.chatmap.app.user;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import me.chatmap.app.api.NetworkException;
import me.chatmap.app.notify.StreamUtils;

public class HttpExecutor
{
    private static final String TAG = HttpExecutor.class.getName();

    public static String execute(String url, String body, int httpMethod) throws IOException
    {
	HttpURLConnection conn	    = null;
	InputStream is		    = null;
	String response		    = null;

	try {
	    conn = (HttpURLConnection)(new URL(url)).openConnection();
	    conn.setConnectTimeout(10 * 1000);
	    conn.setReadTimeout(10 * 1000);
	    conn.setUseCaches(false);
	    conn.setDoInput(true);

	    // Any other httpMethod value keeps the connection's default GET.
	    if (httpMethod == HttpMethod.GET) {
		conn.setDoOutput(false);
		conn.setRequestMethod("GET");
	    } else if (httpMethod == HttpMethod.POST) {
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
	    } else if (httpMethod == HttpMethod.PUT) {
		conn.setDoOutput(true);
		conn.setRequestMethod("PUT");
	    } else if (httpMethod == HttpMethod.DELETE) {
		conn.setDoOutput(false);
		conn.setRequestMethod("DELETE");
	    }

	    // Sent for every method, including GET and DELETE, which carry no body.
	    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

	    if (httpMethod == HttpMethod.POST || httpMethod == HttpMethod.PUT) {
		conn.getOutputStream().write(body.getBytes("utf-8"));
	    }
	    // This call sends the request. For error statuses such as 404 or 500, the getInputStream
	    // call below throws an IOException, so error bodies never reach the JSON parsing in
	    // ApiBase.
	    int responseCode = conn.getResponseCode();
	    
	    Log.d(TAG, "responseCode: " + Integer.toString(responseCode));
	    if (responseCode == -1) {
		throw new NetworkException("Network error");
	    }

	    is = new BufferedInputStream(conn.getInputStream(), 8192);

	    boolean isGzipResponse = false;
	    String encoding = conn.getHeaderField("Content-Encoding");
	    if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
		isGzipResponse = true;
	    }

	    // The choice rests only on the Content-Encoding header; any other encoding is read as is.
	    if (isGzipResponse) {
		is = new GZIPInputStream(is);
	    }
		    
	    response = StreamUtils.readStreamToString(is);
	    // the response may carry access tokens, so only its size is logged
	    Log.d(TAG, "response: " + (response == null ? 0 : response.length()) + " chars");
	} finally {
	    if (null != conn) {
		conn.disconnect();
	    }
	}

	return response;
    }
}
