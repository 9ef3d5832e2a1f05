/*
 * Charge screen for a coin activity. onCreate takes the activity list from the splash pricing
 * answer or from ActivityInfo.items and closes at once when the list is empty. It turns every
 * charge option of the first activity into one GoodsInfo row and publishes both lists in static
 * fields. pay starts the SDK flow, and results return through the static sendMessage to the
 * ChargeResultHandler.
 */
package com.android.qikupaysdk.third.coolbi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.qikupaysdk.AccountBean;
import com.android.qikupaysdk.ActivitySplash;
import com.android.qikupaysdk.PaySdkLauncher;
import com.android.qikupaysdk.PayParams;
import com.android.qikupaysdk.QiKuPay;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.info.ActivityInfo;
import com.android.qikupaysdk.request.info.CouponDetail;
import com.android.qikupaysdk.request.info.GoodsInfo;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

import java.util.ArrayList;

/**
 * 酷币充值活动: lists the charge options of the first coin activity (its detail list), one row a
 * GoodsInfo, and pays the selected one. Opened from the cashier's activity banner, or from the
 * operations notice with the extras OperationsActivity, openid, access_token and coolyun_appid.
 */
public class ChargeAyActivity extends Activity {

	/**
	 * Index of the chosen row; it is static, shared by all instances and reset to 0 in each
	 * onCreate.
	 */
	static int selectedIndex = 0;
	/**
	 * Set in onCreate and cleared in onDestroy, so sendMessage drops any result that arrives after
	 * the screen is gone.
	 */
	private static Handler resultHandler;

	Context context;
	ArrayList activityInfos;
	ArrayList couponList;
	ChargeListAdapter adapter;
	TextView priceText;
	String sourceActivity;
	private String openid;
	private String accessToken;
	private String coolyunAppid;
	private ResourceProvider resourceHelper;

	/**
	 * Posts a pay result (222222 success, 222223 failure) to the open charge screen.
	 */
	static void sendMessage(int what, Object obj) {
		if (resultHandler != null) {
			Message msg = resultHandler.obtainMessage(what, obj);
			resultHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resourceHelper = ResourceProvider.getInstance(this);
		resultHandler = new ChargeResultHandler(this);
		setContentView(resourceHelper.getLayoutView("coolbi_charge_activity"));
		AppDataTracker.onEvent(context, "sdk_chargeActivity_show");

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sourceActivity = extras.getString("OperationsActivity");
			openid = extras.getString("openid");
			accessToken = extras.getString("access_token");
			coolyunAppid = extras.getString("coolyun_appid");
		}

		// The activities come from the splash chain's virtual event answer.
		if (ActivitySplash.pricingInfo != null) {
			activityInfos = ActivitySplash.pricingInfo.getVirCoinActivityList();
		} else {
			activityInfos = ActivityInfo.items;
		}
		// finish alone would not stop onCreate, so the return keeps the later code from indexing
		// an empty list.
		if (activityInfos == null || activityInfos.isEmpty()) {
			SdkLog.errorTagged("ChargeAyActivity", "no coin activity");
			finish();
			return;
		}
		ActivityInfo first = (ActivityInfo) activityInfos.get(0);
		// A null detail list becomes an empty one, which leaves an empty list and no price shown.
		couponList = first.getDetailList() == null ? new ArrayList() : first.getDetailList();
		CouponDetail.items = couponList;

		// One row a charge option: its coin amount and the activity's text.
		GoodsInfo.items = new ArrayList();
		for (int i = 0; i < couponList.size(); i++) {
			GoodsInfo goods = new GoodsInfo();
			// Integer division by 100 drops the fraction, so a charge amount of 1050 shows as id
			// "10".
			goods.setId(String.valueOf(((CouponDetail) couponList.get(i)).getChargeAmount() / 100));
			goods.setName(first.getContent());
			goods.setCount(1);
			GoodsInfo.items.add(goods);
		}

		TextView titleText = (TextView) findViewById(R.id.charge_title);
		titleText.setText(ResourceProvider.getText("coinCharge"));
		priceText = (TextView) findViewById(R.id.charge_price);
		ImageView closeImage = (ImageView) findViewById(R.id.charge_close);
		closeImage.setImageDrawable(resourceHelper.getDrawable("close", false));
		closeImage.setOnClickListener(new ChargeCancelListener(this));
		Button payButton = (Button) findViewById(R.id.charge_pay);
		TouchBackgroundHelper.getInstance(this).applyGreenBackground(payButton);
		payButton.setOnClickListener(new ChargePayClickListener(this));

		ListView listView = (ListView) findViewById(R.id.charge_list);
		adapter = new ChargeListAdapter(this, GoodsInfo.items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChargeItemClickListener(this));

		// The first option starts selected.
		selectedIndex = 0;
		SdkConfig.loadingStatus = 0;
		adapter.setSelectedIndex(0);
		if (!couponList.isEmpty()) {
			// Converts hundredths to a two-decimal amount: 1050 / 100.00 = 10.50, which prints as
			// 10.50.
			priceText.setText(String.format("%2.2f", ((CouponDetail) couponList.get(0)).getChargeAmount() / 100.00));
		}
	}

	/**
	 * Charges the amount (hundredths) straight away through the SDK's own flow; the result comes
	 * back to ChargeCallback.
	 */
	final void pay(int amount) {
		// Relies on onCreate having returned early for an empty list; only the first activity is
		// charged.
		ActivityInfo info = (ActivityInfo) activityInfos.get(0);
		PayParams params = new PayParams();
		params.setPayTag("4");
		params.setPrice(amount);
		params.setJoinPermission(String.valueOf(info.getJoinPermission()));
		params.setActivityId(String.valueOf(info.getActivityId()));
		params.setWaresName(ResourceProvider.getText("coinCharge"));
		BegSessionMessageRequest2 session = BegSessionMessageRequest2.instance;
		// Without a session answer, the app id, key, ware id and private field stay unset on
		// params.
		if (session != null) {
			params.setAppId(session.getAppId());
			params.setAppKey(session.getAppKey());
			params.setWaresid(session.getWaresId());
			params.setCpPrivate(session.getCpPrivate());
		}
		AccountBean account = null;
		// An account is built only when both openid and access_token came in the extras; otherwise
		// startPay gets null.
		if (openid != null && accessToken != null) {
			account = QiKuPay.buildAccount(context, accessToken, coolyunAppid, openid);
		}
		// The callback is set before startPay so that the result reaches ChargeCallback.
		PaySdkLauncher.setCallBack(new ChargeCallback(this));
		PaySdkLauncher.startPay(context, params, account);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resultHandler = null;
	}
}
