package com.zalrelor.uac.android.common.http;

import android.net.Uri;

/**
 * GET with the parameters in the query.
 */
public class GetAgent extends HTTPAgent {

	public GetAgent(Uri uri, String[] hosts) {
		super(uri, hosts);
	}

	@Override
	protected String method() {
		return "GET";
	}

	@Override
	protected byte[] body() {
		return null;
	}
}
