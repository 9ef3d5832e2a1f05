/*
 * Collects the card number, phone and CVV for a saving-card fast payment and starts a two-step
 * request chain. startOrder sends the order request. Its SavingCardOrderCallback fills payRequest
 * from this activity's inputs and sends it with SavingCardPayCallback, which opens
 * FastPayConfirmPayActivity on success. The callbacks read and write this activity's fields
 * directly: payRequest, progressDialog, retryCount, savingCardResponse and the static isPaying
 * flag. The activity registers with PayBackListenerManager in onCreate, unregisters in onDestroy,
 * and closes itself whenever onPayBack is called.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.CoinPayRequest;
import com.android.qikupaysdk.request.IdentityVerifyRequest;
import com.android.qikupaysdk.response.SmsPhoneResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

public class FastPaySavingCardPayActivity extends Activity implements
		PayBackListener {
	Activity activity;
	private PayBackListenerManager sdkManager;
	ResourceProvider resourceLoader;
	private Button payButton;
	private EditText bankCardText;
	EditText cardNumberInput, phoneInput, cvvInput;
	private String cardNumber, cvv, phone, bankName, cardType;
	private RelativeLayout cardNumberLayout, bankCardLayout, phoneLayout,
			cvvLayout;
	private boolean inputValid = true;
	private ActionBarView actionBar;
	SmsPhoneResponse savingCardResponse;
	CheckBox agreementCheckBox;
	/**
	 * Static, so every instance shares it. SavingCardOrderCallback.onPreExecute creates the
	 * progress dialog only while this is false and then sets it to true. Each callback path that
	 * dismisses the dialog sets it back to false.
	 */
	static boolean isPaying = false;

	/**
	 * One request object is reused by SavingCardOrderCallback and by every retry in
	 * SavingCardPayCallback. Each send overwrites its fields from the current inputs.
	 */
	IdentityVerifyRequest payRequest = new IdentityVerifyRequest();
	ProgressDialog progressDialog;
	/**
	 * Retries left after a -99 answer to the payment request. SavingCardPayCallback lowers it on
	 * each resend and puts it back to 3 once it reaches 0.
	 */
	int retryCount = 3;

	// Places the order first; SavingCardOrderCallback then sends the saving card payment
	static void startOrder(FastPaySavingCardPayActivity activity) {
		SdkLog.debugTagged("FastPaySavingCardPayActivity", "Order fastpay协议开始");
		// Sends the shared CoinPayRequest.instance as it stands, so its fields must already hold
		// the order to place. activity.activity supplies the Context and is set only in onCreate.
		RequestSender.create().sendRequest(activity.activity, CoinPayRequest.instance,
				new SavingCardOrderCallback(activity));
	}

	@Override
	public final void onPayBack() {
		// Reached through the PayBackListenerManager registration made in onCreate; it closes this
		// screen unconditionally.
		finish();
	}

	/**
	 * Reads and trims the three inputs into cardNumber, cvv and phone, then checks them in the
	 * order card number, phone, CVV. The first empty one shows the shared pay_input_error toast
	 * and returns false. Example: with the card filled and both phone and CVV empty, one toast
	 * appears and false is returned without the CVV being checked. The result is also kept in
	 * inputValid.
	 */
	public final boolean checkInput() {
		cardNumber = EditTextUtil.getTrimmedText(cardNumberInput);
		cvv = EditTextUtil.getTrimmedText(cvvInput);
		phone = EditTextUtil.getTrimmedText(phoneInput);
		if (TextUtils.isEmpty(cardNumber)) {
			Toast.makeText(activity,
					resourceLoader.getText("pay_input_error"),
					Toast.LENGTH_SHORT).show();
			inputValid = false;
			return inputValid;
		}
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(activity,
					resourceLoader.getText("pay_input_error"),
					Toast.LENGTH_SHORT).show();
			inputValid = false;
			return inputValid;
		}
		if (TextUtils.isEmpty(cvv)) {
			Toast.makeText(activity,
					resourceLoader.getText("pay_input_error"),
					Toast.LENGTH_SHORT).show();
			inputValid = false;
			return inputValid;
		}
		inputValid = true;
		return inputValid;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		resourceLoader = ResourceProvider.getInstance(this);
		sdkManager = PayBackListenerManager.getInstance(this);
		sdkManager.addListener(this);
		// The layout must be set before the findViewById calls below. activity is assigned right
		// after, and the callbacks use it as their Context.
		setContentView(resourceLoader.getLayoutView("fastpay_cardinfo"));
		activity = this;
		AppDataTracker.trackEvent(activity, "fast_pay_savingcard");

		// Any exception while wiring views is only printed. The screen stays open with whatever
		// was set up before the failure, possibly with no pay button listener.
		try {
			getIntent();
			actionBar = ((ActionBarView) findViewById(R.id.actionbar));
			actionBar.setTitleText(resourceLoader.getText("coolpay_hub"));
			actionBar
			    .setBackBtnOnclickListener(new SavingCardCloseClickListener(this));

			// These extras come from the starting screen. If they are absent they are null, and
			// the concatenation below shows them as the text null.
			bankName = activity.getIntent().getStringExtra("BankName");
			cardType = activity.getIntent().getStringExtra("CardType");

			cardNumberInput = (EditText) findViewById(R.id.card_number);
			bankCardText = (EditText) findViewById(R.id.bankcard_info);
			phoneInput = (EditText) findViewById(R.id.phone_number);
			cvvInput = (EditText) findViewById(R.id.cvv);

			cardNumberLayout = ((RelativeLayout) findViewById(R.id.card_number_layout));
			bankCardLayout = ((RelativeLayout) findViewById(R.id.bankcard_layout));
			phoneLayout = ((RelativeLayout) findViewById(R.id.phone_layout));
			cvvLayout = ((RelativeLayout) findViewById(R.id.cvv_layout));
			
			agreementCheckBox = ((CheckBox) findViewById(R.id.agreement_ck));
			agreementCheckBox.setButtonDrawable(resourceLoader.getDrawable("checkbox_normal", false));
			agreementCheckBox.setOnCheckedChangeListener(new SavingCardCheckedListener(this));
			
			payButton = (Button) findViewById(R.id.pay_button);
			bankCardText.setText(this.bankName + "  " + this.cardType);

			cardNumberLayout.setBackgroundDrawable(resourceLoader.getDrawable(
					"edit_input_normal", true));
			bankCardLayout.setBackgroundDrawable(resourceLoader.getDrawable(
					"edit_input_normal", true));
			phoneLayout.setBackgroundDrawable(resourceLoader.getDrawable(
					"edit_input_normal", true));
			cvvLayout.setBackgroundDrawable(resourceLoader.getDrawable(
					"edit_input_normal", true));

			TouchBackgroundHelper.getInstance(activity).applyGreenBackground(
					payButton);

			// Attached last, so the button does nothing until every view above has been found.
			payButton.setOnClickListener(new SavingCardPayClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in onCreate so the manager stops calling onPayBack on this
		// destroyed activity.
		sdkManager.removeListener(this);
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
