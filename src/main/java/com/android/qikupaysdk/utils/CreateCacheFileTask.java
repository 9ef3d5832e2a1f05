/*
 * A Runnable that replaces a cache file with the given content through
 * CacheFileUtil.createCacheFile, ignoring the boolean result.
 */
package com.android.qikupaysdk.utils;

final class CreateCacheFileTask implements Runnable {

	private final String path;
	private final String content;

	CreateCacheFileTask(CacheExecutor cacheExecutor, String path, String content) {
		this.path = path;
		this.content = content;
	}

	@Override
	public final void run() {
		CacheFileUtil.createCacheFile(this.path, this.content);
	}
}
