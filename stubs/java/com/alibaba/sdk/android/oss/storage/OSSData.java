package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.GetBytesCallback;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Aliyun OSS Android SDK v1 OSSData (one object of the bucket), since the cloud
 * service can't be had: the "bucket" is an in-memory store that lives as long as the app process.
 * Upload keeps a copy of the bytes under the key, get gives them back; both run on a background
 * thread and call back there, like the SDK.
 */
public class OSSData {
	private static final Map<String, byte[]> STORE = new ConcurrentHashMap<String, byte[]>();
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "OSSData");
			t.setDaemon(true);
			return t;
		}
	});

	private final String objectKey;
	private byte[] data;

	public OSSData(String objectKey) {
		this.objectKey = objectKey;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void uploadInBackground(final SaveCallback callback) {
		final byte[] bytes = data == null ? null : data.clone();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				if (bytes == null) {
					callback.onFailure(objectKey, new OSSException(objectKey, "no data to upload"));
					return;
				}
				STORE.put(objectKey, bytes);
				callback.onProgress(objectKey, bytes.length, bytes.length);
				callback.onSuccess(objectKey);
			}
		});
	}

	public void getInBackground(final GetBytesCallback callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				byte[] bytes = objectKey == null ? null : STORE.get(objectKey);
				if (bytes == null) {
					callback.onFailure(objectKey, new OSSException(objectKey, "NoSuchKey"));
					return;
				}
				callback.onProgress(objectKey, bytes.length, bytes.length);
				callback.onSuccess(objectKey, bytes.clone());
			}
		});
	}
}
