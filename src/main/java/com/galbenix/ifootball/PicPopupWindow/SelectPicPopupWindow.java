/*
 * Reuses its parent's bottom choice panel but handles the buttons itself: one launches the camera,
 * the other a gallery picker, and any other tap closes the panel. An intent returned with
 * RESULT_OK is passed back unchanged under RESULT_PHOTO.
 */
package com.galbenix.ifootball.PicPopupWindow;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.galbenix.ifootball.R;

/**
 * 底部弹出的图片选择: 自己打开相机或相册, 把得到的图片(相册的Uri或相机的"data"缩略图)以结果码1返回
 * 弹框与取消同头像来源选择
 */
public class SelectPicPopupWindow extends com.galbenix.ifootball.activity.SelectPicPopupWindow {

	/**
	 * 调用者按这个结果码取图片
	 */
	public static final int RESULT_PHOTO = 1;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;

	@Override
	protected int getLayoutId() {
		return R.layout.z_alert_dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
			break;
		case R.id.btn_pick_photo:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_GALLERY);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 相册返回的intent带图片Uri, 相机返回的intent带"data"缩略图, 原样交给调用者
		if (resultCode == RESULT_OK && data != null) {
			// Both request codes are handled alike. A cancelled or empty result finishes without
			// setting a result, so the caller sees RESULT_CANCELED.
			setResult(RESULT_PHOTO, data);
		}
		finish();
	}
}
