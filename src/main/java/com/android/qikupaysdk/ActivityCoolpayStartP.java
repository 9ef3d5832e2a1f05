/*
 * Portrait payment hub screen with the same flow as the landscape one: it inflates coolpay_start,
 * registers with PayBackListenerManager, binds views and sends message 0 to PayUiHandler2.
 * onActivityResult maps the pay_result extra to a toast or a dispatchRetCP report and signals the
 * manager. Pause and resume re-check whether the pay app package is installed with version code
 * above 1. onResume places a one-time order through the static payTypeItem if that app appeared
 * after onCreate. Unlike the landscape screen, onPayBack keeps the screen open while payStatus is
 * 3 or minApkVersionReady is set.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.ui.PayTypeItem;
import com.android.qikupaysdk.update.UpgradeConstant;
import com.android.qikupaysdk.utils.CacheExecutor;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

public class ActivityCoolpayStartP extends Activity implements PayBackListener {

	Activity activity;
	LinearLayout container;
	LinearLayout contentLayout;
	TextView titleText, amountText, statusText, hintText;
	TextView subtitleText;
	View divider;
	private TextView messageText;
	ImageView logoImage;
	private Button confirmButton, cancelButton;
	Context context;
	ResourceProvider resourceProvider;

	/**
	 * Static and shared across instances; onResume calls orderWeiXin on it, so it must be non-null
	 * when the post-install branch runs.
	 */
	static PayTypeItem payTypeItem;
	PayTypeItem currentPayType;

	private ActionBarView actionBar;
	private boolean afterInstall = false;
	/**
	 * Static, so the post-install order runs at most once for this class.
	 */
	private static boolean firstAfterInstall = true;
	/**
	 * True if the pay app was present at onCreate; it suppresses the post-install order.
	 */
	private boolean beforeInstall = false;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		SdkLog.debugTagged("ActivityCoolpayStartP", "data=" + data);
		if (data != null) {
			// Compared case-insensitively; unknown values are ignored, and cancel only logs an
			// event.
			String pay_result = data.getExtras().getString("pay_result");

			if (pay_result.equalsIgnoreCase("success")) {
				AppDataTracker.onEvent(context, "yl_pay_result_success");
				// The order id is cached for every success, before payStatus decides how the
				// result is shown.
				CacheExecutor.getInstance().cacheOrderAsync(UpgradeConstant.CACHE_FILE_PAYORDER, BegSessionMessageRequest2.instance.getMerchantOrderId());
				// payStatus 1 gives only a toast, clears debugMode and resets payStatus to -1. Any
				// other value reports SUCCESS with TCL_YINLIAN_000.
				if (SdkConfig.payStatus == 1) {
					Toast.makeText(activity, "\u5145\u503c\u6210\u529f", Toast.LENGTH_SHORT).show();
					if (SdkConfig.debugMode) {
						SdkConfig.debugMode = false;
					}
					SdkConfig.payStatus = -1;
				} else {
					ToolUtils.dispatchRetCP("SUCCESS", "TCL_YINLIAN_000", true);
				}
				payManager.notifyPayBack();
			} else if (pay_result.equalsIgnoreCase("fail")) {
				AppDataTracker.onEvent(context, "yl_pay_result_fail");
				if (SdkConfig.payStatus == 1) {
					Toast.makeText(activity, "\u5145\u503c\u5931\u8d25", Toast.LENGTH_SHORT).show();
					// Setting payStatus 3 keeps this screen open in onPayBack and makes onResume
					// rebuild the container.
					SdkConfig.payStatus = 3;
					if (SdkConfig.debugMode) {
						SdkConfig.debugMode = false;
					}
				} else {
					// The code appends resultCode, e.g. resultCode 0 gives TCL_YINLIAN_0.
					ToolUtils.dispatchRetCP("FAIL", "TCL_YINLIAN_" + String.valueOf(resultCode), false);
				}
				payManager.notifyPayBack();
			} else if (pay_result.equalsIgnoreCase("cancel")) {
				AppDataTracker.onEvent(context, "yl_pay_result_cancel");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity = this;
		// This install check runs before ResourceProvider is set up, and only needs the activity
		// as a context.
		if (ErrorDialogHelper.isAppInstalled(activity, SdkConfig.payApkPackageName)
				&& ErrorDialogHelper.getAppVersionCode(activity, SdkConfig.payApkPackageName) > 1) {
			beforeInstall = true;

		}
		context = this;
		// Must precede the layout lookup and the static getText call below.
		resourceProvider = ResourceProvider.init(context);
		payManager = PayBackListenerManager.getInstance(context);
		// Undone in onDestroy.
		payManager.addListener(this);
		AppDataTracker.onEvent(context, "startPayhub");
		View view = resourceProvider.getLayoutView("coolpay_start");
		setContentView(view);
		ServerConfig.appContext = this;
		container = (LinearLayout) findViewById(2131034193);
		// The returned view is discarded.
		findViewById(2131034263);
		titleText = (TextView) findViewById(2131034188);
		statusText = (TextView) findViewById(2131034186);
		amountText = (TextView) findViewById(2131034190);
		subtitleText = (TextView) findViewById(2131034262);
		divider = findViewById(2131034196);
		actionBar = (ActionBarView) findViewById(2131034178);
		contentLayout = (LinearLayout) findViewById(2131034179);
		hintText = (TextView) findViewById(2131034181);
		logoImage = (ImageView) findViewById(2131034182);
		actionBar.setTitleText(ResourceProvider.getText("coolpay_hub"));
		// The back button uses StartPBackClickListener, while the hardware back key goes through
		// onKeyDown.
		actionBar.setBackBtnOnclickListener(new StartPBackClickListener(this));

		// PayUiHandler2 already exists here because field initializers run at construction.
		handler.sendEmptyMessage(0);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		payManager.removeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back with true stops the default finish and shows the quit dialog instead.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			showQuitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the newest intent for later getIntent calls.
		setIntent(intent);
	}

	@Override
	protected void onPause() {
		SdkLog.debugTagged("ActivityCoolpayStartP", "onPause()");
		super.onPause();
		AppDataTracker.onPause(this);
		if (ErrorDialogHelper.isAppInstalled(activity, SdkConfig.payApkPackageName)
				&& ErrorDialogHelper.getAppVersionCode(activity, SdkConfig.payApkPackageName) > 1) {
			// afterInstall never resets, so an install noticed while paused is still seen by
			// onResume.
			afterInstall = true;

		}
		SdkLog.debugTagged("ActivityCoolpayStartP", "isBeforeInstall=" + beforeInstall + "isAfterInstall=" + afterInstall);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		SdkLog.debugTagged("ActivityCoolpayStartP", "onResume()");
		super.onResume();
		if (ErrorDialogHelper.isAppInstalled(activity, SdkConfig.payApkPackageName)
				&& ErrorDialogHelper.getAppVersionCode(activity, SdkConfig.payApkPackageName) > 1) {
			afterInstall = true;

		}
		SdkLog.debugTagged("ActivityCoolpayStartP", "isBeforeInstall=" + beforeInstall + "isAfterInstall=" + afterInstall + "isFirstAfterInstall=" + firstAfterInstall);
		// Example: with beforeInstall false, afterInstall true and firstAfterInstall true, it
		// starts the service, sets PayResultCallback3, orders, then clears the static flag.
		if (!beforeInstall && afterInstall && firstAfterInstall) {
			QiKuPay.startService();
			QiKuPay.setCallBack(new PayResultCallback3(this));
			payTypeItem.orderWeiXin();
			firstAfterInstall = false;
		}
		SdkLog.debugTagged("ActivityCoolpayStartP", "QiKuConstants.payTag =" + SdkConfig.payStatus);
		// payStatus 3 comes from a failed result while payStatus was 1; the container is cleared
		// and message 0 resent.
		if (SdkConfig.payStatus == 3) {
			container.removeAllViews();
			handler.sendEmptyMessage(0);

		}
		// Skipped while currentPayType is null.
		if (currentPayType != null) {
			currentPayType.dealDaiKouResume();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		SdkLog.debugTagged("ActivityCoolpayStartP", "onStop()");
		super.onStop();
		SdkLog.debugTagged("ActivityCoolpayStartP", "isBeforeInstall=" + beforeInstall + "isAfterInstall=" + afterInstall);
	}

	final void showQuitDialog() {
		// Each call inflates a new dialog view and rebinds the message and button fields to it.
		View dialogView = resourceProvider.getLayout("quit_dialog", (ViewGroup) null);
		View messageView = dialogView.findViewById(2131034272);
		messageText = (TextView) dialogView.findViewById(2131034273);
		confirmButton = (Button) dialogView.findViewById(2131034274);
		cancelButton = (Button) dialogView.findViewById(2131034320);
		messageText.setText(ResourceProvider.getText("quit_message"));
		// Button backgrounds come from TouchBackgroundHelper here, unlike the landscape screen,
		// which uses drawables from ResourceProvider.
		TouchBackgroundHelper.getInstance(activity).applyGreenBackground(confirmButton);
		TouchBackgroundHelper.getInstance(activity).applyNormalBackground(cancelButton);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		Dialog dialog = builder.create();
		dialog.setCancelable(true);
		dialog.show();
		// Set after show() because an AlertDialog fills its window on first show and would
		// overwrite an earlier content view.
		dialog.getWindow().setContentView(dialogView);
		Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// 0.8 of the screen width, e.g. 720 px gives 576 px.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialog.getWindow().setAttributes(p); // 设置生效
		confirmButton.setOnClickListener(new CancelClickListener(this));
		cancelButton.setOnClickListener(new DismissClickListener2(this, dialog));
	}

	@Override
	public void onPayBack() {
		SdkLog.debugTagged("ActivityCoolpayStartP", "QiKuConstants.payTag =" + SdkConfig.payStatus + "QiKuConstants.moveTieTag=" + SdkConfig.minApkVersionReady);
		// The empty branch leaves the screen open when payStatus is 3 or minApkVersionReady is
		// true; only otherwise does it finish.
		if (SdkConfig.payStatus == 3 || SdkConfig.minApkVersionReady) {

		} else {
			finish();
		}
	}

	/**
	 * Set in onCreate; used by onActivityResult and onDestroy.
	 */
	PayBackListenerManager payManager;

	private Handler handler = new PayUiHandler2(this);

}
