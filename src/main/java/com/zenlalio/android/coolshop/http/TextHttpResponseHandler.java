/*
 * On a 200 response where isCache() is true, stores the body in the shared Cache under the request
 * URI. A response whose only header matches HttpClientUtil.cacheHitHeader is not written back. The
 * handler calls no further success callback itself.
 */
package com.zenlalio.android.coolshop.http;

import com.zenlalio.android.coolshop.util.CacheHolder;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import org.apache.http.Header;

public abstract class TextHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		
	public abstract boolean isCache();
	
	public boolean isDiskCache() {
		return true;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if (statusCode == 200 && isCache()) {
			boolean isCacheHit = headers != null
					&& headers.length == 1
					&& HttpClientUtil.cacheHitHeader.getName().equals(headers[0].getName());
			if (!isCacheHit) {
				CacheHolder.getCache().put(getRequestURI().toString(), responseString, isDiskCache());
			}
		}
	}
}
