/*
 * Pay-type chooser. onCreate registers the screen with the PayBackListenerManager singleton, sets
 * the title and price, and sends message 0 to a PayTypeHandler that fills payTypeContainer. A
 * UnionPay result arrives in onActivityResult and is tracked and reported. On success or failure,
 * notifyPayBack closes every registered screen, this one included, and onDestroy unregisters it.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.QiKuPay;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.ui.PayTypeItem;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zenlalio.appdata.AppDataTracker;

/**
 * 选择支付方式: the pay types of the pricing answer (PayTypeHandler adds one PayTypeItem a type)
 * for a coin charge (payStatus 1) or a charge-and-pay (payStatus 2). Extra "price": yuan.
 */
public class ChoosePayTypeActivity extends Activity implements PayBackListener {

	static PayTypeItem weixinItem;

	Context context;
	LinearLayout payTypeContainer;
	PayTypeItem defaultPayItem;
	PayBackListenerManager payManager;
	private ResourceProvider resourceHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the window do not close it.
		setFinishOnTouchOutside(false);
		context = this;
		resourceHelper = ResourceProvider.getInstance(this);
		payManager = PayBackListenerManager.getInstance(this);
		// Registered before any result can arrive; onDestroy removes it so that the singleton does
		// not keep a finished screen.
		payManager.addListener(this);
		setContentView(resourceHelper.getLayoutView("coolbi_choose_pay_type"));
		AppDataTracker.onEvent(context, "sdk_choosePayType_show");

		// Results of the pay app's channels come back here and close the screens.
		if (SdkConfig.sdkEnabled) {
			// When sdkEnabled is false, no callback is set here and whatever callback QiKuPay
			// already holds stays in place.
			QiKuPay.setCallBack(new PayTypeCallback(this));
		}

		TextView titleText = (TextView) findViewById(R.id.choose_title);
		titleText.setText(ResourceProvider.getText(SdkConfig.payStatus == 1 ? "coinCharge" : "chargeAndPay"));
		TextView priceText = (TextView) findViewById(R.id.choose_price);
		int price = getIntent().getIntExtra("price", -1);
		// The extra defaults to -1, and a positive value is shown as given. Otherwise the session
		// amount in hundredths is formatted, so 1999 / 100.00 prints 19.99. With neither, the text
		// is left as laid out.
		if (price > 0) {
			priceText.setText(String.valueOf(price));
		} else if (BegSessionMessageRequest2.instance != null) {
			priceText.setText(String.format("%2.2f", BegSessionMessageRequest2.instance.getPayAccount() / 100.00));
		}
		ImageView closeImage = (ImageView) findViewById(R.id.choose_close);
		closeImage.setImageDrawable(resourceHelper.getDrawable("close", false));
		closeImage.setOnClickListener(new PayTypeCloseListener(this));
		payTypeContainer = (LinearLayout) findViewById(R.id.choose_container);

		new PayTypeHandler(this).sendEmptyMessage(0);
	}

	/**
	 * The UnionPay screen answers with the extra "pay_result": "success", "fail" or "cancel".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SdkLog.debugTagged("ChoosePayTypeActivity", "data=" + data);
		// requestCode is not checked, so any result with a pay_result extra goes through this
		// handling.
		if (data == null || data.getExtras() == null) {
			return;
		}
		String msg = data.getExtras().getString("pay_result");
		if ("success".equalsIgnoreCase(msg)) {
			AppDataTracker.onEvent(context, "yl_pay_result_success");
			CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER,
					BegSessionMessageRequest2.instance.getMerchantOrderId());
			// payStatus 1 is a coin charge: its result is shown as a toast and payStatus is reset
			// to -1 instead of being dispatched to the CP.
			if (SdkConfig.payStatus != 1) {
				ToolUtils.dispatchRetCP("SUCCESS", "TCL_YINLIAN_000", true);
			} else {
				Toast.makeText(context, "充值成功", Toast.LENGTH_SHORT).show();
				SdkConfig.debugMode = false;
				SdkConfig.payStatus = -1;
			}
			payManager.notifyPayBack();
		} else if ("fail".equalsIgnoreCase(msg)) {
			AppDataTracker.onEvent(context, "yl_pay_result_fail");
			if (SdkConfig.payStatus != 1) {
				// The error code carries the result code; for example, resultCode 0 gives
				// TCL_YINLIAN_0.
				ToolUtils.dispatchRetCP("FAIL", "TCL_YINLIAN_" + resultCode, false);
			} else {
				Toast.makeText(context, "充值失败", Toast.LENGTH_SHORT).show();
				// A failed coin charge leaves payStatus at 3 rather than -1.
				SdkConfig.payStatus = 3;
				SdkConfig.debugMode = false;
			}
			payManager.notifyPayBack();
		} else if ("cancel".equalsIgnoreCase(msg)) {
			AppDataTracker.onEvent(context, "yl_pay_result_cancel");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears payStatus to -1 before closing and consumes the key.
			SdkConfig.payStatus = -1;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onPayBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		payManager.removeListener(this);
	}
}
