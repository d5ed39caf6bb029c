/*
 * Checks the football world screen reached from a home tile. The first test taps each of three
 * tabs, reads the titles of that tab's grid from the first child of every cell, and opens one
 * entry. Opening an entry must start the matching info activity, and the HTML in that activity's
 * WebView is returned. The second test puts a local HTTP server in front, which answers every
 * request with one fixed body. After three requests are served and handled, the referee tab's grid
 * must be empty. The static served counter is raised by the server's handler and polled by
 * handled().
 */
package com.galbenix.ifootball.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.ClubInfoActivity;
import com.galbenix.ifootball.activity2.CoachInfoActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;
import com.galbenix.ifootball.activity2.RefereeInfoActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 足球界: three tabs of clubs, coaches and referees; an entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FootballWorldTest {

	@Test
	public void eachTabListsItsEntriesAndAnEntryOpensItsContent() {
		AppRun.startServer();
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		FootballNewsTest.tile(home, "足球界").performClick();
		Activity world = AppRun.follow(home);

		assertEquals("上海申花 | 北京国安", open(world, R.id.tab_1, R.id.clubGri));
		assertEquals("<p>北京国安足球俱乐部成立于1992年。</p>", content(world, R.id.clubGri, 1, ClubInfoActivity.class));

		assertEquals("王教练", open(world, R.id.tab_2, R.id.coachGri));
		assertEquals("<p>亚足联B级教练，执教青训十年。</p>", content(world, R.id.coachGri, 0, CoachInfoActivity.class));

		assertEquals("刘裁判", open(world, R.id.tab_3, R.id.refereeGri));
		assertEquals("<p>国家一级裁判。</p>", content(world, R.id.refereeGri, 0, RefereeInfoActivity.class));
	}

	/** A reply that is empty or no list leaves a tab's grid empty, and the screen stays. */
	@Test
	public void aBadReplyLeavesTheGridEmpty() throws Exception {
		// Each body gets a fresh app server, a fresh home screen and its own replying server, so
		// one round cannot leak into the next.
		for (String body : new String[] {"", "<html></html>"}) {
			AppRun.startServer();
			HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
			// The replying server is made only after the home screen is up, so only the world
			// screen's requests get the bad body.
			HttpServer other = replying(body);
			FootballNewsTest.tile(home, "足球界").performClick();
			Activity world = AppRun.follow(home);
			world.findViewById(R.id.tab_3).performClick();
			// Waits for three answered requests, then for the app to handle them, before counting
			// the grid's children.
			handled(3);
			assertEquals(0, ((GridView) world.findViewById(R.id.refereeGri)).getChildCount());
			// Stops at once with no grace delay, freeing the port before the next round makes a
			// new server.
			other.stop(0);
		}
	}

	/**
	 * Counts answered requests across server threads; it is atomic because the handler and the
	 * polling test run on different threads.
	 */
	private static final AtomicInteger served = new AtomicInteger();

	/** From now on every request gets this body with status 200, as from a page in between. */
	public static HttpServer replying(String body) throws IOException {
		// Port 0 lets the system choose a free loopback port; the real port is read back from
		// getAddress().
		HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		s.createContext("/", x -> {
			// A length of -1 tells HttpServer there is no body at all, so the empty case sends
			// only headers.
			x.sendResponseHeaders(200, body.isEmpty() ? -1 : body.length());
			x.getResponseBody().write(body.getBytes());
			x.close();
			served.incrementAndGet();
		});
		s.start();
		// Reset after start, so a new server counts only its own replies and not those of a
		// stopped one.
		served.set(0);
		// Puts this server's port into http.proxyPort, so requests sent through the configured
		// proxy reach this handler.
		System.setProperty("http.proxyPort", String.valueOf(s.getAddress().getPort()));
		return s;
	}

	/** Waits until that many requests are answered and their replies handled. */
	public static void handled(int requests) throws InterruptedException {
		AppRun.waitUntil(() -> served.get() >= requests);
		// The half-second sleep lets background threads post their results, and idle() then runs
		// those results on the main looper.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the tab and returns the titles its grid shows once loaded. */
	private static String open(Activity world, int tab, int grid) {
		world.findViewById(tab).performClick();
		// The grid may not be inflated or shown yet right after the tab tap, so null and hidden
		// are both waited out.
		AppRun.waitUntil(() -> {
			GridView g = (GridView) world.findViewById(grid);
			return g != null && g.isShown() && g.getChildCount() > 0;
		});
		GridView g = (GridView) world.findViewById(grid);
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < g.getChildCount(); i++) {
			// Each cell's first child is taken as its title, which assumes every cell is a
			// ViewGroup starting with a TextView.
			titles.append(i == 0 ? "" : " | ").append(((TextView) ((ViewGroup) g.getChildAt(i)).getChildAt(0)).getText());
		}
		System.out.println("== football world: " + titles);
		return titles.toString();
	}

	/** Taps the grid entry; returns the HTML the page it opens shows. */
	private static String content(Activity world, int grid, int position, Class<? extends Activity> page) {
		GridView g = (GridView) world.findViewById(grid);
		View item = g.getChildAt(position);
		// The grid's own item id is passed, so the listener sees the same id a real tap would
		// give.
		g.performItemClick(item, position, g.getItemIdAtPosition(position));
		Activity info = AppRun.follow(world);
		assertEquals(page, info.getClass());
		WebView web = (WebView) info.findViewById(R.id.infoWV);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}
}
