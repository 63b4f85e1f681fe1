/*
 * Fetches a URL with a blocking HTTP GET and parses the body as a JSON object, so callers must run
 * it off the UI thread.
 */
package com.zaldelia;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Letölti az URL tartalmát, és JSON objektumként adja vissza.
 */
public class JSONParser {
	public JSONObject getJSONFromUrl(String url) throws Exception {
		String tartalom = new DefaultHttpClient().execute(new HttpGet(url), new BasicResponseHandler());
		return new JSONObject(tartalom);
	}
}
