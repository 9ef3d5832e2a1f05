/*
 * Logs the outcome of push-service registration under the "TPush" tag: the token on success, or
 * the token, error code and message on failure. Nothing else reacts to either outcome here.
 */
package com.zenlalio.android.coolshop.ui;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;

final class PushRegisterCallback implements XGIOperateCallback {
    final ShopApplication application;

    PushRegisterCallback(ShopApplication app) {
        application = app;
    }

    @Override
    public final void onSuccess(Object data, int flag) {
        Log.w("TPush", "+++ register push sucess. token:" + data);
    }

    @Override
    public final void onFail(Object data, int errCode, String msg) {
        Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:"
                + errCode + ",msg:" + msg);
    }
}
