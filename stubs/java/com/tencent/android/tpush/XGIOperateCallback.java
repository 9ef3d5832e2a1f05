/*
 * Stand-in for the Tencent XG push SDK: the callback through which XGPushManager answers an operation.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
