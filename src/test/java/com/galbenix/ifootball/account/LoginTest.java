/*
 * Robolectric tests of LoginActivity: a full log in started from the home screen, and the checks
 * in order up to the server's rejection. Robolectric does not pass results between activities by
 * itself, so the first test hands the log in result back to home by hand.
 */
package com.galbenix.ifootball.account;

import static com.galbenix.ifootball.AppRun.follow;
import static com.galbenix.ifootball.AppRun.launch;
import static com.galbenix.ifootball.AppRun.startServer;
import static com.galbenix.ifootball.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galbenix.ifootball.account.RegistTest.text;
import static com.galbenix.ifootball.account.RegistTest.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.LoginActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() {
		startServer();
	}

	/** Home → head icon → log in: the user and player are loaded, home shows them, the name is remembered. */
	@Test
	public void logInFromHome() {
		HomeActivityZ home = launch(HomeActivityZ.class);
		home.findViewById(R.id.iv_head_right).performClick();
		// Peeks without taking, so follow below still finds this intent. It is kept to pair the
		// result with the request.
		Intent toLogin = shadowOf(home).peekNextStartedActivity();
		LoginActivity login = follow(home);
		type(login, R.id.tv_username, "zhangsan");
		type(login, R.id.tv_password, "123456");
		login.findViewById(R.id.btn_login).performClick();
		waitUntil(login::isFinishing);

		assertEquals("zhangsan", User.getCurrentUser().getUsername());
		// Ids the seed data gives this account's player and first team.
		assertEquals(11, User.getCurrentUser().mPlayer.id);
		assertEquals(21, User.getCurrentUser().mPlayer.teams.get(0).id);
		Activity next = follow(login);
		assertTrue(next instanceof HomeActivityZ);
		// Delivers LoginActivity's result code to home as the system would. The name check after
		// it depends on this.
		shadowOf(home).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
		assertEquals("张三", text(home, R.id.tv_real_name));
		assertTrue(User.getCurrentUser().isLogin());

		User.setCurrentUser(null);
		// A new log in screen still fills in the last user name, so the name outlives clearing the
		// current user.
		assertEquals("zhangsan", text(launch(LoginActivity.class), R.id.tv_username));
	}

	/** Empty account, empty password and a wrong password each stop the log in with their message. */
	@Test
	public void checks() {
		LoginActivity login = launch(LoginActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.tv_username, "zhangsan");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.tv_password, "654321");
		login.findViewById(R.id.btn_login).performClick();
		// A wrong password is rejected only by the server, in an alert dialog rather than a toast,
		// so the test waits for the dialog.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("账号/密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(login.isFinishing());
		assertFalse(User.getCurrentUser().isLogin());
	}
}
