/*
 * Collects a card holder's name, card number, ID number, expiry date and phone for a credit card
 * payment and sends them, encrypted, in a CardPayRequest. onCreate binds the views, fills the bank
 * line from the BankName and CardType extras and hands clicks to listener classes that receive
 * this activity. checkInput refreshes the string fields and sets inputValid before a send.
 * creditCardPay builds the request from the views plus shared static state
 * (EditTextUtil.firstValue and secondValue, SdkConfig.payStatus, ActivitySplash.payInfo, the
 * BegSessionMessageRequest2 session) and sends it. Registration with PayBackListenerManager lets a
 * pay-back event close the screen.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.CardPayRequest;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.response.SmsConfirmResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.DesEncryptor;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

/**
 * 信用卡支付
 * 
 */
public class FastPayCreditCardPayActivity extends Activity implements PayBackListener {

	static boolean sDebugFlag = false;
	
	EditText cardholderNameEdit;
	EditText cardNumberEdit;
	EditText idNumberEdit;
	EditText expiryDateEdit;
	private EditText bankInfoEdit;
	EditText phoneNumberEdit;

	CheckBox agreementCheckBox;
	private String bankName;
	private String cardType;
	private RelativeLayout cardNumberRow;
	private RelativeLayout cardholderRow;
	private RelativeLayout idNumberRow;
	private RelativeLayout expiryDateRow;
	private RelativeLayout bankInfoRow;
	private RelativeLayout phoneNumberRow;

	/**
	 * Set to this in onCreate and used as the Context for toasts, tracking, device lookups and
	 * requests.
	 */
	Activity activity;

	ProgressDialog progressDialog;

	SmsConfirmResponse response;
	ResourceProvider resourceHelper;
	
	/**
	 * check user's input
	 */
	boolean inputValid = true;
	/**
	 * One request object for the activity's lifetime; creditCardPay sets its fields again on each
	 * call, but product name and description keep earlier values when the charge point name is
	 * empty.
	 */
	CardPayRequest payRequest = new CardPayRequest();
	private PayBackListenerManager listenerManager;

	/**
	 * These five strings are filled only by checkInput; creditCardPay reads the views again
	 * instead of using them.
	 */
	String cardholderName; //持卡人姓名
	String cardNumber; //信用卡卡号
	String idNumber; //持卡人身份证号
	String expiryDate; //信用卡有效期
	String phoneNumber;
    private Button submitButton;
    private ActionBarView actionBar;

	int retryCount = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		resourceHelper = ResourceProvider.getInstance(this);
		listenerManager = PayBackListenerManager.getInstance(this);
		// Registered before any view work so a pay-back event can finish this screen; onDestroy
		// removes it so the manager stops holding this activity.
		listenerManager.addListener(this);
		
		setContentView(resourceHelper.getLayoutView("fastpay_creditcard_info"));

		activity = this;
		
		AppDataTracker.onEvent(activity, "fast_pay_creditcard");

		// Any exception during setup is only printed, and the screen stays open with whatever was
		// bound before the failing step.
		try {
			getIntent();

	        // 设置标题
	        actionBar = (ActionBarView) findViewById(2131034178);
	        actionBar.setTitleText(ResourceProvider.getText("coolpay_hub"));
	        actionBar.setBackBtnOnclickListener(new FastPayCreditCardCloseClickListener(this));
	        
			if (activity.getIntent() != null) {
				bankName = activity.getIntent().getStringExtra("BankName");
				cardType = activity.getIntent().getStringExtra("CardType");
			}
			cardholderNameEdit = (EditText) findViewById(2131034294);

			cardNumberEdit = (EditText) findViewById(2131034283);
			idNumberEdit = (EditText) findViewById(2131034285);
			expiryDateEdit = (EditText) findViewById(2131034298);
			phoneNumberEdit = (EditText) findViewById(2131034301);
			bankInfoEdit = (EditText) findViewById(2131034291);
			
			//确认支付
			submitButton = (Button) findViewById(2131034252);
			
			cardholderRow = (RelativeLayout) findViewById(2131034289);
			cardNumberRow = (RelativeLayout) findViewById(2131034292);
			idNumberRow = (RelativeLayout) findViewById(2131034295);
			expiryDateRow = (RelativeLayout) findViewById(2131034302);
			bankInfoRow = (RelativeLayout) findViewById(2131034296);
			phoneNumberRow = (RelativeLayout) findViewById(2131034299);
			
			agreementCheckBox = (CheckBox) findViewById(2131034151);
			
			agreementCheckBox.setButtonDrawable(resourceHelper.getDrawable("checkbox_normal", false));
			agreementCheckBox.setOnCheckedChangeListener(new FastPayCreditCardCheckedChangeListener(this));
			
			cardholderRow.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
			cardNumberRow.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
			idNumberRow.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
			expiryDateRow.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
			bankInfoRow.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
			phoneNumberRow.setBackgroundDrawable(resourceHelper.getDrawable("edit_input_normal", true));
			
			//确认支付
			TouchBackgroundHelper.getInstance(activity).applyGreenBackground(submitButton);
			// Two spaces separate bank name and card type; a missing extra is concatenated as the
			// text null.
			bankInfoEdit.setText(bankName + "  " + cardType);
			// Submit is wired last, so if an earlier step throws, the button gets no click
			// handler.
			submitButton.setOnClickListener(new FastPayCreditCardSubmitClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 校验输入，任一项为空时提示错误
	 */
	boolean checkInput() {
		// All five fields are refreshed on every call, including a failing one, so they always
		// hold the latest entered text.
		cardholderName = EditTextUtil.getTrimmedText(cardholderNameEdit);
		idNumber = EditTextUtil.getTrimmedText(idNumberEdit);
		cardNumber = EditTextUtil.getTrimmedText(cardNumberEdit);
		expiryDate = EditTextUtil.getTrimmedText(expiryDateEdit);
		phoneNumber = EditTextUtil.getTrimmedText(phoneNumberEdit);
		// Tested in the order name, card number, ID number, expiry, phone; only the first empty
		// one shows a toast, and every case uses the same pay_input_error text, so the user is not
		// told which field is missing.
		if (TextUtils.isEmpty(cardholderName)) {
			Toast.makeText(activity, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
			inputValid = false;
		} else if (TextUtils.isEmpty(cardNumber)) {
			Toast.makeText(activity, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
			inputValid = false;
		} else if (TextUtils.isEmpty(idNumber)) {
			Toast.makeText(activity, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
			inputValid = false;
		} else if (TextUtils.isEmpty(expiryDate)) {
			Toast.makeText(activity, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
			inputValid = false;
		} else if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(activity, ResourceProvider.getText("pay_input_error"), Toast.LENGTH_SHORT).show();
			inputValid = false;
		} else {
			// inputValid becomes true only here, so a call after a failed one resets it once all
			// fields are filled.
			inputValid = true;
		}
		return inputValid;
	}

	/**
	 * Sends the shared CoinPayRequest.instance, not payRequest; this class never fills that
	 * request, and FastPayCreditCardOrderCallback handles the reply.
	 */
	void orderFastPay() {
		SdkLog.debugTagged("FastPayCreditCardPayActivity", "Order fastpay协议开始");
		RequestSender.create().sendRequest(activity, CoinPayRequest.instance,
				new FastPayCreditCardOrderCallback(this));
	}

	/**
	 * Reads the views directly rather than the checkInput fields; each sensitive value goes
	 * through DesEncryptor.encrypt with the random key held by the BegSessionMessageRequest2
	 * session, so that session must already exist.
	 */
	void creditCardPay() {
		SdkLog.debugTagged("FastPayCreditCardPayActivity", "creditCardPay协议开始");
		// 卡信息加密后上送
		payRequest.setOwner(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				EditTextUtil.getTrimmedText(cardholderNameEdit)));
		payRequest.setCvv2(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				EditTextUtil.getTrimmedText(cardNumberEdit)));
		payRequest.setIdCard(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				EditTextUtil.getTrimmedText(idNumberEdit)));
		payRequest.setValidThru(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				EditTextUtil.getTrimmedText(expiryDateEdit)));
		payRequest.setPhone(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				EditTextUtil.getTrimmedText(phoneNumberEdit)));
		payRequest.setIdCardType("01");
		SdkLog.debugTagged("FastPayCreditCardPayActivity", "SplitString.TransId = " + EditTextUtil.firstValue);
		// Transaction id and card number come from the static EditTextUtil.firstValue and
		// secondValue, which this class never sets, so they must be filled before submit.
		payRequest.setTransId(EditTextUtil.firstValue);
		payRequest.setTerminalId(ToolUtils.getImei(activity));
		payRequest.resetTerminalType(0);
		payRequest.setCardNo(DesEncryptor.encrypt(BegSessionMessageRequest2.instance.getRandomKey(),
				EditTextUtil.secondValue));
		// Amount source follows SdkConfig.payStatus: 2 uses the session pay amount, 1 uses the
		// charge amount of the CouponDetail at index SdkConfig.loadingStatus, any other value the
		// session charge amount; for example payStatus 1 with loadingStatus 0 charges the first
		// coupon item's amount.
		if (SdkConfig.payStatus == 2) {
			payRequest.setAmount(BegSessionMessageRequest2.instance.getPayAccount());
		} else if (SdkConfig.payStatus == 1) {
			payRequest.setAmount(((CouponDetail) CouponDetail.items.get(SdkConfig.loadingStatus)).getChargeAmount());
		} else {
			payRequest.setAmount(BegSessionMessageRequest2.instance.getChargeAmount());
		}
		payRequest.setProductCatalog("1");
		// Set only when the charge point name is non-empty: payStatus 1, 4 or 5 use the coinCharge
		// text, 2 uses chargeAndPay, and any other status uses the charge point name itself.
		if (!TextUtils.isEmpty(ActivitySplash.payInfo.getChargePointName())) {
			switch (SdkConfig.payStatus) {
			case 1:
			case 4:
			case 5:
				payRequest.setProductName(ResourceProvider.getText("coinCharge"));
				payRequest.setProductDesc(ResourceProvider.getText("coinCharge"));
				break;
			case 2:
				payRequest.setProductName(ResourceProvider.getText("chargeAndPay"));
				payRequest.setProductDesc(ResourceProvider.getText("chargeAndPay"));
				break;
			default:
				payRequest.setProductName(ActivitySplash.payInfo.getChargePointName());
				payRequest.setProductDesc(ActivitySplash.payInfo.getChargePointName());
				break;
			}
		}
		payRequest.setUserIp(ToolUtils.getLocalIpAddress());
		RequestSender.create().sendRequest(activity, payRequest, new FastPayCreditCardPayCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listenerManager.removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Closes this screen on every pay-back event, with no condition.
	 */
	@Override
	public final void onPayBack() {
		finish();
	}
}
