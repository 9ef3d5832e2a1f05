/*
 * POST whose body is the given JSON text, sent as its UTF-8 bytes through HTTPAgent.
 */
package com.zalrelor.uac.android.common.http;

import android.net.Uri;

import java.nio.charset.StandardCharsets;

/**
 * POST of a JSON body.
 */
public class PostAgent extends HTTPAgent {
	private final String jsonBody;

	public PostAgent(Uri uri, String[] hosts, String jsonBody) {
		super(uri, hosts);
		// A null body becomes empty text, so body() never meets null.
		this.jsonBody = jsonBody == null ? "" : jsonBody;
	}

	@Override
	protected String method() {
		return "POST";
	}

	@Override
	protected byte[] body() {
		return jsonBody.getBytes(StandardCharsets.UTF_8);
	}
}
