/*
 * Application object that keeps app-wide state in static fields: login details, navigation flags,
 * default screen size, the Zalrelor2 client and a singleton reference. onCreate sets things up
 * only in the main process. It restores the saved login, starts crash reporting, the Zalrelor2
 * client and an SSO task on threadPool, configures the image loader, loads caches, registers for
 * push messages and last uploads pending crash logs. Other code reaches this object through
 * getInstance. It records open activities with addActivity and removeActivity so that
 * finishWebAndSearchActivities can close the web and search screens.
 */
package com.zenlalio.android.coolshop.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalrelor.uac.android.api.internal.Zalrelor2;
import com.zalrelor.uac.android.api.support.UserInfo;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.log.crash.CrashReporter;
import com.zenlalio.android.coolshop.mbo.CategoryCacheMBO;
import com.zenlalio.android.coolshop.ui.activity.SearchResultActivity;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;
import com.zenlalio.android.coolshop.util.CacheHolder;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopApplication extends Application {
	public static boolean flagF = false;
	public static boolean flagG = true;
	public static boolean flagH = false;
	public static boolean flagI = false;
	public static boolean flagJ = false;
	public static int screenWidth = 720 ;
	public static int  screenHeight = 1080 ;
	public static String tokenKey = "";
	public static String userName = "";
	public static String nickName = "";
	public static String emptyValueN = "";
	public static String emptyValueO = "";
	public static boolean flagP = false;
	public static boolean flagQ = false;
	public static int defaultCode = -1;
	public static String address = "";
	public static boolean isLogin = false;
	public static String headImage = "";
	public static String gender = "";
	// 登录后需要继续的网页
	public static String pendingWebviewData = "";
	public static boolean ssoEnabled = false;
	public static boolean shareCookies = true;
	public static boolean toHomePage = false;
	public static boolean toCategory = false;
	public static boolean toPersonalCenter = false;
	public static int enterFlag = 0;
	public boolean initialized = false;
	/**
	 * A fixed pool of 3 threads shared with other classes, e.g. the SSO task here and
	 * UpdateManager's file writes.
	 */
	public ExecutorService threadPool = Executors.newFixedThreadPool(3);
	public static UserInfo userInfo;
	public static Zalrelor2 zalrelorClient;
	public CategoryCacheMBO categoryCache;
	public static ShopApplication instance;
	/**
	 * Filled only by addActivity and emptied only by removeActivity; finishing an activity does
	 * not remove it here.
	 */
	private ArrayList<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * Returns the instance set in the main process's onCreate; if none was set yet, a plain new
	 * object is created and kept.
	 */
	public static ShopApplication getInstance() {
		if (instance == null) {
			instance = new ShopApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Finds this process's name by matching its pid against the running processes; a null list
		// or no match leaves it null.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		String processName = null;
		List<ActivityManager.RunningAppProcessInfo> rapis = mActivityManager.getRunningAppProcesses();
		if (rapis != null) {
			for (ActivityManager.RunningAppProcessInfo r : rapis) {
				if (r.pid == pid) {
					processName = r.processName;
					break;
				}
			}
		}
		// 只在主进程中初始化
		if (processName == null || !processName.equals("com.zenlalio.android.coolshop")) {
			return;
		}
		// Other processes returned above, so instance, the login fields and every library below
		// stay unset there.
		instance = this;
		// The token preference holds JSON whose "key" is the token and whose "value" is itself a
		// JSON string with userName and nickName, hence the second parse. A parse error keeps
		// whatever fields were already set.
		String info = PrefsUtil.getString(getApplicationContext(), "userInfo", "token", "");
		if (info != null && !info.isEmpty()) {
			try {
				JSONObject jsonObject = new JSONObject(info);
				tokenKey = jsonObject.get("key").toString();
				JSONObject jsonObject2 = new JSONObject(jsonObject.getString("value"));
				userName = jsonObject2.getString("userName");
				nickName = jsonObject2.getString("nickName");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		CrashReporter.init2(getApplicationContext(), "http://m.shop.example/apk/apkLogAction!saveApkLogInfo.do");
		zalrelorClient = Zalrelor2.get(getApplicationContext(), "YOUR_APP_ID");
		userInfo = zalrelorClient.getUserInfo();
		// SSO setup runs off the main thread on threadPool, after userInfo has been read.
		threadPool.execute(new SsoInitRunnable(this));	
		// 图片缓存
		Context context = getApplicationContext();
		cacheDir = new File(UrlConfig.storageDir + "Cache");

		// Images are cached on disk but not in memory, and each load waits 1000 ms before it
		// starts.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_preload4)
				.showImageForEmptyUri(R.drawable.ic_preload4).showImageOnFail(R.drawable.ic_preload4).delayBeforeLoading(1000)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(false).cacheOnDisk(true).build();

		// LimitedAgeDiskCache takes the age in seconds, so 60 * 60 * 6 expires files after 6
		// hours.
		LimitedAgeDiskCache cache = new LimitedAgeDiskCache(cacheDir, 60 * 60 * 6);
		// LIFO processing serves the newest requests first; 1024 * 1024 * 50 is 50 MB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)

				.threadPriority(3).threadPoolSize(4).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(1024 * 1024 * 50).tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(cache)

				.defaultDisplayImageOptions(options)
				.build();
		ImageLoader.getInstance().init(config);
		// 初始化缓存载入
		CacheHolder.init(getApplicationContext());
		// qq 信鸽 推送
		XGPushConfig.setInstallChannel(getApplicationContext(), "qiku");
		XGPushManager.setTag(getApplicationContext(), "qiku_tag");
		// The registration result arrives through PushRegisterCallback; debug logging for push is
		// turned on after that.
		XGPushManager.registerPush(getApplicationContext(), new PushRegisterCallback(this));// 注册
		XGPushConfig.enableDebug(this, true);
		// Crash logs are uploaded last, after CrashReporter was initialised above.
		CrashReporter.uploadCrashes();
	}

	File cacheDir;

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@SuppressLint("NewApi")
	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	public static ProgressDialog showProgressDialog(Context context, String title, String msg) {
		ProgressDialog mDialog = ProgressDialog.show(context, title, msg);
		mDialog.setCancelable(true);
		return mDialog;
	}

	public static void clearImageMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Returns true only when an active network exists and reports that it is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network != null && network.isAvailable()) {
			return true;
		}
		return false;
	}
 
	/**
	 * The sync manager is created before CookieManager is used, as older platform versions
	 * require; then every cookie is removed.
	 */
	public static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
 

	private Handler handler;

	public final void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public final void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Finishes every tracked web view and search result screen but leaves them in activityStack
	 * until removeActivity is called.
	 */
	public final void finishWebAndSearchActivities() {
		for (Activity activity : activityStack) {
			if (activity instanceof WebViewActivity || activity instanceof SearchResultActivity) {
				activity.finish();
			}
		}

	}

	/**
	 * Holds one handler that other classes reach through getHandler; a later call replaces it.
	 */
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final Handler getHandler() {
		return handler;
	}

}
