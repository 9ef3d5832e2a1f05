/*
 * Sets up a per-process entry point for account login bound to one app id, and optionally builds a
 * game-assist plugin object. The constructor stores the shared context, sets the brand and builds
 * a TKTResolver and a QikuAuth, which the login, logout and plugin methods all use. get() creates
 * or replaces the singleton, then returns it only when the host manifest declares the required
 * activities. Login and logout run on the Executor, build a Bundle carrying appId and brand, and
 * hand it to QikuAuth. Plugin objects are created by reflection and cached per app id in a static
 * map.
 */
package com.zalrelor.uac.android.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.zalrelor.uac.android.api.invoker.TKTResolver;
import com.zalrelor.uac.android.api.qiku.QikuAuth;
import com.zalrelor.uac.android.api.internal.CoolScoreInfo2;
import com.zalrelor.uac.android.api.internal.CoolUserInfo2;
import com.zalrelor.uac.android.api.support.ScoreInfo;
import com.zalrelor.uac.android.api.support.UserInfo;
import com.zalrelor.uac.android.common.Config;
import com.zalrelor.uac.android.common.http.DDNS;
import com.zalrelor.uac.android.common.util.ContextUtils;
import com.zalrelor.uac.android.common.util.Executor;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zalrelor.uac.android.common.util.ToastHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class Zalrelor {

	/* 日志Tag */
	private static final String TAG = "ZalreLor";

	/* 游戏助手插件相关 */
	private static final String plugGameAssistClassName = "com.zalrelor.uac.android.gameassistplug.GameAssistContentActivity";
	/**
	 * The API class is looked up by name with a constructor taking (Activity, TKTResolver, String,
	 * config class), so the plugin is not a compile-time dependency.
	 */
	private static final String plugGameAssistApiClassName = "com.zalrelor.uac.android.gameassistplug.GameAssistApi";
	private static final String plugGameAssistApiConfigClassName = "com.zalrelor.uac.android.gameassistplug.GameAssistConfig";

	/* 单例的意思，一个应用，这个实例 唯一 */
	private static Zalrelor sInstance = null;

	/* 上下文句柄 */
	private Context mContext = null;

	/* 应用唯一标识 */
	String appId = null;

	String uacbrand = null;

	QikuAuth mQikuAuth = null;

	/**
	 * checkManifestConfig looks up each of these in the host package; if any one is missing, get()
	 * returns null.
	 */
	private static String[] manifestConfigActivity = new String[] {
			"com.zalrelor.uac.android.api.view.AssistActivity",
			"com.zalrelor.uac.android.api.view.FindpwdActivity",
			"com.zalrelor.uac.android.api.view.RegisterActivity",
			"com.zalrelor.uac.android.api.view.LoginActivity",
			"com.zalrelor.uac.android.api.view.OAuth2Activity",

	};

	/**
	 * After construction, resolver and mQikuAuth are both non-null, and every login, logout and
	 * plugin call relies on them.
	 */
	private Zalrelor(Context mContext, String appId) {
		this.mContext = mContext;
		this.appId = appId;
		{
			/* 获取进程号和线程号 */
			int pid = android.os.Process.myPid();
			int tid = android.os.Process.myTid();
			LOG.i(TAG, "[pid:" + pid + "][tid:" + tid + "][appId:" + appId
					+ "] initialize ...");
		}
		ContextUtils.setContext(mContext);
		DDNS.initialize();
		{

			// The fixed brand goes to Config and is also put under "uacbrand" into every login and
			// logout bundle.
			uacbrand = "zalrelor";
			Config.setUacBrand(uacbrand);
			resolver = TKTResolver.get(mContext);
			mQikuAuth = new QikuAuth(mContext, resolver);
		}
	}

	/**
	 * 获取对象的方法
	 */

	public synchronized static Zalrelor get(Context context, final String appId) {
		LOG.d(TAG, "get()  -- start");
		// On a later call with the same appId, the existing instance is returned and the new
		// context is ignored. A different appId schedules a logout on the old instance, under its
		// own appId, and replaces it without waiting for that logout.
		if (sInstance == null) {
			sInstance = new Zalrelor(context, appId);
		} else if (!TextUtils.equal(appId, sInstance.getAppId())) {
			sInstance.logout(context);
			sInstance = new Zalrelor(context, appId);
		}
		// The check runs on every call after sInstance is set, so a failing check returns null but
		// leaves the instance stored.
		if (!checkManifestConfig(context)) {
			return null;
		}
		LOG.d(TAG, "get()  -- end");
		return sInstance;
	}

	private static boolean checkManifestConfig(Context context) {
		for (String str : manifestConfigActivity) {
			try {
				ComponentName componentName = new ComponentName(
						context.getPackageName(), str);
				// getActivityInfo throws NameNotFoundException for an undeclared activity, so the
				// first missing entry shows a toast and ends the check.
				context.getPackageManager().getActivityInfo(componentName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				String msg = "没有在AndroidManifest.xml中检测到" + str
						+ ",请加上,详细信息请查看官网文档.";
				LOG.e(TAG, msg);
				ToastHelper.getInstance().shortToast(context, msg);
				return false;
			}
		}
		// The plugin activity is only required when the plugin class can be loaded.
		if (isJarLoaded(plugGameAssistClassName)) {
			try {
				ComponentName componentName = new ComponentName(
						context.getPackageName(), plugGameAssistClassName);
				context.getPackageManager().getActivityInfo(componentName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				String msg = "没有在AndroidManifest.xml中检测到游戏飘浮窗插件"
						+ plugGameAssistClassName + ",请加上,详细信息请查看官网文档.";
				LOG.e(TAG, msg);
				ToastHelper.getInstance().shortToast(context, msg);
				return false;
			}
		}
		return true;

	}

	/**
	 * Any Throwable from Class.forName counts as not loaded, so load or initialization errors are
	 * treated like an absent plugin.
	 */
	private static boolean isJarLoaded(String plugName) {
		boolean result = false;
		try {
			Class.forName(plugName);
			result = true;
		} catch (ClassNotFoundException e) {
			LOG.e(TAG, "[Class:" + plugName + "] invoke failed"
					+ "(ClassNotFoundException)" + e);
		} catch (Throwable t) {
			LOG.e(TAG, "[Class:" + plugName + "] invoke failed" + "(Throwable)"
					+ t);
		}
		return result;
	}

	public synchronized Object getGameAssistApi(Activity activity) {
		Object obj = null;
		// The cache is keyed by appId, and a failed build stores null. That entry makes
		// containsKey true, so later calls return the cached null without retrying.
		if (!mGaneAssists.containsKey(appId)) {
			try {
				Class<?> GameAssistApiClass = Class
						.forName(plugGameAssistApiClassName);
				Class<?> GameAssistConfigClass = Class
						.forName(plugGameAssistApiConfigClassName);
				Constructor<?> mContructor = GameAssistApiClass.getConstructor(
						new Class<?>[] { Activity.class, TKTResolver.class,
								String.class, GameAssistConfigClass });
				// This overload passes null as the config argument.
				obj = mContructor.newInstance(activity, resolver, appId, null);
			} catch (InstantiationException e) {
				/* 实例化错误 */
				LOG.e(TAG, "getGameAssistApi init failed" + "(InstantiationException)", e);
				obj = null;
			} catch (IllegalAccessException e) {
				/* 没有访问权限 */
				LOG.e(TAG, "getGameAssistApi init failed" + "(IllegalAccessException)", e);
				obj = null;
			} catch (InvocationTargetException e) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(InvocationTargetException)", e);
				obj = null;
			} catch (NoSuchMethodException e) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(NoSuchMethodException)", e);
				obj = null;
			} catch (ClassNotFoundException e) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(ClassNotFoundException)", e);
				obj = null;
			} catch (Throwable t) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(Throwable)" , t);
				obj = null;
			}
			// An object is cached even when activity differs on later calls, so the first Activity
			// passed is the one the plugin keeps.
			mGaneAssists.put(appId, obj);
		}
		return mGaneAssists.get(appId);
	}

	public synchronized Object getGameAssistApi(Activity activity, Object config) {
		Object obj = null;
		// If this appId is already cached, config is ignored and the cached object is returned.
		if (!mGaneAssists.containsKey(appId)) {
			try {
				Class<?> GameAssistConfigClass = Class
						.forName(plugGameAssistApiConfigClassName);
				// The config must be exactly the plugin config class, compared by name, so a
				// subclass is rejected. That early return caches nothing, so a later call builds
				// again.
				if (!TextUtils.equal(config.getClass().getName(),
						GameAssistConfigClass.getName())) {
					ToastHelper.getInstance().shortToast(activity,
							"游戏助手配置类错误 详细见文档");
					return null;
				}
				Class<?> GameAssistApiClass = Class
						.forName(plugGameAssistApiClassName);
				Constructor<?> mContructor = GameAssistApiClass.getConstructor(
						new Class<?>[] { Activity.class, TKTResolver.class,
								String.class, GameAssistConfigClass });
				obj = mContructor.newInstance(activity, resolver, appId, config);
			} catch (InstantiationException e) {
				/* 实例化错误 */
				LOG.e(TAG, "getGameAssistApi init failed" + "(InstantiationException)", e);
				obj = null;
			} catch (IllegalAccessException e) {
				/* 没有访问权限 */
				LOG.e(TAG, "getGameAssistApi init failed" + "(IllegalAccessException)", e);
				obj = null;
			} catch (InvocationTargetException e) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(InvocationTargetException)", e);
				obj = null;
			} catch (NoSuchMethodException e) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(NoSuchMethodException)", e);
				obj = null;
			} catch (ClassNotFoundException e) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(ClassNotFoundException)", e);
				obj = null;
			} catch (Throwable t) {
				LOG.e(TAG, "getGameAssistApi init failed" + "(Throwable)" , t);
				obj = null;
			}
			mGaneAssists.put(appId, obj);
		}
		return mGaneAssists.get(appId);
	}

	/**
	 * Being static, entries outlive instance replacement in get(), keyed only by appId.
	 */
	private static Map<String, Object> mGaneAssists = new HashMap<String, Object>();

	private String getAppId() {
		return appId;
	}

	public ScoreInfo getScoreInfo(){
		return new CoolScoreInfo2(mContext);
	}

	public UserInfo getUserInfo(){
		return new CoolUserInfo2(mContext);
	}

	public boolean isSSOEnabled(Context context, Bundle options) {
		return mQikuAuth.isSSOEnabled(context, options);
	}

	/**
	 * Set once in the constructor and passed to both QikuAuth and the plugin constructor.
	 */
	private TKTResolver resolver = null;

	public ResultFuture<Bundle> login(final Activity activity,
			final Bundle bundle, Handler handler, OnResultListener callback) {
		// This local TAG hides the class TAG. It serves as the log prefix and the future's label.
		final String TAG = "[2.2.0][login][appId:" + appId + "][input:"
				+ bundle + "]";
		final OnResultListener listener = callback;
		final ResultFutureHandler future = new ResultFutureHandler(TAG,
				handler, listener);
		LOG.d(Zalrelor.TAG, TAG + " login ...");
		// The future is returned at once. The outcome arrives later through it, the optional
		// handler and the listener.
		Executor.execute(new Executor.RunNoThrowable(TAG) {
			@Override
			public void rundo() {
				try {
					// When the caller's bundle is non-null it is changed in place, and its appId,
					// sso and uacbrand values are overwritten.
					Bundle opts = putParameter(bundle, "appId",

							appId);

					KVUtils.put(opts, "sso", false);
					KVUtils.put(opts, "uacbrand", uacbrand);
					mQikuAuth.login(activity, opts, future);
				} catch (Throwable t) {
					// Any Throwable before or inside QikuAuth.login reaches the caller as
					// ErrInfo(2) instead of being thrown.
					LOG.e(Zalrelor.TAG, TAG + " login failed" + "(Throwable)",
							t);
					// 错误抛出
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

	/**
	 * 新的授权码模式交互
	 */
	public ResultFuture<Bundle> loginNew(final Activity activity,
			final Bundle bundle, Handler handler, OnResultListener callback) {
		final String TAG = "[2.2.0][login][appId:" + appId + "][input:"
				+ bundle + "]";
		final OnResultListener listener = callback;
		final ResultFutureHandler future = new ResultFutureHandler(TAG,
				handler, listener);
		LOG.d(Zalrelor.TAG, TAG + " loginNew ...");
		Executor.execute(new Executor.RunNoThrowable(TAG) {
			@Override
			public void rundo() {
				try {
					Bundle opts = putParameter(bundle, "appId",
							appId);
					KVUtils.put(opts, "sso", false);
					KVUtils.put(opts, "uacbrand", uacbrand);
					// Beyond the keys that login() sets, these two are the only differences from
					// it. The log prefix still reads "login".
					KVUtils.put(opts, "loginType", "new");// 使用新的交互方式
					KVUtils.put(opts, "responseType", "code");
					mQikuAuth.login(activity, opts, future);
				} catch (Throwable t) {
					LOG.e(Zalrelor.TAG, TAG + " loginNew failed"
							+ "(Throwable)", t);
					// 错误抛出
					future.onError(new ErrInfo(2));
				}
			}
		});
		return future;
	}

	public void logout(final Context context) {
		final String TAG = "[2.2.0][logout][appId:" + appId + "]";
		LOG.d(Zalrelor.TAG, TAG + " logout ...");
		Executor.execute(new Executor.RunNoThrowable(TAG) {
			@Override
			public void rundo() {
				try {
					// The bundle is built fresh, so no caller options are sent. With a null
					// listener and only logging on failure, the caller gets no result.
					Bundle bundle = putParameter(null,
							"appId", appId);
					KVUtils.put(bundle, "uacbrand",
							uacbrand);
					mQikuAuth.logout(context, bundle, null);
				} catch (Throwable t) {
					LOG.e(Zalrelor.TAG, TAG + " logout failed" + "(Throwable)",
							t);
				}
			}
		});
	}

	/**
	 * Returns src itself when it is non-null, so callers see the added key. For null src, it
	 * returns a new Bundle holding only this key.
	 */
	final Bundle putParameter(Bundle src, String key, String value) {
		Bundle bnd = src;
		if (null == bnd) {
			bnd = new Bundle();
		}
		KVUtils.put(bnd, key, value);
		return bnd;
	}

}
