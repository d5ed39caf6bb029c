/*
 * Drives the campus league screens under Robolectric. Each scenario starts the local server
 * through AppRun, opens a screen from its home tile and taps rows and buttons. It then waits until
 * the screen's joined text, where AppRun.texts puts " | " between views, contains the expected
 * rows. The helpers tile, clickRow, click and pickCity find their targets by label, so no test
 * depends on a row's position. rankingsStayEmpty and rankingsOrderByNumber take the screen or the
 * fragments as parameters, so the same checks run on whatever pages are passed in.
 */
package com.galbenix.ifootball.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.CampusMatchActivity;
import com.galbenix.ifootball.activity2.CampusTeamDetailActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.activity2.SelectPlayer2CampusTeamActivity;
import com.galbenix.ifootball.bean.CampusMatch;
import com.galbenix.ifootball.bean.GameRecord;
import com.galbenix.ifootball.fragment.campusmatch.CFiveFragment_01;
import com.galbenix.ifootball.fragment.campusmatch.CFiveFragment_02;
import com.galbenix.ifootball.fragment.campusmatch.CFiveFragment_03;
import com.galbenix.ifootball.fragment.campusmatch.CFiveFragment_04;
import com.galbenix.ifootball.holder.CampusMatchGamesHolder;
import com.galbenix.ifootball.holder.CampusMatchHolder;
import com.galbenix.ifootball.news.FootballWorldTest;
import com.galbenix.ifootball.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** 校园联赛: the list, the five pages of a league, and entering a campus team in an open league. */
@RunWith(RobolectricTestRunner.class)
public class CampusLeagueTest {

	@Test
	public void leagueShowsDetailsNewsTeamsFixturesAndRankings() {
		// The server runs before any screen opens, because every wait below depends on its
		// replies.
		AppRun.startServer();
		Activity list = tile("校园联赛");
		// Waiting for the Beijing row means the list reply has been drawn before the Shanghai row
		// is tapped.
		AppRun.waitUntil(() -> AppRun.texts(list).contains("2016北京高校足球联赛"));
		clickRow(list, R.id.list_campusmatch, "2016上海高校足球联赛");
		Activity detail = AppRun.follow(list);
		// The first page of the league shows a news item with its read count; the venue and date
		// range are on the same page.
		AppRun.waitUntil(() -> AppRun.texts(detail).contains("第二轮双方1:1战平。 | 阅读  | 3"));
		assertTrue(AppRun.texts(detail), AppRun.texts(detail).contains("复旦大学江湾体育场 | 比赛时间： | 2016-04-10到2016-06-10"));

		// btn_four shows the fixtures; a played game appears with both teams, its score and its
		// date.
		detail.findViewById(R.id.btn_four).performClick();
		AppRun.waitUntil(() -> AppRun.texts(detail).contains("复旦大学足球队 | 2 : 0 | 同济大学足球队 | 2016-04-16"));
		detail.findViewById(R.id.btn_five).performClick();
		// The points row and the scorer row are both awaited after a single tap, so both show
		// without choosing a tab.
		AppRun.waitUntil(() -> AppRun.texts(detail).contains("1 | 复旦大学足球队 | 2 | 1 | 1 | 0 | 3/1 | 4"));
		AppRun.waitUntil(() -> AppRun.texts(detail).contains("1 | 李四 | 复旦大学足球队 | 2"));
		// tab_3 and tab_4 switch the rankings page to its third and fourth lists.
		detail.findViewById(R.id.tab_3).performClick();
		AppRun.waitUntil(() -> AppRun.texts(detail).contains("1 | 吴十 | 同济大学足球队 | 2 | 1"));
		detail.findViewById(R.id.tab_4).performClick();
		AppRun.waitUntil(() -> AppRun.texts(detail).contains("1 | 同济大学足球队 | 2 | 1 | 140 | 360"));

		// btn_three lists the league's teams; tapping one opens that team's own page.
		detail.findViewById(R.id.btn_three).performClick();
		AppRun.waitUntil(() -> AppRun.texts(detail).contains("同济大学足球队 | 领队:wangwu"));
		clickRow(detail, R.id.list_campusteam, "同济大学足球队");
		CampusTeamDetailActivity team = AppRun.follow(detail);
		assertTrue(AppRun.texts(team), AppRun.texts(team).contains("同济大学足球队 | 创建时间 | 2016-03-16 | 城市 | 上海 | 队长 | wangwu"));
	}

	@Test
	public void leaderEntersHisTeamInAnOpenLeague() throws Exception {
		AppRun.startServer();
		// Logging in comes first, because the team list reached through enrolment shows the teams
		// whose captain matches the login name.
		AppRun.login("lisi", "123456");
		Activity list = tile("校园联赛");
		AppRun.waitUntil(() -> AppRun.texts(list).contains("2016北京高校足球联赛"));
		pickCity(list, "北京");
		// The Shanghai league has to disappear before the Beijing row is tapped, or the tap could
		// land on the unfiltered list.
		AppRun.waitUntil(() -> !AppRun.texts(list).contains("上海高校"));
		clickRow(list, R.id.list_campusmatch, "2016北京高校足球联赛");
		Activity detail = AppRun.follow(list);

		// Enrolling opens a dialog: OK without ticking the rules box only shows a toast, and once
		// the box is ticked OK goes on to the team choice.
		detail.findViewById(R.id.enroll).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.okbtn).performClick();
		assertEquals("请确认接受赛事章程", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.check).performClick();
		dialog.findViewById(R.id.okbtn).performClick();
		Activity teams = AppRun.follow(detail);
		AppRun.waitUntil(() -> AppRun.texts(teams).contains("复旦大学足球队 | 上海 | 队长:lisi | 球队人数2人"));
		// On this screen tv_area acts as the confirm button; with no row chosen it only shows a
		// toast.
		teams.findViewById(R.id.tv_area).performClick();
		assertEquals("请选择一支球队", ShadowToast.getTextOfLatestToast());
		clickRow(teams, R.id.list_campusTeam, "复旦大学足球队");
		teams.findViewById(R.id.tv_area).performClick();

		SelectPlayer2CampusTeamActivity players = AppRun.follow(teams);
		assertTrue(AppRun.texts(players), AppRun.texts(players).contains("李四 | 周九"));
		// Only one of the two listed members is tapped, so the check below can show that the
		// unchosen one is left out.
		clickRow(players, R.id.list_myTeamPlayer, "李四");
		players.findViewById(R.id.submit).performClick();
		// The player screen finishes only once the submission has been answered, and only then is
		// the toast checked.
		AppRun.waitUntil(() -> players.isFinishing());
		assertEquals("信息已提交，请等待审核！", ShadowToast.getTextOfLatestToast());
		// only the chosen player (李四, id 12) is entered
		URLConnection entries = new URL("http://203.0.113.10:1338/viewMatchByTeam?team=31").openConnection();
		// Reads the entry back straight from the server, not through the app, so it shows what was
		// stored rather than what a screen shows.
		assertTrue(new String(entries.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"players\":[12]"));
	}

	/** With no network the list stays empty; an area picked then shows, and the failure stops nothing. */
	@Test
	public void areaPickedWithNoNetwork() {
		AppRun.startServer();
		// Stopping the server straight after starting it makes every request from the screen fail.
		AppRun.stopServer();
		Activity list = AppRun.launch(CampusMatchActivity.class);
		pickCity(list, "北京");
		// The log line under this tag is the only sign that the failed load was handled; waiting
		// for it keeps the assertion after it.
		AppRun.waitUntil(() -> ShadowLog.getLogsForTag("CampusMatchActivity").stream().anyMatch(l -> l.msg.startsWith("mMatchDatas")));
		// The back button, the title and the picked city still lead the screen, so the failure
		// left the area pick in place.
		assertTrue(AppRun.texts(list), AppRun.texts(list).startsWith("返回 | 校园联赛 | 北京"));
	}

	/** A league or game without its dates shows them blank, not the row's earlier ones. */
	@Test
	public void rowsWithoutDates() {
		CampusMatchHolder league = new CampusMatchHolder();
		// The holder is given dated data at position 0 and then an empty league at position 1, so
		// leftover text from the first call would show if the second did not overwrite it.
		league.refreshView(GsonUtil.defaultGson().fromJson("{startTime:'2016-05-01T08:00',endTime:'2016-05-20T18:00'}", CampusMatch.class), 0);
		league.refreshView(new CampusMatch(), 1);
		assertEquals("", ((TextView) league.getContentView().findViewById(R.id.matchTime)).getText().toString());
		CampusMatchGamesHolder games = new CampusMatchGamesHolder();
		// A fresh game holder with an empty record must also leave the date empty.
		games.refreshView(new GameRecord(), 0);
		assertEquals("", ((TextView) games.getContentView().findViewById(R.id.gameDate)).getText().toString());
	}

	/** A reply that is empty or no list leaves the rankings empty, and the screen stays. */
	@Test
	public void aBadReplyLeavesTheRankingsEmpty() throws Exception {
		// Each body gets a fresh server, list and league page, so one run's state cannot carry
		// into the next.
		for (String body : new String[] {"", "<html></html>"}) {
			AppRun.startServer();
			Activity list = tile("校园联赛");
			AppRun.waitUntil(() -> AppRun.texts(list).contains("2016上海高校足球联赛"));
			clickRow(list, R.id.list_campusmatch, "2016上海高校足球联赛");
			// The expected rows leave out the rank number, so they count as present at whatever
			// rank they would show.
			rankingsStayEmpty(AppRun.follow(list), body, "复旦大学足球队 | 2 | 1 | 0", "李四 | 复旦大学足球队 | 2");
		}
	}

	/** With every reply this body, the league's ranking pages show neither of these rows. */
	public static void rankingsStayEmpty(Activity detail, String body, String pointsRow, String scorersRow) throws Exception {
		// Every request after this point is answered with the given body, up to the stop at the
		// end.
		HttpServer other = FootballWorldTest.replying(body);
		detail.findViewById(R.id.btn_five).performClick();
		FootballWorldTest.handled(2);
		detail.findViewById(R.id.tab_4).performClick();
		FootballWorldTest.handled(4);
		// The text is read only after both ranking pages have been opened, so it covers rows from
		// either page.
		String page = AppRun.texts(detail);
		assertFalse(page, page.contains(pointsRow) || page.contains(scorersRow));
		// stop(0) waits zero seconds for open exchanges, so the server goes down at once.
		other.stop(0);
	}

	@Test
	public void rankingsOrderByNumber() throws Exception {
		rankingsOrderByNumber(new CFiveFragment_01(), new CFiveFragment_02(), new CFiveFragment_03(), new CFiveFragment_04());
	}

	/** The four ranking pages order by the numbers, not by their text ("10" above "9"); a missing card count counts as none. */
	public static void rankingsOrderByNumber(Fragment points, Fragment goals, Fragment cards, Fragment deposits) throws Exception {
		// Three teams tie on 10 scores and are told apart by winOrlose: 11/1 must beat 9/0, which
		// a text comparison of "11" against "9" would not give, and 0/1 comes third. 丁's 9 scores
		// puts it last, even though "9" sorts after "10" as text.
		assertEquals("[甲, 乙, 丙, 丁]", sorted(points, "[{teamName:'丁',scores:'9',winOrlose:'5/0'},"
				+ "{teamName:'丙',scores:'10',winOrlose:'0/1'},{teamName:'乙',scores:'10',winOrlose:'9/0'},"
				+ "{teamName:'甲',scores:'10',winOrlose:'11/1'}]", "MatchPoint"));
		// Goals come as numbers: 12 ranks above 9.
		assertEquals("[甲, 乙]", sorted(goals, "[{teamName:'乙',goal:9},{teamName:'甲',goal:12}]", "ShooterList"));
		// Cards order by red, then yellow: among the four with red 10, yellows 10, 9 and 2 come
		// first. 戊 has no yellow and counts as 0, so it follows them. 丁 with red 9 is next, and 己
		// with no red counts as 0 and is last.
		String rows = "[{teamName:'丁',red:'9',yellow:'0'},{teamName:'乙',red:'10',yellow:'9'},{teamName:'甲',red:'10',yellow:'10'},"
				+ "{teamName:'己',yellow:'3'},{teamName:'丙',red:'10',yellow:'2'},{teamName:'戊',red:'10'}]";
		assertEquals("[甲, 乙, 丙, 戊, 丁, 己]", sorted(cards, rows, "RedYellowList"));
		// The deposit page is given the same rows and must give the same order, so it ranks on the
		// same fields.
		assertEquals("[甲, 乙, 丙, 戊, 丁, 己]", sorted(deposits, rows, "SecurityDeposit"));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static String sorted(Fragment page, String json, String bean) throws Exception {
		// The list's element type is built from the bean name at runtime, so one helper serves all
		// four bean classes.
		List rows = GsonUtil.defaultGson().fromJson(json,
				TypeToken.getParameterized(List.class, Class.forName("com.galbenix.ifootball.bean." + bean)).getType());
		// Takes the fragment's private comparator by reflection, so the order is tested without
		// creating the fragment's views.
		Field f = page.getClass().getDeclaredField("comparator");
		f.setAccessible(true);
		rows.sort((Comparator) f.get(page));
		List<String> names = new ArrayList<>();
		for (Object row : rows) {
			// Each bean class used here has to have a getTeamName method, or the call throws.
			names.add((String) row.getClass().getMethod("getTeamName").invoke(row));
		}
		return names.toString();
	}

	/**
	 * Launches the home screen, taps the first view whose text matches the label and returns the
	 * screen that tap started; an unknown label fails at get(0).
	 */
	private static Activity tile(String label) {
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		ArrayList<View> found = new ArrayList<>();
		home.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return AppRun.follow(home);
	}

	/** Taps the row showing the text, as a finger would. */
	private static void clickRow(Activity a, int list, String text) {
		View v = a.findViewById(list);
		// A PullToRefreshListView holds its rows in an inner ListView, so the taps go to that
		// inner list.
		click(v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v, text);
	}

	private static void click(ListView lv, String text) {
		ArrayList<View> found = new ArrayList<>();
		lv.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		// Climbs from the matching text view up to the row that is a direct child of the list,
		// because getPositionForView and performItemClick need the row itself.
		while (row.getParent() != lv) {
			row = (View) row.getParent();
		}
		int position = lv.getPositionForView(row);
		// performItemClick calls the list's item listener with the row's position and id, as a
		// real tap would.
		lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
	}

	/** The area label opens the city list; the chosen city comes back to the screen. */
	/** Picks the city on the area list as a user does and hands the choice back to the screen. */
	public static void pickCity(Activity screen, String city) {
		screen.findViewById(R.id.tv_area).performClick();
		Activity cities = AppRun.follow(screen);
		click((ListView) cities.findViewById(R.id.listview), city);
		// The city screen's result is handed over by hand, with the intent the screen started for
		// it; it is read after the tap that set it.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
				shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
	}
}
