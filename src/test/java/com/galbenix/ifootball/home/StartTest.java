/*
 * Follows a first launch from splash through the guide to home, then launches again to check that
 * the guide is skipped. Splash timing is checked by moving the main looper clock: nothing has
 * started at 2.9 s, and the splash is finishing after 3 s more. Both launches happen in one test,
 * so anything the guide stored on the first pass is still there for the second.
 */
package com.galbenix.ifootball.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity.GuideActivity;
import com.galbenix.ifootball.activity.SplashActivity;
import com.galbenix.ifootball.activity2.HomeActivityZ;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** New install: Splash waits, then the guide, whose last page leads home; the next launch goes straight home. */
	@Test
	public void newInstallSeesTheGuideOnceThenStartsAtHome() {
		AppRun.startServer();
		Activity splash = AppRun.launch(SplashActivity.class);
		// 2.9 s in, the splash must not have started anything yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		Activity guide = afterSplash(splash);
		assertEquals(GuideActivity.class, guide.getClass());

		((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
		guide.findViewById(R.id.start_dd).performClick();
		Activity home = AppRun.follow(guide);
		assertTrue(guide.isFinishing());
		assertEquals(HomeActivityZ.class, home.getClass());
		assertEquals("咚咚踢球", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());

		// Second launch: after the splash the next screen is home, not the guide.
		assertEquals(HomeActivityZ.class, afterSplash(AppRun.launch(SplashActivity.class)).getClass());
	}

	private static Activity afterSplash(Activity splash) {
		// Adds 3 s of looper time, then requires the splash to be finishing before following the
		// activity it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		return AppRun.follow(splash);
	}
}
