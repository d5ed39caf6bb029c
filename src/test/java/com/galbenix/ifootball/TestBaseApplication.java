package com.galbenix.ifootball;

import com.parse.Parse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric makes a new application for every test in one JVM, where a device starts a new
 * process: Parse's process-wide state is cleared first, as a new process would have it.
 */
public class TestBaseApplication extends BaseApplication {
	@Override
	public void onCreate() {
		try {
			// The command cache of the last test can't be shut down under Robolectric (its
			// connectivity notifier is null there), so it is dropped before Parse is reset.
			Field queue = Parse.class.getDeclaredField("eventuallyQueue");
			queue.setAccessible(true);
			queue.set(null, null);
			// destroy is private and static, so it is reached through reflection and invoked with
			// a null receiver.
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
		} catch (ReflectiveOperationException e) {
			// If Parse has no such field or method, every test fails here instead of carrying
			// state over.
			throw new IllegalStateException(e);
		}
		// Parse is reset first so that BaseApplication starts it afresh, as in a new process.
		super.onCreate();
	}
}
