/*
 * Drives the social league screens against the local server and reads the results as text. shown()
 * flattens the visible TextViews under a view into a " | "-joined string without the
 * pull-to-refresh header or load-more footer. list() waits until a pull-to-refresh list holds
 * rows. Tests move between screens with AppRun.follow and reopen screens to see server-side
 * effects, such as a read count that went up or a team that was entered. Some checks live in
 * CampusLeagueTest and are given these screens and fragments.
 */
package com.galbenix.ifootball.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.EventCharterActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.activity2.SelectPlayer2SocialTeamActivity;
import com.galbenix.ifootball.activity2.SocialMatchActivity;
import com.galbenix.ifootball.activity2.SocialMatchDetailActivity;
import com.galbenix.ifootball.activity2.SocialMatchTrendActivity;
import com.galbenix.ifootball.activity2.SocialTeamDetailActivity;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.bean.MatchPoint;
import com.galbenix.ifootball.bean.SecurityDeposit;
import com.galbenix.ifootball.campus.CampusLeagueTest;
import com.galbenix.ifootball.city.CityActivityZ;
import com.galbenix.ifootball.fragment.FiveFragment_01;
import com.galbenix.ifootball.fragment.FiveFragment_02;
import com.galbenix.ifootball.fragment.FiveFragment_03;
import com.galbenix.ifootball.fragment.FiveFragment_04;
import com.galbenix.ifootball.holder.SecurityDepositHolder;
import com.galbenix.ifootball.holder.SocialMatchGamesHolder;
import com.galbenix.ifootball.holder.TeamPointOfMatchHolder;
import com.galbenix.ifootball.news.FootballWorldTest;
import com.galbenix.ifootball.utils.GsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 社会联赛: the league list and its area picker, a league's five tabs, and a leader entering a team. */
@RunWith(RobolectricTestRunner.class)
public class SocialLeagueTest {
	/**
	 * Expected text of the first and third league rows. After 北京 is picked, L43 is the only row.
	 */
	private static final String L41 = "2016上海城市足球联赛 | 上海 | 2016-07-01到2016-08-30 | 1支球队报名";
	private static final String L43 = "2015秋季城市足球联赛 | 北京 | 2015-09-01到2015-11-30 | 0支球队报名";

	@Test
	public void listShowsLeaguesWithBadgesAndTheAreaPickerKeepsOneCity() {
		AppRun.startServer();
		Activity list = leagues(AppRun.launch(HomeActivityZ.class));
		ListView lv = list(list, R.id.list_socialleaguematch);
		// The area label reads 全部, followed by all three leagues in server order.
		assertEquals("全部 | " + L41 + " | 2016春季城市足球联赛 | 上海 | 2016-05-01到2016-06-30 | 3支球队报名 | "
				+ L43, shown(list.findViewById(R.id.tv_area)) + " | " + shown(lv));
		// nobody logged in: 报名中 offers sign-up, 比赛中 shows the enrolled badge, 已结束 the stopped one
		assertEquals(R.id.btn_signin, badge(lv.getChildAt(1)));
		assertEquals(R.id.iv_enrolled, badge(lv.getChildAt(2)));
		assertEquals(R.id.iv_match_stop, badge(lv.getChildAt(3)));
		// Binding a row again, as scrolling does, must not notify the adapter's observers.
		assertFalse(bindChangesData(lv));

		list.findViewById(R.id.tv_area).performClick();
		CityActivityZ city = AppRun.follow(list);
		ListView cities = (ListView) city.findViewById(R.id.listview);
		// Taps every city row whose text ends with 北京, passing position and id as i.
		for (int i = 0; i < cities.getChildCount(); i++) {
			if (shown(cities.getChildAt(i)).endsWith("北京")) {
				cities.performItemClick(cities.getChildAt(i), i, i);
			}
		}
		assertTrue(city.isFinishing());
		// The city screen's result is handed to the list screen by hand, with the result code and
		// intent the city set.
		shadowOf(list).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		// Polls because the list reloads asynchronously after the pick.
		AppRun.waitUntil(() -> shown(lv).equals(L43));
		assertEquals("北京", shown(list.findViewById(R.id.tv_area)));
	}

	@Test
	public void detailShowsTheLeagueItsNewsTeamsAndFixtures() {
		AppRun.startServer();
		Activity list = leagues(AppRun.launch(HomeActivityZ.class));
		Activity detail = open(list, 1);
		String page = AppRun.texts(detail);
		// Labels with empty values, such as 报名截止, are followed straight by the next label, because
		// collect skips blank texts.
		assertTrue(page, page.contains("2016春季城市足球联赛 | 简介 | 动态 | 球队 | 赛况 | 排名 | 举办城市： | 上海 | 主办方： | 城市足球俱乐部"
				+ " | 赞助方： | 北方科技 | 比赛场地： | 源深体育中心 | 比赛时间： | 2016-05-01到2016-06-30 | 报名截止： | 赛制： | 11人制"
				+ " | 人数上限： | 6人 | 需要填写的真实信息： | 姓名 | 手机 | 赛事简介： | 春季十一人制联赛 | 查看赛事章程 > | 我要报名"));
		detail.findViewById(R.id.constitution).performClick();
		EventCharterActivity charter = AppRun.follow(detail);
		assertEquals("比赛采用单循环赛制。", shown(charter.findViewById(R.id.content)));

		detail.findViewById(R.id.btn_two).performClick();
		ListView news = list(detail, R.id.listTrends);
		assertEquals("春季联赛开幕 | 阅读 | 12 | 第三轮战报 | 阅读 | 5", shown(news));
		// Position 1 is the first news row after the header at 0.
		news.performItemClick(news.getChildAt(1), 1, 0);
		SocialMatchTrendActivity trend = AppRun.follow(detail);
		String shownNews = shown(trend.getWindow().getDecorView());
		assertTrue(shownNews, shownNews.endsWith(" | 春季联赛开幕 | 2016-05-01 | 城市足球俱乐部"));
		WebView content = (WebView) trend.findViewById(R.id.news_content_detail);
		// The article body is loaded into the WebView as data, so the last loadDataWithBaseURL
		// call carries it.
		assertEquals("<p>春季城市足球联赛今日开幕，雷霆队3:1战胜闪电队。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);

		detail.findViewById(R.id.btn_three).performClick();
		ListView teams = list(detail, R.id.list_socialteam);
		assertEquals("雷霆队 | 队长:张三 | 已报名3人 | 闪电队 | 队长:钱七 | 已报名3人 | 旋风队 | 队长:孙八 | 已报名3人", shown(teams));
		// Position 2 is the second team, 闪电队.
		teams.performItemClick(teams.getChildAt(2), 2, 0);
		SocialTeamDetailActivity team = AppRun.follow(detail);
		assertEquals("闪电队", shown(team.findViewById(R.id.team_name)));

		detail.findViewById(R.id.btn_four).performClick();
		assertEquals("雷霆队 | 3:1 | 闪电队 | 2016-05-01 | 比赛举办场地地址 | 闪电队 | 2:2 | 旋风队 | 2016-05-08 | 比赛举办场地地址"
				+ " | 旋风队 | 0:1 | 雷霆队 | 2016-05-15 | 比赛举办场地地址 | 雷霆队 | VS | 闪电队 | 2016-06-01 | 比赛举办场地地址",
				shown(list(detail, R.id.list_social_Games)));

		// the news read was counted: the league opened again shows one more read
		Activity again = open(list, 1);
		again.findViewById(R.id.btn_two).performClick();
		// Opening the article raised its count from 12 to 13. Polls because the list loads
		// asynchronously.
		AppRun.waitUntil(() -> shown(list(again, R.id.listTrends)).startsWith("春季联赛开幕 | 阅读 | 13 |"));
	}

	/** The four rankings sort what the server sends: points then goal difference, goals, red then yellow cards. */
	@Test
	public void rankingsAreInTheirOrders() {
		AppRun.startServer();
		Activity detail = open(AppRun.launch(SocialMatchActivity.class), 1);
		// Tab five opens the rankings. Among the 1-point teams, goal difference decides: 旋风队 2−3 =
		// −1 and 闪电队 3−5 = −2, so 旋风队 ranks second.
		detail.findViewById(R.id.btn_five).performClick();
		// 旋风队 and 闪电队 both have 1 point; 旋风队 lost 2:3, 闪电队 3:5
		assertEquals("1 | 雷霆队 | 2 | 2 | 0 | 0 | 4/1 | 6 | 2 | 旋风队 | 2 | 0 | 1 | 1 | 2/3 | 1 | 3 | 闪电队 | 2 | 0 | 1 | 1 | 3/5 | 1",
				shown(list(detail, R.id.list_matchpoint)));
		detail.findViewById(R.id.tab_2).performClick();
		assertEquals("1 | 张三 | 雷霆队 | 2 | 2 | 钱七 | 闪电队 | 2 | 3 | 周九 | 旋风队 | 2 | 4 | 王五 | 雷霆队 | 1 | 5 | 孙八 | 闪电队 | 1"
				+ " | 6 | 赵六 | 雷霆队 | 1", shown(list(detail, R.id.list_shooter)));
		detail.findViewById(R.id.tab_3).performClick();
		assertEquals("1 | 孙八 | 闪电队 | 2 | 1 | 2 | 吴十 | 旋风队 | 1 | 0 | 3 | 王五 | 雷霆队 | 1 | 0",
				shown(list(detail, R.id.list_YellowRed_List)));
		detail.findViewById(R.id.tab_4).performClick();
		assertEquals("1 | 闪电队 | 2 | 1 | 300 | 700 | 2 | 雷霆队 | 1 | 0 | 50 | 950 | 3 | 旋风队 | 1 | 0 | 50 | 750",
				shown(list(detail, R.id.list_securitydeposit)));
	}

	@Test
	public void areaPickedWithNoNetworkShows() {
		AppRun.startServer();
		// The server is started and then stopped, so no reply can arrive. The area label must
		// still update from the pick alone.
		AppRun.stopServer();
		SocialMatchActivity list = AppRun.launch(SocialMatchActivity.class);
		CampusLeagueTest.pickCity(list, "北京");
		assertEquals("北京", shown(list.findViewById(R.id.tv_area)));
	}

	/** A row view bound again for another row shows that row: no top-three colour, a decimal surplus, VS. */
	@Test
	public void reusedRowsShowTheirOwnRow() {
		TeamPointOfMatchHolder points = new TeamPointOfMatchHolder();
		MatchPoint point = GsonUtil.defaultGson().fromJson("{teamName:'雷霆队',winOrlose:'4/1'}", MatchPoint.class);
		// Bound first as position 0, then as 3, so the second bind must reset the background to
		// white.
		points.refreshView(point, 0);
		points.refreshView(point, 3);
		assertEquals(Color.WHITE, ((ColorDrawable) points.getContentView().getBackground()).getColor());

		SecurityDepositHolder deposit = new SecurityDepositHolder();
		// surplus = amount − fine: 500 − 12.50 = 487.50, kept at two decimals.
		deposit.refreshView(GsonUtil.defaultGson().fromJson("{red:'0',yellow:'1',fine:'12.50',amount:'500'}", SecurityDeposit.class), 0);
		assertEquals("487.50", shown(deposit.getContentView().findViewById(R.id.surplus)));

		SocialMatchGamesHolder games = new SocialMatchGamesHolder();
		GameRecord game = new GameRecord();
		game.pointA = 3;
		// The first bind shows a score. The second, with both points at −1, must replace it with
		// VS.
		games.refreshView(game, 0);
		game.pointA = game.pointB = -1; // not played yet
		games.refreshView(game, 1);
		assertEquals("VS", shown(games.getContentView().findViewById(R.id.score)));
	}

	/** A reply that is empty or no list leaves the rankings empty, and the screen stays. */
	@Test
	public void aBadReplyLeavesTheRankingsEmpty() throws Exception {
		// Each body gets a fresh server start. One is empty and the other is HTML rather than a
		// JSON list.
		for (String body : new String[] {"", "<html></html>"}) {
			AppRun.startServer();
			CampusLeagueTest.rankingsStayEmpty(open(AppRun.launch(SocialMatchActivity.class), 1), body, "雷霆队 | 2 | 0 | 0", "张三 | 雷霆队 | 2");
		}
	}

	@Test
	public void rankingsOrderByNumber() throws Exception {
		// The four ranking fragments are passed to the campus test's shared ordering check.
		CampusLeagueTest.rankingsOrderByNumber(new FiveFragment_01(), new FiveFragment_02(), new FiveFragment_03(), new FiveFragment_04());
	}

	/** 我要报名 opens the entry dialog only for a logged-in leader of a social team. */
	@Test
	public void enrollNeedsALoggedInTeamLeader() {
		AppRun.startServer();
		// Logged out, tapping 我要报名 on row 0 only toasts and opens no dialog.
		open(AppRun.launch(SocialMatchActivity.class), 0).findViewById(R.id.enroll).performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertFalse(enrollDialogShown());

		// This user is logged in but, going by the toast, is not a social team leader.
		Activity home = AppRun.login("wangwu", "123456");
		open(leagues(home), 0).findViewById(R.id.enroll).performClick();
		assertEquals("此功能仅限社会球队队长可以使用", ShadowToast.getTextOfLatestToast());
		assertFalse(enrollDialogShown());
	}

	@Test
	public void leaderEntersHisTeamAndItShowsInTheLeaguesTeams() {
		AppRun.startServer();
		Activity list = leagues(AppRun.login("zhangsan", "123456"));
		Activity detail = open(list, 0);
		detail.findViewById(R.id.enroll).performClick();
		assertTrue(enrollDialogShown());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// OK without ticking the charter box toasts and keeps the dialog open.
		dialog.findViewById(R.id.okbtn).performClick();
		assertEquals("请确认接受赛事章程", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.check).performClick();
		dialog.findViewById(R.id.okbtn).performClick();
		assertFalse(dialog.isShowing());

		Activity select = AppRun.follow(detail);
		ListView teams = list(select, R.id.list_mysocialTeam);
		assertEquals("雷霆队 | 上海 | 队长:11 | 球队人数3人", shown(teams));
		select.findViewById(R.id.tv_area).performClick();
		// On this screen tv_area acts as the next step; with no team picked it only toasts.
		assertEquals("请选择一支球队", ShadowToast.getTextOfLatestToast());
		// Position 1 is the first team after the header.
		teams.performItemClick(teams.getChildAt(1), 1, 0);
		select.findViewById(R.id.tv_area).performClick();

		SelectPlayer2SocialTeamActivity players = AppRun.follow(select);
		ListView chosen = list(players, R.id.list_myTeamPlayer);
		assertTrue(shown(chosen).startsWith("张三 | 王五"));
		chosen.performItemClick(chosen.getChildAt(1), 1, 0);
		players.findViewById(R.id.submit).performClick();
		AppRun.waitUntil(() -> players.isFinishing());
		assertEquals("信息已提交，请等待审核！", ShadowToast.getTextOfLatestToast());

		// Reopening league row 0 shows 雷霆队 listed after 闪电队 once the entry is stored.
		Activity again = open(list, 0);
		again.findViewById(R.id.btn_three).performClick();
		AppRun.waitUntil(() -> shown(list(again, R.id.list_socialteam)).contains("闪电队 | 队长:钱七 | 已报名3人 | 雷霆队 | 队长:张三"));

		// the same entry sent again is refused, and the screen stays
		Intent same = players.getIntent();
		// Rebuilding the player screen from the same intent submits the identical entry again. The
		// server's refusal shows the failure toast, and the screen stays.
		SelectPlayer2SocialTeamActivity twice = Robolectric.buildActivity(SelectPlayer2SocialTeamActivity.class, same).setup().get();
		twice.findViewById(R.id.submit).performClick();
		AppRun.waitUntil(() -> "信息提交失败，请重新操作".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(twice.isFinishing());
	}

	/**
	 * True if any dialog shown so far is still showing and contains okbtn, which marks the entry
	 * dialog.
	 */
	private static boolean enrollDialogShown() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.okbtn) != null) {
				return true;
			}
		}
		return false;
	}

	/** Taps the home tile 社会联赛 and returns the league list once it is loaded. */
	private static Activity leagues(Activity home) {
		ArrayList<View> found = new ArrayList<>();
		// FIND_VIEWS_WITH_TEXT collects views whose text contains "社会联赛", ignoring case. The first
		// one found is tapped, and get(0) throws if there are none.
		home.getWindow().getDecorView().findViewsWithText(found, "社会联赛", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Activity list = AppRun.follow(home);
		// Called only to wait until the list has rows; the returned view is not needed.
		list(list, R.id.list_socialleaguematch);
		return list;
	}

	/** Taps the league in the given row of the list and returns its detail screen. */
	private static SocialMatchDetailActivity open(Activity list, int row) {
		ListView lv = list(list, R.id.list_socialleaguematch);
		// row + 1 skips the pull-to-refresh header; the id passed is the data row.
		lv.performItemClick(lv.getChildAt(row + 1), row + 1, row);
		return AppRun.follow(list);
	}

	/** The list inside the pull-to-refresh view, once it shows rows. */
	private static ListView list(Activity screen, int id) {
		AppRun.waitUntil(() -> {
			View v = screen.findViewById(id);
			// More than two child views means at least one row beyond the header and footer.
			return v != null && ((PullToRefreshListView) v).getRefreshableView().getChildCount() > 2;
		});
		return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
	}

	/** The visible texts under the view, trimmed, without the list's header and footer rows. */
	private static String shown(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		// Removes a leading "下拉刷新 | " (with or without the " | " before it) and a trailing " |
		// 加载更多", then the " | " that collect always puts first. Example: " | 下拉刷新 | 雷霆队 | 加载更多"
		// becomes "雷霆队", and " | 全部" becomes "全部".
		return out.toString().replaceAll("^( \\| )?下拉刷新 \\| | \\| 加载更多$", "").replaceFirst("^ \\| ", "");
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Blank texts add nothing, so empty fields leave no empty " |  | " gap.
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			out.append(" | ").append(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Binds the first row again, as a scroll does; true if that told the list its data changed. */
	public static boolean bindChangesData(ListView lv) {
		// A one-slot array so the observer can set the flag from inside the anonymous class.
		boolean[] changed = {false};
		lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		// Position 1 is the first league row, because the header takes position 0.
		lv.getAdapter().getView(1, null, lv);
		return changed[0];
	}

	/** The one status badge a league row shows. */
	private static int badge(View row) {
		// Returns the id of the visible badge, or 0 if none is visible. A second visible badge
		// fails the assertion in the loop.
		int shownBadge = 0;
		for (int id : new int[] {R.id.btn_signin, R.id.iv_enrolled, R.id.iv_match_stop}) {
			if (row.findViewById(id).getVisibility() == View.VISIBLE) {
				assertEquals(0, shownBadge);
				shownBadge = id;
			}
		}
		return shownBadge;
	}
}
