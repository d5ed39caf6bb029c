/*
 * Uploads a bitmap as PNG bytes in a POST to the upload URL with the current user's id appended.
 * On a reply it copies any headImg from the parsed user into the current user, then hands the raw
 * reply to the caller. Failures go to the same onSuccess with an error text, so callers tell the
 * outcomes apart by looking for "username".
 */
package com.galbenix.ifootball.manager;

import android.graphics.Bitmap;

import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.utils.GsonUtil;
import com.galbenix.ifootball.utils.ImageDisposeUtils;
import com.galbenix.ifootball.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;

/**
 * 上传当前用户的头像: PNG字节作为请求体(Content-Type: image/png) POST到 /files/upload?user=<用户id>,
 * 服务器把它存为用户的headImg, 回复更新后的用户json
 */
public class FileManager {
	private static final String UPLOAD_URL = "http://203.0.113.10:1338/files/upload?user=";

	public interface Success {
		/** 在主线程调用: 成功时是服务器回复的用户json(含"username"), 失败时是一句不含"username"的错误说明 */
		void onSuccess(String json);
	}

	public static void save(Bitmap photo, final Success success) {
		RequestParams params = new RequestParams();
		params.setBodyEntity(new ByteArrayEntity(ImageDisposeUtils.Bitmap2Bytes(photo), ContentType.IMAGE_PNG));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, UPLOAD_URL + User.getCurrentUser().getId(), params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						try {
							// A reply that is not user json is only logged; the raw text is still
							// passed on below.
							User user = GsonUtil.defaultGson().fromJson(json, User.class);
							if (user != null && user.getHeadImg() != null) {
								User.getCurrentUser().setHeadImg(user.getHeadImg());
							}
						} catch (Exception e) {
							LogUtils.i("FileManager", "头像上传的回复不是用户json: " + e.getMessage());
						}
						success.onSuccess(json);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure text reaches the same callback method as a success.
						success.onSuccess("头像上传失败: " + msg);
					}
				});
	}
}
