/*
 * Background thread that posts one prepared AppInfo record through LogSender with log type "2".
 */
package com.android.qikupaysdk.info;

import com.android.qikupaysdk.utils.SdkLog;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

/**
 * 发送API日志信息
 */
final class AppInfoSender extends Thread {

    private LogSender logSender;
    private  final AppInfo appInfo;
    AppInfoSender(LogSender asyncSender,final AppInfo appInfo){
        this.logSender = asyncSender;
        this.appInfo=appInfo;
    }
    @Override
    public void run() {

        // Failures are only logged or printed, and the returned status code is ignored, so a lost
        // record is not retried.
        try {
            logSender.postLog(appInfo.toJsonObject(),"AppInfo:","2");

        } catch (JSONException e) {
            SdkLog.errorTagged(logSender.TAG, e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
