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
import com.android.qikupaysdk.net.MessageClient;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.BegSessionRequest;
import com.android.qikupaysdk.request.ConfigRequest;
import com.android.qikupaysdk.request.DaiKouOrder;
import com.android.qikupaysdk.request.InitRequest;
import com.android.qikupaysdk.request.PricingRequest;
import com.android.qikupaysdk.request.UserAuthRequest;
import com.android.qikupaysdk.request.VirtualEventRequest;
import com.android.qikupaysdk.request.info.ChargeItem;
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
import com.android.qikupaysdk.utils.EncryptUtil;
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
	private int noTaskFlag;
	private PayBackListenerManager eventManager;
	Activity activity;
	String userId = null;
	LinearLayout shadowFrame;

	int retryCount = 3;
	boolean authReady = false;
	boolean authSucceeded = false;
	boolean isDaiKou = false;

	Handler handler = new SplashHandler(this);

	private static String buildSign(BegSessionMessageRequest2 payRequest) {
		StringBuilder strBuilder = new StringBuilder();
		String cpPrivateData = payRequest.getCpPrivate();
		if (cpPrivateData == null
				|| TextUtils.isEmpty(cpPrivateData)
				|| cpPrivateData.equalsIgnoreCase("null")) {
			cpPrivateData = "";
		}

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

		try {
			strDecode = Base64.decodeString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// the decoded key holds modulus and exponent separated by '+'
		String[] keys = strDecode.split("\\+");
		String modulus = "";
		String exp = "";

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

	static void requestInit(ActivitySplash splash) {
		InitRequest request = new InitRequest();
		request.setDeviceId(ToolUtils.getDeviceId(splash));
		SdkLog.debugTagged("ActivitySplash", "INITMessage \u534f\u8bae\u5f00\u59cb\u6267\u884c");
		MessageClient.getInstance().send(splash, request, new InitCallback(splash));
	}

	static void startUpgrade(ActivitySplash splash, Context context, ApkInfo apkInfo) {
		Intent intent = new Intent();
		intent.setClass(context, UpgradeActivity.class);
		intent.putExtra("apkInfo", apkInfo);
		context.startActivity(intent);
	}

	static void setUpgradeChecked(ActivitySplash splash, boolean checked) {
	}

	static void requestBegSession(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "BegSession \u534f\u8bae\u5f00\u59cb\u6267\u884c");
		String sessionKey = "";
		BegSessionRequest request = new BegSessionRequest();
		request.setDeviceId(ToolUtils.getDeviceId(splash));
		try {
			sessionKey = CryptoUtils.rsaEncrypt(BegSessionMessageRequest2.instance.getRandomKey(),
					new BigInteger(BegSessionMessageRequest2.instance.getRsaModulus()),
					new BigInteger(BegSessionMessageRequest2.instance.getRsaExponent()));
		} catch (Exception e) {
		}
		request.setSessionKey(sessionKey);
		request.setClientType(3);
		DeviceParams params = new DeviceParams();
		params.setOsType("2");
		params.setNetType("0");
		params.setImsi(EncryptUtil.encrypt(BegSessionMessageRequest2.instance.getRandomKey(), "NOIMSI"));
		params.setSdkVersion(SdkInfo.versionName);
		request.setDeviceParams(params);
		int apiLevel = Build.VERSION.SDK_INT;
		SdkLog.debug("AndroidAPI = " + apiLevel);
		request.setAndroidApi(String.valueOf(apiLevel));
		if (SdkConfig.sdkEnabled) {
			request.setVersionCode(String.valueOf(SdkInfo.versionCode));
			request.setSdkMode("1");
		} else {
			request.setVersionCode(String.valueOf(ToolUtils.getVersionCode(splash.activity,
					splash.activity.getPackageName())));
			request.setSdkMode("0");
		}
		request.setAccessToken(BegSessionMessageRequest2.instance.getAccessToken());
		request.setCoolyunAppId(BegSessionMessageRequest2.instance.getCoolyunAppId());
		request.setOpenId(BegSessionMessageRequest2.instance.getOpenId());
		MessageClient.getInstance().send(splash, request, new BegSessionCallback(splash));
	}

	final void checkLoadingIndicator() {

		if (!getIntent().getBooleanExtra("isShowLoading", true)) {
			PaySdkLauncher.init();
		}
	}

	static void markAuthSucceeded(ActivitySplash splash, boolean succeeded) {
		splash.authSucceeded = true;
	}

	static void requestUserAuth(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "userAuth \u534f\u8bae\u5f00\u59cb\u6267\u884c");
		UserAuthRequest request = new UserAuthRequest();
		request.setAuthType(11);
		request.setUserId(splash.userId);
		request.setAccount(ToolUtils.getAccountName(splash.activity));
		request.setTimestamp(ToolUtils.getTimestamp());
		MessageClient.getInstance().send(splash, request, new UserAuthCallback(splash));
	}

	static void requestConfig(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "getConfig \u534f\u8bae\u5f00\u59cb");
		ConfigRequest request = new ConfigRequest();
		request.setConfigParam(splash.configParam);
		MessageClient.getInstance().send(splash, request, new ConfigCallback(splash));
	}

	static void requestVirtualEvent(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "virtualEvent \u534f\u8bae\u5f00\u59cb");
		VirtualEventRequest request = new VirtualEventRequest();
		request.setClientType(3);
		request.setEventType(0);
		MessageClient.getInstance().send(splash, request, new ErrorDialogHelper(splash));
	}

	static void requestPricing(ActivitySplash splash) {
		SdkLog.debugTagged("ActivitySplash", "pricing \u534f\u8bae\u5f00\u59cb");
		PricingRequest request = new PricingRequest();
		request.setMerchantId(BegSessionMessageRequest2.instance.getMerchantId());
		request.setWaresId(BegSessionMessageRequest2.instance.getWaresId());
		request.setQuantity(BegSessionMessageRequest2.instance.getQuantity());
		request.setPrice(BegSessionMessageRequest2.instance.getPrice());
		request.setCpOrderId(BegSessionMessageRequest2.instance.getCpOrderId());
		request.setNotifyUrl(BegSessionMessageRequest2.instance.getNotifyUrl());
		request.setPayMode(0);
		request.setUserType(BegSessionMessageRequest2.instance.getUserType());
		request.setUserId(BegSessionMessageRequest2.instance.getUserId());
		request.setImsi(EncryptUtil.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				ToolUtils.getImsi(splash)));
		request.setWaresName(BegSessionMessageRequest2.instance.getWaresName());
		request.setCpPrivate(BegSessionMessageRequest2.instance.getCpPrivate());
		MessageClient.getInstance().send(splash, request, new PricingCallback(splash));
	}

	static void startPay(ActivitySplash splash) {
		splash.checkLoadingIndicator();
		SdkLog.infoTagged("ActivitySplash", "DirectPayType=" + payInfo.getDirectPayType());
		if (payInfo.getDirectPayType() != 0) {
			try {
				if (splash.authSucceeded && splash.authReady) {
					splash.isDaiKou = true;
				}
				DirectPayManager.getInstance(splash.activity).startPay(payInfo.getDirectPayType(),
						new DirectPayCallback(splash));
			} catch (Exception e) {
				e.printStackTrace();
				Intent intent = new Intent();
				SdkLog.debugTagged("ActivitySplash", "QiKuConstants.screenType" + SdkConfig.screenType);
				if (SdkConfig.screenType == 1) {
					intent.setClass(splash, ActivityCoolpayStartP.class);
				} else if (SdkConfig.screenType == 0) {
					intent.setClass(splash, ActivityCoolpayStartL.class);
				}
				splash.startActivity(intent);
			}
		} else {
			if (SdkConfig.payStatus != 4 && SdkConfig.payStatus != 5 && SdkConfig.payStatus != 7) {
				if (SdkConfig.resetPayType) {
					payInfo.setPayType("0");
				}
				SdkLog.debugTagged("ActivitySplash",
						"voucherUseFee=" + BegSessionMessageRequest2.instance.getVoucherUseFee());
				Intent intent;
				if (!payInfo.getPayType().equals("1") && !payInfo.getPayType().equals("2")) {
					if (!payInfo.getPayType().equals("3") && !payInfo.getPayType().equals("4")) {
						if (splash.authSucceeded && splash.authReady) {
							splash.isDaiKou = true;
							DaiKouOrder order = new DaiKouOrder();
							if (((ChargeItem) payInfo.getChargeItems().get(0)).getChargeId() == null) {
								order.tradeNo = payInfo.getTradeNo();
							} else {
								order.tradeNo = payInfo.getTradeNo();
								order.chargeId = ((ChargeItem) payInfo.getChargeItems().get(0)).getChargeId();
							}
							order.payMode = 1;
							order.productCode = BegSessionMessageRequest2.instance.getProductCode();
							order.productDesc = BegSessionMessageRequest2.instance.getProductDesc();
							order.subject = ResourceProvider.getText("chargeAndPay");
							order.totalFee = BegSessionMessageRequest2.instance.getPayPrice();
							order.payFee = BegSessionMessageRequest2.instance.getPayPrice();
							order.orderFee = BegSessionMessageRequest2.instance.getPayPrice();
							order.extraInfo = BegSessionMessageRequest2.instance.getExtraInfo();
							ProxyZhiFuBaoDaiKou.getInstance(splash)
									.showZhiFuBaoTip(splash, order, payInfo.getProductName(),
											BegSessionMessageRequest2.instance.getPayPrice(),
											BegSessionMessageRequest2.instance.getAmount(),
											BegSessionMessageRequest2.instance.getCouponAmount(),
											true, BegSessionMessageRequest2.instance.getUserToken(),
											BegSessionMessageRequest2.instance.getVoucherUseFee(),
											BegSessionMessageRequest2.instance.getVoucherBalance());
							splash.shadowFrame.setVisibility(View.GONE);
						} else if (payInfo.getPayType().equals("0")) {
							intent = new Intent();
							SdkLog.debugTagged("ActivitySplash", "QiKuConstants.screenType" + SdkConfig.screenType);
							if (SdkConfig.screenType == 1) {
								intent.setClass(splash, ActivityCoolpayStartP.class);
							} else if (SdkConfig.screenType == 0) {
								intent.setClass(splash, ActivityCoolpayStartL.class);
							}
							splash.startActivity(intent);
						}
					} else if (splash.authSucceeded && splash.authReady) {
						splash.isDaiKou = true;
						DaiKouOrder order = new DaiKouOrder();
						if (((ChargeItem) payInfo.getChargeItems().get(0)).getChargeId() == null) {
							order.tradeNo = payInfo.getTradeNo();
						} else {
							order.tradeNo = payInfo.getTradeNo();
							order.chargeId = ((ChargeItem) payInfo.getChargeItems().get(0)).getChargeId();
						}
						order.payMode = 1;
						order.productCode = BegSessionMessageRequest2.instance.getProductCode();
						order.productDesc = BegSessionMessageRequest2.instance.getProductDesc();
						order.subject = ResourceProvider.getText("chargeAndPay");
						order.totalFee = BegSessionMessageRequest2.instance.getExtraFee();
						order.payFee = BegSessionMessageRequest2.instance.getExtraFee();
						order.orderFee = BegSessionMessageRequest2.instance.getExtraFee();
						order.extraInfo = BegSessionMessageRequest2.instance.getExtraInfo();
						ProxyZhiFuBaoDaiKou.getInstance(splash)
								.showZhiFuBaoTip(splash, order, payInfo.getProductName(),
										BegSessionMessageRequest2.instance.getPayPrice(),
										BegSessionMessageRequest2.instance.getAmount(),
										BegSessionMessageRequest2.instance.getCouponAmount(), true,
										BegSessionMessageRequest2.instance.getUserToken(),
										BegSessionMessageRequest2.instance.getVoucherUseFee(),
										BegSessionMessageRequest2.instance.getVoucherBalance());
						splash.shadowFrame.setVisibility(View.GONE);
					} else {
						intent = new Intent(splash, CoolChargeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("price", BegSessionMessageRequest2.instance.getPayPrice());
						bundle.putString("userName", userInfo.getUserName());
						bundle.putString("phoneNum", userInfo.getPhoneNum());
						bundle.putString("productName", payInfo.getProductName());
						bundle.putInt("amount", BegSessionMessageRequest2.instance.getAmount());
						bundle.putInt("couponAmount", BegSessionMessageRequest2.instance.getCouponAmount());
						bundle.putInt("voucherUseFee", BegSessionMessageRequest2.instance.getVoucherUseFee());
						bundle.putInt("voucherBalance", BegSessionMessageRequest2.instance.getVoucherBalance());
						bundle.putInt("extraFee", BegSessionMessageRequest2.instance.getExtraFee());
						intent.putExtras(bundle);
						splash.startActivity(intent);
					}
				} else {
					intent = new Intent(splash, CoolPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("price", BegSessionMessageRequest2.instance.getPayPrice());
					bundle.putString("userName", userInfo.getUserName());
					bundle.putString("phoneNum", userInfo.getPhoneNum());
					bundle.putString("productName", payInfo.getProductName());
					bundle.putInt("amount", BegSessionMessageRequest2.instance.getAmount());
					bundle.putInt("couponAmount", BegSessionMessageRequest2.instance.getCouponAmount());
					bundle.putInt("voucherUseFee", BegSessionMessageRequest2.instance.getVoucherUseFee());
					bundle.putInt("voucherBalance", BegSessionMessageRequest2.instance.getVoucherBalance());
					intent.putExtras(bundle);
					splash.startActivity(intent);
				}
				SdkConfig.resetPayType = false;
			} else {
				Intent intent = new Intent();
				SdkLog.debugTagged("ActivitySplash", "QiKuConstants.screenType" + SdkConfig.screenType);
				if (SdkConfig.screenType == 1) {
					intent.setClass(splash, ActivityCoolpayStartP.class);
				} else if (SdkConfig.screenType == 0) {
					intent.setClass(splash, ActivityCoolpayStartL.class);
				}
				splash.startActivity(intent);
			}
			SdkLog.infoTagged("ActivitySplash", "isUserDaiKou =" + splash.isDaiKou);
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
		checkLoadingIndicator();
		
		finish();
		
	
	}
	
	public  final void queryDaiKou(){
		
		ProxyZhiFuBaoDaiKou.getInstance(this).queryZhiFuBaoDaiKou(new DaiKouQueryCallback(this), false,BegSessionMessageRequest2.instance.getUserToken());
		
	}
	

	
	@Override 
	public void finish(){
		SdkLog.debugTagged("ActivitySplash", "finish");
		super.finish();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		SdkLog.debugTagged("ActivitySplash", "data=" + data);
		if (null != data) {
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				
				AppDataTracker.onEvent(appContext, "yl_pay_result_success");
				
				CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER,
						BegSessionMessageRequest2.instance.getMerchantOrderId());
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
					SdkConfig.payStatus = 3;
					if (SdkConfig.debugMode) {
						SdkConfig.debugMode = false;
					}
				}
				
				eventManager.notifyPayBack();
			} else if (payResult.equalsIgnoreCase("cancel")) {
					if (SdkConfig.payInProgress) {
						QuitDialogManager.getInstance(activity).showQuitDialog();
					}
					
				AppDataTracker.onEvent(appContext, "yl_pay_result_cancel");
			}
		}
	}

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

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(resourceHelper.getLayoutView("fullscreen_loading_indicator"));


		if (!SdkConfig.sdkEnabled) {

			SdkLog.debugTagged("ActivitySplash", "initEHOO_PaySDK");
			ProxyEhoo proxyPsms = new ProxyEhoo(activity);
			proxyPsms.init(getIntent().getExtras().getString("appid"));
		}

		updateInfo = new ApkInfo();
		PayBackListenerManager eventManager = PayBackListenerManager.getInstance(appContext);
		eventManager.addListener(this);

		this.eventManager = eventManager;
		this.activity = this;

		shadowFrame = (LinearLayout) findViewById(R.id.splash_shadow_frame);
		shadowFrame.setBackgroundDrawable(resourceHelper.getDrawable("shadow_frame", true));

		progressBar = (ProgressBar) findViewById(R.id.loading_progressbar);
		progressBar.setIndeterminateDrawable(resourceHelper.getDrawable("progress", false));

		Animation animation = new RotateAnimation(360.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(2000L);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		progressBar.startAnimation(animation);
		loadingText = (TextView) findViewById(R.id.loading_text);
		loadingText.setText(ResourceProvider.getText("loading"));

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
					Bundle extras = getIntent().getExtras();
					payReq.setAppId(extras.getString("appid"));
					payReq.setMerchantId(extras.getString("appid"));
					payReq.setAppKey(extras.getString("key"));
					payReq.setNotifyUrl(extras.getString("notifyUrl"));
					payReq.setWaresId(Integer.parseInt(extras.getString("waresid")));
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
					payReq.setSign(buildSign(payReq));
					payReq.setOpenId(extras.getString("openid"));
					payReq.setAccessToken(extras.getString("access_token"));
					payReq.setCoolyunAppId(extras.getString("coolyun_appid"));
					payReq.setJoinPermission(extras.getString("joinPermission"));
					payReq.setActivityId(extras.getString("activityId"));
					payReq.setSend(extras.getString("send"));
					payReq.setBillOldPayTranceId(extras.getString("billOldPayTranceId"));
					BegSessionMessageRequest2.instance = payReq;
					
					SdkLog.debugTagged("ActivitySplash", "openid = "
							+ extras.getString("openid")
							+ "coolyun_appid"
							+ extras.getString("coolyun_appid")
							+ "waresName = "
							+ extras.getString("waresName"));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (HttpRequester.isNetworkAvailable(this)) {
				handler.sendEmptyMessage(0);
			} else {
				shadowFrame.setVisibility(View.GONE);
				ErrorDialogHelper.showPayErrorDialog(this, "网络连接失败，请检查网络！");
				
			}
		}
		
		if(!getIntent().getBooleanExtra("isShowLoading", true)){
		shadowFrame.setVisibility(View.GONE);
		SdkLog.debugTagged("ActivitySplash", "appid = " + 
				getIntent().getExtras().getString("appid") );
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		eventManager.removeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
