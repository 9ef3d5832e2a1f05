/*
 * Callbacks a caller supplies to see a request start and finish.
 */
package com.android.qikupaysdk.net;

import com.android.qikupaysdk.response.BaseResponse;

public interface ResponseListener {

	//请求响应之前的操作
	void onPreExecute();
	
	//请求响应之后的操作
	void onPostExeute(BaseResponse response);
}
