/*
 * Runs an Alipay withholding payment against the pay server. queryZhiFuBaoDaiKou reports whether
 * the user has signed, and showZhiFuBaoTip shows the notice. When the user confirms there, the
 * order is placed and then charged (orderZhiFuBaoDaiKou, then PayListener), or the signing link is
 * opened (openSignPage). Each request goes through RequestSender with the caller's token. Its
 * onPreExecute shows the proxy's single progress dialog, and its answer dismisses it. The public
 * static isQueryResume is set just before the browser opens and cleared by the next query. A
 * cancelled notice and each answer to the withholding charge end with notifyPayBack.
 */
package com.android.qikupaysdk.third.zfbdaikou;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.qikupaysdk.ErrorDialogHelper;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.net.ResponseListener;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.ChargeOrderRequest;
import com.android.qikupaysdk.request.Command701Request;
import com.android.qikupaysdk.request.Command702Request;
import com.android.qikupaysdk.request.DaiKouOrder;
import com.android.qikupaysdk.request.TransFeeRequest;
import com.android.qikupaysdk.response.AppLinkResponse;
import com.android.qikupaysdk.response.BaseResponse;
import com.android.qikupaysdk.response.PayTransResponse2;
import com.android.qikupaysdk.response.ZfbDaiKouPayResponse;
import com.android.qikupaysdk.response.ZfbSignedStatusResponse;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

/**
 * 支付宝代扣 (Alipay withholding), all through the pay server with the user's token:
 * 701 asks whether the user has signed the withholding agreement, 702 gives the link to sign it,
 * the order (ChargeOrderRequest) gives the pay trans id, and 704 (TransFeeRequest) charges it.
 */
public final class ProxyZhiFuBaoDaiKou {

	/** 代扣提示是否还显示 (cleared when the user declines it). */
	public static boolean isShowDaiKou = true;
	/** Set once the user went off to sign, so the screen queries again when it comes back. */
	public static boolean isQueryResume = false;

	/** Answer of a signed-status query: the query's success, and whether the user has signed. */
	public interface QueryDKResult {
		/**
		 * signed means something only when success is true, because a failed or missing answer is
		 * reported as (false, false).
		 */
		void result(boolean success, boolean signed);
	}

	/**
	 * Used as the request context. It also decides whether dialogs can appear, because progress
	 * and error dialogs are shown only when it is an Activity.
	 */
	private final Context context;
	/**
	 * One progress dialog per proxy, reused across chained requests. showProgress does not replace
	 * it while it is showing, so the "paying" dialog stays up from the order request through the
	 * charge request.
	 */
	private ProgressDialog progressDialog;

	private ProxyZhiFuBaoDaiKou(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new proxy, so no progress dialog or context is shared between callers;
	 * synchronized does not make it a singleton.
	 */
	public static synchronized ProxyZhiFuBaoDaiKou getInstance(Context context) {
		return new ProxyZhiFuBaoDaiKou(context);
	}

	/**
	 * Asks the server whether the user has signed the withholding agreement.
	 */
	public final void queryZhiFuBaoDaiKou(final QueryDKResult callback, final boolean showProgress, String token) {
		SdkLog.debugTagged("ProxyZhiFuBaoDaiKou", "query daikou 协议开始");
		RequestSender.create().sendRequest(context, new Command701Request(), new ResponseListener() {
			@Override
			public void onPreExecute() {
				if (showProgress) {
					showProgress("正在查询...");
				}
			}

			@Override
			public void onPostExeute(BaseResponse response) {
				dismissProgress();
				// Cleared on every answer, success or not, so the resume query armed by
				// openSignPage runs once.
				isQueryResume = false;
				if (response != null && response.getRetCode() == 0) {
					ZfbSignedStatusResponse status = (ZfbSignedStatusResponse) response;
					SdkLog.debugTagged("ProxyZhiFuBaoDaiKou", "query daikou " + status);
					// The server marks a signed agreement with isBind "1". Any other value, null
					// included, counts as not signed.
					callback.result(true, "1".equals(status.getIsBind()));
				} else {
					callback.result(false, false);
				}
			}
		}, token);
	}

	/**
	 * Shows the withholding notice for an order; the user confirms (agreement ticked) to pay it
	 * by withholding, or closes it to cancel the payment. Amounts in hundredths.
	 */
	public final void showZhiFuBaoTip(final Activity activity, final DaiKouOrder order, String productName,
			int payPrice, int amount, int couponAmount, final boolean signed, final String token,
			int voucherUseFee, int voucherBalance) {
		AppDataTracker.onEvent(activity, "zfb_daikou_tip_show");
		ResourceProvider resources = ResourceProvider.getInstance(activity);
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
		View view = resources.getLayoutView("zfb_daikou_dialog");
		TextView title = (TextView) view.findViewById(R.id.daikou_title);
		ImageButton btnCancel = (ImageButton) view.findViewById(R.id.btn_cancel);
		TextView orderPrice = (TextView) view.findViewById(R.id.orderprice);
		TextView description = (TextView) view.findViewById(R.id.description);
		TextView merchantName = (TextView) view.findViewById(R.id.merchantname);
		final CheckBox agree = (CheckBox) view.findViewById(R.id.notcheck);
		Button confirm = (Button) view.findViewById(R.id.checkagain);

		title.setText(ResourceProvider.getText("chargeAndPay"));
		// Amounts arrive in hundredths and are shown with two decimals, so payPrice 1250 shows as
		// 12.50.
		orderPrice.setText(String.format("%2.2f", payPrice / 100.0));
		description.setText(productName == null ? "" : productName);
		// The detail line holds only the deductions that apply, each later one after a space. Coin
		// 300 and coupon 100 give the usedCoin text for 3.00, a space, then the usedCoupon text
		// for 1.00. With no deductions the line is empty.
		StringBuilder detail = new StringBuilder();
		if (amount > 0) {
			detail.append(ResourceProvider.getTextWithArg("usedCoin", String.format("%2.2f", amount / 100.0)));
		}
		if (couponAmount > 0) {
			detail.append(' ').append(ResourceProvider.getTextWithArg("usedCoupon", String.format("%2.2f", couponAmount / 100.0)));
		}
		if (voucherUseFee > 0) {
			detail.append(' ').append(ResourceProvider.getTextWithArgs("usedVoucher",
					String.format("%2.2f", voucherUseFee / 100.0), String.format("%2.2f", voucherBalance / 100.0)));
		}
		merchantName.setText(detail.toString());
		btnCancel.setImageDrawable(resources.getDrawable("close", false));
		agree.setButtonDrawable(resources.getDrawable("checkbox_normal", false));
		// The agreement box starts ticked for a user who has already signed, so that user can
		// confirm at once; an unsigned user must tick it first.
		agree.setChecked(signed);
		TouchBackgroundHelper.getInstance(activity).applyGreenBackground(confirm);

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel rather than dismiss, so the cancel listener below reports the payment as
				// cancelled.
				dialog.cancel();
			}
		});
		// The back key and the close button both end here. The caller gets CANCEL with
		// QIKUPAY_001, and the waiting screen is released.
		dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface d) {
				AppDataTracker.onEvent(activity, "zfb_daikou_tip_cancel");
				ToolUtils.dispatchRetCP("CANCEL", "QIKUPAY_001", false);
				PayBackListenerManager.getInstance(activity).notifyPayBack();
			}
		});
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is sent until the box is ticked; the notice stays open.
				if (!agree.isChecked()) {
					Toast.makeText(activity, "请先同意支付宝代扣协议", Toast.LENGTH_SHORT).show();
					return;
				}
				// signed is the status known when the notice opened. For an unsigned user the
				// notice stays open while the browser shows the agreement.
				if (signed) {
					// Mode 1 passes the notice dialog, so PayListener closes it when the charge
					// answers.
					orderZhiFuBaoDaiKou(buildRequest(order), dialog, 1, token);
				} else {
					openSignPage(activity, token);
				}
			}
		});

		Window window = dialog.getWindow();
		window.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		window.setGravity(Gravity.CENTER);
		dialog.setCancelable(true);
		// Outside touches do nothing, so only the back key or the close button cancels.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Places the order, then charges it by withholding. mode 1: from the notice (dialog closes on
	 * the answer); mode 2: coin charge-and-pay.
	 */
	public final void orderZhiFuBaoDaiKou(ChargeOrderRequest request, final Dialog dialog, final int mode, final String token) {
		SdkLog.debugTagged("ProxyZhiFuBaoDaiKou", "order daikou 协议开始 mode=" + mode);
		// Read before sending because the charge request, built in the callback below, needs the
		// subject and the real price.
		final String subject = request.orderDesc;
		final int totalFee = request.realPrice;
		RequestSender.create().sendRequest(context, request, new ResponseListener() {
			@Override
			public void onPreExecute() {
				showProgress("正在支付...");
			}

			@Override
			public void onPostExeute(BaseResponse response) {
				// The order counts as placed only with retCode 0 and a non-empty payTransId. On
				// this path the progress dialog stays up, and PayListener dismisses it after the
				// charge.
				if (response != null && response.getRetCode() == 0
						&& !TextUtils.isEmpty(((PayTransResponse2) response).payTransId)) {
					String payTransId = ((PayTransResponse2) response).payTransId;
					BegSessionMessageRequest2.instance.setTradeNo(payTransId);
					TransFeeRequest payRequest = new TransFeeRequest();
					payRequest.setTransId(payTransId);
					payRequest.setTotalFee(totalFee);
					payRequest.setSubject(subject);
					RequestSender.create().sendRequest(context, payRequest, new PayListener(dialog), token);
				} else {
					// On failure the progress closes. The error shows only when there is an answer
					// and an Activity to host the dialog. The notice stays open, and no result is
					// dispatched to the caller from here.
					dismissProgress();
					if (response != null && context instanceof Activity) {
						ErrorDialogHelper.showPayErrorDialog((Activity) context, response.getErrorMsg());
					}
				}
			}
		}, token);
	}

	/** Answer of the withholding charge: OrderStatus 1 is paid. */
	private final class PayListener implements ResponseListener {
		/**
		 * May be null; only a dialog that is still showing gets closed.
		 */
		private final Dialog dialog;

		PayListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public void onPostExeute(BaseResponse response) {
			dismissProgress();
			// The notice is closed with its cancel listener removed first, so closing it cannot
			// report CANCEL on top of the result.
			if (dialog != null && dialog.isShowing()) {
				dialog.setOnCancelListener(null);
				dialog.dismiss();
			}
			// Paid only when retCode is 0 and OrderStatus is 1. Any other status, a server error
			// or a missing answer counts as failed.
			boolean paid = response != null && response.getRetCode() == 0
					&& ((ZfbDaiKouPayResponse) response).getOrderStatus() == 1;
			// The failure code tells the cases apart. No answer gives ALIPAY_DAIKOU_FAIL. Server
			// error 5 gives QIKUPAY_5. An accepted charge with status 2 gives ALIPAY_DAIKOU_2.
			String code = response == null ? "ALIPAY_DAIKOU_FAIL"
					: (response.getRetCode() == 0 ? "ALIPAY_DAIKOU_" + ((ZfbDaiKouPayResponse) response).getOrderStatus()
							: "QIKUPAY_" + response.getRetCode());
			AppDataTracker.onEvent(context, paid ? "zfb_daikou_result_success" : "zfb_daikou_result_fail");
			// When payStatus is not 1, the result goes to the caller: ALIPAY_000 on success, else
			// the code above. When it is 1, only a toast shows. payStatus then becomes -1 after
			// success or 3 after failure, and debugMode is turned off.
			if (SdkConfig.payStatus != 1) {
				ToolUtils.dispatchRetCP(paid ? "SUCCESS" : "FAIL", paid ? "ALIPAY_000" : code, paid);
			} else {
				Toast.makeText(context, paid ? "充值成功" : "充值失败", Toast.LENGTH_SHORT).show();
				SdkConfig.payStatus = paid ? -1 : 3;
				SdkConfig.debugMode = false;
			}
			PayBackListenerManager.getInstance(context).notifyPayBack();
		}
	}

	/**
	 * Not signed yet: the server gives the agreement link, opened in the browser; the query runs
	 * again when the screen resumes.
	 */
	private void openSignPage(final Activity activity, String token) {
		RequestSender.create().sendRequest(activity, new Command702Request(), new ResponseListener() {
			@Override
			public void onPreExecute() {
				showProgress("正在加载...");
			}

			@Override
			public void onPostExeute(BaseResponse response) {
				dismissProgress();
				// The link must be present to leave the app. An error answer shows its message as
				// a toast, and no answer shows nothing.
				if (response != null && response.getRetCode() == 0
						&& !TextUtils.isEmpty(((AppLinkResponse) response).getLinkString())) {
					// Set before the browser opens, so the screen queries the signed status again
					// when it resumes; the next query clears it.
					isQueryResume = true;
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((AppLinkResponse) response).getLinkString()));
					activity.startActivity(intent);
				} else if (response != null) {
					ErrorDialogHelper.showToast(activity, response.getErrorMsg());
				}
			}
		}, token);
	}

	/**
	 * Maps the withholding order onto a charge order paid from account 1. fee takes totalFee.
	 * denomination and chargeAmount both take orderFee. realPrice takes payFee, which
	 * orderZhiFuBaoDaiKou later charges. transId and appUserId both come from the session's
	 * transId.
	 */
	private static ChargeOrderRequest buildRequest(DaiKouOrder order) {
		ChargeOrderRequest request = new ChargeOrderRequest();
		BegSessionMessageRequest2 session = BegSessionMessageRequest2.instance;
		request.transId = session.getTransId();
		request.oldPayTransId = order.tradeNo;
		request.feeId = order.chargeId;
		request.payAccount = 1;
		request.orderDesc = order.subject;
		request.fee = order.totalFee;
		request.denomination = order.orderFee;
		request.realPrice = order.payFee;
		request.chargeAmount = order.orderFee;
		request.appUserId = session.getTransId();
		request.cpid = session.getOrderId();
		return request;
	}

	private void showProgress(String message) {
		// Only an Activity can host the dialog, so other contexts run their requests without
		// progress.
		if (!(context instanceof Activity)) {
			return;
		}
		// While a dialog is showing, a new message is ignored and the earlier text stays.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	/**
	 * Does nothing when no dialog is showing, so every answer path can call it unconditionally.
	 */
	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
