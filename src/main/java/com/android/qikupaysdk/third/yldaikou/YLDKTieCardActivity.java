/*
 * Card-binding form. It collects holder name, id number, card number and phone, lets the user pick
 * a bank from a dialog list, and requires the agreement checkbox before TieCardSubmitListener
 * sends the request. The supported-bank list arrives in the intent as "SupportCardList" and is
 * shown by showBankList, while validateInputs gates submission. Package-private fields are shared
 * with the listener classes, which read the edits and write the chosen bank into bankNameText. The
 * screen is locked to portrait, registers with PayBackListenerManager, and finishes on onPayBack.
 */
package com.android.qikupaysdk.third.yldaikou;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.BankCardRequest;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.utils.EditTextUtil;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.android.qikupaysdk.utils.SdkLog;
import com.zenlalio.appdata.AppDataTracker;

import java.util.ArrayList;

/**
 * 银联代扣绑卡界面
 *
 */
public class YLDKTieCardActivity extends Activity implements PayBackListener {
	/**
	 * Set to this in onCreate; the listeners use it as the Context for intents, toasts and the
	 * adapter.
	 */
	Activity activity;
	/**标题栏*/
	private ActionBarView actionBar;

	/**
	 * One request per activity, filled field by field by TieCardSubmitListener just before each
	 * send.
	 */
	BankCardRequest tieCardRequest = new BankCardRequest();;


	ProgressDialog progressDialog;
	ResourceProvider resHelper;

	EditText idCardEdit;
	EditText phoneEdit;
	EditText cardNoEdit;
	/** 支持的银行列表 */
	ArrayList bankList;

	/**输入标志*/
	private boolean inputValid = true;
	int retryCount =3;
	/**
	 * Holds the chosen bank name; BankItemClickListener writes it, and validateInputs rejects it
	 * while empty.
	 */
	TextView bankNameText;
	private ImageView arrowImage;
	EditText holderNameEdit;

	private RelativeLayout rowHolder;
	private RelativeLayout rowIdCard;
	private RelativeLayout rowCardNo;
	private RelativeLayout rowPhone;
	private RelativeLayout rowBank;
	CheckBox agreementCheck;
	private TextView agreementText;
	private Button submitButton;

	private PayBackListenerManager listenerManager;
	@Override
	public final void onPayBack(){
		finish();
	}

	public final void showBankList(){
		SdkLog.debugTagged("YLDKTieCardActivity", "show BankList");

		// A null or empty intent list is replaced by a fixed default of eleven names, stored in
		// the field so later calls and BankItemClickListener see the same list.
		if(bankList == null || bankList.size() == 0){
			// 未传入支持的银行时使用默认列表
			bankList = new ArrayList();
			bankList.add("工商银行");
			bankList.add("农业银行");
			bankList.add("中国银行");
			bankList.add("交通银行");
			bankList.add("邮政储蓄");
			bankList.add("广大银行");
			bankList.add("中信银行");
			bankList.add("浦发银行");
			bankList.add("兴业银行");
			bankList.add("上海银行");
			bankList.add("平安银行");
		}

		// 创建列表
		Dialog dl = new Dialog(YLDKTieCardActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

		View layout = resHelper.getLayoutView("yldk_card_list");

		//标题
		TextView title = (TextView)layout.findViewById(2131034293);
		//关闭按钮
		ImageButton close = (ImageButton)layout.findViewById(2131034304);
		//银行卡列表
		ListView bankListview = (ListView) layout.findViewById(2131034342);
		title.setText("选择银行");
		close.setImageDrawable(resHelper.getDrawable("close", false));
		close.setOnClickListener(new DialogDismissListener(this,dl));

		// The adapter and the item listener share bankList, so a tapped position maps to the same
		// name the row showed.
		BankListAdapter bankAdapter = new BankListAdapter(activity, bankList);
		bankListview.setAdapter(bankAdapter);
		bankListview.setOnItemClickListener(new BankItemClickListener(this,dl));

		Window windowBank = dl.getWindow();
		windowBank.setContentView(layout,
				new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		windowBank.setGravity(Gravity.CENTER);
		// Back, a tap outside, the close button or picking a bank each close the dialog.
		dl.setCancelable(true);
		dl.setCanceledOnTouchOutside(true);
		dl.show();
	}

	/**
	 * Checks the form in order (holder name, id, card number, phone, bank, agreement) and stops at
	 * the first failure with a single toast. For example, with both holder name and id empty, only
	 * the holder-name toast appears. The result is also kept in inputValid.
	 */
	public final boolean validateInputs(){
		if(TextUtils.isEmpty(EditTextUtil.getTrimmedText(holderNameEdit))){
			Toast.makeText(activity, "持卡人不能为空", Toast.LENGTH_SHORT).show();
			inputValid = false;
		}else if(TextUtils.isEmpty(EditTextUtil.getTrimmedText(idCardEdit))) {
			Toast.makeText(activity, "身份证不能为空", Toast.LENGTH_SHORT).show();
			inputValid = false;
		}
		else if(TextUtils.isEmpty(EditTextUtil.getTrimmedText(cardNoEdit))) {
			Toast.makeText(activity, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
			inputValid = false;
		}else if(TextUtils.isEmpty(EditTextUtil.getTrimmedText(phoneEdit))) {
			Toast.makeText(activity, "手机号不能为空", Toast.LENGTH_SHORT).show();
			inputValid = false;
		}else if(TextUtils.isEmpty(bankNameText.getText())){
			Toast.makeText(activity, "请选择银行", Toast.LENGTH_SHORT).show();
			inputValid = false;
		}
		else if(!agreementCheck.isChecked()){
			Toast.makeText(activity, "请同意开通代扣服务协议", Toast.LENGTH_SHORT).show();
			inputValid = false;
		}
		else{
			inputValid = true;
		}
		return inputValid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		resHelper = ResourceProvider.getInstance(this);
		listenerManager = PayBackListenerManager.getInstance(this);
		listenerManager.addListener(this);
		// The layout comes from resHelper by name; setContentView must run before the findViewById
		// lookups below.
		setContentView(resHelper.getLayoutView("yldk_tie_card_activity"));
		activity = this;
		AppDataTracker.trackEvent(this.activity, "yldk_tie_card_activity");
		Intent intent = getIntent();
		// May be null; showBankList then falls back to its default list.
		bankList = intent.getStringArrayListExtra("SupportCardList");
		getIntent();

		//以下为页面样式代码
		actionBar = (ActionBarView) findViewById(2131034178);
		actionBar.setTitleText(resHelper.getText("bindbankCard"));
		actionBar.setBackBtnOnclickListener(new TieCardBackListener(this));
		holderNameEdit=(EditText)findViewById(2131034280);
		bankNameText=(TextView)findViewById(2131034291);
		cardNoEdit=(EditText)findViewById(2131034221);
		arrowImage=(ImageView)findViewById(2131034255);
		arrowImage.setImageDrawable(resHelper.getDrawable("down", false));

		idCardEdit=(EditText)findViewById(2131034283);
		phoneEdit=(EditText)findViewById(2131034285);
		rowHolder = (RelativeLayout)findViewById(2131034275);
		rowIdCard = (RelativeLayout)findViewById(2131034278);
		rowCardNo = (RelativeLayout)findViewById(2131034281);
		rowPhone = (RelativeLayout)findViewById(2131034245);
		rowBank = (RelativeLayout)findViewById(2131034284);
		agreementCheck = (CheckBox)findViewById(2131034151);
		agreementText = (TextView)findViewById(2131034287);
		// Sets the starting checkbox image, which AgreementCheckListener then swaps on each
		// change.
		agreementCheck.setButtonDrawable(resHelper.getDrawable("checkbox_normal", false));
		agreementCheck.setOnCheckedChangeListener(new AgreementCheckListener(this));
		agreementText.setOnClickListener(new AgreementClickListener(this));
		submitButton = (Button)findViewById(2131034288);

		rowHolder.setBackgroundDrawable(resHelper.getDrawable("edit_input_normal", true));
		rowIdCard.setBackgroundDrawable(resHelper.getDrawable("edit_input_normal", true));
		rowCardNo.setBackgroundDrawable(resHelper.getDrawable("edit_input_normal", true));
		rowPhone.setBackgroundDrawable(resHelper.getDrawable("edit_input_normal", true));
		rowBank.setBackgroundDrawable(resHelper.getDrawable("edit_input_normal", true));

		TouchBackgroundHelper.getInstance(activity).applyGreenBackground(submitButton);

		bankNameText.setOnClickListener(new BankListClickListener(this));
		// 添加监听
		submitButton.setOnClickListener(new TieCardSubmitListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in onCreate, so the manager stops holding this activity.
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
}
