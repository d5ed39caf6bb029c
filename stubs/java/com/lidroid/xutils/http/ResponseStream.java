package com.lidroid.xutils.http;

import java.io.IOException;

/**
 * Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseStream: the body of a reply that
 * HttpUtils.sendSync has already read.
 */
public class ResponseStream {
	private final byte[] body;

	public ResponseStream(byte[] body) {
		this.body = body;
	}

	/** The body as UTF-8 text. */
	public String readString() throws IOException {
		return new String(body, "UTF-8");
	}
}
