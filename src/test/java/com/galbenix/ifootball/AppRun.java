package com.galbenix.ifootball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenix.ifootball.activity.LoginActivity;
import com.galbenix.ifootball.bean.User;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.StandInServer;

/**
 * Runs the app as a user does under Robolectric: the server stand-in on a local port, reached
 * through the proxy setting, the app's own URLs unchanged.
 */
public class AppRun {
	/**
	 * There is one server per JVM. startServer replaces it so that each test starts from the seed
	 * data.
	 */
	private static StandInServer server;

	/** A fresh stand-in with the seed data, and nobody logged in, as on a new start of the app. */
	public static void startServer() {
		if (server != null) {
			server.stop();
		}
		// Port 0 lets the system choose a free port. The proxy properties then send every HTTP
		// request there.
		server = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Without this, the current user from an earlier test in the same JVM would carry over.
		User.setCurrentUser(null);
	}

	/** Stops the stand-in, so that every request fails as with no network. */
	public static void stopServer() {
		// Calling this before startServer throws.
		server.stop();
	}

	/** Logs in through LoginActivity as a user does; returns the screen it went on to. */
	public static Activity login(String username, String password) {
		LoginActivity login = launch(LoginActivity.class);
		((EditText) login.findViewById(R.id.tv_username)).setText(username);
		((EditText) login.findViewById(R.id.tv_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		// The log-in reply arrives on a worker thread, so the click alone never finishes the
		// screen.
		waitUntil(() -> login.isFinishing());
		return follow(login);
	}

	public static <T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	/** Launches the activity that {@code from} started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		// This consumes the recorded start. A second follow from the same activity reads its next
		// start, not this one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		}
		try {
			// The intent must name its component. An implicit intent has none.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (replies come from worker threads). */
	public static void waitUntil(BooleanSupplier condition) {
		// The limit is ten seconds in all. The 20 ms sleeps give worker threads time to post their
		// replies.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts a user sees on the screen, in layout order. */
	public static String texts(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		// A view that is not visible is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				// Every text is followed by " | ". After trim the output ends in "|", for example
				// "标题 | 登录 |".
				out.append(text).append(" | ");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
