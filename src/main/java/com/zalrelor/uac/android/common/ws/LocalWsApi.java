/*
 * Wraps each remote account call of LocalBasicWsApi so that its result goes back through a
 * CallbackHandler built with the constructor's Handler, instead of reaching the caller's listener
 * directly. Before that hand-off, several results are written to the local Provider. Successful
 * logins store an RTKTEntity, basic user info and avatar data are saved as user items, and a
 * confirmed password is updated. When such a local write fails, a server code of 0 is turned into
 * 5003, so the caller sees the failure even though the request itself succeeded. Successful logins
 * are also reported through DataEyeUtils; any Throwable from that report is only logged. Each
 * override returns whatever the matching super call returns.
 */
package com.zalrelor.uac.android.common.ws;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.common.provider.Provider;
import com.zalrelor.uac.android.common.provider.RTKTEntity;
import com.zalrelor.uac.android.common.stat.DataEyeUtils;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;

import java.util.List;

public class LocalWsApi extends LocalBasicWsApi {
    private static final String TAG = "LocalWsApi";

    /**
     * Local store for tickets, user items and passwords. It can be null: getUserLogo and
     * checkPassword test for that before use, while the login and user-info paths call it
     * directly.
     */
    Provider provider = null;

    public LocalWsApi(Context context, Handler handler, Provider provider) {
        super(context, handler);
        this.provider = provider;
    }

    /**
     * Swaps the given context for its application context before building, so the returned api
     * holds the application context rather than the caller's. Each call builds a new instance;
     * nothing is cached here.
     */
    public static LocalWsApi get(Context context, Handler handler, Provider provider) {
        context = context.getApplicationContext();
        return new LocalWsApi(context, handler, provider);
    }

    @Override
    public boolean getCode4Pay(String uid, String rtkt, String appId, final OnAuthCodeListener listener) {
        return super.getCode4Pay(uid, rtkt, appId, new OnAuthCodeListener() {
            @Override
            public void onDone(final int rcode,final String code) {
                new CallbackHandler("getCode4Pay", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode, code);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean findpwdPhoneSetPwd(String countryAbb, String account, String pwd, String hreftype,
                                      String appId, final OnCommonListener listener){
        return super.findpwdPhoneSetPwd(countryAbb, account, pwd, hreftype, appId, new OnCommonListener() {
            @Override
            public void onDone(final int rcode) {
                new CallbackHandler("findpwdPhoneSetPwd", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean findpwdPhoneGetActivateCodeSafe(final String countryAbb, final String account,
                                                   final String appId, String imgcode, final String cookie, final OnCommonListener listener) {
        return super.findpwdPhoneGetActivateCodeSafe(countryAbb, account, appId, imgcode, cookie, new OnCommonListener() {
            @Override
            public void onDone(final int rcode) {
                new CallbackHandler("findpwdPhoneGetActivateCodeSafe", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode);
                    }
                }.exec();
            }
        });
    }

    @Override
    public synchronized boolean getUserLogo(final String uid, final String photoUrl, final OnGetUserLogoListener listener) {
        return super.getUserLogo(uid, photoUrl, new OnGetUserLogoListener() {
            @Override
            public void onDone(int rcode, String localPath) {

                if(provider != null && rcode == 0){
                    provider.putUserItem(uid, "headimage", photoUrl);
                    provider.putUserItem(uid, "localAvatarUrl", localPath);
                }

                // A null listener skips the callback entirely but still lets the store above
                // happen. getBasicUserInfo relies on this when it refreshes the avatar in the
                // background.
                if(listener != null) {
                    new CallbackHandler("getUserLogo", handler, listener) {
                        @Override
                        protected void callback() {
                            listener.onDone(rcode, localPath);
                        }
                    }.exec();
                }
            }
        });
    }

    /**
     * 获取用户的基础信息
     *
     * @param uid
     * @param rtkt
     * @param appId
     * @param listener 返回
     * @return true for success, false for failed.
     */
    @Override
    public boolean getBasicUserInfo(final String uid, String rtkt,String appId, final OnBundleListener listener){
        return super.getBasicUserInfo(uid, rtkt, appId, new OnBundleListener() {
            @Override
            public void onDone(final int rcode, final Bundle bundle) {
                int frcode = rcode;

                if(frcode == 0) {
                    frcode = provider.putUserInfo(uid, bundle) ? 0 : 5003;
                    if(frcode != 0){
                        LOG.e(TAG, "[uid:" + uid + "][bundle:" + bundle + "] put user info failed");
                    }

                    // When the bundle names a head image, an avatar download starts with no
                    // listener. Its outcome never changes frcode, and this callback does not wait
                    // for it to finish.
                    String headImage = KVUtils.get(bundle, "headimage");
                    if(!TextUtils.isEmpty(headImage)){
                        getUserLogo(uid, headImage, null);//更新下载logo
                    }
                }

                // frcode was reassigned above, so it is copied into a final local that the
                // anonymous CallbackHandler can capture.
                final int finalRcode = frcode;
                new CallbackHandler("getBasicUserInfo", handler, listener){
                    @Override
                    protected void callback() {
                        listener.onDone(finalRcode, bundle);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean login(final String countryAbb, final String account, final String encryPwd,
                         final String appId, final OnLoginListener listener) {
        return super.login(countryAbb, account, encryPwd, appId, new OnLoginListener() {
            @Override
            public void onDone(int rcode, final String uid, final String rtkt) {
                if(rcode == 0) {
                    rcode = provider.putRTKT(new RTKTEntity(countryAbb, account, encryPwd, uid, rtkt, "qiku", account,
                            "", "", "")) ? 0 : 5003;
                    if(rcode != 0){
                        LOG.e(TAG, "[account:" + account + "][password:...][uid:" + uid + "][rtkt:" + rtkt+"] set rtkt failed");
                    }else{
                        // The analytics report runs only after the ticket has been stored.
                        // Failures, including missing classes surfacing as Throwable, are logged
                        // and never change the result code.
                        try {
                            DataEyeUtils.report1Param("com.dataeye.DCAccount", "login", String.class, uid);
                        } catch(Throwable e) {
                            LOG.w(TAG, "DataEye  login erroe : " + e);
                        }
                    }
                }
                final int frcode = rcode;
                new CallbackHandler("login", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(frcode, uid, rtkt);

                    }
                }.exec();
            }
        });
    }

    public boolean LoginByQihoo(final String inputAccount, String qihooId, final String q, final String t,
                                final String qid, String qihooToken, final String tappName, String qus, String qas,
                                String appId, final OnQihooLoginListener listener){
        return super.LoginByQihoo(inputAccount, qihooId, qihooToken, tappName, qus, qas, appId, new OnQihooLoginListener() {
            @Override
            public void onDone(final int rcode, final String uid, final String account, final String rtkt) {
                int frcode = rcode;
                if(frcode == 0) {
                    // The country argument is a fixed JSON literal rather than a caller value. The
                    // password slot is built from the account plus a fixed suffix, and tappName
                    // fills the slot where login passes "qiku".
                    frcode = provider.putRTKT(new RTKTEntity("{\"CountryAbb\":\"CN\",\"CountryName\":\"中国\",\"CountryCode\":\"86\",\"CountryDetail\":\"China\"}", account,
                            account + "uacshadow", uid, rtkt, tappName, inputAccount, q, t, qid)) ? 0 : 5003;

                    if(frcode != 0){
                        LOG.e(TAG, "[account:" + account + "][password:...][uid:" + uid + "][rtkt:" + rtkt+"] set rtkt failed");
                    }else{
                        try {
                            DataEyeUtils.report1Param("com.dataeye.DCAccount", "login", String.class, uid);
                        } catch(Throwable e) {
                            LOG.w(TAG, "DataEye  login erroe : " + e);
                        }
                    }
                }

                // As in the other storing paths, a failed putRTKT turns a server rcode of 0 into
                // 5003. The server's uid, account and rtkt still reach the listener.
                final int finalRcode = frcode;
                new CallbackHandler("LoginByQihoo", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(finalRcode, uid, account, rtkt);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean getCaptchaImg(final String uid, final String tkt, final String bsappid,String cookie, final String appId, final OnCaptchaListener listener) {
        return super.getCaptchaImg(uid, tkt, bsappid,  cookie, appId, new OnCaptchaListener() {
            @Override
            public void onDone(int rcode, byte[] img) {
                new CallbackHandler("getCaptchaImg", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode, img);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean getAppInfo(String appId, final OnBundleListener listener){
        return super.getAppInfo(appId, new OnBundleListener() {
            @Override
            public void onDone(int rcode, Bundle obj) {
                new CallbackHandler("getAppInfo", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode, obj);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean getBindDevice(String uid, String tkt,String cursor, String appId, final OnGetBindDeviceListener listener){
        return super.getBindDevice(uid, tkt, cursor, appId, new OnGetBindDeviceListener() {
            @Override
            public void onDone(int rcode, List<Bundle> obj) {
                new CallbackHandler("getBindDevice", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode, obj);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean getTokenImplicit(String openid, String access_token, String state, String caller, final OnTokenListener listener){
        return super.getTokenImplicit(openid, access_token, state, caller, new OnTokenListener() {
            @Override
            public void onDone(int rcode, String openId, String accessToken, String refreshToken, long expiresIn) {
                new CallbackHandler("getTokenImplicit", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode, openId, accessToken, refreshToken, expiresIn);
                    }
                }.exec();
            }
        });
    }

    /**
     * Maps onto super.logout with null as the third argument and tags the callback "logout4app".
     * No local ticket is removed here.
     */
    public boolean logout4app(String buserid, String btkt, String appid, final OnCommonListener listener){
        return super.logout(buserid, btkt, null, appid, new OnCommonListener() {
            @Override
            public void onDone(int rcode) {
                new CallbackHandler("logout4app", handler, listener){
                    @Override
                    protected void callback() {
                        listener.onDone(rcode);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean login4app(String uid, String appid, String encryPwd, final OnLogin4appListener listener){
        return super.login4app(uid, appid,encryPwd, new OnLogin4appListener() {
            @Override
            public void onDone(int rcode, String tkt) {
                int frcode = rcode;
                if(frcode == 0) {
                    try {
                        DataEyeUtils.report1Param("com.dataeye.DCAccount", "login", String.class, uid);
                    } catch(Throwable e) {
                        LOG.w(TAG, "DataEye  login erroe : " + e);
                    }
                }

                new CallbackHandler("login4app", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(frcode, tkt);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean getAuthCode(String country, String userid, String secDevId, String clientid, final OnAuthCodeListener listener){
        return super.getAuthCode(country, userid, secDevId, clientid, new OnAuthCodeListener() {
            @Override
            public void onDone(int rcode, String obj) {
                new CallbackHandler("getAuthCode", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode, obj);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean checkAuthorized(String buserid, String btkt, String clientid, final OnCommonListener listener){
        return super.checkAuthorized(buserid, btkt, clientid, new OnCommonListener() {
            @Override
            public void onDone(int rcode) {
                new CallbackHandler("checkAuthorized", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean updateDeviceId(String uid, String tkt, String deviceId, String requestToken, String appId, final OnCommonListener listener){
        return super.updateDeviceId(uid, tkt, deviceId, requestToken, appId, new OnCommonListener() {
            @Override
            public void onDone(int rcode) {
                new CallbackHandler("updateDeviceId", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean checkToken(String uid, String tkt, String appId, final OnCommonListener listener){
        return super.checkToken(uid, tkt, appId, new OnCommonListener() {
            @Override
            public void onDone(int rcode) {
                new CallbackHandler("checkToken", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean checkPassword(String uid, final String account, final String password, String appId, final OnCommonListener listener) {
        return super.checkPassword(uid, account, password, appId, new OnCommonListener() {
            @Override
            public void onDone(int rcode) {
                if(rcode == 0){
                    rcode = (provider != null ? provider.updatePwd(account, password) : true) ? 0 : 5003;

                    if(rcode != 0){
                        LOG.e(TAG, "[account:"+account+"][pwd:...] check pwd failed");
                    }
                }

                final int frcode = rcode;
                new CallbackHandler("checkPassword", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(frcode);
                    }
                }.exec();
            }
        });
    }

    @Override
    public boolean checkTKT(String uid, String rtkt, String clientid, String digest, final OnCommonListener listener){
        return super.checkTKT(uid, rtkt, clientid, digest, new OnCommonListener() {
            @Override
            public void onDone(int rcode) {
                new CallbackHandler("checkTKT", handler, listener) {
                    @Override
                    protected void callback() {
                        listener.onDone(rcode);
                    }
                }.exec();
            }
        });
    }
}
