/*
 * Callbacks for a single download, each given the object key it concerns.
 */
package com.galbenix.ifootball.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

/**
 * OssUtil.asyncGetData的回调(在后台线程调用, 改界面要回到主线程)
 */
public interface OnGetDataCallback {
	void onSuccess(String objectKey, byte[] data);

	void onProgress(String objectKey, int byteCount, int totalSize);

	void onFailure(String objectKey, OSSException e);
}
