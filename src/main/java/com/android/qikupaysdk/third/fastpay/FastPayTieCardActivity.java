/*
 * Lists the user's bound bank cards, lets them tap one to pay with, or long-press one to unbind
 * it. onCreate turns each entry of the static BankCard.items into a ProductDetail row in the
 * static ProductDetail.items, which also serves as cardList for BankListAdapter. A long press
 * stores the row's position and bind id in the static selectedPosition and selectedBindId and
 * opens a confirmation dialog. removeTieCard sends an UnbindRequest for that bind id with
 * TieCardProtocolCallback, and flashUI drops that position from both lists. These statics are the
 * only link between the steps, so removeTieCard and flashUI must follow a long press.
 */
package com.android.qikupaysdk.third.fastpay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.R;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.SdkConfig;
import com.android.qikupaysdk.net.RequestSender;
import com.android.qikupaysdk.request.UnbindRequest;
import com.android.qikupaysdk.request.info.BankCard;
import com.android.qikupaysdk.request.info.ProductDetail;
import com.android.qikupaysdk.response.UnBindResponse;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;
import com.zenlalio.appdata.AppDataTracker;

import java.util.ArrayList;

public class FastPayTieCardActivity extends Activity implements
		PayBackListener {
	Activity activity;

	PayBackListenerManager sdkManager;
	ResourceProvider resourceLoader;
	ArrayList cardList;
	private ListView cardListView;
	private Button addCardButton;

	/**
	 * Set by TieCardItemLongClickListener and read by removeTieCard as the card to unbind.
	 */
	static String selectedBindId;
	/**
	 * Row index from the last long press. flashUI removes this index from both cardList and
	 * BankCard.items. The two stay aligned because onCreate builds exactly one row per card, in
	 * the same order.
	 */
	static int selectedPosition;
	static boolean isBusy = false;

	BankListAdapter cardAdapter;
	int retryCount = 3;

	// Drops the unbound card from the list and notifies the pay listeners
	static void flashUI(FastPayTieCardActivity activity) {
		SdkLog.debugTagged("FastPayTieCardActivity", "enter flashUI");
		// cardList is the same list object as ProductDetail.items, so this also removes the row
		// there.
		activity.cardList.remove(selectedPosition);
		BankCard.items.remove(selectedPosition);
		// Runs after both removals so the adapter redraws from the shortened list.
		activity.cardAdapter.notifyDataSetChanged();
		// This activity registered itself with the manager in onCreate, and its own onPayBack
		// closes it only when SdkConfig.minApkVersionReady is false.
		activity.sdkManager.notifyPayBack();
	}

	static void removeTieCard(FastPayTieCardActivity activity) {
		// A new request is built on each call and holds only the bind id chosen by the last long
		// press.
		activity.removeRequest = new UnbindRequest();
		activity.removeRequest.bindId = selectedBindId;
		RequestSender.create().sendRequest(activity.activity, activity.removeRequest,
				new TieCardProtocolCallback(activity));
	}

	@Override
	public final void onPayBack() {
		// Unlike the saving-card screen, this one stays open when SdkConfig.minApkVersionReady is
		// true.
		if (!SdkConfig.minApkVersionReady) {
			finish();
		}
	}

	Dialog dialog;
	UnbindRequest removeRequest;
	UnBindResponse removeResponse;

	ImageView dialogCloseIcon;
	Button dialogConfirmButton, dialogCancelButton;
	TextView dialogTitle;
	private ActionBarView actionBar;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(1);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		resourceLoader = ResourceProvider.getInstance(this);
		sdkManager = PayBackListenerManager.getInstance(this);
		sdkManager.addListener(this);

		setContentView(resourceLoader.getLayoutView("coolpay_fastpay_one"));
		activity = this;
		AppDataTracker.trackEvent(activity, "fast_pay_card_tie");

		actionBar = ((ActionBarView) findViewById(R.id.actionbar));
		actionBar.setTitleText(resourceLoader.getText("coolpay_hub"));
		actionBar
		    .setBackBtnOnclickListener(new TieCardCloseClickListener(this));

		cardListView = ((ListView) findViewById(R.id.card_list));
		addCardButton = ((Button) findViewById(R.id.add_button));
		TouchBackgroundHelper.getInstance(activity).applyGreenBackground(
				addCardButton);

		// The list is made visible only when cards exist; with none it keeps the visibility set by
		// the layout.
		if (BankCard.items.size() > 0) {
			cardListView.setVisibility(View.VISIBLE);
		}

		// Replaces the static list on every onCreate, so rows left by an earlier instance are
		// dropped.
		ProductDetail.items = new ArrayList();
		for (int i = 0; i < BankCard.items.size(); i++) {
			BankCard bankCard = (BankCard) BankCard.items.get(i);
			ProductDetail item = new ProductDetail();
			// The first bank name found in the card name picks the banner and icon. A card
			// matching none of them gets a row with no banner or icon set.
			if (bankCard.getCardName().contains("招商银行")) {
				item.setBanner(resourceLoader.getDrawable("zs_list", false));
				item.setIcon(resourceLoader.getDrawable("zs_icon", false));
			} else if (bankCard.getCardName().contains("建设银行")) {
				item.setBanner(resourceLoader.getDrawable("js_list", false));
				item.setIcon(resourceLoader.getDrawable("js_icon", false));
			} else if (bankCard.getCardName().contains("农业银行")) {
				item.setBanner(resourceLoader.getDrawable("ny_list", false));
				item.setIcon(resourceLoader.getDrawable("ny_icon", false));
			} else if (bankCard.getCardName().contains("中国银行")) {
				item.setBanner(resourceLoader.getDrawable("zg_list", false));
				item.setIcon(resourceLoader.getDrawable("zg_icon", false));
			} else if (bankCard.getCardName().contains("工商银行")) {
				item.setBanner(resourceLoader.getDrawable("gs_list", false));
				item.setIcon(resourceLoader.getDrawable("gs_cion", false));
			} else if (bankCard.getCardName().contains("中国邮政")) {
				item.setBanner(resourceLoader.getDrawable("yz_list", false));
				item.setIcon(resourceLoader.getDrawable("yz_icon", false));
			} else if (bankCard.getCardName().contains("民生银行")) {
				item.setBanner(resourceLoader.getDrawable("ms_list", false));
				item.setIcon(resourceLoader.getDrawable("ms_icon", false));
			} else if (bankCard.getCardName().contains("光大银行")) {
				item.setBanner(resourceLoader.getDrawable("gd_list", false));
				item.setIcon(resourceLoader.getDrawable("gd_icon", false));
			} else if (bankCard.getCardName().contains("浦发银行")) {
				item.setBanner(resourceLoader.getDrawable("pf_list", false));
				item.setIcon(resourceLoader.getDrawable("pf_icon", false));
			} else if (bankCard.getCardName().contains("广发银行")) {
				item.setBanner(resourceLoader.getDrawable("gf_list", false));
				item.setIcon(resourceLoader.getDrawable("gf_icon", false));
			} else if (bankCard.getCardName().contains("兴业银行")) {
				item.setBanner(resourceLoader.getDrawable("xy_list", false));
				item.setIcon(resourceLoader.getDrawable("xy_icon", false));
			} else if (bankCard.getCardName().contains("上海银行")) {
				item.setBanner(resourceLoader.getDrawable("sh_list", false));
				item.setIcon(resourceLoader.getDrawable("sh_icon", false));
			} else if (bankCard.getCardName().contains("中兴银行")) {
				item.setBanner(resourceLoader.getDrawable("zx_list", false));
				item.setIcon(resourceLoader.getDrawable("zx_icon", false));
			} else if (bankCard.getCardName().contains("平安银行")) {
				item.setBanner(resourceLoader.getDrawable("pa_list", false));
				item.setIcon(resourceLoader.getDrawable("pa_icon", false));
			} else if (bankCard.getCardName().contains("北京银行")) {
				item.setBanner(resourceLoader.getDrawable("bj_list", false));
				item.setIcon(resourceLoader.getDrawable("bj_icon", false));
			} else if (bankCard.getCardName().contains("华夏银行")) {
				item.setBanner(resourceLoader.getDrawable("hx_list", false));
				item.setIcon(resourceLoader.getDrawable("hx_icon", false));
			}
			// The ProductDetail fields are reused as carriers: imageUrl holds the bind id, id the
			// bank name, name the card type and detailUrl the card's last digits.
			// TieCardItemClickListener reads them back with these meanings.
			item.setImageUrl(bankCard.getBindId());
			// The card name is split after "行" into bank name and card type
			int k = bankCard.getCardName().indexOf("行");
			// Example: for the card name 招商银行储蓄卡, k is 3, so id becomes 招商银行 and name becomes 储蓄卡.
			// With no 行 in the name, k is -1, id is empty and name is the whole card name.
			item.setId(bankCard.getCardName().substring(0, k + 1));
			item.setName(bankCard.getCardName().substring(k + 1));
			// A fixed mask; only the last digits come from the card itself.
			item.setDescription("**** **** ****");

			item.setDetailUrl(bankCard.getCardLast());
			ProductDetail.items.add(item);
		}

		// Shared, not copied, so the adapter rows and flashUI both act on the static
		// ProductDetail.items.
		cardList = ProductDetail.items;

		cardAdapter = new BankListAdapter(this, cardList);
		cardListView.setAdapter(cardAdapter);
		cardListView.setOnItemClickListener(new TieCardItemClickListener(this));
		cardListView
		    .setOnItemLongClickListener(new TieCardItemLongClickListener(this));
		addCardButton.setOnClickListener(new TieCardQueryClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sdkManager.removeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
