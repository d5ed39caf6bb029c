package com.galbenix.ifootball.PicPopupWindow;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;

/**
 * 底部弹出的图片选择: 自己打开相机或相册, 把得到的图片(相册的Uri或相机的"data"缩略图)以结果码1返回
 * 取消或点外面直接关闭
 */
public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {

	/**
	 * 调用者按这个结果码取图片
	 */
	public static final int RESULT_PHOTO = 1;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_alert_dialog);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		// 点到弹框外面就关闭
		setFinishOnTouchOutside(true);

		btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_take_photo.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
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
			setResult(RESULT_PHOTO, data);
		}
		finish();
	}
}
