/*
 * Keeps one client object per appId in a static registry and forwards account operations (login,
 * logout, authentication, ticket lookup, user, upgrade and device screens) to a TKTResolver. A
 * static get looks up or builds the instance, first checking that the app declares each SDK
 * activity whose class is present. Building an instance also sets global state: ContextUtils,
 * FLOG, Config's appId and the brand value. Each public operation wraps the caller's Handler and
 * listener in a ResultFutureHandler, schedules the resolver call on Executor, and returns that
 * handler as a future at once. Most calls first add the appId to the input Bundle, and any
 * Throwable becomes ErrInfo(2).
 */
package com.zalrelor.uac.android.api.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.ResultFuture;
import com.zalrelor.uac.android.api.ResultFutureHandler;
import com.zalrelor.uac.android.api.invoker.TKTResolver;
import com.zalrelor.uac.android.api.support.ScoreInfo;
import com.zalrelor.uac.android.api.support.UserInfo;
import com.zalrelor.uac.android.common.Config;
import com.zalrelor.uac.android.common.util.ContextUtils;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.FLOG;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.ManifestUtil;
import com.zalrelor.uac.android.common.util.ReflectUtil;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zalrelor.uac.android.common.util.ToastHelper;
import com.zalrelor.uac.android.common.util.ValidUtils;

import java.util.HashMap;
import java.util.Map;

public class Zalrelor2 {

	private static final String TAG = "Zalrelor2";

	/**
	 * Registry keyed by appId, read and written only inside the synchronized static get methods,
	 * so two threads asking for a new appId still get the same instance.
	 */
	private static Map<String, Zalrelor2> coolclouds = new HashMap<String, Zalrelor2>();
	/**
	 * SDK activities that must be declared in the manifest, but only those whose class is loaded;
	 * checkManifestConfig skips the rest.
	 */
	private static String[] manifestConfigActivity = new String[]{
		"com.zalrelor.uac.android.api.view.AssistActivity",
		"com.zalrelor.uac.android.api.view.FindpwdActivity",
		"com.zalrelor.uac.android.api.view.LoginActivity",
		"com.zalrelor.uac.android.api.view.OAuth2Activity"
	};
	
	@SuppressWarnings("unused")
	private static String[] manifestConfigPermission = new String[]{
		"uac.permission.READ_WRITE_RTKT",
		"uac.permission.READ_WRITE_USERINFO"
	};
	/**
	 * Activities that checkThirdLogin requires in the manifest when the requested third-party
	 * login types include QQ.
	 */
	private static String[] manifestQQConfigActivity = new String[]{
		"com.tencent.tauth.AuthActivity",
		"com.tencent.connect.common.AssistActivity"
	};
	
	/**
	 * Set from the application context by get, so it does not hold a reference to a caller's
	 * Activity.
	 */
	Context context = null;
	String appId = null;
	TKTResolver resolver = null;
	String uacbrand = null;
	
	/**
	 * Each new instance repeats the global setup below, so building an instance for a second appId
	 * replaces the appId held in Config.
	 */
	private Zalrelor2(Context context, String appId) {
		this.context = context;
		this.appId = appId;
		LOG.i(TAG, "[pid:" + (android.os.Process.myPid()) + "][tid:" + (android.os.Process.myTid()) + "][appId:" + appId + "] initialize ...");
		ContextUtils.setContext(context);
		FLOG.initialize(context);
		Config.setAppId(appId);
		uacbrand = ValidUtils.checkBrand(context);
		resolver = TKTResolver.get(context);
	}

	/**
	 * Uses clientId as the appId and returns the same registry instance as the two-argument get.
	 */
	public static Zalrelor2 get(Context context, String clientId, String clientSecret) {
		return get(context, clientId);
	}
	
	/**
	 * Returns the cached instance for appId, or builds and caches one. It returns null, and caches
	 * nothing, when a loaded SDK activity is not declared, so a later call checks again.
	 */
	public static synchronized Zalrelor2 get(Context context, String appId) {
		
		if (!coolclouds.containsKey(appId)) {
			if (!checkManifestConfig(context)) {
				return null;
			}
			
			// Keeps only the application context, which lives as long as the process, for the
			// cached instance.
			context = context.getApplicationContext();
			Zalrelor2 zalrelor = new Zalrelor2(context, appId);
			coolclouds.put(appId, zalrelor);
		}
		return coolclouds.get(appId);
	}

	private static synchronized Zalrelor2 get(Context context) {
		String appId = Config.getAppId();
		
		if (!coolclouds.containsKey(appId)) {
			
			if (!checkManifestConfig(context)) {
				return null;
			}
			
			context = context.getApplicationContext();
			Zalrelor2 zalrelor = new Zalrelor2(context, appId);
			coolclouds.put(appId, zalrelor);
		}
		return coolclouds.get(appId);
	}

	//校验必要的配置文件:activity
	private static boolean checkManifestConfig(Context context) {
		boolean result = false;
		
		// Fails at the first loaded activity class missing from the manifest. For example, if
		// LoginActivity is loaded but not declared, it returns false even when the other three
		// pass.
		for (String aconfig: manifestConfigActivity) {
			if (ReflectUtil.isJarLoaded(aconfig)) {
				if (!ManifestUtil.checkManifestActivity(context, aconfig)) {
					return result;
				}
			}
		}

		result = true;
		return result;
	}
	
	/**
	 * Builds a new object on each call, backed by the stored application context.
	 */
	public ScoreInfo getScoreInfo() {
		return new CoolScoreInfo2(context);
	}
	
	public UserInfo getUserInfo() {
		return new CoolUserInfo2(context);
	}
	
	/**
	 * Calls the resolver on the caller's thread and passes the Bundle without adding the appId.
	 */
	public boolean isSSOEnabled(Context context, Bundle input) {
		return resolver.isSSOEnabled(context, input);
	}
	
	/**
	 * Passes the input as given, without an appId, to the resolver on an Executor thread, and
	 * returns handler1 before any result exists.
	 */
	public ResultFuture<Bundle> getDefaultAccount(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][getDefaultAccount][appId:"+this.appId+"][input:"+input+"]";
		// handler1 is both the callback handed to the resolver and the future returned to the
		// caller, so results and errors reach the caller's listener through it.
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " get default account ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					resolver.getDefaultAccount(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " getDefaultAccount failed(Throwable)", t);
					// Turns any failure from the resolver call into ErrInfo(2) on the same
					// handler, so the returned future gets an error instead of never completing.
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	
	/**
	 * Works like getDefaultAccount but needs an Activity, and also passes the input without an
	 * appId.
	 */
	public ResultFuture<Bundle> checkSystemAccountPwd(final Activity activity, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][checkSystemAccountPwd][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " check System Account Pwd...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					resolver.checkSystemAccountPwd(activity, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " checkSystemAccountPwd failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	
	/**
	 * Unlike the other calls, adds the appId and checks the third-party setup on the caller's
	 * thread. When checkThirdLogin fails it has already sent the error to handler1, no resolver
	 * call is scheduled, and the same handler is still returned.
	 */
	public ResultFuture<Bundle> login(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][login][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " login ...");

		// putParameter writes into the caller's Bundle when one is given, so the caller sees the
		// added appId.
		final Bundle bundle = putParameter(input, "appId", appId);
		if (checkThirdLogin(context, bundle, handler1)) {
			Executor.execute(new Executor.RunNoThrowable(s) {
				public void rundo() {
					try {
						resolver.relogin(context, bundle, handler1);
					} catch (Throwable t) {
						LOG.e(TAG, s + " login failed(Throwable)", t);
						handler1.onError(new ErrInfo(2));
					}
				}
			});
		}
		
		return handler1;
	}

	// sample third-party login settings for testing
	private void testThirdLogin(Bundle bundle) {
		KVUtils.put(bundle, "sso", false);

		final String loginTypes = "QQ,WeiBo,WeiXin";
		KVUtils.put(bundle, "key_third_login_type", loginTypes);
		
		KVUtils.put(bundle, "tencentAppid", "YOUR_TENCENT_APPID");
		KVUtils.put(bundle, "tencentScope", "all");
		KVUtils.put(bundle, "weiboAppkey", "YOUR_WEIBO_APPKEY");
		KVUtils.put(bundle, "weiboediRecturl", "http://cloud.example/");
		KVUtils.put(bundle, "weiboScope", "all");
		KVUtils.put(bundle, "weixinAppid", "YOUR_WEIXIN_APPID");
		KVUtils.put(bundle, "weixinScope", "snsapi_userinfo");
		KVUtils.put(bundle, "weixinState", "snsapi_userinfo");
		KVUtils.put(bundle, "weixinSecret", "snsapi_userinfo");
	}
	
	/**
	 * Adds both appId and uacbrand inside the background task before calling the resolver.
	 */
	public ResultFuture<Bundle> loginBySystem(final Activity activity, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][loginBySystem][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " loginBySystem ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle bundle = putParameter(input, "appId", appId); //external appId
					KVUtils.put(bundle, "uacbrand", uacbrand);
					resolver.loginBySystem(activity, bundle, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " loginBySystem failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	
	//第三方登录配置检查
	private boolean checkThirdLogin(Context context, Bundle input, ResultFutureHandler handler1) {
		// Stays true unless a check fails, so a request with none of QQ, WeiXin or WeiBo in its
		// login types passes without further checks.
		boolean result = true;

		// Matching ignores case, so for example "qq,weixin" selects both the QQ checks and the
		// WXEntryActivity checks.
		String loginTypes = KVUtils.get(input, "key_third_login_type");
		String pkgname = context.getPackageName();
		if (TextUtils.containsIgnoreCase(loginTypes, "QQ") 
				 || TextUtils.containsIgnoreCase(loginTypes, "WeiXin") 
				 || TextUtils.containsIgnoreCase(loginTypes, "WeiBo")) {
			// A WXEntryActivity under the host package is required for any of the three types, QQ-
			// or WeiBo-only requests included; a missing declaration reports 10011.
			if (!ManifestUtil.checkManifestActivity(context, pkgname + ".wxapi.WXEntryActivity")) {
				handler1.onError(new ErrInfo(10011));
				result = false;
			} else if (!ReflectUtil.isJarLoaded(pkgname + ".wxapi.WXEntryActivity")) {
				ToastHelper.getInstance().shortToast(context, "该SDK不支持第三方登录,详细信息请查看官网文档.");
				handler1.onError(new ErrInfo(10012));
				result = false;
			} else {
				// A "QQ" request leads to the further activity and key checks, and a "WeiBo" request
				// to its key check. With only WeiXin, the WXEntryActivity checks decide the result.
				if (TextUtils.containsIgnoreCase(loginTypes, "QQ")) {
					// Returns at the first missing QQ activity, so the QQ key check and the WeiBo
					// check do not run.
					for (String aconfig: manifestQQConfigActivity) {
						if (!ManifestUtil.checkManifestActivity(context, aconfig)) {
							handler1.onError(new ErrInfo(10012));
							return false;
						}
					}
					
					String tencentAppid = KVUtils.get(input, "tencentAppid");
					String tencentScope = KVUtils.get(input, "tencentScope");
					// This path shows a toast, reports an error on handler1 and returns false.
					if (TextUtils.isEmpty(tencentAppid, tencentScope)) {
						ToastHelper.getInstance().shortToast(context, "未设置QQ登陆的APPID与SCOPE,详细信息请查看官网文档.");
						handler1.onError(new ErrInfo(10012));
						return false;
					}
				}
				// Unlike the QQ branch, a WeiBo failure only sets result to false; nothing after
				// it in the method reports a second error.
				if (TextUtils.containsIgnoreCase(loginTypes, "WeiBo")) {

					String weiboAppkey = KVUtils.get(input, "weiboAppkey");
					String weiboediRecturl = KVUtils.get(input, "weiboediRecturl");
					String weiboScope = KVUtils.get(input, "weiboScope");
					if (TextUtils.isEmpty(weiboAppkey, weiboScope, weiboediRecturl)) {
						ToastHelper.getInstance().shortToast(context, "未设置新浪微博登陆的APPID,SCOPE和RECTURL,详细信息请查看官网文档.");
						handler1.onError(new ErrInfo(10012));
						result = false;
					}
				}
			} 
		}
		
		return result;
	}
	
	public ResultFuture<Bundle> loginByUser(final Activity activity, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][loginByUser][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " loginByUser ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", appId);
					// Adds a loginType value on the Bundle that also carries the appId, before
					// calling loginByUser.
					KVUtils.put(input1, "loginType", "uesr");
					resolver.loginByUser(activity, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " loginByUser failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}

	/**
	 * Calls the same resolver.relogin as login, but marks loginType as "force" and skips
	 * checkThirdLogin.
	 */
	public ResultFuture<Bundle> loginForce(final Activity activity, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][loginForce][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " loginForce ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input1, "appId", appId);
					KVUtils.put(input1, "loginType", "force");
					resolver.relogin(activity, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " loginForce failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	/**
	 * Adds the appId and asks the resolver for the ticket, returning the future without waiting.
	 */
	@Deprecated
	public ResultFuture<Bundle> getTKTCached(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][getTKTCached][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " getTKTCached ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", appId);
					resolver.getTKTCached(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " getTKTCached failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}

	/**
	 * Follows the common pattern: add the appId in the background task, call the resolver, and map
	 * any Throwable to ErrInfo(2).
	 */
	public ResultFuture<Bundle> authenticate(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][authenticate][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " authenticate ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", appId);
					resolver.authenticate(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " authenticate failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}

	/**
	 * Follows the same pattern, calling resolver.logout with the appId added.
	 */
	public ResultFuture<Bundle> logout(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][logout][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " logout ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", appId);
					resolver.logout(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " logout failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	
	/**
	 * Follows the same pattern for the user-info screen.
	 */
	public ResultFuture<Bundle> showUserInfo(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][showUserInfo][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " show user info ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", appId);
					resolver.showUserInfo(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " show user info failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}

	/**
	 * Follows the same pattern for the upgrade screen.
	 */
	public ResultFuture<Bundle> showUpgrade(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][showUpgrade][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " show upgrade info ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", appId);
					resolver.showUpgrade(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " show user info failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	/**
	 * Takes no Context parameter, so the resolver gets the stored application context.
	 */
	public ResultFuture<Bundle> showOnlineDeviceInfo(final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][showUserInfo][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " show user info ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", appId);
					resolver.showOnlineDeviceInfo(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " show Online Device info failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	private ResultFuture<Bundle> getCode4Pay(final Context context, final Bundle input, Handler handler, OnResultListener auth) {
		final String s = "[3.1.0][getCode4Pay][appId:"+this.appId+"][input:"+input+"]";
		final ResultFutureHandler handler1 = new ResultFutureHandler(s, handler, auth);

		LOG.d(TAG, s + " getCode4Pay ...");
		Executor.execute(new Executor.RunNoThrowable(s) {
			public void rundo() {
				try {
					Bundle input1 = input;
					input1 = putParameter(input, "appId", Config.getAppId());
					resolver.getCode4Pay(context, input1, handler1);
				} catch (Throwable t) {
					LOG.e(TAG, s + " getCode4Pay failed(Throwable)", t);
					handler1.onError(new ErrInfo(2));
				}
			}
		});
		
		return handler1;
	}
	
	/**
	 * Only clears a flag in Config; nothing here unregisters a receiver with Android.
	 */
	public void unRegisterLogoutReceiver() {
		Config.setReceiverLogoutState(false);
	}
	
    /**
     * Returns the same Bundle it was given, now holding the key, or a new Bundle when input is
     * null. Callers must use the return value so that a null input still passes the appId on.
     */
    final Bundle putParameter(Bundle input, String key, String value){
        Bundle b = input;
        if(b == null){
            b = new Bundle();
        }
        KVUtils.put(b, key, value);
        return b;
    }

}
