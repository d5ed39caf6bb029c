package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

/**
 * Stand-in for the Aliyun OSS Android SDK v1 GetBytesCallback: outcome of OSSData.getInBackground.
 */
public interface GetBytesCallback {
	void onSuccess(String objectKey, byte[] data);

	void onProgress(String objectKey, int byteCount, int totalSize);

	void onFailure(String objectKey, OSSException ossException);
}
