/*
 * Copies an image file to a new path, re-encoding it as JPEG at quality 90 and doubling the decode
 * sample size until the longest edge is at most 1024 pixels; files that cannot be decoded are
 * copied byte for byte.
 */
package com.galbenix.ifootball.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbenix.ifootball.utils.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件的拷贝
 */
public class FileMgr {
	/** 拷贝后的图片最长边不超过这个像素数 */
	private static final int MAX_SIZE = 1024;

	/**
	 * 把srcPath的图片存到destPath(JPEG, 太大时缩小); 解不出图片时原样拷贝字节。返回是否成功
	 */
	public static boolean saveImage(String srcPath, String destPath) {
		File dest = new File(destPath);
		dest.getParentFile().mkdirs();
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Reads only the dimensions, so this first pass allocates no pixels.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Example: a 3000x2000 image gives 3000, then 1500, then 750, so inSampleSize ends at 4
		// and decodes about 750x500.
		while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		OutputStream out = null;
		InputStream in = null;
		try {
			out = new FileOutputStream(dest);
			if (bitmap != null) {
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			in = new FileInputStream(srcPath);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return true;
		} catch (IOException e) {
			LogUtils.e("FileMgr", "拷贝图片失败: " + e.getMessage());
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// 关闭失败不影响结果
			}
		}
	}
}
