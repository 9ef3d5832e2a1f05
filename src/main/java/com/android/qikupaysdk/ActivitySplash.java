/*
 * Hosts the loading screen that opens a payment. On create it restores a cached pay request or
 * builds and signs one from intent extras into BegSessionMessageRequest2.instance, shows a
 * rotating indicator, and, if the network is up, either starts a SplashDelayThread (NOTASK extra
 * 1) or sends message 0 to its handler. The static request helpers each build one protocol message
 * from that shared request and send it through RequestSender, with a callback object that holds
 * this activity. startPay reads the static payInfo, and in some branches userInfo, so both must be
 * set before it runs. It routes to a direct pay type, a daikou prompt, a charge or pay screen, or
 * a start screen, and onActivityResult reports the outcome to PayBackListenerManager.
 */
package com.android.qikupaysdk;

import crypto.CryptoUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.net.HttpRequester;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.BegSessionMessageRequest;
import com.android.qikupaysdk.request.ConfigVersionRequest;
import com.android.qikupaysdk.request.DaiKouOrder;
import com.android.qikupaysdk.request.InitMessageRequest;
import com.android.qikupaysdk.request.JoinVoucherRequest;
import com.android.qikupaysdk.request.PricingMessageRequest;
import com.android.qikupaysdk.request.UserAuthRequest;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.request.info.DeviceParams;
import com.android.qikupaysdk.response.PricingMessageResponse;
import com.android.qikupaysdk.response.SignKeyResponse;
import com.android.qikupaysdk.response.UserInfoResponse;
import com.android.qikupaysdk.response.VirtualEventResponse;
import com.android.qikupaysdk.third.coolbi.CoolChargeActivity;
import com.android.qikupaysdk.third.coolbi.CoolPayActivity;
import com.android.qikupaysdk.third.sms.ProxyEhoo;
import com.android.qikupaysdk.third.zfbdaikou.ProxyZhiFuBaoDaiKou;
import com.android.qikupaysdk.update.ApkInfo;
import com.android.qikupaysdk.update.UpgradeActivity;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.Base64;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.CacheFileUtil;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.PayChannelRegistry;
import com.android.qikupaysdk.utils.QuitDialogManager;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

import java.math.BigInteger;

import org.json.JSONException;

/**
 * 渠道验证界面 负责与渠道方校验信息并加载Loading指示器
 */

public class ActivitySplash extends Activity implements PayBackListener {


	/**
	 * Public static server responses that outlive any single instance of this activity; startPay
	 * dereferences payInfo and userInfo directly.
	 */
	public static UserInfoResponse userInfo = null;
	public static PricingMessageResponse payInfo = null;
	public static SignKeyResponse configInfo = null;
	public static VirtualEventResponse pricingInfo = null;

	private Context appContext;
	private TextView loadingText;
	private ProgressBar progressBar;
	ApkInfo updateInfo;
	String configParam;

	ResourceProvider resourceHelper;
	/**
	 * Taken from the NOTASK extra: 1 selects the delayed-thread start in onCreate, and any other
	 * value (default 0) selects the cached-or-built request path.
	 */
	private int noTaskFlag;
	private PayBackListenerManager eventManager;
	Activity activity;
	String userId = null;
	LinearLayout shadowFrame;

	int retryCount = 3;
	/**
	 * startPay takes a daikou branch only when authReady and authSucceeded are both true.
	 */
	boolean authReady = false;
	boolean authSucceeded = false;
	/**
	 * Set when a daikou path is chosen; while true, startPay leaves this activity open instead of
	 * finishing it.
	 */
	boolean isDaiKou = false;

	Handler handler = new SplashHandler(this);

	/**
	 * Builds the app sign: concatenates wares id, private data, order id, price, quantity and app
	 * id, takes the MD5 of the trimmed string, then RSA-encrypts it with modulus and exponent
	 * taken from the Base64 app key. Example: wares 5, no private data, order A1, price 100,
	 * quantity 0 gives "5A11001" followed by the app id.
	 */
	private static String buildSign(BegSessionMessageRequest2 payRequest) {
		StringBuilder strBuilder = new StringBuilder();
		String cpPrivateData = payRequest.getCpPrivate();
		// Null, empty and the literal text "null" all sign as an empty string, so these three
		// inputs give the same sign.
		if (cpPrivateData == null
				|| TextUtils.isEmpty(cpPrivateData)
				|| cpPrivateData.equalsIgnoreCase("null")) {
			cpPrivateData = "";
		}

		// Quantity 0 is signed as 1.
		int resultAmount = payRequest.getQuantity();
		if (payRequest.getQuantity() == 0) {
			resultAmount = 1;
		}

		String key = payRequest.getAppKey();
		String appid = payRequest.getAppId();
		String waresid = payRequest.getWaresId() + "";
		String cpOrderId = payRequest.getCpOrderId();
		String price = payRequest.getPrice() + "";

		String userId = payRequest.getUserId();
		String userString = payRequest.getUserType() + "";

		strBuilder.append(waresid);
		strBuilder.append(cpPrivateData);
		strBuilder.append(cpOrderId);
		strBuilder.append(price);
		strBuilder.append(resultAmount);
		strBuilder.append(appid);

		String unSingValue = strBuilder.toString();

		SdkLog.debugTagged("ActivitySplash", "CP payRequest unSingValue : "
				+ unSingValue);
		String md5SignValue = CryptoUtils.md5(unSingValue.trim());
		SdkLog.debugTagged("ActivitySplash", "CP payRequest md5SignValue : "
				+ md5SignValue);
		String strDecode = "";

		// If decoding fails, strDecode stays empty and splits into one part, so the two-part check
		// below fails.
		try {
			strDecode = Base64.decodeString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// the decoded key holds modulus and exponent separated by '+'
		String[] keys = strDecode.split("\\+");
		String modulus = "";
		String exp = "";

		// With anything other than exactly two parts, both values are empty; new BigInteger("")
		// then throws, and the catch returns the text "pay sign error" as the sign.
		if (keys.length != 2) {
			modulus = "";
			exp = "";
		} else {
			modulus = keys[0];
			exp = keys[1];
		}
		;
		String rsaEncValue = "";
		try {
			rsaEncValue = CryptoUtils.rsaEncrypt(md5SignValue,
					new BigInteger(modulus), new BigInteger(exp));
		} catch (Exception e) {
			rsaEncValue = "pay sign error";
			e.printStackTrace();
		}
		return rsaEncValue;
	}

	/**
	 * Sends the init message, with the device fingerprint as terminal id, to InitCallback.
	 */
	static void requestInit(ActivitySplash splash) {
		InitMessageRequest request = new InitMessageRequest();
		request.setTerminalId(ToolUtils.getDeviceFingerprint(splash));
		SdkLog.debugTagged("ActivitySplash", "INITMessage \u534f\u8bae\u5f00\u59cb\u6267\u884c");
		RequestSender.create().sendRequest(splash, request, new InitCallback(splash));
	}

	/**
	 * Opens UpgradeActivity with the given ApkInfo as the apkInfo extra.
	 */
	static void startUpgrade(ActivitySplash splash, Context context, ApkInfo apkInfo) {
		Intent intent = new Intent();
		intent.setClass(context, UpgradeActivity.class);
		intent.putExtra("apkInfo", apkInfo);
		context.startActivity(intent);
	}

	static void setUpgradeChecked(ActivitySplash splash, boolean checked) {
	}

	/**
	 * Builds the session request from the shared pay request. The random key goes through
	 * CryptoUtils.encrypt with the session id and session key parsed as BigIntegers; if that
	 * throws, the temp key is sent as an empty string.
	 */
	static void requestBegSession(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "BegSession \u534f\u8bae\u5f00\u59cb\u6267\u884c");
		String sessionKey = "";
		BegSessionMessageRequest request = new BegSessionMessageRequest();
		request.setClientName(ToolUtils.getDeviceFingerprint(splash));
		try {
			sessionKey = CryptoUtils.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
					new BigInteger(BegSessionMessageRequest2.instance.getSessionId()),
					new BigInteger(BegSessionMessageRequest2.instance.getSessionKey()));
		} catch (Exception e) {
		}
		request.setTempKey(sessionKey);
		request.setClientType("3");
		DeviceParams params = new DeviceParams();
		params.setOsType("2");
		params.setSmsc("0");
		// The IMSI field carries fixed text DES-encrypted with the session random key.
		params.setImsi(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), "NOIMSI"));
		params.setClientVersion(ServerConfig.sdkVersion);
		request.setParamList(params);
		int apiLevel = Build.VERSION.SDK_INT;
		SdkLog.debug("AndroidAPI = " + apiLevel);
		request.setAndroidVersion(String.valueOf(apiLevel));
		// With the SDK flag on, the SDK's own version code is reported; otherwise the version code
		// of the host package is.
		if (SdkConfig.sdkEnabled) {
			request.setApkOrSdkVersion(String.valueOf(ServerConfig.sdkVersionCode));
		} else {
			request.setApkOrSdkVersion(String.valueOf(ToolUtils.getVersionCode(splash.activity,
					splash.activity.getPackageName())));
		}
		request.setAccessToken(BegSessionMessageRequest2.instance.getAccessToken());
		request.setCoolyunAppid(BegSessionMessageRequest2.instance.getCoolyunAppId());
		request.setOpenid(BegSessionMessageRequest2.instance.getOpenId());
		RequestSender.create().sendRequest(splash, request, new BeginSessionCallback(splash));
	}

	/**
	 * Calls PaySdkLauncher.init only when the caller passed isShowLoading false; the extra
	 * defaults to true. startPay and onPayBack both run it first.
	 */
	final void checkLoadingIndicator() {

		if (!getIntent().getBooleanExtra("isShowLoading", true)) {
			PaySdkLauncher.init();
		}
	}

	static void markAuthSucceeded(ActivitySplash splash, boolean succeeded) {
		splash.authSucceeded = true;
	}

	/**
	 * Sends auth type 11 with the userId field, IMEI and device model; UserAuthCallback handles
	 * the reply.
	 */
	static void requestUserAuth(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "userAuth \u534f\u8bae\u5f00\u59cb\u6267\u884c");
		UserAuthRequest request = new UserAuthRequest();
		request.resetAuthType(11);
		request.setAuthName(splash.userId);
		request.setImei(ToolUtils.getImei(splash.activity));
		request.setMobileModel(ToolUtils.getDeviceModel());
		RequestSender.create().sendRequest(splash, request, new UserAuthCallback(splash));
	}

	/**
	 * Sends the stored configParam version string to ConfigCallback.
	 */
	static void requestConfig(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "getConfig \u534f\u8bae\u5f00\u59cb");
		ConfigVersionRequest request = new ConfigVersionRequest();
		request.setCfgVersion(splash.configParam);
		RequestSender.create().sendRequest(splash, request, new ConfigCallback(splash));
	}

	/**
	 * Sends a join-voucher request with entrance 3 and join flag 0; its reply goes to an
	 * ErrorDialogHelper built on this activity.
	 */
	static void requestVirtualEvent(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "virtualEvent \u534f\u8bae\u5f00\u59cb");
		JoinVoucherRequest request = new JoinVoucherRequest();
		request.resetEntrance(3);
		request.resetJoinVoucher(0);
		RequestSender.create().sendRequest(splash, request, new ErrorDialogHelper(splash));
	}

	/**
	 * Copies order fields and the sign made in buildSign from the shared request. The IMSI is
	 * DES-encrypted with the same random key used in requestBegSession.
	 */
	static void requestPricing(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "pricing \u534f\u8bae\u5f00\u59cb");
		PricingMessageRequest request = new PricingMessageRequest();
		request.setAcid(BegSessionMessageRequest2.instance.getAcid());
		request.setWaresId(BegSessionMessageRequest2.instance.getWaresId());
		request.setQuantity(BegSessionMessageRequest2.instance.getQuantity());
		request.setPrice(BegSessionMessageRequest2.instance.getPrice());
		request.setCpOrderId(BegSessionMessageRequest2.instance.getCpOrderId());
		request.setNotifyUrl(BegSessionMessageRequest2.instance.getNotifyUrl());
		request.setKeyFlag(0);
		request.setAppSign(BegSessionMessageRequest2.instance.getSign());
		request.setImsi(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				ToolUtils.getImsi(splash)));
		request.setCpPrivate(BegSessionMessageRequest2.instance.getCpPrivate());
		RequestSender.create().sendRequest(splash, request, new PricingCallback(splash));
	}

	/**
	 * A nonzero direct pay type goes to PayTypeManager and falls back to a start screen on any
	 * exception. Otherwise, unless payStatus is 4, 5 or 7, mix pay mode 1 or 2 opens
	 * CoolPayActivity. Mode 3 or 4 shows the daikou prompt with pay-account fees when auth is
	 * ready and succeeded, else CoolChargeActivity. Any other mode shows the prompt with charge
	 * amounts under the same condition, or the start screen for mode 0.
	 */
	static void startPay(ActivitySplash splash) {
		splash.checkLoadingIndicator();
		SdkLog.infoTagged("ActivitySplash", "DirectPayType=" + payInfo.getDirectPayType());
		if (payInfo.getDirectPayType() != 0) {
			try {
				if (splash.authSucceeded && splash.authReady) {
					splash.isDaiKou = true;
				}
				PayTypeManager.getInstance(splash.activity).startPay(payInfo.getDirectPayType(),
						new SplashFinisher(splash));
			} catch (Exception e) {
				e.printStackTrace();
				Intent intent = new Intent();
				SdkLog.debugTagged("ActivitySplash", "QiKuConstants.screenType" + SdkConfig.payType);
				// payType 1 picks ActivityCoolpayStartP and payType 0 picks ActivityCoolpayStartL.
				if (SdkConfig.payType == 1) {
					intent.setClass(splash, ActivityCoolpayStartP.class);
				} else if (SdkConfig.payType == 0) {
					intent.setClass(splash, ActivityCoolpayStartL.class);
				}
				splash.startActivity(intent);
			}
		} else {
			if (SdkConfig.payStatus != 4 && SdkConfig.payStatus != 5 && SdkConfig.payStatus != 7) {
				// resetPayType forces mix mode 0 for this one start; it is cleared after the
				// routing below.
				if (SdkConfig.resetPayType) {
					payInfo.setMixPayMode("0");
				}
				SdkLog.debugTagged("ActivitySplash",
						"voucherUseFee=" + BegSessionMessageRequest2.instance.getDenomination());
				Intent intent;
				if (!payInfo.getMixPayMode().equals("1") && !payInfo.getMixPayMode().equals("2")) {
					if (!payInfo.getMixPayMode().equals("3") && !payInfo.getMixPayMode().equals("4")) {
						if (splash.authSucceeded && splash.authReady) {
							splash.isDaiKou = true;
							DaiKouOrder order = new DaiKouOrder();
							// The first fee entry supplies the charge id when it has one; the list
							// needs at least one entry, or get(0) throws.
							if (((FeeInfo) payInfo.getFeeinfoList().get(0)).getFeeId() == null) {
								order.tradeNo = payInfo.getTransId();
							} else {
								order.tradeNo = payInfo.getTransId();
								order.chargeId = ((FeeInfo) payInfo.getFeeinfoList().get(0)).getFeeId();
							}
							order.payMode = 1;
							order.productCode = BegSessionMessageRequest2.instance.getProductCode();
							order.productDesc = BegSessionMessageRequest2.instance.getProductDesc();
							order.subject = ResourceProvider.getText("chargeAndPay");
							order.totalFee = BegSessionMessageRequest2.instance.getChargeAmount();
							order.payFee = BegSessionMessageRequest2.instance.getChargeAmount();
							order.orderFee = BegSessionMessageRequest2.instance.getChargeAmount();
							order.extraInfo = BegSessionMessageRequest2.instance.getExtraInfo();
							ProxyZhiFuBaoDaiKou.getInstance(splash)
									.showZhiFuBaoTip(splash, order, payInfo.getChargePointName(),
											BegSessionMessageRequest2.instance.getChargeAmount(),
											BegSessionMessageRequest2.instance.getEntrance(),
											BegSessionMessageRequest2.instance.getCouponAmount(),
											true, BegSessionMessageRequest2.instance.getUserToken(),
											BegSessionMessageRequest2.instance.getDenomination(),
											BegSessionMessageRequest2.instance.getRealPrice());
							// The loading frame is hidden while the prompt is shown; isDaiKou
							// keeps the finish check below from closing this activity.
							splash.shadowFrame.setVisibility(View.GONE);
						} else if (payInfo.getMixPayMode().equals("0")) {
							intent = new Intent();
							SdkLog.debugTagged("ActivitySplash", "QiKuConstants.screenType" + SdkConfig.payType);
							if (SdkConfig.payType == 1) {
								intent.setClass(splash, ActivityCoolpayStartP.class);
							} else if (SdkConfig.payType == 0) {
								intent.setClass(splash, ActivityCoolpayStartL.class);
							}
							splash.startActivity(intent);
						}
					} else if (splash.authSucceeded && splash.authReady) {
						splash.isDaiKou = true;
						DaiKouOrder order = new DaiKouOrder();
						if (((FeeInfo) payInfo.getFeeinfoList().get(0)).getFeeId() == null) {
							order.tradeNo = payInfo.getTransId();
						} else {
							order.tradeNo = payInfo.getTransId();
							order.chargeId = ((FeeInfo) payInfo.getFeeinfoList().get(0)).getFeeId();
						}
						order.payMode = 1;
						order.productCode = BegSessionMessageRequest2.instance.getProductCode();
						order.productDesc = BegSessionMessageRequest2.instance.getProductDesc();
						order.subject = ResourceProvider.getText("chargeAndPay");
						// In modes 3 and 4, the order fees use the pay account amount, while the
						// prompt's amount argument still uses the charge amount.
						order.totalFee = BegSessionMessageRequest2.instance.getPayAccount();
						order.payFee = BegSessionMessageRequest2.instance.getPayAccount();
						order.orderFee = BegSessionMessageRequest2.instance.getPayAccount();
						order.extraInfo = BegSessionMessageRequest2.instance.getExtraInfo();
						ProxyZhiFuBaoDaiKou.getInstance(splash)
								.showZhiFuBaoTip(splash, order, payInfo.getChargePointName(),
										BegSessionMessageRequest2.instance.getChargeAmount(),
										BegSessionMessageRequest2.instance.getEntrance(),
										BegSessionMessageRequest2.instance.getCouponAmount(), true,
										BegSessionMessageRequest2.instance.getUserToken(),
										BegSessionMessageRequest2.instance.getDenomination(),
										BegSessionMessageRequest2.instance.getRealPrice());
						splash.shadowFrame.setVisibility(View.GONE);
					} else {
						intent = new Intent(splash, CoolChargeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("price", BegSessionMessageRequest2.instance.getChargeAmount());
						bundle.putString("userName", userInfo.getAuthName());
						bundle.putString("phoneNum", userInfo.getPhone());
						bundle.putString("productName", payInfo.getChargePointName());
						bundle.putInt("amount", BegSessionMessageRequest2.instance.getEntrance());
						bundle.putInt("couponAmount", BegSessionMessageRequest2.instance.getCouponAmount());
						bundle.putInt("voucherUseFee", BegSessionMessageRequest2.instance.getDenomination());
						bundle.putInt("voucherBalance", BegSessionMessageRequest2.instance.getRealPrice());
						// Only the charge screen gets extraFee, which is set to the pay account
						// amount.
						bundle.putInt("extraFee", BegSessionMessageRequest2.instance.getPayAccount());
						intent.putExtras(bundle);
						splash.startActivity(intent);
					}
				} else {
					intent = new Intent(splash, CoolPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("price", BegSessionMessageRequest2.instance.getChargeAmount());
					bundle.putString("userName", userInfo.getAuthName());
					bundle.putString("phoneNum", userInfo.getPhone());
					bundle.putString("productName", payInfo.getChargePointName());
					bundle.putInt("amount", BegSessionMessageRequest2.instance.getEntrance());
					bundle.putInt("couponAmount", BegSessionMessageRequest2.instance.getCouponAmount());
					bundle.putInt("voucherUseFee", BegSessionMessageRequest2.instance.getDenomination());
					bundle.putInt("voucherBalance", BegSessionMessageRequest2.instance.getRealPrice());
					intent.putExtras(bundle);
					splash.startActivity(intent);
				}
				SdkConfig.resetPayType = false;
			} else {
				Intent intent = new Intent();
				SdkLog.debugTagged("ActivitySplash", "QiKuConstants.screenType" + SdkConfig.payType);
				if (SdkConfig.payType == 1) {
					intent.setClass(splash, ActivityCoolpayStartP.class);
				} else if (SdkConfig.payType == 0) {
					intent.setClass(splash, ActivityCoolpayStartL.class);
				}
				splash.startActivity(intent);
			}
			SdkLog.infoTagged("ActivitySplash", "isUserDaiKou =" + splash.isDaiKou);
			// Reached only on the non-direct branch; the activity finishes unless the daikou
			// prompt was shown.
			if (!splash.isDaiKou) {
				splash.finish();
			}
		}
	}

	
	/**
     * 支付回调函数
     */
	@Override
	public final void onPayBack() {
		// Runs the hidden-loading check, as startPay does, and then closes this screen.
		checkLoadingIndicator();
		
		finish();
		
	
	}
	
	/**
	 * Asks the daikou proxy for the status tied to the session user token; DaiKouQueryCallback
	 * receives the answer.
	 */
	public  final void queryDaiKou(){
		
		ProxyZhiFuBaoDaiKou.getInstance(this).queryZhiFuBaoDaiKou(new DaiKouQueryCallback(this), false,BegSessionMessageRequest2.instance.getUserToken());
		
	}
	

	
	@Override 
	public void finish(){
		SdkLog.debugTagged("ActivitySplash", "finish");
		super.finish();
	}
	

	/**
	 * Reads pay_result from the returned extras and handles success, fail and cancel; a null data
	 * intent does nothing. resultCode is only appended to the failure code sent back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		SdkLog.debugTagged("ActivitySplash", "data=" + data);
		if (null != data) {
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				
				AppDataTracker.onEvent(appContext, "yl_pay_result_success");
				
				// The merchant order id is written asynchronously to the pay-order cache file.
				CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER,
						BegSessionMessageRequest2.instance.getMerchantOrderId());
				// payStatus 1 shows a toast instead of calling dispatchRetCP, then resets
				// payStatus to -1 and clears debugMode.
				if (SdkConfig.payStatus != 1) {
					ToolUtils.dispatchRetCP("SUCCESS", "TCL_YINLIAN_000", true);
				} else {
					Toast.makeText(activity, "充值成功", Toast.LENGTH_SHORT).show();
					if (SdkConfig.debugMode) {
						SdkConfig.debugMode = false;
					}
					SdkConfig.payStatus = -1;
				}
				eventManager.notifyPayBack();
			} else if (payResult.equalsIgnoreCase("fail")) {
				AppDataTracker.onEvent(appContext, "yl_pay_result_fail");
				if (SdkConfig.payStatus != 1) {
					ToolUtils.dispatchRetCP("FAIL", "TCL_YINLIAN_"
							+ String.valueOf(resultCode), false);
				} else {
					Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
					// A failed payStatus 1 payment moves payStatus to 3 instead of -1.
					SdkConfig.payStatus = 3;
					if (SdkConfig.debugMode) {
						SdkConfig.debugMode = false;
					}
				}
				
				eventManager.notifyPayBack();
			} else if (payResult.equalsIgnoreCase("cancel")) {
					// A cancel opens the quit dialog only while payInProgress is set, and it does
					// not notify listeners.
					if (SdkConfig.payInProgress) {
						QuitDialogManager.getInstance(activity).showQuitDialog();
					}
					
				AppDataTracker.onEvent(appContext, "yl_pay_result_cancel");
			}
		}
	}

	/**
	 * Sets up the loading UI and listener registration, then starts the flow when the network is
	 * available, or hides the frame and shows a network error dialog otherwise.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		try {

			if (activity.getIntent() != null) {
				noTaskFlag = activity.getIntent().getIntExtra("NOTASK", 0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}



		appContext = getApplicationContext();
		resourceHelper = ResourceProvider.getInstance(appContext);

		// requestWindowFeature must run before setContentView, or Android throws once content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(resourceHelper.getLayoutView("fullscreen_loading_indicator"));


		// With the SDK flag off, the SMS proxy is initialized from the appid extra, so the extras
		// must be present.
		if (!SdkConfig.sdkEnabled) {

			SdkLog.debugTagged("ActivitySplash", "initEHOO_PaySDK");
			ProxyEhoo proxyPsms = new ProxyEhoo(activity);
			proxyPsms.init(getIntent().getExtras().getString("appid"));
		}

		updateInfo = new ApkInfo();
		// This local shadows the field; it is copied into the field below so onDestroy can
		// unregister.
		PayBackListenerManager eventManager = PayBackListenerManager.getInstance(appContext);
		eventManager.addListener(this);

		this.eventManager = eventManager;
		this.activity = this;

		shadowFrame = (LinearLayout) findViewById(R.id.splash_shadow_frame);
		shadowFrame.setBackgroundDrawable(resourceHelper.getDrawable("shadow_frame", true));

		progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		progressBar.setIndeterminateDrawable(resourceHelper.getDrawable("progress", false));

		// Rotates from 360 to 0 degrees about the view's centre, so the indicator turns
		// counter-clockwise once every 2000 ms, with no end.
		Animation animation = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(2000L);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		progressBar.startAnimation(animation);
		loadingText = (TextView) findViewById(R.id.loading_text);
		loadingText.setText(ResourceProvider.getText("loading"));

		// The static daikou flags are reset on each launch of this screen.
		ProxyZhiFuBaoDaiKou.isShowDaiKou = true;

		ProxyZhiFuBaoDaiKou.isQueryResume = false;

		if (this.noTaskFlag == 1) {
			if (HttpRequester.isNetworkAvailable(this)) {
				new SplashDelayThread(this).start();
			} else {
				shadowFrame.setVisibility(View.GONE);
				ErrorDialogHelper.showPayErrorDialog(this, "网络连接失败，请检查网络！");

			}
		} else {
			try {
				// A cached pay request file, if present, is loaded through CacheFileUtil, and the
				// log then prints BegSessionMessageRequest2.instance.
				String freshTag = ToolUtils.getPayRequestCachePath(
						activity, true);
				if (freshTag != null && CacheFileUtil.isExists(freshTag)) {

					CacheFileUtil.getPayReqestCache(freshTag);
					try {
						SdkLog.debugTagged("ActivitySplash", "PayRequest.mPayRequest = "	+ BegSessionMessageRequest2.instance.toJsonString().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// mPayRequestCache null load it
					BegSessionMessageRequest2 payReq = new BegSessionMessageRequest2();
					// Without a cache, the request is built from the extras: appid serves as both
					// app and merchant id, user fields start empty, and the random key comes from
					// randomString(24, 24).
					Bundle extras = getIntent().getExtras();
					payReq.setAppId(extras.getString("appid"));
					payReq.setMerchantId(extras.getString("appid"));
					payReq.setAppKey(extras.getString("key"));
					payReq.setNotifyUrl(extras.getString("notifyUrl"));
					payReq.setWaresId(extras.getString("waresid"));
					payReq.setWaresName(extras.getString("waresName"));
					payReq.setPrice(extras.getInt("money"));

					payReq.setAcid(ToolUtils.getAcidFromManifest(appContext));
					payReq.setUserId("");
					payReq.setUserName("");
					payReq.setPayResult(1);
					payReq.setCpOrderId(extras.getString("CPOrder"));
					payReq.setRequestSource(1);
					payReq.setCpPrivate(extras.getString("cpPrivate"));
					payReq.setRandomKey(PayChannelRegistry.randomString(24, 24));
					// The sign is computed after every field buildSign reads has been set; moving
					// this line earlier would sign empty values.
					payReq.setSign(buildSign(payReq));
					payReq.setOpenId(extras.getString("openid"));
					payReq.setAccessToken(extras.getString("access_token"));
					payReq.setCoolyunAppId(extras.getString("coolyun_appid"));
					payReq.setJoinPermission(extras.getInt("joinPermission"));
					payReq.setActivityId(extras.getString("activityId"));
					payReq.setSend(extras.getString("send"));
					payReq.setBillOldPayTranceId(extras.getString("billOldPayTranceId"));
					// Publishing the request to the shared instance makes it visible to every
					// static request helper.
					BegSessionMessageRequest2.instance = payReq;
					
					SdkLog.debugTagged("ActivitySplash", "openid = "
							+ extras.getString("openid")
							+ "coolyun_appid"
							+ extras.getString("coolyun_appid")
							+ "waresName = "
							+ extras.getString("waresName"));
				}

			} catch (Exception e) {
				// Any failure here is only printed; the network check below still runs.
				e.printStackTrace();
			}

			if (HttpRequester.isNetworkAvailable(this)) {
				handler.sendEmptyMessage(0);
			} else {
				shadowFrame.setVisibility(View.GONE);
				ErrorDialogHelper.showPayErrorDialog(this, "网络连接失败，请检查网络！");
				
			}
		}
		
		// With isShowLoading false, the loading frame is hidden whichever path ran above.
		if(!getIntent().getBooleanExtra("isShowLoading", true)){
		shadowFrame.setVisibility(View.GONE);
		SdkLog.debugTagged("ActivitySplash", "appid = " + 
				getIntent().getExtras().getString("appid") );
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Removes the listener added in onCreate, so the manager drops its reference to this
		// activity.
		eventManager.removeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed while no payment is in progress; during a payment it falls through to
		// the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && !SdkConfig.payInProgress) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
