/*
 * Adapts the async HTTP binary handler to simpler callbacks: success gets only the bytes, failure
 * only the status code, and headers and errors are dropped.
 */
package com.zenlalio.android.coolshop.http;

import org.apache.http.Header;

public abstract class BinaryHttpResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler {
		
	public abstract void onSuccess(byte[] binaryData);
	
	public abstract void onFailure(int statusCode);
	
	public boolean isDiskCache() {
		return true;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		onSuccess(binaryData);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		onFailure(statusCode);
	}
}
