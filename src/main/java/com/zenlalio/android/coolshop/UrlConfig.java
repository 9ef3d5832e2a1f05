/*
 * Central storage path and endpoint constants, plus helpers that build URLs by string rewriting: a
 * category page path from a catalog child, small and large image variants, and a timestamp query
 * suffix.
 */
package com.zenlalio.android.coolshop;

import android.os.Environment;

import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class UrlConfig {

	public static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShopVendor/Mall/";

	public static String baseUrl = "http://xxxxxxxx";

	public static int mode = 0;
	
	public static String devServerUrl = "http://203.0.113.27:8889/opt/tomcat_app/webapps/ROOT";

	public static String orderSubmitUrl = "http://po.shopvendor.example/wap/order/m_submit_order_two.html";

	public static String deviceUrl = "http://m.shopvendor.example/apk/device.htm";

	public static String activityUrl = "http://m.shopvendor.example/wap/m_activity.html";

	public static final String[] emptyStrings = new String[0];

	public static String categoryUrl(final CategoryCacheMBO.Catalogs.Child child) {
		// Joins the child's URL, type id and level with dashes, so URL u, id 5 and level 2 give
		// u-5-2-0-1-10.htm.
		return child.getUrl() + "-" + child.getTypeId() + "-" + child.getTypeLevel() + "-0-1-10.htm";
	}

	public static String smallImageUrl(final String url) {
		// Drops everything from the last dot, so p/a.jpg becomes p/a_220.png; a URL with no dot
		// makes substring throw.
		return new StringBuilder(url.substring(0, url.lastIndexOf("."))).append("_220.png").toString();
	}

	public static String largeImageUrl(final String url) {
		// Cuts at the last underscore, so p/a_220.png becomes p/a_400.png.
		return new StringBuilder(url.substring(0, url.lastIndexOf("_"))).append("_400.png").toString();
	}

	public static String timestampSuffix() {
		return new StringBuilder("?v=").append(new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date())).toString();
	}
}
