/*
 * Same caching step as the single-handler variant: cacheable 200 responses go into the shared
 * Cache under the request URI, unless the only header is the cache-hit marker. It then always
 * forwards the body to onSuccess(String), even for non-200 or non-cacheable responses. Failures
 * forward only the status code.
 */
package com.zenlalio.android.coolshop.http;

import com.zenlalio.android.coolshop.util.CacheHolder;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler2 extends com.loopj.android.http.TextHttpResponseHandler {
		
	public abstract boolean isCache();
	
	public abstract void onSuccess(String content);
		
	public abstract void onFailure(int statusCode);
	
	public boolean isDiskCache() {
		return true;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		if (statusCode == 200 && isCache()) {
			boolean isCacheHit = headers != null
					&& headers.length == 1
					&& HttpClientUtil.cacheHitHeader.getName().equals(headers[0].getName());
			if (!isCacheHit) {
				CacheHolder.getCache().put(getRequestURI().toString(), content, isDiskCache());
			}
		}
		// Runs after the cache write, so a subclass that reads the cache here already sees this
		// body.
		onSuccess(content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		onFailure(statusCode);
	}
}
