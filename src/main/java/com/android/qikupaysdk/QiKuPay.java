/*
 * Static entry point for the pay SDK. payInit records the host activity. startPay checks the
 * network and the price, then either drives an installed pay APK through a bound AIDL service or
 * launches the in-SDK ActivitySplash screen. Most state lives in static fields shared with the
 * callback and thread classes, so each new call overwrites the previous flow's values. Refunds run
 * as a chain: initMessage caches a random key, BegSessionCallback stores the server's keys, and
 * begSession encrypts the random key and sends the session request, whose reply goes to
 * RefundBegSessionCallback.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import crypto.CryptoUtils;

import com.android.qikupaysdk.aidl.CallBackStub;
import com.android.qikupaysdk.aidl.ExecuteService;
import com.android.qikupaysdk.aidl.ResultCallback;
import com.android.qikupaysdk.info.PayLogManager;
import com.android.qikupaysdk.net.HttpRequester;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.InitMessageRequest;
import com.android.qikupaysdk.request.OperationsActivityRequest;
import com.android.qikupaysdk.request.RefundApplyRequest;
import com.android.qikupaysdk.request.RefundQueryRequest;
import com.android.qikupaysdk.request.info.DeviceParams;
import com.android.qikupaysdk.utils.CacheFileUtil;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.PayChannelRegistry;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class QiKuPay extends Activity {
    private static final String TAG = "";
    private static final String BCST_INIT = "init_third_sdk";
    private static final String BIND_ACTION = "com.android.qikupay.aidl.service";
    /**
     * Params of the current payment. startPay sets them, and MessageHandler reads them when it
     * opens the pay screen.
     */
    static PayParams mPaypars;
    /**
     * Context of the calling app, set by startPay. sendService, killService, sendServiceBefore and
     * startActivity all use it, so startPay must run before any of them.
     */
    public static Context cpActivity;
    /**
     * Raw reply of the latest account fetch, written by AccountFetchThread; null when the post
     * returned nothing.
     */
    static String responseMsg;
    public static Activity mActivity;
    protected static volatile QiKuPay mCoolPayTool;
    /**
     * Set only through the public setCallBack overload that takes a CallBackToCPInterface.
     */
    public static CallBackToCPInterface callback2SDK;
    /**
     * Merchant callback stored by startPay. retSDKfromApk reports APK results through it.
     */
    public static CallBackToCPInterface callback2Cp;
    /**
     * startActivity replaces this with a new PayResultForwarder on every call. retCP forwards
     * results to it.
     */
    public static ResultCallback callback2SdkSelf;
    static CallBackStub mCallBack;
    /**
     * Created once in the static initializer and shared by sendService, killService and onDestroy.
     */
    static ServiceConnection mServiceConnection;
    static ExecuteService executeService = null;
    /**
     * Progress dialog shared across classes; BegSessionCallback creates it and dismisses it on
     * failure.
     */
    static ProgressDialog mDialog;
    /**
     * startPay overwrites this only for a non-null account, so a later call without an account
     * keeps the earlier one.
     */
    static AccountBean mAccountBean;
    static PayBackListenerManager mPayBackListen;

    /**
     * 缓存
     */
    static boolean isRefundApply = false;
    /**
     * Each refund entry point stores its request here and sets isRefundApply. Later steps in the
     * chain use that flag to tell which stored request belongs to the current flow.
     */
    static RefundQueryRequest mRefundQueryRequest = null;
    static RefundApplyRequest mRefundApplyRequest = null;
    static RefundApplyInterface raCallback2Cp;
    static RefundApplyForwarder raCallback2SdkSelf;
    static RefundQueryInterface rqCallback2Cp;
    static RefundQueryForwarder rqCallback2SdkSelf;

    /**
     * A Handler built with no looper binds to the looper of the thread that first initializes this
     * class. That first use must therefore be on a thread with a looper, normally the main thread.
     */
    static Handler handlerPay = new MessageHandler();

    /**
     * Requires network access. When a stored account code exists, it starts AccountFetchThread,
     * whose reply goes through parserJson to OperationsManager. Without network it only shows a
     * toast.
     */
    public static void InitActivityInfo(Context context) {
        SdkLog.debugTagged(TAG, "enter InitActivityInfo()");
        if (HttpRequester.isNetworkAvailable(context)) {
            String code = ToolUtils.getCodeAccount(context);
            if (code != null) {
                AccountFetchThread thread = new AccountFetchThread(code, context);
                thread.start();
            } else {
                SdkLog.debugTagged(TAG, "code is null");
            }
        } else {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds from the caller's context, because sendService bound there. Any error is logged
        // and swallowed, including the IllegalArgumentException that unbindService throws when the
        // connection is not bound.
        super.onDestroy();
        try {
            if (mServiceConnection != null && cpActivity != null) {
                SdkLog.debugTagged(TAG, "onDestroy unbindService");
                cpActivity.unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SdkLog.errorTagged(TAG, "error = " + e.toString());
        }
    }

    /**
     * Records the host activity and the pay type in SdkConfig.payType. The wares log is sent only
     * when the network is up.
     */
    public static void payInit(Activity activity, int payType, String logInfo) {
        mActivity = activity;
        mPayBackListen = PayBackListenerManager.getInstance(mActivity.getApplicationContext());
        SdkConfig.payType = payType;// 支付类型
        if (HttpRequester.isNetworkAvailable(mActivity)) {
            PayLogManager.getInstance(mActivity).sendWaresLog(logInfo);
        }
    }

    /**
     * Copies only non-empty values, so null or empty arguments leave the bean's fields at their
     * defaults. The context argument is not used.
     */
    public static AccountBean buildAccount(Context context, String access_token, String appid, String openid) {
        AccountBean mBean = new AccountBean();
        if (!TextUtils.isEmpty(access_token)) {
            mBean.setAccess_token(access_token);
        }
        if (!TextUtils.isEmpty(appid)) {
            mBean.setCoolyun_appid(appid);
        }
        if (!TextUtils.isEmpty(openid)) {
            mBean.setOpenid(openid);
        }
        return mBean;

    }

    /**
     * Expects a JSON object with access_token, openid and appid. getString throws at the first
     * missing key, so every later field stays null and the activity request is skipped.
     */
    static void parserJson(Context context, String responseMsg) {
        String access_token = null;
        String openid = null;
        String appid = null;
        try {
            JSONObject jsonObject = new JSONObject(responseMsg);
            access_token = jsonObject.getString("access_token");
            openid = jsonObject.getString("openid");
            appid = jsonObject.getString("appid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (appid != null && openid != null && access_token != null) {
            OperationsActivityRequest request = new OperationsActivityRequest();
            request.setAccessToken(access_token);
            request.setAppId(appid);
            request.setOpenId(openid);
            request.setJoinVoucher(1);
            try {
                // The signature is built by hashing the request's content, appending the cached
                // secret, then hashing that result again.
                String sign = request.buildMd5Content();
                String keyvalue = CacheFileUtil.deSecret("");
                sign = CryptoUtils.hash(sign);
                sign = sign + keyvalue;
                sign = CryptoUtils.hash(sign);
                request.setMd5Content(sign);
                String json = request.toJson();
                AccountBean bean = QiKuPay.buildAccount(context, access_token, appid, openid);
                OperationsManager.getInstance(context).fetchActivityInfo(json, bean);
            } catch (JSONException e) {
                e.printStackTrace();
                SdkLog.errorTagged(TAG, "InitActivityInfo, error =" + e.toString());
            }
        }
    }

    /**
     * Binds explicitly to the pay APK's AIDL service by package and class name. BIND_AUTO_CREATE
     * creates the service if it is not running, and the result arrives in mServiceConnection.
     */
    static void sendService() {
        SdkLog.debugTagged(TAG, "sendService!! ");
        SdkLog.debugTagged(TAG, "mServiceConnection=" + mServiceConnection);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        ComponentName cn = new ComponentName("com.android.qikupay.apk", "com.android.qikupaysdk.aidl.AidlService");
        intent.setAction(BIND_ACTION);
        intent.setComponent(cn);
        intent.putExtras(bundle);
        cpActivity.bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Builds the ActivitySplash extras from the pay params. When an account is given, it adds the
     * non-empty fields of the cached mAccountBean, then starts the screen from cpActivity.
     */
    static void startActivity(PayParams payPars, AccountBean accountBean, CallBackToCPInterface callback2) {
        callback2SdkSelf = new PayResultForwarder();
        Bundle data = new Bundle();
        data.putInt("money", payPars.getPrice());
        data.putString("appid", payPars.getAppId());
        data.putString("key", payPars.getAppKey());
        data.putString("waresid", payPars.getWaresid());
        data.putString("CPOrder", payPars.getCpOrder());
        data.putString("notifyUrl", payPars.getNotifyUrl());
        data.putString("cpPrivate", payPars.getCpPrivate());
        data.putString("waresName", payPars.getWaresName());
        if (accountBean != null) {
            SdkLog.verbose(TAG, "accountBean is not null");
            if (!TextUtils.isEmpty(mAccountBean.getOpenid())) {
                SdkLog.verbose(TAG, "getOpenid is not null");
                data.putString("openid", mAccountBean.getOpenid());
            }
            if (!TextUtils.isEmpty(mAccountBean.getaAccess_token())) {
                data.putString("access_token", mAccountBean.getaAccess_token());
            }
            if (!TextUtils.isEmpty(mAccountBean.getCoolyun_appid())) {
                data.putString("coolyun_appid", mAccountBean.getCoolyun_appid());
            }

        }
        Intent intent = new Intent(cpActivity, ActivitySplash.class);
        intent.putExtras(data);
        cpActivity.startActivity(intent);
    }

    /**
     * Needs a prior startPay and bind. With a null cpActivity or an unregistered connection, the
     * unbind call throws.
     */
    static void killService() {
        SdkLog.debugTagged(TAG, " killService!!");
        cpActivity.unbindService(mServiceConnection);
        SdkLog.debugTagged(TAG, "mServiceConnection=" + mServiceConnection);
    }

    /**
     * Opens the pay APK's loading screen first, then starts DelayedPayThread in the background.
     */
    private static void sendServiceBefore() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(SdkConfig.payApkPackageName,
                "com.android.qikupay.apk.LoadingActivity"));
        cpActivity.startActivity(intent);
        Thread loadingStatusThread = new DelayedPayThread();
        loadingStatusThread.start();
    }

    /**
     * The two overloads differ only in callback type.
     */
    public static void setCallBack(CallBackToCPInterface callback2) {
        QiKuPay.callback2SDK = callback2;
    }

    /**
     * startActivity later replaces whatever this sets with its own PayResultForwarder.
     */
    public static void setCallBack(ResultCallback callback2) {
        QiKuPay.callback2SdkSelf = callback2;
    }

    private static void setCallback(CallBackToCPInterface callback2) {
        QiKuPay.callback2Cp = callback2;
    }

    static {
        // Created once when the class loads, so binds and unbinds always use the same connection
        // object, which unbindService needs to match.
        mServiceConnection = new PayServiceConnection();
        mCallBack = new PayResultCallback();
    }

    /**
     * Stores the context, params, account (a null account keeps the old one) and merchant
     * callback, and resets payStatus to -1. It then requires network and a price in 1..500000; for
     * example, 0 or 500001 only shows the price toast. With a qualifying APK it opens the APK's
     * loading screen and starts ApkPayThread; otherwise it opens the in-SDK screen.
     */
    public static void startPay(Context context, PayParams payPars, AccountBean accountBean,
                                CallBackToCPInterface callback2) {
        cpActivity = context;
        mPaypars = payPars;
        SdkConfig.payStatus = -1;
        boolean isApk = false;
        if (accountBean != null) {
            mAccountBean = accountBean;
        }
        callback2Cp = callback2;
        SdkLog.debugTagged(TAG, "enter startPay !! ");
        if (HttpRequester.isNetworkAvailable(cpActivity)) {
            if (payPars.getPrice() > 0 && payPars.getPrice() <= 500000) {

                if (ErrorDialogHelper.isAppInstalled(cpActivity, SdkConfig.payApkPackageName)) {
                    SdkLog.debugTagged(TAG, "apk isisAvilible!! ");
                    // An installed APK whose version code is below ServerConfig.sdkVersionCode
                    // falls back to the in-SDK screen.
                    if (ErrorDialogHelper.getAppVersionCode(cpActivity, SdkConfig.payApkPackageName) >= ServerConfig.sdkVersionCode) {
                        isApk = true;
                        SdkLog.debugTagged(TAG, "apk's VersionCode is high!! ");
                    }
                }
                if (isApk) {
                    SdkLog.debugTagged(TAG, "isApk=true");
                    sendServiceBefore();
                    ApkPayThread thread = new ApkPayThread();
                    thread.start();
                } else {
                    startActivity(payPars, accountBean, callback2);
                }
            } else {
                ErrorDialogHelper.showToast(cpActivity, "价格输入有误");
            }
        } else {
            Toast.makeText(cpActivity, "", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the query; RefundQueryCallback receives the reply with this activity.
     */
    static void refundQuery(Activity activity,RefundQueryRequest requestObj){
        SdkLog.debugTagged(TAG,"");
        RequestSender.create().sendRequest(activity,requestObj,new RefundQueryCallback(activity));
    }


    /**
     * Forwards to callback2SdkSelf, which startActivity or setCallBack must have set first; until
     * then it is null.
     */
    public static void retCP(String orderId,String msg,boolean isSuccess){
        SdkLog.debug("CoolPayTool retCP");
        callback2SdkSelf.onResult(orderId,msg,isSuccess);
    }

    /**
     * Maps the APK's result onto the merchant callback: success calls paySuccess and anything else
     * calls payFail. Nothing happens when no merchant callback is set.
     */
    public static void retSDKfromApk(String orderId,String msg,boolean isSuccess){
        if(callback2Cp!=null){
            if(isSuccess){
                callback2Cp.paySuccess(orderId,msg);
            }else{
                callback2Cp.payFail(orderId, msg);
            }
        }
    }

    public static void startService() {
        sendService();
    }
    
    /**
     * Second refund step, which needs initMessage and BegSessionCallback to have filled
     * BegSessionMessageRequest2.instance. The cached random key is encrypted with the stored
     * session id and key parsed as BigInteger. Any failure, such as a non-numeric value, is
     * swallowed and leaves tempKey at its initial value. The request is sent either way.
     */
    static void begSession(Activity activity){
        SdkLog.debugTagged(TAG, "refund BegSession 协议开始执行");
        String tempKey="";
        BegSessionMessageRequest req = new BegSessionMessageRequest();
        req.setClientName(ToolUtils.getDeviceFingerprint(activity));
        try {
            //随机密钥熟key
            String randomKey = BegSessionMessageRequest2.instance.getRandomKey();
            //sessionId
            BigInteger sessionId = new BigInteger(BegSessionMessageRequest2.instance.getSessionId());
            //sessionKey
            BigInteger sessionKey=new BigInteger(BegSessionMessageRequest2.instance.getSessionKey());
            tempKey=CryptoUtils.encrypt(randomKey,sessionId,sessionKey);
        } catch (Exception e) {
        }
        req.setTempKey(tempKey);
        req.forceParamNum(3);
        DeviceParams deviceParams = new DeviceParams();
        deviceParams.setOsType("2");
        deviceParams.setSmsc("0");
        deviceParams.setImsi(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), ""));
        deviceParams.setClientVersion(ServerConfig.sdkVersion);
        req.setParamList(deviceParams);
        req.setApkOrSdkVersion("1001");
        req.setClientType("0");
        RequestSender.create().sendRequest(activity,req,new RefundBegSessionCallback(activity));
    }

    static void refundApply(Activity activity,RefundApplyRequest requestObj){
        SdkLog.debugTagged(TAG,"");
        RequestSender.create().sendRequest(activity,requestObj,new RefundApplyCallback(activity));
    }

    /**
     * First refund step. It caches a new random key in BegSessionMessageRequest2.instance,
     * replacing any earlier one, then sends the init request with the device fingerprint.
     * BegSessionCallback handles the reply.
     */
    private static void initMessage(Activity activity) {
        // 初始化随机密钥
        BegSessionMessageRequest2 obj = new BegSessionMessageRequest2();
        obj.setRandomKey(PayChannelRegistry.randomString(24, 24));
        // 缓存
        BegSessionMessageRequest2.instance = obj;
        InitMessageRequest requestObj=new InitMessageRequest();
        requestObj.setTerminalId(ToolUtils.getDeviceFingerprint(activity));
        SdkLog.debugTagged(TAG, " refund INITMessage 协议开始执行");
        RequestSender.create().sendRequest(activity,requestObj,new BegSessionCallback(activity));
    }
    
    /**
     * Stores the request and merchant callback, marks the flow as an apply with a new forwarder,
     * and starts the chain at initMessage. A query request from an earlier call stays stored.
     */
    public static void refundApplyOut(Activity activity,RefundApplyRequest requestObj,RefundApplyInterface callback){
        isRefundApply = true;
        mRefundApplyRequest = requestObj;
        raCallback2Cp = callback;
        raCallback2SdkSelf = new RefundApplyForwarder();
        initMessage(activity);
    }
    
    /**
     * Mirror of refundApplyOut for queries; it sets isRefundApply to false and leaves any earlier
     * apply request in place.
     */
    public static void refundQueryOut(Activity activity,RefundQueryRequest requestObj,RefundQueryInterface callback){
        isRefundApply = false;
        mRefundQueryRequest = requestObj;
        rqCallback2Cp = callback;
        rqCallback2SdkSelf = new RefundQueryForwarder();
        initMessage(activity);
    }
    
    /**
     * Replaces the forwarder that refundApplyOut creates; the next refundApplyOut call overwrites
     * it again.
     */
    public static void setRefundApplyCallBack(RefundApplyForwarder callback2) {
        raCallback2SdkSelf = callback2;
    }
    
    private static void setRefundApplyCallback(RefundApplyInterface callback) {
        raCallback2Cp = callback;
    }
    
    public static void setRefundQueryCallBack(RefundQueryForwarder callback2) {
        rqCallback2SdkSelf = callback2;
    }
    
    private static void setRefundQueryCallback(RefundQueryInterface callback) {
        rqCallback2Cp = callback;
    }
}
