/*
 * Runs the social team, my team and my match flows as a user would. Each test logs in or launches
 * the home screen, opens a list from a tile or the right panel, waits for its rows, taps one and
 * follows the activity it starts. Lists are found by trying three known ids, and rows by searching
 * their views for an exact text. Taps pass the row's real adapter position, so the header is
 * counted. Dialogs are confirmed by clicking the positive button and then idling the main looper.
 * Before each test the server is started and the static enrolledTeamId list is cleared.
 */
package com.galbenix.ifootball.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.MyMatchActivity;
import com.galbenix.ifootball.activity.MyTeamActivity;
import com.galbenix.ifootball.activity.TeamDetailActivity;
import com.galbenix.ifootball.activity.TeamRecorderActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.activity2.SocialTeamActivity;
import com.galbenix.ifootball.activity2.SocialTeamDetailActivity;
import com.galbenix.ifootball.activity2.SocialTeamRecorderActivity;
import com.galbenix.ifootball.adapter.SocialTeamAdapter;
import com.galbenix.ifootball.bean.Match;
import com.galbenix.ifootball.campus.CampusLeagueTest;
import com.galbenix.ifootball.city.CityActivityZ;
import com.galbenix.ifootball.holder.MyMatchHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Social teams (tile 社会球队), my teams and my matches (right panel), run as a user runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

	@Before
	public void start() {
		AppRun.startServer();
		// a new start of the app: the static list of applied teams begins empty
		SocialTeamAdapter.enrolledTeamId.clear();
	}

	@Test
	public void socialTeamListDetailRecordAndSignUp() {
		// Logged in as a user with one application, so the list has an applied team to mark.
		SocialTeamActivity list = openSocialTeams(AppRun.login("lisi", "123456"));
		String texts = AppRun.texts(list);
		assertTrue(texts, texts.contains("雷霆队 | 队长:张三 | 已报名3人"));
		// lisi applied to 旋风队 (/viewEnrolled): its row shows the applied badge once the reply is in
		AppRun.waitUntil(() -> row(list, "旋风队").findViewById(R.id.iv_enrolled).isShown());
		// An applied team's row hides its sign-up button, while a team not applied to still shows
		// it.
		assertFalse(row(list, "旋风队").findViewById(R.id.btn_signin).isShown());
		assertTrue(row(list, "雷霆队").findViewById(R.id.btn_signin).isShown());

		tapRow(list, "雷霆队");
		SocialTeamDetailActivity detail = AppRun.follow(list);
		texts = AppRun.texts(detail);
		assertTrue(texts, texts.contains("雷霆队 | 创建时间 | 2016-03-10 | 城市 | 上海 | 队长 | 张三"));

		detail.findViewById(R.id.iv_socialteam_record).performClick();
		SocialTeamRecorderActivity record = AppRun.follow(detail);
		// recordTexts expands every group, so the single match rows are among the texts checked.
		assertTrue(recordTexts(record).contains("2016春季城市足球联赛 | 日期 | 主队 | 比分 | 客队 | 2016-05-01 | 雷霆队 | 3 | : | 1 | 闪电队"));

		detail.findViewById(R.id.btn_signin).performClick();
		// A successful sign-up finishes the detail screen, so waiting on isFinishing covers the
		// server round trip before the toast is read.
		AppRun.waitUntil(() -> detail.isFinishing());
		assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void socialTeamAreaFilterKeepsTeamsOfThatCity() {
		SocialTeamActivity list = openSocialTeams(AppRun.launch(HomeActivityZ.class));
		list.findViewById(R.id.tv_area).performClick();
		CityActivityZ picker = AppRun.follow(list);
		((EditText) picker.findViewById(R.id.input_search_query)).setText("北京");
		ListView cities = (ListView) picker.findViewById(R.id.listview);
		// With 北京 typed into the search box, position 0 is the first city the filtered list
		// offers.
		cities.performItemClick(null, 0, 0);
		// The picker's result code and intent are handed to the team list by hand, matched by the
		// picker's own starting intent.
		shadowOf(list).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Runs what the result posted on the main looper, so the filtered list is drawn before its
		// texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		String texts = AppRun.texts(list);
		assertTrue(texts, texts.contains("北京") && texts.contains("旋风队"));
		// Teams from other cities must be gone, not just the picked city's team added.
		assertFalse(texts, texts.contains("雷霆队") || texts.contains("闪电队"));
	}

	@Test
	public void socialTeamAreaPickedWithNoNetworkShows() {
		// With the server stopped the team list cannot load, and the test checks only that the
		// chosen city still shows in tv_area.
		AppRun.stopServer();
		SocialTeamActivity list = AppRun.launch(SocialTeamActivity.class);
		CampusLeagueTest.pickCity(list, "北京");
		assertEquals("北京", ((TextView) list.findViewById(R.id.tv_area)).getText().toString());
	}

	@Test
	public void socialTeamSignUpLoggedOutDoesNothing() {
		SocialTeamActivity list = openSocialTeams(AppRun.launch(HomeActivityZ.class));
		assertTrue(row(list, "旋风队").findViewById(R.id.btn_signin).isShown());
		tapRow(list, "雷霆队");
		SocialTeamDetailActivity detail = AppRun.follow(list);
		// Toast count taken before the tap: a logged-out sign-up must show no toast and must leave
		// the screen open.
		int toasts = ShadowToast.shownToastCount();
		detail.findViewById(R.id.btn_signin).performClick();
		// settle passes a second of looper time, so any reply or toast would have had its chance
		// to appear.
		settle();
		assertFalse(detail.isFinishing());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void socialTeamSignUpRefusedByServerSaysSo() {
		// lisi has applied to 旋风队 already: the server answers success=false
		SocialTeamActivity list = openSocialTeams(AppRun.login("lisi", "123456"));
		tapRow(list, "旋风队");
		SocialTeamDetailActivity detail = AppRun.follow(list);
		detail.findViewById(R.id.btn_signin).performClick();
		// The refusal arrives from a background reply, so the toast text is waited for rather than
		// read at once.
		AppRun.waitUntil(() -> "修改失败，请重新操作".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(detail.isFinishing());
	}

	@Test
	public void myTeamDetailCallRecordAndSignUp() {
		MyTeamActivity list = openFromRightPanel(AppRun.login("wangwu", "123456"), "我的球队");
		AppRun.waitUntil(() -> AppRun.texts(list).contains("雷霆队 | [上海] | 队长：张三 | 球队人数3人"));
		tapRow(list, "雷霆队");
		TeamDetailActivity detail = AppRun.follow(list);
		String texts = AppRun.texts(detail);
		assertTrue(texts, texts.contains("雷霆队 | 创建时间 | 2016-03-10 16:00:00 | 城市 | 上海 | 队长 | 张三"));

		detail.findViewById(R.id.iv_team_record).performClick();
		TeamRecorderActivity record = AppRun.follow(detail);
		assertTrue(recordTexts(record).contains("2016-05-15 | 旋风队 | 0 | : | 1 | 雷霆队"));

		detail.findViewById(R.id.ll_leader).performClick();
		// Tapping the leader row first asks for confirmation; the dial intent starts only after
		// the positive button.
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		Intent dial = shadowOf(detail).getNextStartedActivity();
		// The dial intent carries the leader's phone number as a tel: URI.
		assertEquals("tel:13800000001", dial.getDataString());

		View signUp = detail.findViewById(R.id.btn_signin);
		assertTrue(signUp.isEnabled());
		signUp.performClick();
		// Signing up asks for confirmation before any request is sent.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定要报名？", shadowOf(confirm).getMessage().toString());
		confirm(confirm);
		AppRun.waitUntil(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After success the button is disabled and the screen reports RESULT_OK to the screen that
		// opened it.
		assertFalse(signUp.isEnabled());
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void myTeamsOfCampusUserAndLeaderWithoutPhone() {
		MyTeamActivity list = openFromRightPanel(AppRun.login("lisi", "123456"), "我的球队");
		AppRun.waitUntil(() -> AppRun.texts(list).contains("复旦大学足球队 | [上海] | 队长：李四 | 球队人数2人"));
		tapRow(list, "复旦大学足球队");
		TeamDetailActivity detail = AppRun.follow(list);
		detail.findViewById(R.id.ll_leader).performClick();
		confirm(ShadowAlertDialog.getLatestAlertDialog());
		// A leader with no phone gets a toast instead of a dial, so no activity is started.
		assertEquals("抱歉，队长并没有留下联系方式", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void leaderCannotSignUpForATeam() {
		MyTeamActivity list = openFromRightPanel(AppRun.login("zhangsan", "123456"), "我的球队");
		AppRun.waitUntil(() -> AppRun.texts(list).contains("雷霆队"));
		tapRow(list, "雷霆队");
		TeamDetailActivity detail = AppRun.follow(list);
		// The logged-in user leads this team, so the detail screen never enables signing up for
		// it.
		assertFalse(detail.findViewById(R.id.btn_signin).isEnabled());
	}

	@Test
	public void myMatchesShowEachMatchAndOpenTheLeague() {
		MyMatchActivity list = openFromRightPanel(AppRun.login("zhangsan", "123456"), "我的赛事");
		AppRun.waitUntil(() -> AppRun.texts(list).contains("2016春季城市足球联赛 | 上海 | 2016-05-01到2016-06-30 | 3支球队报名"));
		// A match still running shows no ended badge in its row.
		assertFalse(row(list, "2016春季城市足球联赛").findViewById(R.id.iv_match_stop).isShown());
		tapRow(list, "2016春季城市足球联赛");
		SocialMatchDetailActivity league = AppRun.follow(list);
		assertEquals("2016春季城市足球联赛", ((TextView) league.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void campusUsersLeagueFromMyMatchesShowsItsTeams() {
		MyMatchActivity list = openFromRightPanel(AppRun.login("lisi", "123456"), "我的赛事");
		AppRun.waitUntil(() -> AppRun.texts(list).contains("2016上海高校足球联赛"));
		tapRow(list, "2016上海高校足球联赛");
		SocialMatchDetailActivity league = AppRun.follow(list);
		// btn_three switches the league page to its team list, and the wait covers that list's
		// load.
		league.findViewById(R.id.btn_three).performClick();
		AppRun.waitUntil(() -> AppRun.texts(league).contains("复旦大学足球队 | 队长:李四 | 已报名2人 | 同济大学足球队 | 队长:王五 | 已报名2人"));
	}

	@Test
	public void myMatchRowShowsEndedBadgeOnlyForEndedMatch() {
		// The holder is built with no list or activity; refreshing it twice shows that a reused
		// row hides the badge again for a match that has not ended.
		MyMatchHolder holder = new MyMatchHolder();
		View stop = holder.getContentView().findViewById(R.id.iv_match_stop);
		Match ended = new Match();
		ended.status = "已结束";
		holder.refreshView(ended, 0);
		assertEquals(View.VISIBLE, stop.getVisibility());
		Match running = new Match();
		running.status = "比赛中";
		holder.refreshView(running, 1);
		assertEquals(View.GONE, stop.getVisibility());
	}

	private static SocialTeamActivity openSocialTeams(Activity home) {
		click(home, "社会球队");
		SocialTeamActivity list = AppRun.follow(home);
		// Waiting for 旋风队 makes sure the list's first load has arrived before any test reads it.
		AppRun.waitUntil(() -> AppRun.texts(list).contains("旋风队"));
		return list;
	}

	private static <T extends Activity> T openFromRightPanel(Activity home, String item) {
		home.findViewById(R.id.iv_head_right).performClick();
		// A second of looper time lets the right panel finish opening before its item is searched
		// for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(home, item);
		return AppRun.follow(home);
	}

	private static void confirm(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the button's click posted, such as a started activity, a toast or a
		// request.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity activity, String text) {
		find(activity.getWindow().getDecorView(), text).performClick();
	}

	/**
	 * Depth-first search in child order; returns the first view whose text matches, or null when
	 * none does.
	 */
	private static View find(View view, String text) {
		// contentEquals needs the whole text to match, so a label that is only part of a longer
		// text is not found, unlike findViewsWithText.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list row that shows the text (the screen's only pull-to-refresh list). */
	private static View row(Activity activity, String text) {
		ListView list = list(activity);
		// Idles first, so adapter changes still pending are laid out before the children are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		// Only attached children are searched, so the row must be on screen to be found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text + " in " + AppRun.texts(activity));
	}

	private static void tapRow(Activity activity, String text) {
		View row = row(activity, text);
		ListView list = list(activity);
		// The position comes from the list itself, so the pull-to-refresh header above the rows is
		// counted.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static ListView list(Activity activity) {
		// Ids are tried in order and the first one present wins, which covers the social team, my
		// team and my match screens.
		for (int id : new int[] { R.id.list_social_team, R.id.list_team, R.id.list_match }) {
			View view = activity.findViewById(id);
			if (view != null) {
				return ((PullToRefreshListView) view).getRefreshableView();
			}
		}
		throw new AssertionError("no list");
	}

	/** The record screen's texts once its matches are in, every match opened. */
	private static String recordTexts(Activity record) {
		ExpandableListView matches = (ExpandableListView) record.findViewById(R.id.edlv);
		// The adapter is set only when the record reply arrives, so its presence marks the load as
		// done.
		AppRun.waitUntil(() -> matches.getExpandableListAdapter() != null);
		for (int i = 0; i < matches.getExpandableListAdapter().getGroupCount(); i++) {
			// Collapsed groups draw no child rows, so every group is expanded to put all match
			// rows into the texts.
			matches.expandGroup(i);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return AppRun.texts(record);
	}

	private static void settle() {
		// Ten rounds of 100 ms looper time and 50 ms real sleep give one second on the main looper
		// and half a second for background threads.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
