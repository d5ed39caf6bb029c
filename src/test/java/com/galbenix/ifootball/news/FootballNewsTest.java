/*
 * Runs the football news flow end to end. It opens the news list from its home screen tile and
 * checks two rows with their dates and read counts. It then taps the first news item and checks
 * both the detail texts and the HTML loaded into the detail WebView. Finally it reopens the list
 * and waits for that item's read count to go from 40 to 41. The tile helper finds a view by its
 * text and is also used by FootballWorldTest.
 */
package com.galbenix.ifootball.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.DDFootballNewsDetailActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 咚咚球讯: the home tile opens the list; a news item is counted as read and opens with its content. */
@RunWith(RobolectricTestRunner.class)
public class FootballNewsTest {

	@Test
	public void listShowsNewsAndAnItemOpensItsContent() {
		AppRun.startServer();
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		tile(home, "咚咚球讯").performClick();
		Activity list = AppRun.follow(home);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ddfootbal_news_list)).getRefreshableView();
		// More than two children means at least two news rows are laid out next to the
		// pull-to-refresh header.
		AppRun.waitUntil(() -> lv.getChildCount() > 2);
		String shown = AppRun.texts(list);
		System.out.println("== news list: " + shown);
		assertTrue(shown, shown.contains("中超第十轮综述 | 2016-05-03 | 阅读  | 40"));
		assertTrue(shown, shown.contains("欧洲杯前瞻 | 2016-05-06 | 阅读  | 17"));

		// Child 0 is the pull-to-refresh header, so child 1 is the first news row; it is tapped
		// with position 1 and id 0.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		DDFootballNewsDetailActivity detail = AppRun.follow(list);
		String page = AppRun.texts(detail);
		System.out.println("== news detail: " + page);
		assertTrue(page, page.contains("中超第十轮综述 | 2016-05-03 | 咚咚球讯"));
		WebView content = (WebView) detail.findViewById(R.id.ddfootballnews_content_detail);
		assertEquals("<p>第十轮比赛全部结束。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);

		// the read was counted: the list opened again shows one more read
		tile(home, "咚咚球讯").performClick();
		Activity again = AppRun.follow(home);
		// Opening the detail page counted a read, so the reopened list shows 41 for the item that
		// had 40.
		AppRun.waitUntil(() -> AppRun.texts(again).contains("中超第十轮综述 | 2016-05-03 | 阅读  | 41"));
	}

	static android.view.View tile(Activity home, String label) {
		java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
		home.getWindow().getDecorView().findViewsWithText(found, label, android.view.View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view may carry the label, so a tap never lands on the wrong view by
		// accident; the label is the failure message.
		assertEquals(label, 1, found.size());
		return found.get(0);
	}
}
