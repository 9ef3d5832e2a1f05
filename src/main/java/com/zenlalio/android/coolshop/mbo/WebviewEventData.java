/*
 * Event payload for the WebView screen, carrying only an integer type code.
 */
package com.zenlalio.android.coolshop.mbo;

/**
 * WebView 事件: type 0 登录后重新加载
 */
public class WebviewEventData {
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
