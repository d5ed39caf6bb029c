package com.galbenix.ifootball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galbenix.ifootball.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the server stand-in comes up, SplashActivity is launched as the
 * launcher would, and each screen reached is printed with the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		AppRun.startServer();
		Activity screen = AppRun.launch(SplashActivity.class);
		show(screen);
		// This advances the main looper's clock by three seconds, so that delayed work posted by
		// the splash screen runs before its next start is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		screen = AppRun.follow(screen);
		show(screen);
		// Only some screens have this button. Without it the run ends on the screen already
		// printed.
		if (screen.findViewById(R.id.start_dd) != null) {
			screen.findViewById(R.id.start_dd).performClick();
			screen = AppRun.follow(screen);
			show(screen);
		}
	}

	private static void show(Activity screen) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + AppRun.texts(screen));
	}
}
