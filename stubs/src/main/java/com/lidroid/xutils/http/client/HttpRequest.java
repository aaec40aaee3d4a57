/*
 * Stand-in for xUtils 2 HttpRequest: only its HttpMethod enum is used; each constant's name is the
 * HTTP method that HttpUtils sends.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
