package com.alibaba.sdk.android.oss.model;

/**
 * Stand-in for the Aliyun OSS Android SDK v1 com.alibaba.sdk.android.oss.model.OSSException: the
 * failure an object store call reports (here: no object under the key).
 */
public class OSSException extends Exception {
	private static final long serialVersionUID = 1L;

	public OSSException(String objectKey, String message) {
		super(message + ": " + objectKey);
	}
}
