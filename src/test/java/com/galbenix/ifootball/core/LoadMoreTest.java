/*
 * Drives a team-recruit adapter's load-more footer through a failed load, a successful load and an
 * empty page, and reads which footer layout is visible after each tap. For the first tap only, a
 * local server that answers 503 is put in place through the http.proxyPort system property. The
 * old value is restored afterwards, so later taps reach the server that AppRun.startServer set up.
 * Loads finish asynchronously, so the footer and the data list are polled with AppRun.waitUntil.
 */
package com.galbenix.ifootball.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.adapter.TeamRecruitAdapter;
import com.galbenix.ifootball.bean.Team;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The load-more footer of DefaultAdapter (MoreHolder), on the home screen's team list. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest {

	/**
	 * Maps the footer to a label: "加载更多" when the loading layout is visible, otherwise "加载失败" when
	 * the error layout is visible, otherwise "". The last step reads "" as nothing more to load.
	 * Loading is checked first, so it wins if both layouts are visible.
	 */
	private static String footer(View footer) {
		return footer.findViewById(R.id.rl_more_loading).getVisibility() == View.VISIBLE ? "加载更多"
				: footer.findViewById(R.id.rl_more_error).getVisibility() == View.VISIBLE ? "加载失败" : "";
	}

	@Test
	public void footerShowsErrorThenMoreThenTheEnd() throws Exception {
		AppRun.startServer();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView lv = new PullToRefreshListView(activity, null);
		ListView list = lv.getRefreshableView();
		List<Object> datas = new ArrayList<>();
		TeamRecruitAdapter adapter = new TeamRecruitAdapter(datas, lv);
		lv.setAdapter(adapter);
		// With no data, position 0 is the footer row, so this is the load-more view that each
		// later tap targets.
		View footer = adapter.getView(0, null, list);
		assertEquals("加载更多", footer(footer));

		// the server fails: onLoad gives null
		HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		down.createContext("/", ex -> {
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		down.start();
		// Saved so that the finally block can put the previous port back whether or not the
		// assertions pass.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
		try {
			list.performItemClick(footer, 1, 0); // row 0 is the pull-to-refresh header
			AppRun.waitUntil(() -> footer(footer).equals("加载失败"));
			assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("http.proxyPort", port);
			down.stop(0);
		}

		// tapping the error footer again loads the teams
		list.performItemClick(footer, 1, 0);
		// Waits on the data list, not the footer, because the footer reads "加载更多" both before and
		// after a successful load.
		AppRun.waitUntil(() -> datas.size() == 3);
		assertEquals("加载更多", footer(footer));
		assertEquals("加载完成", ShadowToast.getTextOfLatestToast());
		// Three teams plus the footer row give a count of four.
		assertEquals(4, adapter.getCount());
		assertEquals("旋风队", ((Team) datas.get(2)).name);

		// skip=3 gives an empty page: nothing more
		list.performItemClick(footer, 4, 0);
		AppRun.waitUntil(() -> footer(footer).isEmpty());
		assertEquals(3, datas.size());
	}
}
