/*
 * Exercises the campus news list under Robolectric. One test filters by area through the city
 * list, opens an item, and reopens the list to see its read count go up. The other picks an area
 * while a reload is still pending, then starts the screen with the server stopped. Screens are
 * reached from the home tile or built directly with Robolectric, and the city result is handed
 * over by hand as the system would.
 */
package com.galbenix.ifootball.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.CampusNewsActivity;
import com.galbenix.ifootball.activity2.CampusNewsDetailActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** 校园球讯: the list, the area filter, and an item counted as read and opened. */
@RunWith(RobolectricTestRunner.class)
public class CampusNewsTest {

	@Test
	public void areaFiltersTheListAndAnItemIsCountedAndOpens() {
		AppRun.startServer();
		Activity list = tile("校园球讯");
		// Both items and their read counts, 21 and 6, must show before the area is changed.
		AppRun.waitUntil(() -> AppRun.texts(list).contains(
				"上海高校联赛激战正酣 | 2016-05-02 | 阅读  | 21 | 北京高校足球嘉年华 | 2016-05-05 | 阅读  | 6"));

		list.findViewById(R.id.tv_area).performClick();
		Activity cities = AppRun.follow(list);
		click((ListView) cities.findViewById(R.id.listview), "北京");
		// The city screen's result is handed back with the intent the list started, since no
		// result moves between screens here on its own.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
				shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		AppRun.waitUntil(() -> !AppRun.texts(list).contains("上海高校"));
		// The area label now reads 北京 and sits just before the pull-to-refresh header.
		assertTrue(AppRun.texts(list), AppRun.texts(list).contains("北京 | 下拉刷新 | 北京高校足球嘉年华"));

		click(((PullToRefreshListView) list.findViewById(R.id.campus_news_list)).getRefreshableView(), "北京高校足球嘉年华");
		CampusNewsDetailActivity detail = AppRun.follow(list);
		assertEquals("返回 | 北京高校足球嘉年华 | 2016-05-05 | 校园体育 |", AppRun.texts(detail));
		WebView content = (WebView) detail.findViewById(R.id.campusnews_content_detail);
		// The article body reaches the WebView through loadDataWithBaseURL, so its data is
		// compared, not the view's text.
		assertEquals("<p>嘉年华将在五月底举行。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);

		Activity again = tile("校园球讯");
		// Opening the item counted one more read: the count goes from 6 to 7 in a freshly opened
		// list.
		AppRun.waitUntil(() -> AppRun.texts(again).contains("北京高校足球嘉年华 | 2016-05-05 | 阅读  | 7"));
	}

	/** Leaving for the area list asks again: an area picked before that answers shows, the answer shows all under 全部. */
	@Test
	public void areaPickedBeforeTheReloadAndNoNetwork() {
		AppRun.startServer();
		// buildActivity().setup() returns a controller, so the screen can be paused and stopped as
		// when the area list covers it.
		ActivityController<CampusNewsActivity> screen = Robolectric.buildActivity(CampusNewsActivity.class).setup();
		Activity list = screen.get();
		AppRun.waitUntil(() -> AppRun.texts(list).contains("上海高校联赛激战正酣"));
		list.findViewById(R.id.tv_area).performClick();
		screen.pause().stop();
		// A made-up OK result with the address extra takes the place of the city screen's answer.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("address", "北京"));
		// The picked area shows on the label at once.
		assertEquals("北京", ((TextView) list.findViewById(R.id.tv_area)).getText().toString());
		// Once the pending reload answers, the label reads 全部 and the unfiltered list shows,
		// Shanghai items included.
		AppRun.waitUntil(() -> AppRun.texts(list).contains("全部 | 下拉刷新 | 上海高校联赛激战正酣"));

		AppRun.stopServer();
		Robolectric.buildActivity(CampusNewsActivity.class).setup();
		// With the server down, a new screen logs its failed news load under the tag
		// CampusMatchActivity.
		AppRun.waitUntil(() -> ShadowLog.getLogsForTag("CampusMatchActivity").stream().anyMatch(l -> l.msg.startsWith("mDDFootballNewsData")));
	}

	private static Activity tile(String label) {
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		ArrayList<View> found = new ArrayList<>();
		home.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		return AppRun.follow(home);
	}

	/** Taps the row showing the text, as a finger would. */
	private static void click(ListView lv, String text) {
		ArrayList<View> found = new ArrayList<>();
		lv.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		View row = found.get(0);
		while (row.getParent() != lv) {
			row = (View) row.getParent();
		}
		int position = lv.getPositionForView(row);
		lv.performItemClick(row, position, lv.getItemIdAtPosition(position));
	}
}
