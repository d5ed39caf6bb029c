/*
 * Robolectric tests of the settings screen for a logged-in user: the profile fields, a head photo
 * set by camera or gallery then cropped and uploaded, the city and status pickers, and an account
 * with no birth day. setUp logs in, opens the right panel from home, follows 我的设置, and then
 * empties the started-for-result queue so each test sees only its own starts. choosePicture and
 * cropAndUpload play the chooser, camera, gallery and crop steps by feeding results back through
 * receiveResult.
 */
package com.galbenix.ifootball.account;

import static com.galbenix.ifootball.AppRun.follow;
import static com.galbenix.ifootball.AppRun.launch;
import static com.galbenix.ifootball.AppRun.login;
import static com.galbenix.ifootball.AppRun.startServer;
import static com.galbenix.ifootball.AppRun.waitUntil;
import static com.galbenix.ifootball.account.RegistTest.city;
import static com.galbenix.ifootball.account.RegistTest.pick;
import static com.galbenix.ifootball.account.RegistTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.CreateTeamActivity;
import com.galbenix.ifootball.activity.MySettingActivity;
import com.galbenix.ifootball.activity.SelectPicPopupWindow;
import com.galbenix.ifootball.bean.User;
import com.galbenix.ifootball.manager.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySettingTest {
	private MySettingActivity setting;

	@Before
	public void setUp() {
		startServer();
		Activity home = login("zhangsan", "123456");
		home.findViewById(R.id.iv_head_right).performClick();
		// Advances the main looper one second so the panel's posted work runs before its item is
		// searched by text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ArrayList<View> item = new ArrayList<>();
		home.getWindow().getDecorView().findViewsWithText(item, "我的设置", View.FIND_VIEWS_WITH_TEXT);
		item.get(0).performClick();
		setting = follow(home);
		// Each call removes the entry it returns, so the loop empties the queue. Later calls then
		// return only requests made by this screen.
		while (shadowOf(setting).getNextStartedActivityForResult() != null) {
			// the starts so far (log in, home, this screen) are done with
		}
	}

	/** Home → right panel → 我的设置: the fields; a camera photo cropped and uploaded; city and status pickers. */
	@Test
	public void profileCameraPhotoAddressStatus() throws IOException {
		// Expected texts in the order of the ids below, from the seed data of the logged-in
		// account.
		String[] shown = { "zhangsan", "张三", "男", "13800000001", "zhangsan@example.com", "1990-01-31", "上海市徐汇区",
				"在职", "东方贸易" };
		int i = 0;
		for (int id : new int[] { R.id.username, R.id.realname, R.id.sex, R.id.phone, R.id.email, R.id.birthday,
				R.id.address, R.id.status, R.id.company }) {
			assertEquals(shown[i++], text(setting, id));
		}

		IntentForResult camera = choosePicture(R.id.btn_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			photo(640).compress(Bitmap.CompressFormat.JPEG, 90, out); // the camera app writes its shot there
		}
		shadowOf(setting).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// After RESULT_OK the screen starts the crop on a file that must not be empty. Peeking
		// leaves that request for cropAndUpload.
		Uri copy = shadowOf(setting).peekNextStartedActivityForResult().intent.getData();
		assertTrue(new File(copy.getPath()).length() > 0);
		cropAndUpload();

		city(setting, R.id.address, "广州");
		assertEquals("广州", text(setting, R.id.address));
		pick(setting, R.id.status, 1);
		assertEquals("在校", text(setting, R.id.status));
		// Status index 1 is also stored as the preference location = 1. The 0 passed here is the
		// default if it is missing.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(setting).getInt("location", 0));
	}

	/** The gallery branch reaches the same crop and upload; 取消 in the chooser starts nothing. */
	@Test
	public void galleryPhotoAndCancel() {
		IntentForResult gallery = choosePicture(R.id.btn_pick_photo);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(setting).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The gallery URI goes straight to the crop, with no file in between as in the camera
		// branch.
		assertEquals(picked, shadowOf(setting).peekNextStartedActivityForResult().intent.getData());
		cropAndUpload();

		// Cancel gives the screen nothing to start, so choosePicture returns null.
		assertNull(choosePicture(R.id.btn_cancel));
	}

	/** A user registered with no birth day: the settings and the team form open with the birth day empty. */
	@Test
	public void noBirthDay() {
		// A one-element array lets the lambdas store the reply. Either a success or a failure ends
		// the wait below.
		String[] reply = new String[1];
		// Creates the account through the app's HTTP helper with no birth day, which the
		// registration form would refuse.
		HttpHelper.getHttpHelper().postJSON("http://203.0.113.10:1338/user/createClient",
				"{\"username\":\"zhouqi\",\"password\":\"123456\",\"player\":{\"passportName\":\"周七\"}}",
				json -> reply[0] = json, e -> reply[0] = e.getMessage());
		waitUntil(() -> reply[0] != null);
		login("zhouqi", "123456");
		assertEquals("", text(launch(MySettingActivity.class), R.id.birthday));
		assertEquals("", text(launch(CreateTeamActivity.class), R.id.tv_birthday));
	}

	/** Taps the photo, then the chooser's button; returns what the screen started on the chooser's result. */
	private IntentForResult choosePicture(int button) {
		setting.findViewById(R.id.img).performClick();
		IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
		// The chooser must be started with request code 9999 for the result to be routed back.
		assertEquals(9999, request.requestCode);
		SelectPicPopupWindow chooser = Robolectric.buildActivity(SelectPicPopupWindow.class, request.intent).setup().get();
		chooser.findViewById(button).performClick();
		assertTrue(chooser.isFinishing());
		// Hands the chooser's result code and intent back to settings, which then starts the
		// camera, the gallery, or nothing.
		shadowOf(setting).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		return shadowOf(setting).getNextStartedActivityForResult();
	}

	/** The crop app returns a 320x320 bitmap as "data"; the upload reply is shown. */
	private void cropAndUpload() {
		IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop asks for 320 pixels wide, matching the bitmap returned as data below.
		assertEquals(320, crop.intent.getIntExtra("outputX", 0));
		shadowOf(setting).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo(320)));
		waitUntil(() -> "照片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(User.getCurrentUser().getHeadImg().startsWith("avatar-1-"));
		ImageView head = (ImageView) setting.findViewById(R.id.img); // shows the uploaded photo
		// A drawable built from a resource reports that resource's id. -1 means it came from a
		// bitmap, so the placeholder was replaced by the fetched photo.
		waitUntil(() -> head.getDrawable() instanceof BitmapDrawable
				&& shadowOf((BitmapDrawable) head.getDrawable()).getCreatedFromResId() == -1);
	}

	private static Bitmap photo(int size) {
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// One solid colour is enough, since only the size and the written bytes matter here.
		b.eraseColor(Color.rgb(46, 139, 87));
		return b;
	}
}
