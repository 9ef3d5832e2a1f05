/*
 * Handles the cart-info response by parsing the number before the first comma of the Msg text into
 * UrlConfig.mode. It then sends message 1 to HttpClientUtil's handler.
 */
package com.zenlalio.android.coolshop.util;

import com.alibaba.fastjson.JSON;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.http.TextHttpResponseHandler2;
import com.zenlalio.android.coolshop.mbo.Msg;

final class CartCountHandler extends TextHttpResponseHandler2 {

	public CartCountHandler() {
		super();
	}
	@Override
	public boolean isCache() {
		return true;
	}
	@Override
	public void onSuccess(String response) {
		try {
			// For the text "3,ok", mode becomes 3. With no comma, indexOf returns -1 and substring
			// throws, so the catch sets mode to 0; a non-numeric prefix does the same.
			Msg msg = JSON.parseObject(response,Msg.class);
			UrlConfig.mode=Integer.parseInt(msg.getMsg().substring(0, msg
					.getMsg().indexOf(",")));
		} catch (Exception e) {
			UrlConfig.mode=0;
		}
		HttpClientUtil.handler.sendEmptyMessage(1);
	}

	@Override
	public void onFailure(int statusCode) {
		
	}
}
