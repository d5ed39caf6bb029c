package com.galbenix.ifootball.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.evbelix.slide.drag.DragLayout;
import com.galbenix.ifootball.AppRun;
import com.galbenix.ifootball.R;
import com.galbenix.ifootball.activity2.HomeActivityZ;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DragLayout and CycleViewPager as HomeActivityZ uses them. */
@RunWith(RobolectricTestRunner.class)
public class HomePanelsTest {
	/** Panels open and close by call and by drag; the listener fades the head icon out while one is open. */
	@Test
	public void panelsOpenAndCloseByCallAndByDrag() {
		// The banner test also starts the server before launching, so HomeActivityZ is always run
		// the same way.
		AppRun.startServer();
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		DragLayout drag = (DragLayout) home.findViewById(R.id.dsl);
		View head = home.findViewById(R.id.iv_head);
		View main = home.findViewById(R.id.rl_main);

		head.performClick();
		settle();
		assertState(drag, DragLayout.Status.Open, DragLayout.Direction.Left);
		assertTrue(main.getLeft() > 0);
		assertEquals(0f, head.getAlpha(), 0f);
		// No settle after back: the close must be immediate, and back with a panel open must not
		// finish the activity.
		home.onBackPressed();
		assertEquals(DragLayout.Status.Close, drag.getStatus());
		assertEquals(0, main.getLeft());
		assertEquals(1f, head.getAlpha(), 0f);
		assertFalse(home.isFinishing());

		// From x=20 to x=300 at a closed layout opens the left menu.
		swipe(drag, 20, 300);
		assertState(drag, DragLayout.Status.Open, DragLayout.Direction.Left);
		// a swipe back across the whole screen closes the menu; it does not go on to the right panel
		swipe(drag, 300, 10);
		assertEquals(DragLayout.Status.Close, drag.getStatus());
		assertEquals(1f, head.getAlpha(), 0f);
		// The same stroke leftwards, from 300 to 20, opens the right panel instead.
		swipe(drag, 300, 20);
		assertState(drag, DragLayout.Status.Open, DragLayout.Direction.Right);
		assertTrue(main.getLeft() < 0);
		// a tap on the main panel closes it
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make a tap, not a drag.
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		main.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		settle();
		assertEquals(DragLayout.Status.Close, drag.getStatus());
		assertEquals(1f, head.getAlpha(), 0f);
	}

	/** The banner pages on by itself every 2 s through the four images and starts again at the first. */
	@Test
	public void bannerTurnsByItself() {
		AppRun.startServer();
		HomeActivityZ home = AppRun.launch(HomeActivityZ.class);
		ViewPager pager = (ViewPager) home.findViewById(R.id.viewPager);
		// The first page is appended raw, so it must be 1, the first real image, not the copy at
		// 0.
		StringBuilder pages = new StringBuilder().append(pager.getCurrentItem());
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// pages 0 and 5 are copies of 4 and 1
			pages.append((pager.getCurrentItem() + 3) % 4 + 1);
		}
		// Five 2 s steps after page 1: 2, 3, 4, then the wrap back to 1, then 2.
		assertEquals("123412", pages.toString());
	}

	private static void assertState(DragLayout drag, DragLayout.Status status, DragLayout.Direction direction) {
		assertEquals(status, drag.getStatus());
		assertEquals(direction, drag.getDirction());
	}

	/** A finger moved across the layout at mid height from x to x, then lifted. */
	private static void swipe(View view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 200, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, 200, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, 200, 0));
		settle();
	}

	private static void settle() {
		// One second of main-looper time lets an open or close animation end before the state is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
