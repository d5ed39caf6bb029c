/*
 * Robolectric tests of the password reset screen: the path from home through log in, the code
 * request, the form checks, and a log in with the new password. requestCode gets the code from the
 * toast the screen shows after a request, so these tests depend on the code being shown that way.
 */
package com.galbenix.ifootball.account;

import static com.galbenix.ifootball.AppRun.follow;
import static com.galbenix.ifootball.AppRun.launch;
import static com.galbenix.ifootball.AppRun.startServer;
import static com.galbenix.ifootball.AppRun.waitUntil;
import static com.galbenix.ifootball.account.RegistTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.LoginActivity;
import com.galbenix.ifootball.activity2.ForgetPassWordActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPassWordTest {
	@Before
	public void setUp() {
		startServer();
	}

	/** Home → log in → 忘记密码: the code sent to the phone, a new password twice; then it logs in. */
	@Test
	public void resetAndLogIn() {
		HomeActivityZ home = launch(HomeActivityZ.class);
		home.findViewById(R.id.iv_head_right).performClick();
		LoginActivity login = follow(home);
		login.findViewById(R.id.forgetPW).performClick();
		ForgetPassWordActivity forget = follow(login);
		type(forget, R.id.phoneNum, "13800000001");
		// The code is fetched live, so the test holds whatever code the server issues.
		type(forget, R.id.verifiCode, requestCode(forget));
		type(forget, R.id.newPW, "abcdef");
		type(forget, R.id.new2PW, "abcdef");
		forget.findViewById(R.id.btnConfirm).performClick();
		waitUntil(forget::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// Reuses the LoginActivity left under the reset screen, now with the new password.
		type(login, R.id.tv_username, "zhangsan");
		type(login, R.id.tv_password, "abcdef");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(login::isFinishing);
		assertEquals("zhangsan", User.getCurrentUser().getUsername());
		assertTrue(follow(login) instanceof HomeActivityZ);
	}

	/** A wrong code, differing passwords and a phone nobody registered each stop it with their message. */
	@Test
	public void checks() {
		ForgetPassWordActivity forget = launch(ForgetPassWordActivity.class);
		forget.findViewById(R.id.getVerifiCode).performClick();
		// The empty-phone check runs before any request, so its toast is there right after the
		// click.
		assertEquals("手机不能为空", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.phoneNum, "13800000077");
		String code = requestCode(forget);
		// Picks a code that surely differs from the real one: 1001 if the real code is 1000,
		// otherwise 1000.
		type(forget, R.id.verifiCode, code.equals("1000") ? "1001" : "1000");
		type(forget, R.id.newPW, "abcdef");
		type(forget, R.id.new2PW, "abcdeg");
		forget.findViewById(R.id.btnConfirm).performClick();
		// The code is checked before the two passwords are compared, since both are wrong here and
		// only the code error shows.
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.verifiCode, code);
		forget.findViewById(R.id.btnConfirm).performClick();
		assertEquals("两次密码不同", ShadowToast.getTextOfLatestToast());
		type(forget, R.id.new2PW, "abcdef");
		forget.findViewById(R.id.btnConfirm).performClick();
		// With code and passwords right, the phone that nobody registered is rejected only by the
		// server reply, hence the wait.
		waitUntil(() -> "该手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
	}

	/** Taps 获取验证码 and reads the code the phone receives (shown as a toast). */
	private static String requestCode(ForgetPassWordActivity forget) {
		forget.findViewById(R.id.getVerifiCode).performClick();
		// Runs the main-looper work the click posted, so the toast with the code exists before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		String sms = ShadowToast.getTextOfLatestToast();
		assertTrue(sms, sms.startsWith("验证码: "));
		// Strips the fixed prefix. For example, a toast of 验证码: 4321 yields 4321.
		return sms.substring("验证码: ".length());
	}
}
