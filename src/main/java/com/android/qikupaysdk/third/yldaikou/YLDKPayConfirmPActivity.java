/*
 * Payment confirmation screen. It shows the amount and the masked card, holder and id details
 * passed in the intent, prefills an editable phone number, and lets the user either confirm or
 * switch to binding another card. Its package-private fields are the state shared with the
 * listeners: PayConfirmClickListener sends payRequest, PayCallback stores payResponse and manages
 * progressDialog, and PayConfirmHandler, held in handler, completes the flow. It registers with
 * PayBackListenerManager in onCreate, unregisters in onDestroy, and finishes whenever onPayBack is
 * called.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.PayOrderRequest;
import com.android.qikupaysdk.response.PayStatusResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

import java.util.ArrayList;

public class YLDKPayConfirmPActivity extends Activity implements PayBackListener {

	/**
	 * Created while the activity is constructed, which happens on the main thread, so
	 * PayCallback's messages are handled where views may be touched.
	 */
	Handler handler = new PayConfirmHandler(this);
	Activity activity;
	/**标题栏*/
	private ActionBarView actionBar;

	/**
	 * Points at the shared PayOrderRequest instance; its fee is displayed here, and PayCallback
	 * writes oldPayTransId into it.
	 */
	PayOrderRequest payRequest;
	PayStatusResponse payResponse;

	ProgressDialog progressDialog;
	ResourceProvider resHelper;

	ArrayList supportCards;
	private String holderName;
	private String idCard;
	private String cardId;
	private String phone;


	/**输入标志*/
	boolean inputValid = true;
	int retryCount =3;
	PayBackListenerManager listenerManager;
	private TextView amountText;
	private TextView cardNoText;
	private TextView nameText;
	private TextView idCardText;
	EditText phoneEdit;
	private Button confirmButton;
	private TextView bindCardText;

	@Override
	public final void onPayBack(){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		resHelper = ResourceProvider.getInstance(this);
		listenerManager = PayBackListenerManager.getInstance(this);
		listenerManager.addListener(this);
		setContentView(resHelper.getLayoutView("yldk_confirm_p_activity"));
		activity = this;
		AppDataTracker.trackEvent(this.activity, "yldk_pay_activity");
		payRequest = PayOrderRequest.instance;
		Intent intent = getIntent();
		// CardId, IdCard, Name and Phone must be present and Name must be non-empty, because their
		// lengths and substrings are taken below.
		cardId = intent.getStringExtra("CardId");
		intent.getStringExtra("BankName");
		intent.getStringExtra("CardType");
		idCard = intent.getStringExtra("IdCard");
		holderName = intent.getStringExtra("Name");
		phone = intent.getStringExtra("Phone");
		supportCards = intent.getStringArrayListExtra("SupportCardList");
		getIntent();

		actionBar = (ActionBarView) findViewById(2131034178);
		actionBar.setTitleText(resHelper.getText("ylDaiKou"));
		actionBar.setBackBtnOnclickListener(new PayBackClickListener(this));
		amountText =(TextView) findViewById(2131034343);
		cardNoText=(TextView)findViewById(2131034344);
		nameText =(TextView)findViewById(2131034279);
		idCardText=(TextView)findViewById(2131034345);
		phoneEdit=(EditText)findViewById(2131034346);
		confirmButton =(Button)findViewById(2131034288);
		bindCardText =(TextView)findViewById(2131034347);
		TouchBackgroundHelper.getInstance(activity).applyGreenBackground(confirmButton);

		// 卡号、身份证号只显示前后四位
		String cardNoStr = cardId;
		// Masks long values to their first and last four characters, so "1234567890123456" becomes
		// "1234****3456"; values of eight characters or fewer, or ones already containing "****",
		// are shown unchanged.
		if(cardNoStr.length() > 8 && !cardNoStr.contains("****"))
			cardNoStr = cardNoStr.substring(0, 4) + "****" + cardNoStr.substring(cardNoStr.length() - 4, cardNoStr.length());

		String idCardStr = idCard;
		if(idCardStr.length() > 8 && !idCardStr.contains("****"))
			idCardStr = idCardStr.substring(0, 4) + "****" + idCardStr.substring(idCardStr.length() - 4, idCardStr.length());

		// The fee is divided by 100 and shown with two decimals, so a fee of 1250 appears as
		// 12.50.
		amountText.setText(String.format("%2.2f", payRequest.fee/100.));

		cardNoText.setText(cardNoStr);
		// Only the first character of the holder name is hidden: "Abc" shows as "*bc".
		nameText.setText("*"+ holderName.substring(1));
		idCardText.setText(idCardStr);
		phoneEdit.setText(phone);
		// Places the cursor after the prefilled phone number.
		phoneEdit.setSelection(phone.length());
		bindCardText.setOnClickListener(new BindCardClickListener(this));
		confirmButton.setOnClickListener(new PayConfirmClickListener(this));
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
		// Hides the soft keyboard each time the screen returns to the foreground, if some view
		// holds focus.
		InputMethodManager methodManager= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (null != view) {
			methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
