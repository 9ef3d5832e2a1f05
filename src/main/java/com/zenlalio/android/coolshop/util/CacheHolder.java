/*
 * Builds one shared Cache on the first init call, and later init calls keep that instance.
 * getCache returns null until init has run.
 */
package com.zenlalio.android.coolshop.util;

import android.content.Context;

import com.zenlalio.android.coolshop.cache.Cache;

public final class CacheHolder {
	private static Cache instance = null;

	public static void init(Context context) {
		if (instance == null) {
			instance = new Cache.Builder(context).memoryCacheSize2().diskCacheSize2().build();
		}
	}

	public static Cache getCache() {
		return instance;
	}
}
