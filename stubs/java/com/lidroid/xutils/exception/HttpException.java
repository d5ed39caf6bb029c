package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2.x com.lidroid.xutils.exception.HttpException (only what this app uses):
 * the failure that HttpUtils reports for a transport error or an HTTP status >= 300.
 */
public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}
}
