/*
 * Shows a full-width bottom panel with take-photo, pick-photo and cancel buttons, and finishes on
 * any tap. The choice is reported only through the result code. Subclasses can swap the layout
 * through getLayoutId as long as it still has the three button ids looked up in onCreate.
 */
package com.galbenix.ifootball.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galbenix.ifootball.R;

/**
 * 底部弹出的头像来源选择: 拍照返回1000, 从相册选返回1001, 取消或点外面直接关闭
 */
public class SelectPicPopupWindow extends BaseActivity implements View.OnClickListener {

	public static final int RESULT_TAKE_PHOTO = 1000;
	public static final int RESULT_PICK_PHOTO = 1001;
	private Button btn_take_photo, btn_pick_photo, btn_cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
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

	protected int getLayoutId() {
		return R.layout.alert_dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			setResult(RESULT_TAKE_PHOTO);
			break;
		case R.id.btn_pick_photo:
			setResult(RESULT_PICK_PHOTO);
			break;
		default:
			// Cancel sets no result, so the caller gets RESULT_CANCELED.
			break;
		}
		finish();
	}
}
