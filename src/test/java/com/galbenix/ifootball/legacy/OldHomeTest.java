package com.galbenix.ifootball.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evbelix.slide.drag.DragLayout;
import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.HomeActivity;
import com.galbenix.ifootball.activity.LoginActivity;
import com.galbenix.ifootball.activity.MatchDetailActivity;
import com.galbenix.ifootball.activity.MyMatchActivity;
import com.galbenix.ifootball.activity.MySettingActivity;
import com.galbenix.ifootball.activity.MyTeamActivity;
import com.galbenix.ifootball.activity.ShakeActivity;
import com.galbenix.ifootball.activity.TeamDetailActivity;
import com.galbenix.ifootball.activity.TeamSignupDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The old home screen (HomeActivity, started directly): team and match recruitment, the shake sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall phone: every row and the footer are on screen
public class OldHomeTest {

	/**
	 * HomeActivity.selectedPosition is static, so a value set by one test would otherwise carry
	 * into the next test's launch.
	 */
	@Before
	public void freshStart() {
		AppRun.startServer();
		HomeActivity.selectedPosition = -1; // a new process starts on the team list
	}

	@Test
	public void teamListMarksMySignupsLoadsMoreAndOpensATeam() throws Exception {
		AppRun.login("lisi", "123456"); // lisi applied to 旋风队
		HomeActivity home = AppRun.launch(HomeActivity.class);
		ListView lv = list(home);
		settle(() -> rows(lv).contains("旋风队"));
		assertEquals("雷霆队 [上海] 张三 已报名1人 报名 | 闪电队 [上海] 钱七 已报名0人 停止 | 旋风队 [北京] 孙八 已报名1人 已报名",
				rows(lv));

		// a team created elsewhere after the list was loaded comes in through the footer (skip=3)
		post("/team/create", "{\"leader\":17,\"name\":\"新星队\",\"location\":\"广州\",\"players\":{\"id\":[17]}}");
		// Data rows 0 to 2 hold the three loaded teams, so data row 3 is the load-more footer. Its
		// load asks for the teams after those three and appends 新星队.
		tap(lv, 3);
		AppRun.waitUntil(() -> rows(lv).contains("新星队"));
		assertTrue(rows(lv), rows(lv).endsWith("旋风队 [北京] 孙八 已报名1人 已报名 | 新星队 [广州] 周九 已报名0人 报名"));

		// Data row 0 is 雷霆队, the first team in the list.
		tap(lv, 0);
		TeamDetailActivity detail = AppRun.follow(home);
		assertTrue(AppRun.texts(detail), AppRun.texts(detail).contains("雷霆队"));
	}

	@Test
	public void matchListShowsGamesAndATeamsPlayers() {
		AppRun.login("zhangsan", "123456"); // leads 雷霆队, which plays in the spring league
		HomeActivity home = AppRun.launch(HomeActivity.class);
		ListView lv = list(home);
		settle(() -> rows(lv).contains("旋风队"));
		ListView menu = (ListView) home.findViewById(R.id.left_menu);
		// Menu item 1 switches the same list to match recruitment; the title check below confirms
		// the switch.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		settle(() -> rows(lv).contains("联赛"));
		assertEquals("赛事招募", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("2016上海城市足球联赛 [上海] 2016-07-01到2016-08-30 1支球队报名 报名"
				+ " | 2016春季城市足球联赛 [上海] 2016-05-01到2016-06-30 3支球队报名 已报名"
				+ " | 2015秋季城市足球联赛 [北京] 2015-09-01到2015-11-30 0支球队报名 停止", rows(lv));

		tap(lv, 1);
		MatchDetailActivity detail = AppRun.follow(home);
		assertEquals("2016春季城市足球联赛 | 2016-05-01到06-30 | 赛制： | 11人制 | 共3支球队 | 主办方： | 城市足球俱乐部 | 联系主办方 | 赛程"
				+ " | 2016-05-01 | 16:00 | 雷霆队 | 闪电队 | 2016-05-08 | 16:00 | 闪电队 | 旋风队"
				+ " | 2016-05-15 | 16:00 | 旋风队 | 雷霆队 | 2016-06-01 | 16:00 | 雷霆队 | 闪电队 | 立即报名 |", AppRun.texts(detail));
		// zhangsan's team is already in this league, so the sign-up button starts out disabled.
		assertFalse(detail.findViewById(R.id.btn_signin).isEnabled()); // already entered

		ViewGroup games = (ViewGroup) detail.findViewById(R.id.ll_match_record);
		assertEquals(4, games.getChildCount());
		games.getChildAt(1).findViewById(R.id.team2).performClick(); // 旋风队
		TeamSignupDetailActivity team = AppRun.follow(detail);
		ListView players = ((PullToRefreshListView) team.findViewById(R.id.lv)).getRefreshableView();
		// The count covers the pull-to-refresh header plus the three players.
		AppRun.waitUntil(() -> players.getChildCount() > 3);
		assertTrue(AppRun.texts(team), AppRun.texts(team).contains("报名情况 | 下拉刷新 | 孙八 | 1 | 周九 | 2 | 吴十 | 3"));
	}

	@Test
	public void aLeaderSignsUpByShaking() {
		AppRun.login("zhangsan", "123456");
		// This is set before the launch, so the home screen opens straight on the match list
		// without a menu tap.
		HomeActivity.selectedPosition = 1;
		HomeActivity home = AppRun.launch(HomeActivity.class);
		ListView lv = list(home);
		settle(() -> rows(lv).contains("联赛"));
		tap(lv, 0); // the league taking entries
		MatchDetailActivity detail = AppRun.follow(home);
		assertTrue(detail.findViewById(R.id.btn_signin).isEnabled());
		SensorManager sensors = (SensorManager) detail.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before the shake screen starts, because shakeNow only reaches
		// listeners that the screen has registered.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)); // the phone's
		detail.findViewById(R.id.btn_signin).performClick();
		// peek leaves the started activity in place for AppRun.follow. The intent is kept to
		// return the result to detail and to build a second shake screen with the same extras.
		Intent toShake = shadowOf(detail).peekNextStartedActivityForResult().intent;
		ShakeActivity shake = AppRun.follow(detail);
		shakeNow(shake);
		// Each poll advances the main looper 500 ms, so the screen's delayed finish after the
		// reply is reached within a few polls.
		AppRun.waitUntil(() -> idled(shake.isFinishing()));
		assertEquals(ShakeActivity.SIGNUP_SUCCESS, shadowOf(shake).getResultCode());

		// Robolectric does not pass results between activities, so the result is handed back to
		// detail by hand.
		shadowOf(detail).receiveResult(toShake, ShakeActivity.SIGNUP_SUCCESS, null);
		Button button = (Button) detail.findViewById(R.id.btn_signin);
		assertFalse(button.isEnabled());
		assertEquals(R.drawable.btn_grey, shadowOf(button.getBackground()).getCreatedFromResId());

		// the server has the entry: shaking again for the same league is refused with its message
		ShakeActivity second = Robolectric.buildActivity(ShakeActivity.class, toShake).setup().get();
		shakeNow(second);
		AppRun.waitUntil(() -> idled("该球队已经报名了这个赛事".equals(ShadowToast.getTextOfLatestToast())));
		// A refused entry shows the server's message and leaves the screen open.
		assertFalse(second.isFinishing());
	}

	@Test
	public void signUpSendsTheLoggedOutToLoginAndRefusesNonLeaders() {
		HomeActivity.selectedPosition = 1;
		HomeActivity home = AppRun.launch(HomeActivity.class);
		ListView lv = list(home);
		settle(() -> rows(lv).contains("联赛"));
		tap(lv, 0);
		MatchDetailActivity detail = AppRun.follow(home);
		detail.findViewById(R.id.btn_signin).performClick();
		// When logged out, the tap opens the login screen instead of the shake screen.
		// getNextStartedActivity also removes that intent, so the null check below concerns only
		// the second tap.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		AppRun.login("wangwu", "123456"); // a player, not a leader of a social team
		detail.findViewById(R.id.btn_signin).performClick();
		assertEquals("您不是队长，只有队长才可以报名。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void panelsPullToRefreshAndTheRightPanel() throws Exception {
		HomeActivity home = AppRun.launch(HomeActivity.class);
		ListView lv = list(home);
		settle(() -> rows(lv).contains("旋风队"));
		DragLayout drag = (DragLayout) home.findViewById(R.id.dsl);

		home.findViewById(R.id.iv_head_right).performClick(); // logged out: log in first
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		home.findViewById(R.id.iv_head).performClick();
		// The one second of looper time lets the panel's open animation finish before its status
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(DragLayout.Status.Open, drag.getStatus());
		assertEquals(DragLayout.Direction.Left, drag.getDirction());
		// With a panel open, back closes the panel instead of finishing the screen.
		home.onBackPressed(); // closes the panel, stays on the screen
		assertEquals(DragLayout.Status.Close, drag.getStatus());
		assertFalse(home.isFinishing());

		// logged in meanwhile, the user pulls the list down: it reloads, and so does the right panel
		AppRun.login("zhangsan", "123456");
		// The team is created before the pull, so the reload has to bring it in.
		post("/team/create", "{\"leader\":17,\"name\":\"新星队\",\"location\":\"广州\",\"players\":{\"id\":[17]}}");
		lv.getChildAt(0).performClick(); // the pull-to-refresh header
		// The header shows 正在刷新... at once and returns to 下拉刷新 only after the reload completes.
		assertEquals("正在刷新...", ((TextView) lv.getChildAt(0)).getText().toString());
		AppRun.waitUntil(() -> rows(lv).contains("新星队"));
		assertEquals("下拉刷新", ((TextView) lv.getChildAt(0)).getText().toString());

		home.findViewById(R.id.iv_head_right).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(DragLayout.Direction.Right, drag.getDirction());
		assertEquals(DragLayout.Status.Open, drag.getStatus());
		assertTrue(AppRun.texts(home), AppRun.texts(home).contains("昵称:三哥 | 张三 | 我的设置 | 我的球队 | 我的赛事"));
		click(home, "我的设置");
		assertEquals(MySettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, "我的球队");
		assertEquals(MyTeamActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, "我的赛事");
		assertEquals(MyMatchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** Every load takes its mask and spinner down: switching lists mid-load, menu items with no list, no network. */
	@Test
	public void loadsEndWithTheMaskDown() throws Exception {
		AppRun.login("lisi", "123456");
		// The controller stops after create, so the onResume load only comes with start().resume()
		// below, after the switch to matches.
		ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class).create();
		HomeActivity home = started.get();
		Thread.sleep(1000); // the team list's reply is in
		ListView menu = (ListView) home.findViewById(R.id.left_menu);
		menu.performItemClick(menu.getChildAt(1), 1, 1); // to the matches before the team list's sign-ups are asked
		Thread.sleep(1000); // the matches' reply is in too
		// The mask must be down even though the first load's reply came in after its list was
		// swapped.
		settle(() -> !ShadowDialog.getLatestDialog().isShowing());
		started.start().resume().visible();
		ListView lv = list(home);
		settle(() -> rows(lv).contains("联赛"));
		// The list must show the matches, not the team list left over from the first load.
		assertTrue(rows(lv), rows(lv).startsWith("2016上海城市足球联赛"));

		// Menu item 2 (龙虎榜) has no list, so nothing may leave the mask up.
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		assertEquals("龙虎榜", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// With the server gone every load fails, and for both lists the mask and the header must
		// still reset.
		AppRun.stopServer();
		for (int item = 0; item < 2; item++) {
			menu.performItemClick(menu.getChildAt(item), item, item);
			lv.getChildAt(0).performClick(); // pull to refresh
			AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing()
					&& "下拉刷新".equals(((TextView) lv.getChildAt(0)).getText().toString()));
		}
	}

	/** Back pressed while the sign-up is pending: once the reply is handled, the gone screen listens no more. */
	@Test
	public void shakeScreenLeftMidSignUpListensNoMore() {
		AppRun.login("zhangsan", "123456");
		// The sensor goes on the application's SensorManager, because setup below creates the
		// activity before the test could reach its own.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ActivityController<ShakeActivity> shake = Robolectric.buildActivity(ShakeActivity.class,
				new Intent().putExtra("matchID", 41)).setup(); // the league taking entries
		shakeNow(shake.get());
		shake.get().shake_activity_back(null);
		shake.pause().stop().destroy();
		// The result code only becomes SIGNUP_SUCCESS once the reply has been handled, after the
		// destroy.
		AppRun.waitUntil(() -> idled(shadowOf(shake.get()).getResultCode() == ShakeActivity.SIGNUP_SUCCESS));
		// An empty listener list means the destroyed screen did not register again when the reply
		// came.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	private static ListView list(Activity home) {
		return ((PullToRefreshListView) home.findViewById(R.id.list_main)).getRefreshableView();
	}

	/** Waits for the condition, then again after the second load (onCreate and onResume both load). */
	private static void settle(java.util.function.BooleanSupplier condition) {
		AppRun.waitUntil(condition);
		try {
			// The 300 ms lets the second load begin, so the check that follows holds after that
			// load as well.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		AppRun.waitUntil(condition);
	}

	/** Each data row's texts and its badge (报名 / 已报名 / 停止), rows joined by " | ". */
	private static String rows(ListView lv) {
		StringBuilder out = new StringBuilder();
		// Child 0 is the pull-to-refresh header.
		for (int i = 1; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			if (row.findViewById(R.id.city) == null) {
				continue; // the load-more footer
			}
			String texts = texts(row).trim();
			// A row carries either iv_stop or iv_stoped, depending on its layout; team rows and
			// match rows differ.
			View stop = row.findViewById(R.id.iv_stop) != null ? row.findViewById(R.id.iv_stop) : row.findViewById(R.id.iv_stoped);
			String badge = (row.findViewById(R.id.btn_signin).getVisibility() == View.VISIBLE ? " 报名" : "")
					+ (row.findViewById(R.id.iv_enrolled).getVisibility() == View.VISIBLE ? " 已报名" : "")
					+ (stop.getVisibility() == View.VISIBLE ? " 停止" : "");
			out.append(out.length() == 0 ? "" : " | ").append(texts).append(badge);
		}
		return out.toString();
	}

	private static String texts(View view) {
		// Gone or invisible views, hidden badges included, add no text.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// Every text is followed by one space, which rows() trims at the end of the row.
			return ((TextView) view).getText() + " ";
		}
		String out = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out += texts(((ViewGroup) view).getChildAt(i));
		}
		return out;
	}

	/** Taps data row i (row 0 of the list is the pull-to-refresh header). */
	private static void tap(ListView lv, int i) {
		// The +1 skips the header, so tap(lv, 0) clicks list child 1.
		lv.performItemClick(lv.getChildAt(i + 1), i + 1, i + 1);
	}

	private static void click(Activity activity, String label) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches text that contains the label, ignoring case. If nothing
		// matches, get(0) throws.
		found.get(0).performClick();
	}

	/** Lets half a second pass on the main looper (the shake screen answers 2 s after the reply). */
	private static boolean idled(boolean done) {
		// Each call moves the main looper's clock forward 500 ms; it does not sleep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return done;
	}

	/** Two accelerometer readings far apart at once: one shake. */
	private static void shakeNow(Activity shake) {
		SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		// The change between the two readings is (20, 5, 0), a jump of about 20.6 m/s² sent with
		// no time in between.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {20, 5, 9.8f}).build());
	}

	/** Another phone's call to the server (routed to the stand-in like the app's). */
	private static void post(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:1338" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		// A refused or failed post fails the test here, before any list step depends on the new
		// team.
		assertEquals(200, c.getResponseCode());
		// Reading the reply is needed for the request to complete; closing the stream ends it.
		c.getInputStream().close();
	}
}
