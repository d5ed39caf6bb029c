package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2.x com.lidroid.xutils.http.ResponseInfo: carries the reply body.
 */
public final class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
