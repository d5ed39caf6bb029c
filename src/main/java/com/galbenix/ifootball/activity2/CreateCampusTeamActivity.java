/*
 * Collects the details for a new campus team and posts them to the server. Clicking the city label
 * or the logo image opens a picker activity for a result. onActivityResult then writes the chosen
 * city into areaTv or the chosen picture into choiceLogoImg. The role dialog remembers its last
 * choice in default SharedPreferences. On create, checkCondition validates the form, getAliImgUrl
 * hands the logo bitmap to OssUtil and returns its object key, and submitCreateTeamInfo posts the
 * form with that key behind a loading mask.
 */
package com.galbenix.ifootball.activity2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.litesuits.android.log.Log;
import com.galbenix.ifootball.PicPopupWindow.SelectPicPopupWindow;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.BaseActivity;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.city.CityActivityZ;
import com.galbenix.ifootball.manager.HttpHelper;
import com.galbenix.ifootball.utils.Date11Utils;
import com.galbenix.ifootball.utils.DialogUtils;
import com.galbenix.ifootball.utils.ImageDisposeUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.OssUtil;
import com.galbenix.ifootball.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CreateCampusTeamActivity extends BaseActivity {

	/**
	 * Choices for the role dialog; the selected index is stored under the preference key "role".
	 */
	private static String[] roles = { "领队", "教练" };
	
	/**
	 * Set only when the picker returns a content URI, together with logoBM; the thumbnail path in
	 * onActivityResult leaves both unchanged.
	 */
	private String imageURi;
	private Bitmap logoBM;

	private Button backBt;
	private TextView titleTv;
	private TextView areaTv;
	private EditText schoolNameEt;
	private ImageView choiceLogoImg;
	private EditText fullNameEt;
	private TextView choiceRoleTv;
	private EditText team_profileEt;
	private TextView choicePhotoTv;
	private Button createTeamBt;

	private SharedPreferences sp;
	//Logo object key on OSS
	private String fileName = ""; 
	//Logo object key sent with the team info
	private String imgAlStr = ""; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_campusteam);
		initView();
	}

	private void initView() {
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		backBt = (Button) findViewById(R.id.iv_back);
		titleTv = (TextView) findViewById(R.id.tv_title);
		areaTv = (TextView) findViewById(R.id.tv_area);
		schoolNameEt = (EditText) findViewById(R.id.schoolName);
		choiceLogoImg = (ImageView) findViewById(R.id.choiceLogo);
		fullNameEt = (EditText) findViewById(R.id.fullName);
		choiceRoleTv = (TextView) findViewById(R.id.choiceRole);
		team_profileEt = (EditText) findViewById(R.id.team_profile);
		choicePhotoTv = (TextView) findViewById(R.id.choicePhoto);
		createTeamBt = (Button) findViewById(R.id.crateTeam);

		eventInit();
	}

	private void eventInit() {
		// 返回点击事件
		backBt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		titleTv.setText("创建校园球队");
		// 城市选择选择事件
		areaTv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(CreateCampusTeamActivity.this, CityActivityZ.class);
				startActivityForResult(intent, 0);
			}
		});
		// 选择头像事件
		choiceLogoImg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivityForResult(new Intent(CreateCampusTeamActivity.this, SelectPicPopupWindow.class), 1);
			}
		});
		schoolNameEt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
		// 选择角色事件
		choiceRoleTv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Pre-selects the last stored choice, defaulting to the first role when nothing
				// has been saved.
				int defIndex = sp.getInt("role", 0);
				new AlertDialog.Builder(CreateCampusTeamActivity.this).setTitle("球队角色")
						.setSingleChoiceItems(roles, defIndex, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								choiceRoleTv.setText(roles[which]);
								sp.edit().putInt("role", which).commit();
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		// 创建球队事件
		createTeamBt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (checkCondition()) {
					// The key is used right away, without checking the upload's outcome, so the
					// team is posted even if the logo upload later fails.
					imgAlStr = getAliImgUrl(choiceLogoImg);
					Log.i("AL", "imgAlStr = " + imgAlStr);
					// The photo field is always sent empty.
					submitCreateTeamInfo(imgAlStr, "");
				}
			}
		});
	}

	// 判断是否已经填完资料
	private boolean checkCondition() {
		// Checks run in order and stop at the first failure, showing one toast: school name, team
		// name, role, then city.
		if (schoolNameEt.getText().toString() == null || schoolNameEt.getText().toString().isEmpty()) {
			UIUtils.showToastSafe("校园名称不能为空");
			return false;
		} else if (fullNameEt.getText().toString() == null || fullNameEt.getText().toString().isEmpty()) {
			UIUtils.showToastSafe("球队全称不能为空");
			return false;
		} else if (choiceRoleTv.getText() == null || choiceRoleTv.getText().toString().isEmpty()) {
			UIUtils.showToastSafe("请选择球队角色");
			return false;
		} else if (areaTv.getText().equals("全国")) {
			UIUtils.showToastSafe("请选择球队所在的城市");
			return false;
		} else {
			return true;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on the result code, not the request code. RESULT_OK from any request is read
		// as a city result and RESULT_PHOTO as a picture result, while other codes, such as a
		// cancel, change nothing.
		switch (resultCode) {
		case RESULT_OK:
			String location = data.getStringExtra("address");
			areaTv.setText(location);
			break;
		case SelectPicPopupWindow.RESULT_PHOTO:
			// The picker may return either a URI to the full image or, when no URI is set, a small
			// bitmap under the "data" extra; both are handled below.
			if (data != null) {
				Uri mImageCaptureUri = data.getData();
				if (mImageCaptureUri != null) {
					imageURi = mImageCaptureUri.toString();
					try {
						// Decoding failures, for example an unreadable URI, are caught and
						// reported with a toast, leaving the previous logo in place.
						Bitmap image = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
								mImageCaptureUri);
						if (image != null) {
							logoBM = image;
							choiceLogoImg.setImageBitmap(image);

						}
					} catch (Exception e) {
						e.printStackTrace();
						UIUtils.showToastSafe("图片读取失败");
					}
				} else {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap image = extras.getParcelable("data");
						if (image != null) {
							choiceLogoImg.setImageBitmap(image);
						}
					}
				}
			}
		}
	}

	/**
	 * 提交资料信息
	 */
	private void submitCreateTeamInfo(String logo, String photo) {
		// The mask stays up until one of the callbacks below dismisses it.
		MaskUtil.showMask(CreateCampusTeamActivity.this);
		String url = "http://203.0.113.10:1338/campusTeam/create";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("name", fullNameEt.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("school", schoolNameEt.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("logo", logo));
		nameValuePairs.add(new BasicNameValuePair("desc", team_profileEt.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("photo", photo));
		nameValuePairs.add(new BasicNameValuePair("type", choiceRoleTv.getText().toString()));
		nameValuePairs.add(new BasicNameValuePair("city", areaTv.getText().toString()));

		HttpHelper.getHttpHelper().sendPost(url, nameValuePairs, new HttpHelper.OnSuccess() {

			@Override
			public void parseJson(String jsonString) {

				MaskUtil.dismiss();
				Log.i("CLOG", jsonString);
				// A response containing "createdAt" is taken as success and closes the screen; any
				// other body keeps the form open with an error dialog.
				if (jsonString.contains("createdAt")) {
					UIUtils.showToastSafe("创建成功！");
					finish();
				} else {
					DialogUtils.show(CreateCampusTeamActivity.this, "创建失败！");
				}
			}
		}, new HttpHelper.OnFailure() {

			@Override
			public void error(Exception e) {
				DialogUtils.show(CreateCampusTeamActivity.this, "创建失败！");
				MaskUtil.dismiss();
			}
		});
	}

	/**
	 * 异步上传头像至阿里云，并返回其对象名
	 */
	private String getAliImgUrl(ImageView mImageView) {
		// Requires the ImageView's drawable to be a BitmapDrawable; any other drawable makes this
		// cast throw ClassCastException.
		byte[] datas = ImageDisposeUtils.Bitmap2Bytes(((BitmapDrawable) mImageView.getDrawable()).getBitmap());
		String userName;
		// Guests fall back to the name "player" in the object key.
		if (User.getCurrentUser().isLogin()) {
			userName = User.getCurrentUser().getUsername();
		} else {
			userName = "player";
		}
		String timeStr = Date11Utils.getCurrentDate();
		// For user u1 the key becomes "avatar/5IPlayerLogo-u1-" followed by the trimmed string
		// from Date11Utils.getCurrentDate.
		fileName = "avatar/5IPlayerLogo-" + userName + "-" + timeStr.trim();
		// The upload callbacks only log, so neither success nor failure reaches the form or the
		// post.
		OssUtil.asyncUpload(datas, fileName, new OssUtil.OnuploadListener() {

			@Override
			public void onSuccess(String objectKey) {
				Log.i("AL", "objectKey = " + objectKey);
				Log.i("AL", "fileName = " + fileName);

			}

			@Override
			public void onProgress(String objectKey, int byteCount, int totalSize) {
				Log.i("AL", "upload onProgress");

			}

			@Override
			public void onFailure(String objectKey, OSSException ossException) {
				Log.i("AL", "upload onFailure");

			}
		});
		// Returns the planned key whether or not the upload succeeds.
		return fileName;
	}

}
