package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

/**
 * Stand-in for xUtils 2.x com.lidroid.xutils.http.RequestParams: only the request body (an
 * HttpEntity whose Content-Type HttpUtils sends along).
 */
public class RequestParams {
	private HttpEntity bodyEntity;

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getEntity() {
		return bodyEntity;
	}
}
