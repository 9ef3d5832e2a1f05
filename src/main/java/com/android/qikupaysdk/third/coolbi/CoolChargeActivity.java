/*
 * Shows a charge-and-pay screen that fills its labels from intent extras and offers either one
 * remembered pay way or a pay-type chooser. onCreate derives lastPayWay from the shared
 * ActivitySplash.payInfo and the installed apps, binds the views, then calls showLastPayWay to add
 * a PayTypeItemView for that way. The pay button either opens ChoosePayTypeActivity or builds a
 * request for lastPayWay from ActivitySplash.payInfo and BegSessionMessageRequest2.instance and
 * sends it with a callback bound to this activity. The activity registers with
 * PayBackListenerManager so a pay-back notification finishes it, and cancels or results are
 * reported through ToolUtils.dispatchRetCP.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.QiKuPay;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.ActivityPayRequest;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.ChargeOrderRequest;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.IdentityRequest;
import com.android.qikupaysdk.request.PayRequest;
import com.android.qikupaysdk.request.PrepayOrderRequest;
import com.android.qikupaysdk.request.info.PaymentDetail;
import com.android.qikupaysdk.third.zfbdaikou.ProxyZhiFuBaoDaiKou;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

import java.util.ArrayList;

/**
 * Acts as both the click listener for its own views and a PayBackListener, so any notifyPayBack on
 * the shared manager while it is registered closes it through onPayBack.
 */
public class CoolChargeActivity extends Activity implements android.view.View.OnClickListener, PayBackListener {
	private TextView accountView;
	private PayRequest aliPayRequest;
	ProgressDialog progressDialog;
	Activity activity;
	static boolean sInitialized = false;
	private int price;
	private TextView priceLabelView;
	private TextView balanceView;
	private CoinPayRequest chargeRequest;
	private ChargeOrderRequest daiKouRequest;
	private String productName;
	private String userName;
	private String phoneNum;
	private int amount;
	private int couponAmount;
	private int kuCoinFee;
	private int voucherUseFee;
	private int voucherBalance;
	private TextView productView;
	private TextView priceView;
	int maxRetries = 3;
	/**
	 * Pay account code kept as a decimal string, parsed with Integer.parseInt where used; null or
	 * "" means no remembered way, and the pay button then opens the chooser instead.
	 */
	private String lastPayWay = null;
	private ImageView closeImage;
	private TextView titleView;
	private LinearLayout payItemContainer;
	private Button payButton;
	private ActivityPayRequest unionPayRequest;
	private PrepayOrderRequest weChatRequest;
	private IdentityRequest tieCardInfoRequest;
	private TextView usedCoinView;
	private TextView usedCouponView;
	private LinearLayout listLayout;
	private TextView notEnoughView;
	private TextView usedVoucherView;
	ResourceProvider resourceHelper;
	PayBackListenerManager payManager;

	/**
	 * Scans the pay type list for the first entry whose pay account equals lastPayWay parsed as an
	 * int, e.g. lastPayWay "41" against accounts [1, 41] builds an item from index 1. The item is
	 * fed the first fee info and the whole pay info before being added to the container. If
	 * nothing matches, lastPayWay is reset to null so a later pay-button tap goes to the chooser
	 * rather than to a way that is not offered. A non-numeric lastPayWay throws
	 * NumberFormatException, which onCreate's try block absorbs.
	 */
	private void showLastPayWay() {
		listLayout.setVisibility(View.VISIBLE);
		payItemContainer.setVisibility(View.VISIBLE);
		boolean foundPayway = false;
		ArrayList<PaymentDetail> payDetailList = ActivitySplash.payInfo.getPaytypeList();
		for (int i = 0; i < payDetailList.size(); i++) {
			int payAccount = payDetailList.get(i).getPayAccount();
			if (payAccount == Integer.parseInt(lastPayWay)) {
				PaymentDetail payDetail = payDetailList.get(i);
				PayTypeItemView payItemView = new PayTypeItemView(activity, null);
				payItemView.setPayType(payDetail);
				payItemView.onPayEvent(ActivitySplash.payInfo.getFeeinfoList().get(0));
				payItemView.onPayResponse(ActivitySplash.payInfo);
				payItemView.setActivity(activity);
				payItemView.updateView();
				payItemContainer.addView(payItemView);
				foundPayway = true;
				break;
			}
		}
		if (!foundPayway) {
			lastPayWay = null;
		}
	}

	/**
	 * Builds a CoinPayRequest from the pay info and session, stores it in the static
	 * CoinPayRequest.instance, and only then sends an IdentityRequest whose reply goes to
	 * TieCardInfoCallback bound to this activity.
	 */
	final void startTieCardQuery() {
		chargeRequest = new CoinPayRequest();
		// transId is set in both branches; feeId is copied only when the first fee info carries
		// one, so a null feeId leaves the request's own default.
		if ((ActivitySplash.payInfo.getFeeinfoList().get(0)).feeId == null) {
			chargeRequest.transId = ActivitySplash.payInfo.getTransId();

		} else {
			chargeRequest.transId = ActivitySplash.payInfo.getTransId();
			chargeRequest.feeId = ActivitySplash.payInfo.getFeeinfoList().get(0).feeId;
		}

		chargeRequest.orderDesc = resourceHelper.getText("chargeAndPay");
		// fee, denomination and realPrice all take the same session value from getPayAccount.
		chargeRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
		chargeRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();
		chargeRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
		chargeRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();
		chargeRequest.appUserId = BegSessionMessageRequest2.instance.getTransId();
		chargeRequest.cpid = BegSessionMessageRequest2.instance.getOrderId();
		CoinPayRequest.instance = chargeRequest;

		tieCardInfoRequest = new IdentityRequest();
		// Identity type 0 with the device IMEI as identity id, tied to the current transaction id.
		tieCardInfoRequest.resetIdentityType(0);
		tieCardInfoRequest.setIdentityId(ToolUtils.getImei(activity));
		SdkLog.debugTagged("jdoe", "TransID = " + ActivitySplash.payInfo.getTransId());
		tieCardInfoRequest.setTransId(ActivitySplash.payInfo.getTransId());
		SdkLog.debugTagged("CoolChargeActivity", "tieCardInfoQuery 协议开始执行");
		RequestSender.create().sendRequest(activity, tieCardInfoRequest, new TieCardInfoCallback(this));
	}

	@Override
	public final void onPayBack() {
		finish();
	}

	/**
	 * Reads the "pay_result" extra and compares it case-insensitively against success, fail and
	 * cancel; a null Intent is ignored. When payStatus is not 1 the outcome goes to the caller via
	 * dispatchRetCP; when it is 1 a toast is shown, debugMode is cleared and payStatus becomes -1
	 * on success or 3 on failure. Success and fail both end in notifyPayBack, which finishes this
	 * activity through onPayBack; cancel is only tracked and leaves the screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SdkLog.debugTagged("CoolChargeActivity", "data=" + data);
		if (data != null) {
			Bundle bundle = data.getExtras();
			String msg = bundle.getString("pay_result");
			if (msg.equalsIgnoreCase("success")) {
				AppDataTracker.track(activity, "yl_pay_result_success");
				// The merchant order id is cached asynchronously before the result is dispatched.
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
				payManager.notifyPayBack();
			} else if (msg.equalsIgnoreCase("fail")) {
				AppDataTracker.track(activity, "yl_pay_result_fail");
				if (SdkConfig.payStatus != 1) {
					// The failure code carries the activity result code, e.g. resultCode 0 gives
					// "TCL_YINLIAN_0".
					ToolUtils.dispatchRetCP("FAIL", "TCL_YINLIAN_" + resultCode, false);
				} else {
					Toast.makeText(activity, "充值失败", Toast.LENGTH_SHORT).show();
					SdkConfig.payStatus = 3;
					if (SdkConfig.debugMode) {
						SdkConfig.debugMode = false;
					}
				}

				payManager.notifyPayBack();
			} else if (msg.equalsIgnoreCase("cancel")) {
				AppDataTracker.track(activity, "yl_pay_result_cancel");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sdk_data_CloseImageView:
			AppDataTracker.track(activity, "coin_charge_pay_cancel");
			ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
			activity.finish();
			break;
		case R.id.goToPayBtn:
			AppDataTracker.track(activity, "coin_pay_cancel");
			SdkLog.errorTagged("CoolChargeActivity", "lastestPayWay = " + lastPayWay);
			// payStatus is set to 2 before any pay request or chooser starts, so the later result
			// paths see it.
			SdkConfig.payStatus = 2;
			if (lastPayWay == null || lastPayWay.equals("")) {
				Intent intent = new Intent();
				intent.setClass(activity, ChoosePayTypeActivity.class);
				startActivity(intent);
			} else {
				// Each pay-way case fills its request the same way: transId always, feeId only
				// when the first fee info has one, the session user id and order id, fee,
				// denomination and realPrice from getPayAccount, and oldPayTransId from the trade
				// number. Codes not listed fall to default and do nothing.
				switch (Integer.parseInt(lastPayWay)) {
				case 103:
					// With sdkEnabled, the service is started and the result callback registered
					// before the prepay request goes out.
					if (SdkConfig.sdkEnabled) {
						QiKuPay.startService();
						QiKuPay.setCallBack(new CoolChargeCallback(this));
					}
					weChatRequest = new PrepayOrderRequest();
					if ((ActivitySplash.payInfo.getFeeinfoList().get(0)).getFeeId() == null) {
						weChatRequest.transId = ActivitySplash.payInfo.getTransId();

					} else {
						weChatRequest.transId = ActivitySplash.payInfo.getTransId();
						weChatRequest.feeId = ActivitySplash.payInfo.getFeeinfoList().get(0).getFeeId();

					}
					weChatRequest.payAccount = 103;
					// The local IP address is sent as the bill-creating IP.
					weChatRequest.spbillCreateIp = ToolUtils.getLocalIpAddress();
					weChatRequest.appUserId = BegSessionMessageRequest2.instance.getTransId();
					weChatRequest.cpid = BegSessionMessageRequest2.instance.getOrderId();
					weChatRequest.bodyMessage = resourceHelper.getText("chargeAndPay");
					weChatRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
					weChatRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();
					weChatRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
					weChatRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();
					SdkLog.debugTagged("CoolChargeActivity", "Order weixin协议开始");
					RequestSender.create().sendRequest(activity, weChatRequest, new WeixinPayCallback(this));
					break;

				case 1:
					aliPayRequest = new PayRequest();
					if ((ActivitySplash.payInfo.getFeeinfoList().get(0)).getFeeId() == null) {
						aliPayRequest.transId = ActivitySplash.payInfo.getTransId();

					} else {
						aliPayRequest.transId = ActivitySplash.payInfo.getTransId();
						aliPayRequest.feeId = ActivitySplash.payInfo.getFeeinfoList().get(0).getFeeId();
					}
					aliPayRequest.payAccount = 1;
					aliPayRequest.appUserId = BegSessionMessageRequest2.instance.getTransId();
					aliPayRequest.cpid = BegSessionMessageRequest2.instance.getOrderId();
					aliPayRequest.orderDesc = resourceHelper.getText("chargeAndPay");
					aliPayRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
					aliPayRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();
					aliPayRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
					aliPayRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();
					SdkLog.debugTagged("CoolChargeActivity", "Order zhifubao协议开始");
					RequestSender.create().sendRequest(activity, aliPayRequest, new ZhifubaoPayCallback(this));
					break;

				case 50:
					daiKouRequest = new ChargeOrderRequest();
					if ((ActivitySplash.payInfo.getFeeinfoList().get(0)).getFeeId() == null) {
						daiKouRequest.transId = ActivitySplash.payInfo.getTransId();
					} else {
						daiKouRequest.transId = ActivitySplash.payInfo.getTransId();
						daiKouRequest.feeId = ActivitySplash.payInfo.getFeeinfoList().get(0).getFeeId();
					}
					daiKouRequest.payAccount = 1;
					daiKouRequest.appUserId = BegSessionMessageRequest2.instance.getTransId();
					daiKouRequest.cpid = BegSessionMessageRequest2.instance.getOrderId();
					daiKouRequest.orderDesc = resourceHelper.getText("chargeAndPay");
					daiKouRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
					daiKouRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();
					daiKouRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
					daiKouRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();
					// Unlike the other cases, this request is handed to ProxyZhiFuBaoDaiKou along
					// with the session user token instead of going through RequestSender.
					ProxyZhiFuBaoDaiKou.getInstance(activity).orderZhiFuBaoDaiKou(daiKouRequest, null, 2,
							BegSessionMessageRequest2.instance.getUserToken());
					break;

				case 41:
					unionPayRequest = new ActivityPayRequest();

					if ((ActivitySplash.payInfo.getFeeinfoList().get(0)).feeId == null) {
						unionPayRequest.transId = ActivitySplash.payInfo.getTransId();
					} else {
						unionPayRequest.transId = ActivitySplash.payInfo.getTransId();
						unionPayRequest.feeId = ActivitySplash.payInfo.getFeeinfoList().get(0).getFeeId();
					}
					unionPayRequest.payAccount = 41;
					unionPayRequest.appUserId = BegSessionMessageRequest2.instance.getTransId();
					unionPayRequest.cpid = BegSessionMessageRequest2.instance.getOrderId();
					unionPayRequest.fee = BegSessionMessageRequest2.instance.getPayAccount();
					unionPayRequest.denomination = BegSessionMessageRequest2.instance.getPayAccount();
					unionPayRequest.realPrice = BegSessionMessageRequest2.instance.getPayAccount();
					unionPayRequest.orderDesc = resourceHelper.getText("chargeAndPay");
					unionPayRequest.oldPayTransId = BegSessionMessageRequest2.instance.getTradeNo();
					SdkLog.debugTagged("CoolChargeActivity", "Order yinlian协议开始");
					RequestSender.create().sendRequest(activity, unionPayRequest, new UnionPayCallback(this));
					break;

				case 15:
					// Code 15 sends no pay request directly; it first runs the identity query that
					// startTieCardQuery sets up.
					startTieCardQuery();
					break;

				default:
					break;
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window do not finish the activity; only the close icon or back key
		// cancel.
		setFinishOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		resourceHelper = ResourceProvider.getInstance(this);
		payManager = PayBackListenerManager.getInstance(this);
		payManager.addListener(this);
		setContentView(resourceHelper.getLayoutView("virtual_charge"));
		String lastestPayWay = ActivitySplash.payInfo.getMixPayMode();

		boolean isWxInstall = ErrorDialogHelper.isAppInstalled(activity, SdkConfig.wechatPackageName);
		SdkLog.debugTagged("CoolChargeActivity", "isWXInstall " + isWxInstall);
		// pay ways 2, 11 and 33 are never offered as the last pay way
		if (!lastestPayWay.equals("2") && !lastestPayWay.equals("11") && !lastestPayWay.equals("33")) {
			// With sdkEnabled, any code other than 103 is kept unchanged. Without it, 103 is
			// dropped only when WeChat is missing and every other code is kept.
			if (SdkConfig.sdkEnabled) {
				if (lastestPayWay.equals("103")) {
					// WeChat pay needs WeChat and the pay apk, whose version code must not be 1
					if (isWxInstall && ErrorDialogHelper.isAppInstalled(activity, SdkConfig.payApkPackageName)
							&& ErrorDialogHelper.getAppVersionCode(activity, SdkConfig.payApkPackageName) != 1) {
						lastPayWay = lastestPayWay;
					} else {
						lastPayWay = null;
					}
				} else {
					lastPayWay = lastestPayWay;
				}
			} else if (!isWxInstall && lastestPayWay.equals("103")) {
				lastPayWay = null;
			} else {
				lastPayWay = lastestPayWay;
			}
		} else {
			lastPayWay = null;
		}
		try {
			getIntent();
			findViewById(R.id.sdk_data_CloseImageView).setOnClickListener(this);
			findViewById(R.id.goToPayBtn).setOnClickListener(this);
			findViewById(R.id.sdkdatacontainer).setOnClickListener(this);
			titleView = (TextView) findViewById(R.id.TextView02);
			accountView = (TextView) findViewById(R.id.charge_AccountTextView);
			balanceView = (TextView) findViewById(R.id.charge_BalanceTextView);
			productView = (TextView) findViewById(R.id.charge_ProductNameTextView);
			priceLabelView = (TextView) findViewById(R.id.charge_PriceLabelTextView);
			closeImage = (ImageView) findViewById(R.id.sdk_data_CloseImageView);
			priceView = (TextView) findViewById(R.id.charge_PriceTextView);
			findViewById(R.id.TextView04);
			usedCoinView = (TextView) findViewById(R.id.charge_AccountTextView2);
			usedCouponView = (TextView) findViewById(R.id.coolbi_quan);
			usedVoucherView = (TextView) findViewById(R.id.voucherLabelView);
			notEnoughView = (TextView) findViewById(R.id.layoutInfoText);
			payButton = (Button) findViewById(R.id.goToPayBtn);
			payItemContainer = (LinearLayout) findViewById(R.id.sdkdatacontainer);
			listLayout = (LinearLayout) findViewById(R.id.sdkdata5);
			closeImage.setImageDrawable(resourceHelper.getDrawable("close", false));
			TouchBackgroundHelper.getInstance(activity).applyColorBackground(closeImage, "#ffffff", "#e6e6e6");
			TouchBackgroundHelper.getInstance(activity).applyGreenBackground(payButton);
			// Every numeric extra defaults to -1, which marks it as absent.
			if (activity.getIntent() != null) {
				SdkLog.errorTagged("CoolChargeActivity", "getIntent not null");
				price = activity.getIntent().getIntExtra("price", -1);
				productName = activity.getIntent().getStringExtra("productName");
				userName = activity.getIntent().getStringExtra("userName");
				amount = activity.getIntent().getIntExtra("amount", -1);
				phoneNum = activity.getIntent().getStringExtra("phoneNum");
				couponAmount = activity.getIntent().getIntExtra("couponAmount", -1);
				kuCoinFee = activity.getIntent().getIntExtra("extraFee", -1);
				voucherUseFee = activity.getIntent().getIntExtra("voucherUseFee", -1);
				voucherBalance = activity.getIntent().getIntExtra("voucherBalance", -1);
				SdkLog.errorTagged("CoolChargeActivity", "price=" + price + " productName=" + productName
						+ "account =" + userName + "extraKuCoin=" + kuCoinFee + "couponAmount=" + couponAmount
						+ "amount=" + amount + "  voucherUseFee=" + voucherUseFee);
				titleView.setText(resourceHelper.getText("coinPay"));
				// Amounts are in hundredths and shown with two decimals, e.g. price 1250 prints
				// "12.50". A price of 0 is treated like a missing one and leaves the label
				// untouched.
				if (-1 != price && price != 0) {
					priceLabelView.setText(resourceHelper.getText("product_price_first"));
					priceView.setText(String.format("%2.2f", price / 100.0));
				}
				if (productName != null) {
					productView.setText(resourceHelper.getTextWithArg("product_name", productName));
				}
				// The coupon, used-coin and voucher lines stay hidden unless their extra is
				// present and nonzero.
				if (-1 != couponAmount && couponAmount != 0) {
					usedCouponView.setVisibility(View.VISIBLE);
					usedCouponView.setText(
							resourceHelper.getTextWithArg("usedCoupon", String.format("%2.2f", couponAmount / 100.0)));
				}
				if (-1 != amount && amount != 0) {
					usedCoinView.setText(
							resourceHelper.getTextWithArg("usedCoin", String.format("%2.2f", amount / 100.0)));
					usedCoinView.setVisibility(View.VISIBLE);
				}
				if (-1 != voucherUseFee && voucherUseFee != 0) {
					usedVoucherView.setVisibility(View.VISIBLE);
					usedVoucherView.setText(resourceHelper.getTextWithArgs("usedVoucher",
							String.format("%2.2f", voucherUseFee / 100.0), String.format("%2.2f", voucherBalance / 100.0)));
				}
				// The span runs from just after the first "值" up to the last "星", e.g. "值12.50星河币"
				// colours "12.50". If the end index falls before the start, setSpan throws and the
				// catch below skips the account, balance and pay-way setup.
				if (-1 != kuCoinFee && kuCoinFee != 0) {
					String LayoutText = resourceHelper.getTextWithArg("coinNotEnough",
							String.format("%2.2f", kuCoinFee / 100.0));
					SpannableStringBuilder style = new SpannableStringBuilder(LayoutText);
					// colour the amount between "值" and the currency name (星河币)
					int flag1 = LayoutText.lastIndexOf("星");
					int flag2 = LayoutText.indexOf("值") + 1;
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#f7593a")), flag2, flag1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					notEnoughView.setText(style);
				}
				// The phone number is preferred over the user name; with neither, the account
				// label keeps its layout text.
				if (phoneNum != null) {
					accountView.setText(resourceHelper.getTextWithArg("account", phoneNum));
				} else if (userName != null) {
					accountView.setText(resourceHelper.getTextWithArg("account", userName));
				}
				// Balance is written only when the amount extra is present. A zero balance is still shown.
				if (-1 != amount) {
					balanceView.setText(
							resourceHelper.getTextWithArg("balance", String.format("%2.2f", amount / 100.0)));
				}
			}
			SdkLog.errorTagged("jdoe", "lastestPayWay=" + lastPayWay);
			// showLastPayWay runs only after all labels are set and only for a non-empty pay way.
			if (lastPayWay != null && !lastPayWay.equals("")) {
				showLastPayWay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps later notifyPayBack calls from reaching this destroyed
		// activity.
		payManager.removeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is the Android back key. It cancels exactly like the close icon, and
		// returning true stops the default back handling.
		if (4 == keyCode) {
			AppDataTracker.track(activity, "coin_charge_pay_cancel");
			ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
			finish();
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
