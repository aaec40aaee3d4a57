/*
 * Stand-in for xUtils 2 RequestParams: query-string parameters that HttpUtils appends to the URL
 * (UTF-8 URL-encoded), and file parts that HttpUtils sends as a multipart/form-data body.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final StringBuilder query = new StringBuilder();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addQueryStringParameter(String name, String value) {
		if (query.length() > 0) query.append('&');
		query.append(encode(name)).append('=').append(encode(value == null ? "" : value));
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	/** The encoded query ("a=1&b=2"), empty when none was added. */
	public String getQueryString() {
		return query.toString();
	}

	/** The file parts by part name, in the order added. */
	public Map<String, File> getFileParams() {
		return files;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
