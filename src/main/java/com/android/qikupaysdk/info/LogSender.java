/*
 * Sends log records to the server as HTTP form posts. sendTerminalInfo and sendAppInfo each start
 * a thread, TerminalInfoSender or AppInfoSender, that calls postLog. postLog does the blocking
 * POST and returns the HTTP status. LOG_URL is one static value shared by all instances and is
 * rebuilt from ToolUtils.getServerUrl on every post.
 */
package com.android.qikupaysdk.info;

import android.app.Activity;
import android.content.Context;

import com.android.qikupaysdk.ServerConfig;
import com.android.qikupaysdk.utils.CommonUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import crypto.CryptoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 发送json串日志管理类
 *
 */
public final class LogSender {
    /**
     * Package-private so that the sender threads can tag their error logs with it.
     */
    String  TAG="SEND_JSON_LOG_MANAGER";


    private static String LOG_URL= ServerConfig.baseUrl+"useractive/log";

    public LogSender(){}
    /**
     * Blocks until the server answers, so it must run off the main thread, as the sender threads
     * do. The body has two form fields: type ("0" for terminal info, "2" for app info) and data,
     * the JSON text.
     */
    int postLog(JSONObject json,String message,String type) throws IOException {
        DefaultHttpClient httpClient;
        httpClient=new DefaultHttpClient();
        SdkLog.debugTagged(TAG,message+" enter post");
        SdkLog.debugTagged(TAG,message+json.toString());
        LOG_URL=ToolUtils.getServerUrl()+"useractive/log";
        SdkLog.debugTagged(TAG,"send log URL ="+LOG_URL);
        HttpPost httpRrequest=new HttpPost(LOG_URL);
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type",type));
        params.add(new BasicNameValuePair("data",json.toString()));
        HttpEntity httpEntity=null;
        try {
            // If the encoding is rejected, the entity stays null and the request goes out without
            // a body.
            httpEntity=new UrlEncodedFormEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpRrequest.setEntity(httpEntity);
        SdkLog.verbose(TAG, "before execute");
        try {
            HttpResponse response=httpClient.execute(httpRrequest);
            int statusCode=response.getStatusLine().getStatusCode();
            SdkLog.debugTagged(TAG, "post" + message + "statusCode =" + statusCode);
            if(statusCode==200){
                SdkLog.debugTagged(TAG, "post" + message + "success");
            }
            return  statusCode;
        } finally {
            // Shuts down this call's own client whether execute returns or throws.
            httpClient.getConnectionManager().shutdown();
        }
    }



    /**
     * TerminalInfoSender later casts this context to Activity.
     */
    public void sendTerminalInfo(final Context context) {
        new TerminalInfoSender(this,context).start();
    }



    void sendAppInfo(final String pwid, final String activityId, final Activity activity) {
        final AppInfo appInfo = new AppInfo();
        appInfo.msgType="2";
        appInfo.terminalId= ToolUtils.getDeviceFingerprint(activity);
        appInfo.waresId=pwid;
        appInfo.beginTime= CommonUtil.currentTimestamp();
        appInfo.appVersion= ToolUtils.getAppVersionName2(activity);
        // appUseSeq is the signature of waresId, terminalId and beginTime joined together, so it
        // changes with each send time.
        appInfo.appUseSeq= CryptoUtils.sign(appInfo.waresId+appInfo.terminalId+appInfo.beginTime);
        appInfo.channelId= ToolUtils.getAcidFromManifest(activity);
        appInfo.appUserId=null;
        appInfo.imsi= ToolUtils.getImsi(activity);
        // toJsonObject leaves out both the empty baseStationId and the null appUserId.
        appInfo.baseStationId="";

        appInfo.wifiId= ToolUtils.getWifiCellInfo(activity);
        appInfo.netType= ToolUtils.getNetworkType(activity);
        appInfo.version= ServerConfig.sdkVersionCode+"";

        new AppInfoSender(this,appInfo).start();

    }

}
