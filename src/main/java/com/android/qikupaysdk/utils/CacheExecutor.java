/*
 * Runs cache file writes on a cached thread pool instead of the caller's thread. getInstance
 * builds a new CacheExecutor, and so a new pool, on every call.
 */
package com.android.qikupaysdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CacheExecutor {

	private static CacheExecutor instance = null;
	private ExecutorService executor = Executors.newCachedThreadPool();

	public static CacheExecutor getInstance() {
		return new CacheExecutor();
	}

	public final void createCacheFileAsync(String path, String content) {
		executor.execute(new CreateCacheFileTask(this, path, content));
	}

	public final void cacheOrderAsync(String path, String content) {
		executor.execute(new CacheOrderTask(this, path, content));
	}
}
