/*
 * Shows the current user's profile and lets the user change the head image, the address (through
 * CityListActivity) and the status. The status is chosen in a two-item dialog and saved under
 * "location" in the default SharedPreferences. Changing the head image is a chain of activity
 * results. SelectPicPopupWindow (request 9999) picks camera or gallery, the chosen image goes to
 * the system crop action, and the cropped bitmap is uploaded with FileManager.save before the head
 * view reloads. tempPicPath carries the camera output path from the capture request to its result.
 */
package com.galbenix.ifootball.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbelix.citylist.CityListActivity;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.FileManager;
import com.galbenix.ifootball.manager.FileMgr;
import com.galbenix.ifootball.ui.CircleImageView;
import com.galbenix.ifootball.utils.FileUtils;
import com.galbenix.ifootball.utils.LogUtils;
import com.galbenix.ifootball.utils.MaskUtil;
import com.galbenix.ifootball.utils.UIUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.UUID;

public class MySettingActivity extends BaseActivity {
	private CircleImageView headImg;
	private TextView username;
	private TextView realname;
	private TextView sex;
	private TextView phone;
	private TextView email;
	private TextView address;
	private TextView location;
	private TextView company;
	private ImageView iv_head;
	private TextView birthday;
	/**
	 * The status dialog saves an index into this array, so the order of the entries must stay
	 * fixed.
	 */
	private CharSequence[] locations = { "在职", "在校" };
	private SharedPreferences sp;
	/**
	 * These request codes, with 9999 for the picker and 0 for the city list, route each result in
	 * onActivityResult.
	 */
	private static final int RESULT_BACK_PIC = 101;
	private static final int RESULT_BACK_CAMERA = 102;
	private static final int RESULT_REQUEST_CODE = 103;
	private String tempPicPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		init();
		registEvents();

	}

	private void registEvents() {
		// iv_head acts as the back control: tapping it closes the screen.
		iv_head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		headImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startActivityForResult(new Intent(MySettingActivity.this,
						SelectPicPopupWindow.class), 9999);
			}
		});
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(
						new Intent(MySettingActivity.this, CityListActivity.class),
						0);
			}
		});
		location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The default 0 preselects the first entry when nothing is saved. The saved index
				// only sets the preselection; the text shown at start comes from
				// User.getLocation().
				int defIndex = sp.getInt("location", 0);
				new AlertDialog.Builder(MySettingActivity.this)
						.setTitle("现状")
						.setSingleChoiceItems(locations, defIndex,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										location.setText(locations[which]);
										sp.edit().putInt("location", which)
												.commit();
										dialog.dismiss();
									}
								}).setNegativeButton("取消", null).show();
			}
		});
	}

	public void init() {
		headImg = (CircleImageView) findViewById(R.id.img);
		username = (TextView) findViewById(R.id.username);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		realname = (TextView) findViewById(R.id.realname);
		sex = (TextView) findViewById(R.id.sex);
		phone = (TextView) findViewById(R.id.phone);
		email = (TextView) findViewById(R.id.email);
		birthday = (TextView) findViewById(R.id.birthday);
		address = (TextView) findViewById(R.id.address);
		location = (TextView) findViewById(R.id.status);
		company = (TextView) findViewById(R.id.company);
		refreshHeadImage();
		User u = User.getCurrentUser();
		username.setText(u.getUsername());
		realname.setText(u.getmPlayer().passportName);
		sex.setText(u.getSex());
		phone.setText(u.getPhone());
		email.setText(u.getEmail());
		// Shows the date part of a birth day; a missing or shorter one is shown as it is.
		String birthDay = u.getBirthDay();
		birthday.setText(birthDay == null || birthDay.length() < 10 ? birthDay : birthDay.substring(0, 10));
		address.setText(u.getAddress());
		location.setText(u.getLocation());
		company.setText(u.getCompany());
	}
	protected void refreshHeadImage() {
		String fileurl = null;
		User u = User.getCurrentUser();
		// The remote image loads only if the shared ImageLoader is already initialised; otherwise
		// headImg keeps its current image.
		if(u.getHeadImg()!=null && !u.getHeadImg().startsWith("null"))
		{
			fileurl = "http://203.0.113.10:1338/files/"+u.getHeadImg();
			if (ImageLoader.getInstance().isInited())// 图片加载器由首页配置
				ImageLoader.getInstance().displayImage(fileurl, this.headImg);

		}else
		{
			this.headImg.setImageResource(R.drawable.icon_player_logo_default);
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// For the camera, capture writes to a new random .jpg in the icon directory, which is
		// created first if missing. For the gallery, ACTION_GET_CONTENT starts. Any other picker
		// result returns with no action.
		if (requestCode == 9999) {
			if (resultCode == SelectPicPopupWindow.RESULT_TAKE_PHOTO) {

				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

				tempPicPath = FileUtils.geIconDir() + "/";
				File file = new File(tempPicPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				// The path is kept in a field because the RESULT_BACK_CAMERA branch needs it to
				// find the captured file.
				tempPicPath = tempPicPath + UUID.randomUUID().toString()
						+ ".jpg";

				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(tempPicPath)));
				startActivityForResult(intent, RESULT_BACK_CAMERA);

				System.out.println("去拍照");

			} else if (resultCode == SelectPicPopupWindow.RESULT_PICK_PHOTO) {
				// 调用相册，显示照片的部分在startActivityForResult里面

				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);// 得到照片和照片的表
				startActivityForResult(intent, RESULT_BACK_PIC);

				System.out.println("去拿图");

			}
			return;
		} else if (resultCode != Activity.RESULT_OK) {
			return;
		}

		// Any OK result with an "address" extra updates the address, not only the city list
		// result.
		if (resultCode == Activity.RESULT_OK && data != null) {
			String city = data.getStringExtra("address");
			if (city != null) {

				address.setText(city);
			}
		}
		if (requestCode == RESULT_BACK_PIC) {

			if (data != null) {

				Uri uri = data.getData();

				startPhotoZoom(uri);
			}

		} else if (requestCode == RESULT_BACK_CAMERA) {// 如果是直接从相机获取

			// The captured file is copied by FileMgr.saveImage to a new random file in the cache
			// directory, and that copy is what gets cropped.
			String aimpath=FileUtils.getCacheDir()+"/"+UUID.randomUUID()+".jpg";
			FileMgr.saveImage(tempPicPath, aimpath);
			
			startPhotoZoom(Uri.fromFile(new File(aimpath)));

		} else if (requestCode == RESULT_REQUEST_CODE) {
			if (data != null) {

				getImageToView(data);
			}
		}
	}

	private void getImageToView(Intent data) {

		// Because return-data is set, the crop result carries the bitmap itself under "data". With
		// no extras, nothing is uploaded.
		Bundle extras = data.getExtras();

		if (extras != null) {

			Bitmap photo = extras.getParcelable("data");// 裁剪后返回的图片

			MaskUtil.showMask(this);

			FileManager.save(photo, new FileManager.Success() {

				@Override
				public void onSuccess(String json) {

					LogUtils.i("提交照片时，提交个人信息返回的json", json);

					// Success is judged by the response containing "username". The mask shown
					// before the upload is dismissed in both cases.
					if (json.contains("username")) {

						UIUtils.showToastSafe("照片上传成功");
						refreshHeadImage();

					} else {

						UIUtils.showToastSafe("照片上传失败");
					}
					MaskUtil.dismiss();
				}
			});

		}
	}

	/**
	 * Asks the system crop activity for a square 320x320 crop of uri, returned as a bitmap and
	 * delivered under RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");// 系统提供的裁剪的动作

		intent.putExtra("crop", "true");

		intent.putExtra("aspectX", 1);// 裁剪的比例，1:1

		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 320);// 裁剪完图片的大小

		intent.putExtra("outputY", 320);

		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

}
