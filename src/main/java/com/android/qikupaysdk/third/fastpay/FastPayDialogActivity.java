/*
 * Shows a dialog-style screen for paying with an already bound bank card: the amount, the card's
 * bank, type and last digits, and a bank logo. onCreate reads the card and price from intent
 * extras and prepares tieCardRequest. onRestart rebuilds that request from the intent stored by
 * onNewIntent, or from the first ProductDetail item. The close icon, card row and pay button
 * delegate to listener classes in this package; tieCardPay sends tieCardRequest and orderFastPay
 * sends the shared CoinPayRequest. onPayBack finishes the screen unless
 * SdkConfig.minApkVersionReady is set and BankCard.items still holds cards.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.PayOrderRequest2;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.BankCard;
import com.android.qikupaysdk.request.info.ProductDetail;
import com.android.qikupaysdk.response.SmsConfirmPhoneResponse;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

/**
 * 绑卡支付
 * 
 */
public class FastPayDialogActivity extends Activity implements PayBackListener {


	private Button payButton;
	private ImageView closeIcon;
	private TextView priceView;

	static boolean sDialogVisible = false;
	private LinearLayout bankCardLayout;
	private ImageView bankLogo;

	private ResourceProvider resourceHelper;

	private PayBackListenerManager listenerManager;
	Activity activity;

	ProgressDialog progressDialog;

	SmsConfirmPhoneResponse response;

	/**
	 * Filled in onCreate and again in onRestart; tieCardPay sends this same object, so it carries
	 * whatever the latest of those set.
	 */
	PayOrderRequest2 tieCardRequest = new PayOrderRequest2();
	private ImageView arrowIcon;
	private TextView cardInfoText;
	private TextView titleText;

	private String priceValue;

	/**
	 * Stays null when there is no intent, unless onRestart's ProductDetail fallback fills it.
	 */
	private String cardInfo = null;

	int retryCount = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window will not finish the activity, which matters when it is shown
		// with a dialog theme.
		setFinishOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		resourceHelper = ResourceProvider.getInstance(this);
		listenerManager = PayBackListenerManager.getInstance(this);
		listenerManager.addListener(this);
		
		setContentView(resourceHelper.getLayoutView("fastpay_dialog"));

		activity = this;
		
		AppDataTracker.onEvent(activity, "fast_pay_dialog");

		// Exceptions during setup are only printed; the three click listeners are attached after
		// this block, so they are set even when setup stops partway.
		try {
			getIntent();

			closeIcon = (ImageView) findViewById(2131034304);
			bankCardLayout = (LinearLayout) findViewById(2131034306);
			payButton = (Button) findViewById(2131034226);
			cardInfoText = (TextView) findViewById(2131034277);
			findViewById(2131034267);
			priceView = (TextView) findViewById(2131034189);
			bankLogo = (ImageView) findViewById(2131034307);
			arrowIcon = (ImageView) findViewById(2131034308);
			titleText = (TextView) findViewById(2131034238);
			
			if (activity.getIntent() != null) {
				// The price extra is divided by 100 and shown with two decimals: 1234 gives
				// "12.34", and a missing extra gives "0.00".
				int price = activity.getIntent().getIntExtra("price", 0);
				priceValue = String.format("%2.2f", ((double) price / 100));
				// Format is bank name, two spaces, card type, then the last digits in parentheses;
				// bank A, type B and lastNum 1234 give "A  B( 1234 )".
				cardInfo = activity.getIntent().getStringExtra("bankName") + "  "
						+ activity.getIntent().getStringExtra("cardType") + "( "
						+ activity.getIntent().getStringExtra("lastNum") + " )";
				// The bindId extra is stored straight into the request's public field rather than
				// through a setter.
				tieCardRequest.bindId = activity.getIntent().getStringExtra("bindId");
				String bankName = activity.getIntent().getStringExtra("bankName");
				// The logo is chosen by substring match against a fixed list of bank names, first
				// match wins; a name matching none leaves the logo unchanged.
				if (bankName.contains("招商银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("zs_icon", false));
				} else if (bankName.contains("建设银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("js_icon", false));
				} else if (bankName.contains("农业银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("ny_icon", false));
				} else if (bankName.contains("中国银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("zg_icon", false));
				} else if (bankName.contains("工商银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("gs_icon", false));
				} else if (bankName.contains("中国邮政")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("yz_icon", false));
				} else if (bankName.contains("民生银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("ms_icon", false));
				} else if (bankName.contains("光大银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("gd_icon", false));
				} else if (bankName.contains("浦发银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("pf_icon", false));
				} else if (bankName.contains("广发银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("gf_icon", false));
				} else if (bankName.contains("兴业银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("xy_icon", false));
				} else if (bankName.contains("上海银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("sh_icon", false));
				} else if (bankName.contains("中兴银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("zx_icon", false));
				} else if (bankName.contains("平安银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("pa_icon", false));
				} else if (bankName.contains("北京银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("bj_icon", false));
				} else if (bankName.contains("华夏银行")) {
					bankLogo.setImageDrawable(resourceHelper.getDrawable("hx_icon", false));
				}
			}
			
			titleText.setText(ResourceProvider.getText("bandCard"));
			priceView.setText(priceValue);
			closeIcon.setImageDrawable(resourceHelper.getDrawable("close", false));
			TouchBackgroundHelper.getInstance(activity).applyColorBackground(closeIcon, "#ffffff", "#e6e6e6");
			TouchBackgroundHelper.getInstance(activity).applyGreenBackground(payButton);
			arrowIcon.setImageDrawable(resourceHelper.getDrawable("right", false));
			SdkLog.debugTagged("FastPayDialogActivityxyz  handlerPayUI",
					"Flag=" + ActivitySplash.userInfo.getFlag());
			cardInfoText.setText(cardInfo);
			// Transaction id comes from EditTextUtil.firstValue, terminal id from the device IMEI,
			// and the amount is always the session charge amount, whatever payStatus is.
			tieCardRequest.setTransId(EditTextUtil.firstValue);
			tieCardRequest.setTerminalId(ToolUtils.getImei(activity));
			tieCardRequest.resetTerminalType(0);
			tieCardRequest.setAmount(BegSessionMessageRequest2.instance.getChargeAmount());
			tieCardRequest.setProductCatalog("1");
			
			// Same choice as the credit card screen: payStatus 1, 4 or 5 use coinCharge, 2 uses
			// chargeAndPay, others the charge point name, and nothing is set when that name is
			// empty.
			if (!TextUtils.isEmpty(ActivitySplash.payInfo.getChargePointName())) {
				switch (SdkConfig.payStatus) {
				case 1:
				case 4:
				case 5:
					tieCardRequest.setProductName(ResourceProvider.getText("coinCharge"));
					tieCardRequest.setProductDesc(ResourceProvider.getText("coinCharge"));
					break;
				case 2:
					tieCardRequest.setProductName(ResourceProvider.getText("chargeAndPay"));
					tieCardRequest.setProductDesc(ResourceProvider.getText("chargeAndPay"));
					break;
				default:
					tieCardRequest.setProductName(ActivitySplash.payInfo.getChargePointName());
					tieCardRequest.setProductDesc(ActivitySplash.payInfo.getChargePointName());
					break;
				}
			}
			tieCardRequest.setUserIp(ToolUtils.getLocalIpAddress());
		} catch (Exception e) {
			e.printStackTrace();
		}

		closeIcon.setOnClickListener(new FastPayDialogCloseClickListener(this));
		bankCardLayout.setOnClickListener(new TieCardClickListener(this));
		payButton.setOnClickListener(new ConfirmClickListener(this));
	}

	/**
	 * Sends the shared CoinPayRequest.instance with FastPayOrderCallback; nothing in this class
	 * fills that request.
	 */
	void orderFastPay() {
		SdkLog.debugTagged("FastPayDialogActivity", "Order fastpay协议开始");
		RequestSender.create().sendRequest(activity, CoinPayRequest.instance,
				new FastPayOrderCallback(this));
	}

	/**
	 * Sends tieCardRequest as last prepared by onCreate or onRestart.
	 */
	void tieCardPay() {
		SdkLog.debugTagged("FastPayDialogActivity", "tieCardPay协议开始");
		RequestSender.create().sendRequest(activity, tieCardRequest, new TieCardPayCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Storing the new intent is what lets onRestart read the extras of the latest launch instead
	 * of the first one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getIntent();
		Log.e("FastPayDialogActivity", "falshUI");
		// With an intent, card text and bind id come from its extras and the logo from the
		// ProductDetail at the position extra, where -1 means no change; otherwise, when
		// SdkConfig.minApkVersionReady is set, the first ProductDetail supplies bank name (getId),
		// card type (getName), last digits (getDetailUrl) and bind id (getImageUrl).
		if (activity.getIntent() != null) {
			cardInfo = activity.getIntent().getStringExtra("bankName") + "  "
					+ activity.getIntent().getStringExtra("cardType") + "( "
					+ activity.getIntent().getStringExtra("lastNum") + " )";
			tieCardRequest.bindId = activity.getIntent().getStringExtra("bindId");
			int poistion = activity.getIntent().getIntExtra("position", -1);
			if (poistion != -1) {
				bankLogo.setImageDrawable(((ProductDetail) ProductDetail.items.get(poistion))
						.getIcon());
			}
		} else {
			if (SdkConfig.minApkVersionReady == true) {
				ProductDetail detail = (ProductDetail) ProductDetail.items.get(0);
				String bankName = detail.getId();
				String cardType = detail.getName();
				String cardNo = detail.getDetailUrl();
				cardInfo = bankName + "  " + cardType + "( " + cardNo + " )";
				tieCardRequest.bindId = detail.getImageUrl();
				bankLogo.setImageDrawable(detail.getIcon());
			}
		}
		// The price text is not recomputed here, so it keeps the value set in onCreate.
		cardInfoText.setText(cardInfo);
		tieCardRequest.setTransId(EditTextUtil.firstValue);
		tieCardRequest.setTerminalId(ToolUtils.getImei(activity));
		tieCardRequest.resetTerminalType(0);
		tieCardRequest.setAmount(BegSessionMessageRequest2.instance.getChargeAmount());
		tieCardRequest.setProductCatalog("1");
		// Unlike onCreate, the charge point name is used whenever it is non-empty, with no
		// payStatus switch.
		if (!TextUtils.isEmpty(ActivitySplash.payInfo.getChargePointName())) {
			tieCardRequest.setProductName(ActivitySplash.payInfo.getChargePointName());
			tieCardRequest.setProductDesc(ActivitySplash.payInfo.getChargePointName());
		}
		tieCardRequest.setUserIp(ToolUtils.getLocalIpAddress());
	}
	

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Stays open only when SdkConfig.minApkVersionReady is true and BankCard.items is non-empty;
	 * with an empty list the flag is cleared before finishing, so later checks of it see false.
	 */
	@Override
	public final void onPayBack() {
		SdkLog.errorTagged("FastPayDialogActivity","QiKuConstants.moveTieTag =" + SdkConfig.minApkVersionReady+"TieCardInfoSchema.mTieCardInfoList.size()="+BankCard.items.size());
		if (!SdkConfig.minApkVersionReady) {
			finish();
		} else if (BankCard.items.size() == 0) {
			SdkConfig.minApkVersionReady = false;
			finish();
		}
	}
}
