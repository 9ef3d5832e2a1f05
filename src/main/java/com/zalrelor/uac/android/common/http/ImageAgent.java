package com.zalrelor.uac.android.common.http;

import android.net.Uri;

/**
 * GET of an image: the answer is the image's bytes, read with getResponseByte().
 */
public class ImageAgent extends GetAgent {

	public ImageAgent(Uri uri, String[] hosts) {
		super(uri, hosts);
	}

	@Override
	protected boolean isJSON() {
		return false;
	}
}
