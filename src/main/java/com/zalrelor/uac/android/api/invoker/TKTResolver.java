package com.zalrelor.uac.android.api.invoker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.ResultFutureHandler;
import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.api.provider.QikuSystemProvider;
import com.zalrelor.uac.android.api.view.LoginActivity;
import com.zalrelor.uac.android.common.provider.Provider;
import com.zalrelor.uac.android.common.provider.RTKTEntity;
import com.zalrelor.uac.android.common.provider.TKTEntity;
import com.zalrelor.uac.android.common.util.Device;
import com.zalrelor.uac.android.common.util.FLOG;
import com.zalrelor.uac.android.common.util.KVUtils;
import com.zalrelor.uac.android.common.util.LOG;
import com.zalrelor.uac.android.common.util.TextUtils;
import com.zalrelor.uac.android.common.ws.LocalBasicWsApi;
import com.zalrelor.uac.android.common.ws.LocalWsApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Resolves an app's ticket (TKT): from the store, from the account's refresh ticket (RTKT) through
 * login4app, or by signing the user in on LoginActivity. Each operation finishes its
 * ResultFutureHandler exactly once; a ticket result holds uid and tkt.
 */
public class TKTResolver {
	private static final String TAG = "TKTResolver";

	/** broadcast after a logout, extra "uid" */
	public static final String ACTION_LOGOUT = "com.zalrelor.uac.LOGOUT";

	private static TKTResolver instance = null;

	private final Context context;
	private final Provider provider;
	private final LocalWsApi wsApi;

	/** sign-ins waiting on the login screen, by the id the screen is started with */
	private final Map<Integer, Bundle> pendingInputs = new HashMap<Integer, Bundle>();
	private final Map<Integer, ResultFutureHandler> pendingLogins = new HashMap<Integer, ResultFutureHandler>();
	private final AtomicInteger loginIds = new AtomicInteger();

	/** what the login screen hears after submitting account and password */
	public interface OnSignInListener {
		/** err is null when the user is signed in */
		void onDone(ErrInfo err);
	}

	public static synchronized TKTResolver get(Context context) {
		if (instance == null) {
			instance = new TKTResolver(context.getApplicationContext());
		}
		return instance;
	}

	private TKTResolver(Context context) {
		this.context = context;
		this.provider = LocalComplexProvider.get(context);
		this.wsApi = LocalWsApi.get(context, null, provider);
	}

	/**
	 * Single sign-on is possible when the device's system account holds a signed-in account.
	 */
	public boolean isSSOEnabled(Context context, Bundle input) {
		RTKTEntity system = QikuSystemProvider.get(context).getRTKT();
		return RTKTEntity.valid(system);
	}

	/**
	 * The signed-in account: uid, account, inputAccount, loginSource; 4016 when there is none.
	 */
	public void getDefaultAccount(Context context, Bundle input, ResultFutureHandler rfh) {
		RTKTEntity rtkt = provider.getRTKT();
		if (!RTKTEntity.valid(rtkt)) {
			rfh.onError(new ErrInfo(4016));
			return;
		}
		Bundle result = new Bundle();
		KVUtils.put(result, "uid", rtkt.getUID());
		KVUtils.put(result, "account", rtkt.getUser());
		KVUtils.put(result, "inputAccount", rtkt.getInputAccount());
		KVUtils.put(result, "loginSource", rtkt.getLoginSource());
		rfh.onResult(result);
	}

	/**
	 * Checks the password in input "pwd" against the signed-in account on the server.
	 */
	public void checkSystemAccountPwd(Activity activity, Bundle input, final ResultFutureHandler rfh) {
		final RTKTEntity rtkt = provider.getRTKT();
		String pwd = KVUtils.get(input, "pwd");
		String appId = KVUtils.get(input, "appId");
		if (!RTKTEntity.valid(rtkt)) {
			rfh.onError(new ErrInfo(4016));
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			rfh.onError(new ErrInfo(4017));
			return;
		}
		wsApi.checkPassword(rtkt.getUID(), rtkt.getUser(), pwd, appId, new LocalBasicWsApi.OnCommonListener() {
			@Override
			public void onDone(int rcode) {
				if (rcode == 0) {
					Bundle result = new Bundle();
					KVUtils.put(result, "uid", rtkt.getUID());
					rfh.onResult(result);
				} else {
					rfh.onError(new ErrInfo(rcode));
				}
			}
		});
	}

	/**
	 * The app's ticket: the stored one (unless loginType is "force"), else one got with the
	 * account's refresh ticket, else from the login screen when context is an Activity; else 4016.
	 */
	public void relogin(final Context context, final Bundle input, final ResultFutureHandler rfh) {
		final String appId = KVUtils.get(input, "appId");
		if (TextUtils.isEmpty(appId)) {
			rfh.onError(new ErrInfo(4017));
			return;
		}
		if (!TextUtils.equal(KVUtils.get(input, "loginType"), "force")) {
			TKTEntity tkt = provider.getTKT(appId);
			if (TKTEntity.valid(tkt)) {
				rfh.onResult(tktResult(tkt));
				return;
			}
		}
		RTKTEntity rtkt = provider.getRTKT();
		if (RTKTEntity.valid(rtkt)) {
			loginWithRTKT(rtkt, appId, new ResultFutureHandler("[relogin][appId:" + appId + "]", null, new com.zalrelor.uac.android.api.OnResultListener() {
				@Override
				public void onResult(Bundle result) {
					rfh.onResult(result);
				}

				@Override
				public void onError(ErrInfo err) {
					// the refresh ticket is no longer good: the user signs in again
					toLoginScreen(context, input, rfh, err);
				}

				@Override
				public void onCancel() {
					rfh.onCancel();
				}
			}));
			return;
		}
		toLoginScreen(context, input, rfh, new ErrInfo(4016));
	}

	private void toLoginScreen(Context context, Bundle input, ResultFutureHandler rfh, ErrInfo otherwise) {
		if (context instanceof Activity) {
			loginByUser((Activity) context, input, rfh);
		} else {
			rfh.onError(otherwise);
		}
	}

	/**
	 * Signs in with the device's system account.
	 */
	public void loginBySystem(Activity activity, Bundle input, ResultFutureHandler rfh) {
		String appId = KVUtils.get(input, "appId");
		RTKTEntity system = QikuSystemProvider.get(activity).getRTKT();
		if (TextUtils.isEmpty(appId)) {
			rfh.onError(new ErrInfo(4017));
		} else if (!RTKTEntity.valid(system)) {
			rfh.onError(new ErrInfo(4016));
		} else {
			provider.putRTKT(system);
			loginWithRTKT(system, appId, rfh);
		}
	}

	private void loginWithRTKT(final RTKTEntity rtkt, final String appId, final ResultFutureHandler rfh) {
		wsApi.login4app(rtkt.getUID(), rtkt.getRTKT(), appId, new LocalBasicWsApi.OnLogin4appListener() {
			@Override
			public void onDone(int rcode, String tkt) {
				if (rcode != 0 || TextUtils.isEmpty(tkt)) {
					FLOG.w(TAG, "[uid:" + rtkt.getUID() + "][appId:" + appId + "] login4app failed(" + rcode + ")");
					rfh.onError(new ErrInfo(rcode != 0 ? rcode : 5001));
					return;
				}
				TKTEntity entity = new TKTEntity(rtkt.getUID(), tkt, rtkt.getLoginSource(), rtkt.getQ(), rtkt.getT(), rtkt.getqid());
				if (!provider.putTKT(appId, entity)) {
					rfh.onError(new ErrInfo(5003));
					return;
				}
				FLOG.i(TAG, "[uid:" + rtkt.getUID() + "][appId:" + appId + "] signed in");
				rfh.onResult(tktResult(entity));
			}
		});
	}

	/**
	 * Shows the login screen; the future ends when the user has signed in there (uid, tkt) or has
	 * left it (cancel). Input "screenOrientation" sets the screen's orientation.
	 */
	public void loginByUser(final Activity activity, Bundle input, ResultFutureHandler rfh) {
		String appId = KVUtils.get(input, "appId");
		if (TextUtils.isEmpty(appId)) {
			rfh.onError(new ErrInfo(4017));
			return;
		}
		int id = loginIds.incrementAndGet();
		synchronized (this) {
			pendingInputs.put(id, input);
			pendingLogins.put(id, rfh);
		}
		final Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra(LoginActivity.EXTRA_LOGIN_ID, id);
		intent.putExtra(LoginActivity.EXTRA_ORIENTATION, input.getInt("screenOrientation", -1));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}

	/**
	 * Called by the login screen: signs account/password in (login, then login4app) and, on
	 * success, ends the waiting future with uid and tkt.
	 */
	public void signIn(final int loginId, final String account, final String pwd, final OnSignInListener listener) {
		final Bundle input;
		synchronized (this) {
			input = pendingInputs.get(loginId);
		}
		if (input == null) {
			listener.onDone(new ErrInfo(2));
			return;
		}
		final String appId = KVUtils.get(input, "appId");
		if (TextUtils.isEmpty(account, pwd)) {
			listener.onDone(new ErrInfo(4017));
			return;
		}
		wsApi.login(null, account, pwd, appId, new LocalBasicWsApi.OnLoginListener() {
			@Override
			public void onDone(int rcode, String uid, String rtkt) {
				if (rcode != 0) {
					listener.onDone(new ErrInfo(rcode));
					return;
				}
				RTKTEntity entity = new RTKTEntity(null, account, pwd, uid, rtkt, "qiku", account, "", "", "");
				loginWithRTKT(entity, appId, new ResultFutureHandler("[signIn][appId:" + appId + "]", null, new com.zalrelor.uac.android.api.OnResultListener() {
					@Override
					public void onResult(Bundle result) {
						KVUtils.put(result, "account", account);
						ResultFutureHandler rfh = finishLogin(loginId);
						listener.onDone(null);
						if (rfh != null) {
							rfh.onResult(result);
						}
					}

					@Override
					public void onError(ErrInfo err) {
						listener.onDone(err);
					}

					@Override
					public void onCancel() {
						listener.onDone(new ErrInfo(2));
					}
				}));
			}
		});
	}

	/**
	 * Called by the login screen when it closes without a sign-in.
	 */
	public void cancelLogin(int loginId) {
		ResultFutureHandler rfh = finishLogin(loginId);
		if (rfh != null) {
			rfh.onCancel();
		}
	}

	private synchronized ResultFutureHandler finishLogin(int loginId) {
		pendingInputs.remove(loginId);
		return pendingLogins.remove(loginId);
	}

	/**
	 * The stored ticket of the app; 4016 when there is none.
	 */
	public void getTKTCached(Context context, Bundle input, ResultFutureHandler rfh) {
		TKTEntity tkt = provider.getTKT(KVUtils.get(input, "appId"));
		if (TKTEntity.valid(tkt)) {
			rfh.onResult(tktResult(tkt));
		} else {
			rfh.onError(new ErrInfo(4016));
		}
	}

	/**
	 * An OAuth code for the app (input "scope", default get_basic_userinfo) for the signed-in user.
	 */
	public void authenticate(Context context, Bundle input, final ResultFutureHandler rfh) {
		final String appId = KVUtils.get(input, "appId");
		final TKTEntity tkt = provider.getTKT(appId);
		if (!TKTEntity.valid(tkt)) {
			rfh.onError(new ErrInfo(4016));
			return;
		}
		String scope = KVUtils.get(input, "scope");
		if (TextUtils.isEmpty(scope)) {
			scope = "get_basic_userinfo";
		}
		wsApi.getAuthCode(tkt.getUID(), tkt.getTKT(), appId, scope, new LocalBasicWsApi.OnAuthCodeListener() {
			@Override
			public void onDone(int rcode, String code) {
				if (rcode == 0) {
					Bundle result = tktResult(tkt);
					KVUtils.put(result, "code", code);
					rfh.onResult(result);
				} else {
					rfh.onError(new ErrInfo(rcode));
				}
			}
		});
	}

	/**
	 * Signs the account out: the server ends the app's ticket (unless the system already logged
	 * out, input from "logout_broadcast"), the tickets are forgotten here and ACTION_LOGOUT is
	 * broadcast. Ends with the uid that was signed in (none when nobody was).
	 */
	public void logout(final Context context, Bundle input, final ResultFutureHandler rfh) {
		String appId = KVUtils.get(input, "appId");
		TKTEntity tkt = provider.getTKT(appId);
		RTKTEntity rtkt = provider.getRTKT();
		final String uid = TKTEntity.valid(tkt) ? tkt.getUID() : (RTKTEntity.valid(rtkt) ? rtkt.getUID() : null);
		String logoutUid = KVUtils.get(input, "logout_uid");
		if (!TextUtils.isEmpty(logoutUid) && !TextUtils.equal(logoutUid, uid)) {
			// the system logged another account out
			if (rfh != null) {
				rfh.onResult(new Bundle());
			}
			return;
		}
		provider.removeAccount(uid);
		if (uid != null) {
			Intent intent = new Intent(ACTION_LOGOUT);
			intent.putExtra("uid", uid);
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
		final Bundle result = new Bundle();
		KVUtils.put(result, "uid", uid);
		if (TKTEntity.valid(tkt) && !TextUtils.equal(KVUtils.get(input, "from"), "logout_broadcast")) {
			wsApi.logout4app(tkt.getUID(), tkt.getTKT(), appId, new LocalBasicWsApi.OnCommonListener() {
				@Override
				public void onDone(int rcode) {
					LOG.i(TAG, "[uid:" + uid + "] server logout(" + rcode + ")");
					if (rfh != null) {
						rfh.onResult(result);
					}
				}
			});
		} else if (rfh != null) {
			rfh.onResult(result);
		}
	}

	/**
	 * The signed-in user's basic info from the server (kept in the store as well).
	 */
	public void showUserInfo(Context context, Bundle input, final ResultFutureHandler rfh) {
		String appId = KVUtils.get(input, "appId");
		TKTEntity tkt = provider.getTKT(appId);
		if (!TKTEntity.valid(tkt)) {
			rfh.onError(new ErrInfo(4016));
			return;
		}
		wsApi.getBasicUserInfo(tkt.getUID(), tkt.getTKT(), appId, new LocalBasicWsApi.OnBundleListener() {
			@Override
			public void onDone(int rcode, Bundle bundleInfo) {
				if (rcode == 0) {
					rfh.onResult(bundleInfo);
				} else {
					rfh.onError(new ErrInfo(rcode));
				}
			}
		});
	}

	/**
	 * There is no upgrade screen in this SDK build.
	 */
	public void showUpgrade(Context context, Bundle input, ResultFutureHandler rfh) {
		rfh.onError(new ErrInfo(2, "no upgrade screen"));
	}

	/**
	 * The devices the account is signed in on: "devices", one Bundle each (devid, sid ...).
	 */
	public void showOnlineDeviceInfo(Context context, Bundle input, final ResultFutureHandler rfh) {
		String appId = KVUtils.get(input, "appId");
		TKTEntity tkt = provider.getTKT(appId);
		if (!TKTEntity.valid(tkt)) {
			rfh.onError(new ErrInfo(4016));
			return;
		}
		wsApi.getBindDevice(appId, tkt.getUID(), tkt.getTKT(), "0", new LocalBasicWsApi.OnGetBindDeviceListener() {
			@Override
			public void onDone(int rcode, List<Bundle> bindDeviceList) {
				if (rcode == 0) {
					Bundle result = new Bundle();
					result.putParcelableArrayList("devices", new ArrayList<Bundle>(bindDeviceList));
					rfh.onResult(result);
				} else {
					rfh.onError(new ErrInfo(rcode));
				}
			}
		});
	}

	/**
	 * The pay code of the signed-in user for the app: code, appId, devid.
	 */
	public void getCode4Pay(final Context context, Bundle input, final ResultFutureHandler rfh) {
		final String appId = KVUtils.get(input, "appId");
		TKTEntity tkt = provider.getTKT(appId);
		if (!TKTEntity.valid(tkt)) {
			rfh.onError(new ErrInfo(4016));
			return;
		}
		wsApi.getCode4Pay(tkt.getUID(), tkt.getTKT(), appId, new LocalBasicWsApi.OnAuthCodeListener() {
			@Override
			public void onDone(int rcode, String code) {
				if (rcode == 0) {
					Bundle result = new Bundle();
					KVUtils.put(result, "code", code);
					KVUtils.put(result, "appId", appId);
					KVUtils.put(result, "devid", Device.getFreeCallDeviceId(context));
					rfh.onResult(result);
				} else {
					rfh.onError(new ErrInfo(rcode));
				}
			}
		});
	}

	private static Bundle tktResult(TKTEntity tkt) {
		Bundle result = new Bundle();
		KVUtils.put(result, "uid", tkt.getUID());
		KVUtils.put(result, "tkt", tkt.getTKT());
		return result;
	}
}
