/*
 * Robolectric tests of RegistActivity: a full registration from home, each form check in its
 * order, and a user name that is taken. The helpers fill, pick, city, type and text drive the
 * form's dialogs and the city list screen, and the other account tests reuse them. fill sets every
 * field so the form passes all client checks. pick and birthday answer ShadowAlertDialog's latest
 * dialog, so each answer must come right after the tap that opened it.
 */
package com.galbenix.ifootball.account;

import static com.galbenix.ifootball.AppRun.follow;
import static com.galbenix.ifootball.AppRun.launch;
import static com.galbenix.ifootball.AppRun.startServer;
import static com.galbenix.ifootball.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbelix.citylist.CityListActivity;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.LoginActivity;
import com.galbenix.ifootball.activity.RegistActivity;
import com.galbenix.ifootball.activity.SelectCreateTeamOrJoinTeamActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {
	@Before
	public void setUp() {
		startServer();
	}

	/** Home → log in → 注册: a normal user fills the form, is registered, logged in and asked about a team. */
	@Test
	public void registerFromHome() {
		HomeActivityZ home = launch(HomeActivityZ.class);
		home.findViewById(R.id.iv_head_right).performClick();
		LoginActivity login = follow(home);
		login.findViewById(R.id.btn_regist).performClick();
		RegistActivity regist = follow(login);
		fill(regist, "zhaoliu", "13800000009");
		// fill passes month index 4, which DatePicker counts from 0, so it shows as 05.
		assertEquals("1990-05-06", text(regist, R.id.tv_birthday));
		assertEquals("上海", text(regist, R.id.tv_address));
		regist.findViewById(R.id.btn_regist).performClick();
		waitUntil(regist::isFinishing);

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		User u = User.getCurrentUser();
		assertEquals("zhaoliu", u.getUsername());
		// User-type index 0 gives normal. checksInOrder picks 1 and gets campus.
		assertEquals("normal", u.getUserType());
		// From fill's picks: sex index 1 is 女, status index 1 is 在校, and position index 2 is
		// stored as the string 2.
		assertEquals("女", u.getSex());
		assertEquals("1990-05-06", u.getBirthDay());
		assertEquals("在校", u.getLocation());
		assertEquals("张六", u.mPlayer.passportName);
		assertEquals("2", u.mPlayer.position);
		assertTrue(u.mPlayer.teams.isEmpty());
		assertTrue(follow(regist) instanceof SelectCreateTeamOrJoinTeamActivity);
	}

	/** Each check in its order, with its message; the coach-or-leader choice is asked only of campus users. */
	@Test
	public void checksInOrder() {
		RegistActivity r = launch(RegistActivity.class);
		// User type 1 adds the coach-or-leader question to the checks, which fill's type 0 never
		// meets.
		pick(r, R.id.tv_usertype, 1);
		submit(r, "账号不能为空");
		type(r, R.id.et_username, "zhaoliu");
		// An empty password fails the length rule, which needs at least 6 characters.
		submit(r, "密码长度必须大于等于6位");
		type(r, R.id.et_password, "abc123");
		submit(r, "两次密码不同");
		type(r, R.id.et_password2, "abc123");
		submit(r, "真实姓名不能为空");
		type(r, R.id.et_realname, "张六");
		submit(r, "昵称不能为空");
		type(r, R.id.et_nickname, "六六");
		submit(r, "公司/学校不能为空");
		type(r, R.id.tv_company, "ACME");
		submit(r, "请选择是否为领队或教练");
		pick(r, R.id.tv_coachorleader, 1);
		submit(r, "请选择性别");
		pick(r, R.id.tv_sex, 0);
		submit(r, "请选择场上位置");
		pick(r, R.id.tv_position, 0);
		submit(r, "请选择球衣尺寸");
		pick(r, R.id.tv_size, 0);
		submit(r, "请选择在职/在校");
		pick(r, R.id.tv_current_status, 0);
		submit(r, "请选择常住地");
		city(r, R.id.tv_address, "北京");
		submit(r, "手机不能为空");
		// 12345 passes the empty-phone check but fails the format check. That check comes only
		// after the birth day and email checks.
		type(r, R.id.tv_phone, "12345");
		submit(r, "请选择生日");
		birthday(r, 1991, 0, 1);
		submit(r, "邮箱错误");
		type(r, R.id.tv_email, "liu@example.com");
		submit(r, "手机号码有误");
		// A number with an area code and hyphen passes the phone format check.
		type(r, R.id.tv_phone, "021-62345678");
		// Coach-or-leader index 1 is shown as 教练.
		assertEquals("教练", text(r, R.id.tv_coachorleader));
		r.findViewById(R.id.btn_regist).performClick();
		waitUntil(r::isFinishing);
		assertEquals("campus", User.getCurrentUser().getUserType());
	}

	/** A user name that is taken: 账号已存在, nobody is logged in and the form stays. */
	@Test
	public void takenUserName() {
		RegistActivity r = launch(RegistActivity.class);
		fill(r, "zhangsan", "13800000009");
		r.findViewById(R.id.btn_regist).performClick();
		// The name is taken by a seeded account. The rejection comes from the server as a toast,
		// hence the wait.
		waitUntil(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(User.getCurrentUser().isLogin());
		assertFalse(r.isFinishing());
	}

	/**
	 * Only for checks made before any request, since the toast must be there right after the
	 * click.
	 */
	private static void submit(RegistActivity r, String message) {
		r.findViewById(R.id.btn_regist).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	static void fill(RegistActivity r, String username, String phone) {
		type(r, R.id.et_username, username);
		type(r, R.id.et_password, "abc123");
		type(r, R.id.et_password2, "abc123");
		type(r, R.id.et_realname, "张六");
		type(r, R.id.et_nickname, "六六");
		type(r, R.id.tv_company, "复旦大学");
		pick(r, R.id.tv_usertype, 0);
		pick(r, R.id.tv_sex, 1);
		pick(r, R.id.tv_position, 2);
		pick(r, R.id.tv_size, 3);
		pick(r, R.id.tv_current_status, 1);
		city(r, R.id.tv_address, "上海");
		type(r, R.id.tv_phone, phone);
		type(r, R.id.tv_email, username + "@example.com");
		// Month 4 is May, because DatePicker months count from 0.
		birthday(r, 1990, 4, 6);
	}

	/** Taps the picker and the choice at index in the dialog it opens. */
	static void pick(Activity a, int id, int index) {
		a.findViewById(id).performClick();
		// Uses the latest dialog, so it must follow the click that opened this picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
	}

	/** Opens the birthday picker, turns it to the date (month from 0) and taps OK. */
	private static void birthday(Activity a, int year, int month, int day) {
		a.findViewById(R.id.tv_birthday).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the OK button posted so the chosen date reaches the field before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the address, searches the city list for the name, taps the first row; its result goes back. */
	static void city(Activity a, int id, String name) {
		a.findViewById(id).performClick();
		// The tap must start CityListActivity for a result. Taking the request also removes it
		// from the queue.
		Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(CityListActivity.class.getName(), request.getComponent().getClassName());
		CityListActivity list = Robolectric.buildActivity(CityListActivity.class, request).setup().get();
		// Filters the list so the wanted city is row 0, the row tapped next.
		type(list, R.id.input_search_query, name);
		((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// Feeds the list's result code and intent back, as the system does when it finishes.
		shadowOf(a).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
