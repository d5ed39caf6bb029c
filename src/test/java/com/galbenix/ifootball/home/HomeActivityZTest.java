/*
 * Exercises the home screen through its views: the seven tiles, the left drag menu, the right user
 * panel, logout, and the push installation record that receives the user name. setUp starts the
 * server before every test. Tests then launch or log in through AppRun, tap views found by id or
 * by exact visible text, and take the activity that was started with AppRun.follow. settle() runs
 * the main looper a second forward, so DragLayout's status reflects a tap before it is read.
 */
package com.galbenix.ifootball.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evbelix.slide.drag.DragLayout;
import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.LoginActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.bean.User;
import com.parse.ParseInstallation;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityZTest {
	@Before
	public void setUp() {
		AppRun.startServer();
	}

	/** Each of the seven tiles opens its screen. */
	@Test
	public void tilesOpenTheirScreens() {
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		String[][] tiles = { { "社会联赛", "SocialMatchActivity" }, { "社会球队", "SocialTeamActivity" },
				{ "校园联赛", "CampusMatchActivity" }, { "校园球队", "CampusTeamActivity" }, { "校园球讯", "CampusNewsActivity" },
				{ "咚咚球讯", "DDFootballNewsActivity" }, { "足球界", "FootballWorldActivity" } };
		for (String[] tile : tiles) {
			// The tile is found by its exact label, so a changed label leaves find returning null
			// and the click failing.
			view(home, tile[0]).performClick();
			// Compared by simple name, since the target activity classes are not imported here.
			assertEquals(tile[1], AppRun.follow(home).getClass().getSimpleName());
		}
	}

	/** Head icon → left menu: 首页 closes it, 通知 and 关于 open their screens. */
	@Test
	public void leftMenuRows() {
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		DragLayout drag = (DragLayout) home.findViewById(R.id.dsl);
		ListView menu = openMenu(home);
		assertEquals(DragLayout.Status.Open, drag.getStatus());
		assertTrue(AppRun.texts(home).startsWith("首页 | 通知 | 关于 | 退出 | 咚咚踢球"));
		// Row 0, 首页, only closes the drawer; the toast carries the app title.
		menu.performItemClick(null, 0, 0);
		assertEquals(DragLayout.Status.Close, drag.getStatus());
		assertEquals("咚咚踢球", ShadowToast.getTextOfLatestToast());

		// The menu is opened again before each row. openMenu also settles the looper, so the row
		// is tapped on an open drawer.
		openMenu(home).performItemClick(null, 1, 1);
		Activity notice = AppRun.follow(home);
		assertEquals("返回 | 通知 |", AppRun.texts(notice));
		notice.findViewById(R.id.iv_back).performClick();
		assertTrue(notice.isFinishing());

		openMenu(home).performItemClick(null, 2, 2);
		Activity about = AppRun.follow(home);
		assertEquals("关于 | " + home.getString(R.string.ddabout) + " |", AppRun.texts(about));
	}

	/** Right icon: login when logged out; once logged in the panel with the names and its three rows; back closes it; 退出 logs out. */
	@Test
	public void rightPanelAndLogout() {
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		home.findViewById(R.id.iv_head_right).performClick();
		// While logged out, the right icon starts LoginActivity for a result with request code 100
		// instead of opening the panel.
		ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		assertEquals(100, toLogin.requestCode);

		// login returns a fresh home activity, and the rest of the test works on that one rather
		// than the first.
		home = (HomeActivityZ) AppRun.login("zhangsan", "123456");
		DragLayout drag = (DragLayout) home.findViewById(R.id.dsl);
		home.findViewById(R.id.iv_head_right).performClick();
		settle();
		// Logged in, the same icon now drags the layout to the right-hand panel instead of
		// starting login.
		assertEquals(DragLayout.Direction.Right, drag.getDirction());
		assertTrue(AppRun.texts(home).startsWith("三哥 | 张三 | 我的设置 | 我的球队 | 我的赛事 |"));
		String[][] rows = { { "我的设置", "MySettingActivity" }, { "我的球队", "MyTeamActivity" }, { "我的赛事", "MyMatchActivity" } };
		for (String[] row : rows) {
			view(home, row[0]).performClick();
			assertEquals(row[1], AppRun.follow(home).getClass().getSimpleName());
		}
		// Back with the panel open closes the panel and keeps the activity alive.
		home.onBackPressed();
		assertEquals(DragLayout.Status.Close, drag.getStatus());
		assertFalse(home.isFinishing());

		// Position 3 is 退出 in the menu order asserted in leftMenuRows.
		openMenu(home).performItemClick(null, 3, 3);
		settle();
		assertEquals("注销", ShadowToast.getTextOfLatestToast());
		assertFalse(User.getCurrentUser().isLogin());
		assertEquals(DragLayout.Status.Close, drag.getStatus());
		home.findViewById(R.id.iv_head_right).performClick();
		// After logout the right icon again leads to LoginActivity.
		assertEquals(LoginActivity.class, AppRun.follow(home).getClass());
		// With nothing open, back finishes the home screen.
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	/** The home screen saves the user's name in the Parse installation; the stand-in holds it. */
	@Test
	public void pushInstallationGetsTheUserName() {
		AppRun.login("zhangsan", "123456");
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		// Polls until the installation has an object id and the record read back holds userName as
		// the login name followed by 1111.
		AppRun.waitUntil(() -> installation.getObjectId() != null
				&& stored(installation.getObjectId()).contains("\"userName\":\"zhangsan1111\""));
	}

	/** GET of the installation from the stand-in, as Parse would read it back. */
	private static String stored(String objectId) {
		// Any failure, such as no reply or a bad status, yields "", so the polling condition stays
		// false and is tried again.
		try (InputStream in = new URL("http://203.0.113.10:1338/parse/classes/_Installation/" + objectId).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static ListView openMenu(HomeActivityZ home) {
		home.findViewById(R.id.iv_head).performClick();
		settle();
		return (ListView) home.findViewById(R.id.left_menu);
	}

	private static void settle() {
		// idleFor moves the paused main looper's clock forward one second and runs every task that
		// falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static View view(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose whole text equals
	 * the label exactly, or null. Visibility is not checked, and the loop condition skips children
	 * of views that are not groups.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
