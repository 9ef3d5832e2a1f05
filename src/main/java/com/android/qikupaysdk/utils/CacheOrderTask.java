/*
 * A Runnable that appends one order entry through CacheFileUtil.cacheOrder on a pool thread. It
 * does not keep the executor argument.
 */
package com.android.qikupaysdk.utils;

final class CacheOrderTask implements Runnable {

	private final String path;
	private final String content;

	CacheOrderTask(CacheExecutor cacheExecutor, String path, String content) {

		this.path = path;
		this.content = content;
	}

	@Override
	public final void run() {
		CacheFileUtil.cacheOrder(path, content);
	}
}
