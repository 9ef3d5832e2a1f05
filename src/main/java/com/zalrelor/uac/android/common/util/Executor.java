package com.zalrelor.uac.android.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's worker pool: every request and account operation runs here, off the caller's thread.
 */
public class Executor {

	private static final String TAG = "Executor";

	private static final AtomicInteger counter = new AtomicInteger();

	private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "uac-executor-" + counter.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}

	/**
	 * A task whose failures are logged under its name instead of killing the worker thread.
	 */
	public static abstract class RunNoThrowable implements Runnable {
		private final String runName;

		public RunNoThrowable(String name) {
			this.runName = name;
		}

		@Override
		public final void run() {
			try {
				rundo();
			} catch (Throwable t) {
				LOG.e(TAG, runName + " run failed(Throwable)", t);
			}
		}

		public abstract void rundo();
	}
}
