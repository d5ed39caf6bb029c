/*
 * Process-wide pool of three daemon threads, all named ThreadManager; extra tasks wait in the
 * pool's unbounded queue, and the threads never keep the process alive on their own.
 */
package com.galbenix.ifootball.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台线程池
 */
public class ThreadManager {
	private static final ThreadManager INSTANCE = new ThreadManager();

	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ThreadManager");
			t.setDaemon(true);
			return t;
		}
	});

	private ThreadManager() {
	}

	public static ThreadManager getInstance() {
		return INSTANCE;
	}

	public void executeTask(Runnable task) {
		mExecutor.execute(task);
	}
}
