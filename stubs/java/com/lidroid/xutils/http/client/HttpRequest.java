package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest: only its nested HttpMethod.
 */
public class HttpRequest {

	public static enum HttpMethod {
		GET, POST
	}
}
