package com.android.qikupaysdk.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式转换
 * 
 */
public interface JsonConvertible {
	/**
	 * Builds a JSON view; may throw JSONException while putting values.
	 */
	public JSONObject getJSONObject() throws JSONException;
}
