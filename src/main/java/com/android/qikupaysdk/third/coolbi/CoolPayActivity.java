/*
 * Screen that confirms a payment from the user's coin balance. onCreate reads the price, product,
 * account and discount extras from the launching intent, fills the labels and registers with
 * PayBackListenerManager so that onPayBack can close it; onDestroy removes that registration. The
 * pay button builds a PayMessageRequest from the static ActivitySplash.payInfo and
 * BegSessionMessageRequest2.instance and sends it with a PayCallback. queryPayResult sends a
 * PayTransQueryRequest for the session order number. The close icon and the back key both report
 * CANCEL to the caller and finish.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.PayMessageRequest;
import com.android.qikupaysdk.request.PayTransQueryRequest;
import com.android.qikupaysdk.request.info.FeeInfo;
import com.android.qikupaysdk.response.QueryResultMsgResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

public class CoolPayActivity extends Activity implements View.OnClickListener, PayBackListener {
	/**
	 * Set to this in onCreate and used as the context for events and requests, so it is null until
	 * onCreate has run.
	 */
	Activity activity;

	private ImageView closeIcon;

	private TextView titleText;

	private TextView accountText;

	private TextView priceLabelText;

	private TextView productNameText;

	private TextView priceText;

	private Button payButton;

	private TextView coinUsedText;

	private TextView couponText;

	private TextView voucherText;

	private TextView balanceText;

	private ResourceProvider resourceHelper;

	private PayMessageRequest payRequest;

	private PayTransQueryRequest queryRequest;

	/**
	 * Like the other amounts below, the price is in hundredths; a missing int extra is read as -1.
	 */
	private int price; // 价钱

	private String productName;// 商品名称

	private String userName;// 用户帐号

	private String phoneNum;// 手机号

	/**
	 * A balance of 0 still prints a balance line, but it hides the coins-used line.
	 */
	private int amount;// 可用酷币数

	private int couponAmount;// 优惠券

	private int voucherUseFee;// 代金券

	private int voucherBalance;// 代金券余额

	PayBackListenerManager payManager;

	ProgressDialog progressDialog;

	/**
	 * Registered with payManager in onCreate, so a pay-back notification closes this screen.
	 */
	@Override
	public final void onPayBack() {
		finish();
	}

	private boolean payInProgress = false;

	int retryCount = 3;

	Handler handler = new VirCoinPayHandler(this);
	/**
	 * These static fields are shared by every instance of this activity and by other code in the
	 * package.
	 */
	static boolean isQuerying = false;
	static QueryResultMsgResponse cachedResponse = null;

	/**
	 * Sends a status query keyed by the session's order number; the reply goes to a
	 * QueryPayResultCallback holding this activity. onCreate must have run first, because activity
	 * supplies the context.
	 */
	public final void queryPayResult() {
		SdkLog.debugTagged("CoolPayActivity", "queryPayResult 协议开始");
		queryRequest = new PayTransQueryRequest();
		queryRequest.setPayTransId(BegSessionMessageRequest2.instance.getOrderNo());// PayTransId
		RequestSender.create().sendRequest(activity, queryRequest, new QueryPayResultCallback(this));
	}

	@Override
	public void onClick(View v) {
		// This is the same id that onCreate binds to closeIcon: report a cancel to the caller,
		// then close the screen.
		if (v.getId() == 2131034304) {
			AppDataTracker.onEvent(activity, "coin_pay_cancel");
			ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
			activity.finish();

		} else if (v.getId() == 2131034226) {
			AppDataTracker.onEvent(activity, "coin_charge_pay");
			SdkLog.errorTagged("CoolPayActivity", "pay 协议开始");
			// Every request field comes from shared session state; the fee id is taken from the
			// first FeeInfo of ActivitySplash.payInfo, and the pay account is fixed at 7.
			payRequest = new PayMessageRequest();
			payRequest.setTransId(ActivitySplash.payInfo.getTransId());// transId
			payRequest.setFeeId(((FeeInfo) ActivitySplash.payInfo.getFeeinfoList().get(0)).getFeeId());// feeId
			payRequest.setCpOrderId(BegSessionMessageRequest2.instance.getExOrderNo());// cpOrderId
			payRequest.setAcid(BegSessionMessageRequest2.instance.getAcid());// acid
			payRequest.setFee(BegSessionMessageRequest2.instance.getJoinPermission());// Fee
			payRequest.setPayAccount(7);
			payRequest.appUserId = BegSessionMessageRequest2.instance.getTransId();
			payRequest.cpid = BegSessionMessageRequest2.instance.getOrderId();
			payRequest.realPrice = BegSessionMessageRequest2.instance.getChargeAmount();
			// The reply is handled by a PayCallback that holds this activity.
			RequestSender.create().sendRequest(activity, payRequest, new PayCallback(this));
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {// 创建
		super.onCreate(savedInstanceState);
		// A touch outside the window does not close it, so a user can only leave through the close
		// icon or the back key, and both report a cancel.
		setFinishOnTouchOutside(false);
		// This must come before setContentView below, because the platform refuses window features
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 用来设置屏幕是否横屏显示或竖屏显示，以及不随着手机的重力感应器的改变而变化

		resourceHelper = ResourceProvider.getInstance(this);
		// Pairs with removeListener in onDestroy; this registration is what lets onPayBack reach
		// this screen.
		payManager = PayBackListenerManager.getInstance(this);
		payManager.addListener((PayBackListener) this);
		setContentView(resourceHelper.getLayoutView("virtual_pay"));

		// Assigned before the views are wired, because the helpers and intent reads below go
		// through it.
		activity = this;

		// Any failure while binding views or reading extras is printed and swallowed, which leaves
		// the screen partly filled instead of crashing it.
		try {

			findViewById(2131034304).setOnClickListener(this);
			findViewById(2131034226).setOnClickListener(this);
			findViewById(2131034206).setOnClickListener(this);
			titleText = (TextView) findViewById(2131034155);
			accountText = (TextView) findViewById(2131034293);
			balanceText = (TextView) findViewById(2131034335);
			productNameText = (TextView) findViewById(2131034324);
			priceLabelText = (TextView) findViewById(2131034262);
			closeIcon = (ImageView) findViewById(2131034304);
			priceText = (TextView) findViewById(2131034189);
			findViewById(2131034325);

			coinUsedText = (TextView) findViewById(2131034338);
			couponText = (TextView) findViewById(2131034339);
			voucherText = (TextView) findViewById(2131034340);
			payButton = (Button) findViewById(2131034226);

			closeIcon.setImageDrawable(resourceHelper.getDrawable("close", false));
			TouchBackgroundHelper.getInstance(activity).applyColorBackground(closeIcon, "#ffffff", "#e6e6e6");
			TouchBackgroundHelper.getInstance(activity).applyGreenBackground(payButton);

			if (activity.getIntent() != null) {
				SdkLog.errorTagged("CoolPayActivity", "getIntent not null");
				// A missing int extra becomes -1, and the checks below treat -1 (and mostly 0) as
				// not supplied.
				price = activity.getIntent().getIntExtra("price", -1);
				productName = activity.getIntent().getStringExtra("productName");
				userName = activity.getIntent().getStringExtra("userName");
				phoneNum = activity.getIntent().getStringExtra("phoneNum");
				amount = activity.getIntent().getIntExtra("amount", -1);
				couponAmount = activity.getIntent().getIntExtra("couponAmount", -1);
				voucherUseFee = activity.getIntent().getIntExtra("voucherUseFee", -1);
				voucherBalance = activity.getIntent().getIntExtra("voucherBalance", -1);
				SdkLog.errorTagged("CoolPayActivity", "price=" + price + " productName=" + productName + "account =" + userName + "couponAmount="
						+ couponAmount + "amount=" + amount + "  voucherUseFee=" + voucherUseFee);
				titleText.setText(resourceHelper.getText("coinPay"));
				// A zero or absent price leaves the price label as laid out; otherwise 1990 shows
				// as 19.90.
				if (-1 != price && 0 != price) {
					priceLabelText.setText(ResourceProvider.getText("product_price_first"));
					priceText.setText(String.format("%2.2f", price / 100.00));
				}
				if (productName != null) {
					productNameText.setText(ResourceProvider.getTextWithArg("product_name", productName));
				}

				// Three exclusive cases follow: coupon and voucher both used, coupon only, or
				// voucher only. If neither is set, no discount or coins-used line changes.
				if (-1 != couponAmount && 0 != couponAmount && -1 != voucherUseFee && 0 != voucherUseFee) {
					voucherText.setVisibility(View.VISIBLE);
					couponText.setVisibility(View.VISIBLE);
					couponText.setText(ResourceProvider.getTextWithArg("usedCoupon", String.format("%2.2f", couponAmount / 100.00)));
					voucherText.setText(ResourceProvider.getTextWithArgs("usedVoucher", String.format("%2.2f", voucherUseFee / 100.00), String.format(
							"%2.2f", voucherBalance / 100.00)));

					// Coins cover what the discounts leave: a price of 5000 with a coupon of 1000
					// and a voucher of 500 shows 35.00. When the discounts reach the full price,
					// the coins line is hidden.
					if (price > couponAmount + voucherUseFee) {

						// With a zero or absent balance, the coins line keeps the visibility set
						// by the layout.
						if (-1 != amount && 0 != amount) {
							coinUsedText.setVisibility(View.VISIBLE);
							coinUsedText.setText(ResourceProvider.getTextWithArg("usedCoin", String.format("%2.2f", (price - couponAmount - voucherUseFee) / 100.00)));
						}
					} else {
						coinUsedText.setVisibility(View.GONE);
					}

				} else if (-1 != couponAmount && 0 != couponAmount) {
					couponText.setVisibility(View.VISIBLE);
					couponText.setText(ResourceProvider.getTextWithArg("usedCoupon", String.format("%2.2f", couponAmount / 100.00)));
					// Same rule with the coupon only: a price of 3000 with a coupon of 1000 shows
					// 20.00 in coins.
					if (price > couponAmount) {

						if (-1 != amount && 0 != amount) {
							coinUsedText.setVisibility(View.VISIBLE);
							coinUsedText.setText(ResourceProvider.getTextWithArg("usedCoin", String.format("%2.2f", (price - couponAmount) / 100.00)));
						}
					} else {
						coinUsedText.setVisibility(View.GONE);
					}

				} else if (-1 != voucherUseFee && 0 != voucherUseFee) {
					voucherText.setVisibility(View.VISIBLE);
					voucherText.setText(ResourceProvider.getTextWithArgs("usedVoucher", String.format("%2.2f", voucherUseFee / 100.00), String.format(
							"%2.2f", voucherBalance / 100.00)));
					// Same rule with the voucher only; the voucher line also shows the remaining
					// voucher balance.
					if (price > voucherUseFee) {

						if (-1 != amount && 0 != amount) {
							coinUsedText.setVisibility(View.VISIBLE);
							coinUsedText.setText(ResourceProvider.getTextWithArg("usedCoin", String.format("%2.2f", (price - voucherUseFee) / 100.00)));
						}
					} else {
						coinUsedText.setVisibility(View.GONE);
					}

				}
				// The phone number takes precedence over the user name on the account line.
				if (phoneNum != null) {
					accountText.setText(ResourceProvider.getTextWithArg("account", phoneNum));
				} else if (userName != null) {
					accountText.setText(ResourceProvider.getTextWithArg("account", userName));
				}

				// A zero balance still prints, as 0.00; only an absent balance is skipped.
				if (-1 != amount) {
					balanceText.setText(ResourceProvider.getTextWithArg("balance", String.format("%2.2f", amount / 100.00)));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in onCreate, so the manager drops this activity once it is
		// destroyed.
		payManager.removeListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 关闭支付界面
		// The back key reports the same CANCEL as the close icon, and returning true consumes the
		// event so the default back handling does not also run.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			AppDataTracker.onEvent(activity, "coin_pay_cancel");
			ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
			finish();
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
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
