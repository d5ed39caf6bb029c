/*
 * Thin wrappers over the OSS SDK's OSSData: asyncUpload stores a byte array under an object key
 * and asyncGetData fetches one, each forwarding the SDK's success, progress and failure callbacks
 * unchanged. Callers must move UI work to the main thread themselves, as ALiImageUtils does.
 */
package com.galbenix.ifootball.utils;

import com.alibaba.sdk.android.oss.callback.GetBytesCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSData;
import com.galbenix.ifootball.callback.OnGetDataCallback;

/**
 * 阿里云OSS的异步上传和下载; 回调在后台线程
 */
public class OssUtil {

	/**
	 * Mirrors the SDK's SaveCallback method for method.
	 */
	public interface OnuploadListener {
		void onSuccess(String objectKey);

		void onProgress(String objectKey, int byteCount, int totalSize);

		void onFailure(String objectKey, OSSException e);
	}

	/** 把字节存到objectKey下 */
	public static void asyncUpload(byte[] data, String objectKey, final OnuploadListener listener) {
		OSSData ossData = new OSSData(objectKey);
		// The whole payload is held in memory.
		ossData.setData(data);
		ossData.uploadInBackground(new SaveCallback() {
			@Override
			public void onSuccess(String objectKey) {
				listener.onSuccess(objectKey);
			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
				listener.onProgress(objectKey, byteCount, totalSize);
			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				listener.onFailure(objectKey, ossException);
			}
		});
	}

	/** 取objectKey下的字节 */
	public static void asyncGetData(String objectKey, final OnGetDataCallback callback) {
		// The object's bytes arrive in one array in onSuccess.
		new OSSData(objectKey).getInBackground(new GetBytesCallback() {
			@Override
			public void onSuccess(String objectKey, byte[] data) {
				callback.onSuccess(objectKey, data);
			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
				callback.onProgress(objectKey, byteCount, totalSize);
			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				callback.onFailure(objectKey, ossException);
			}
		});
	}
}
