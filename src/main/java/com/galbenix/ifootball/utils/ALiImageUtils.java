/*
 * Loads images from OSS into ImageViews: a hit in the in-memory cache is shown at once, otherwise
 * the bytes are fetched, decoded, cached and posted to the main thread. The last requested key per
 * view decides whether a finished load is still shown.
 */
package com.galbenix.ifootball.utils;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.galbenix.ifootball.callback.OnGetDataCallback;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 从阿里云OSS异步加载图片到ImageView, 解出的图片按对象名缓存在内存里
 */
public class ALiImageUtils {
	private static final ALiImageUtils INSTANCE = new ALiImageUtils();

	/**
	 * Limit of 8 MiB, measured by each bitmap's byte count, so large images evict older ones.
	 */
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** 每个ImageView最后要显示的对象名(只在主线程读写), 复用的条目不会被旧的结果覆盖 */
	private final Map<ImageView, String> mWanted = new WeakHashMap<ImageView, String>();

	private ALiImageUtils() {
	}

	public static ALiImageUtils getInstance() {
		return INSTANCE;
	}

	/** 没有图片(null或"null")时不加载 */
	public void getAliImage(final String objectKey, final ImageView iv) {
		if (objectKey == null || objectKey.equals("null")) {
			// Forgetting the view stops a pending load from filling it; its current image is left
			// as is.
			mWanted.remove(iv);
			return;
		}
		mWanted.put(iv, objectKey);
		Bitmap cached = mCache.get(objectKey);
		if (cached != null) {
			iv.setImageBitmap(cached);
			return;
		}
		OssUtil.asyncGetData(objectKey, new OnGetDataCallback() {
			@Override
			public void onSuccess(String key, byte[] data) {
				final Bitmap bm = ImageDisposeUtils.Bytes2Bimap(data);
				if (bm == null) {
					LogUtils.i("ALiImageUtils", "not an image: " + key);
					return;
				}
				// Runs on the background callback thread; LruCache methods are synchronized.
				mCache.put(objectKey, bm);
				UIUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (objectKey.equals(mWanted.get(iv))) {
							iv.setImageBitmap(bm);
						}
					}
				});
			}

			@Override
			public void onProgress(String key, int byteCount, int totalSize) {
			}

			@Override
			public void onFailure(String key, OSSException e) {
				// Failures are only logged and the view keeps whatever it showed.
				LogUtils.i("ALiImageUtils", e.getMessage());
			}
		});
	}
}
