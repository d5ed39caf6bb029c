package com.galbenix.ifootball;

import com.parse.Parse;

import java.lang.reflect.Method;

/**
 * Robolectric makes a new application for every test in one JVM, where a device starts a new
 * process: Parse's process-wide state is cleared first, as a new process would have it.
 */
public class TestBaseApplication extends BaseApplication {
	@Override
	public void onCreate() {
		try {
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
