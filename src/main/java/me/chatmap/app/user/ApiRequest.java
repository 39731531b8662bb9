/*
 * Collects request parameters as strings in a key-sorted map and renders them as one URL-encoded
 * key=value string, which ApiBase uses as either the query or the POST body. Nulls and empty
 * strings are never stored, so optional arguments disappear from the request.
 */
package me.chatmap.app.user;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class ApiRequest
{
    private String path = "";
    /**
     * TreeMap keeps keys in ascending order, for example access_token, latitude, limit; a second
     * put with the same key replaces the first value.
     */
    private TreeMap params = new TreeMap();

    public ApiRequest()
    {

    }

    public ApiRequest(String path)
    {
	this.path = path;
    }

    /**
     * Only the values are URL-encoded, so name "a b" becomes name=a+b, while keys go in as
     * written. If the encoding is unsupported, the pairs built so far are returned.
     */
    private String buildQuery(String encoding)
    {
	String result = "";

        try {
	    for (Map.Entry<String, String> param : (Set<Map.Entry<String, String>>)params.entrySet()) {
		if (0 != result.length()) result += "&";
		result += param.getKey() + "=" + URLEncoder.encode(param.getValue(), encoding);
            }
        } catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
        }

        return result;
    }

    public final String getPath()
    {
	return path;
    }

    public final void put(String key, Double val)
    {
	if (val != null) {
	    params.put(key, Double.toString(val));
	}
    }

    public final void put(String key, Integer val)
    {
	if (val != null) {
	    params.put(key, Integer.toString(val));
	}
    }

    public final void put(String key, Long val)
    {
	if (val != null) {
	    params.put(key, Long.toString(val));
	}
    }

    public final void put(String key, String val)
    {
	if (val != null && val.length() != 0) {
	    params.put(key, val);
	}
    }

    public final String toQueryString()
    {
	return buildQuery("utf-8");
    }
}
