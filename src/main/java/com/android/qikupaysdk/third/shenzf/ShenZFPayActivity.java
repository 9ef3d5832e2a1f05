/*
 * Shows the card-payment selection screen: a grid of card types and a grid of denominations, both
 * filled from CardConfig lists, plus a next button. onCreate reads the CardType intent extra to
 * choose between CZK mode, with cards matched by card code, and game-card mode, with cards matched
 * by product name, then builds the adapters and wires the click listeners. The listeners write the
 * chosen indices into the static positionType and positionDeno, which NextButtonClickListener
 * forwards; onDestroy resets both. Registering with PayBackListenerManager lets a finished payment
 * close the screen through onPayBack.
 */
package com.android.qikupaysdk.third.shenzf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.android.qikupaysdk.PayBackListener;
import com.android.qikupaysdk.PayBackListenerManager;
import com.android.qikupaysdk.ResourceProvider;
import com.android.qikupaysdk.request.info.AppIcon;
import com.android.qikupaysdk.request.info.SzfCardInfo;
import com.android.qikupaysdk.request.info.ProductInfo;
import com.android.qikupaysdk.third.dkshenzf.CardConfig;
import com.android.qikupaysdk.ui.ActionBarView;
import com.android.qikupaysdk.ui.CardDenoAdapter;
import com.android.qikupaysdk.ui.CardTypeAdapter;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.TouchBackgroundHelper;

import java.util.ArrayList;

/**
 * 神州付具体实现类
 */
public class ShenZFPayActivity extends Activity implements PayBackListener{
	
    /**
     * Static and read by the listeners; both start at 0 to match the first cell that onCreate
     * highlights.
     */
    static int positionType = 0;
	static int positionDeno = 0;
	private Button nextButton;//下一步按钮
	Activity activity;
	Bundle extras;
	private ResourceProvider resourceHelper;//获取控件等资源
	private PayBackListenerManager payManager;//支付完成时通知关闭界面
	
	private ActionBarView actionBar;
	private TextView cardTypeLabel;
	private TextView cardDenoLabel;
	private GridView cardTypeGrid;
	private GridView cardDenoGrid;
	CardTypeAdapter cardTypeAdapter;
	CardDenoAdapter cardDenoAdapter;
	private ArrayList cardTypes;
	private ArrayList cardDenos;
	/**
	 * Overwritten from the CardType extra in onCreate before buildCardTypes runs.
	 */
	private boolean isCzk = true;//是否显示的是CZK支付界面
	
	/**
	 * Builds one AppIcon per config entry in config order, so a grid position equals the
	 * CardConfig index. In CZK mode an entry with none of the three matched card codes still gets
	 * url and description but no name or drawables; in game mode an unmatched product name gives
	 * an icon with no banner or icon.
	 */
	private ArrayList buildCardTypes() {
		ArrayList cardTypes = new ArrayList();
		if (isCzk) {
			for (int i = 0; i < CardConfig.cardTypes.size(); i++) {
				AppIcon cardType = new AppIcon();
				cardType.url = ((SzfCardInfo) CardConfig.cardTypes.get(i)).getUrl();
				cardType.description = ((SzfCardInfo) CardConfig.cardTypes.get(i)).getCardCode();
				if ("CMJFK".equals(((SzfCardInfo) CardConfig.cardTypes.get(i)).getCardCode())) {
					cardType.name = "移动";
					cardType.banner = resourceHelper.getDrawable("yd", false);
					cardType.icon = resourceHelper.getDrawable("ydp", false);
				} else if ("LTJFK".equals(((SzfCardInfo) CardConfig.cardTypes.get(i)).getCardCode())) {
					cardType.name = "联通";
					cardType.banner = resourceHelper.getDrawable("lt", false);
					cardType.icon = resourceHelper.getDrawable("ltp", false);
				} else if ("DXJFK".equals(((SzfCardInfo) CardConfig.cardTypes.get(i)).getCardCode())) {
					cardType.name = "电信";
					cardType.banner = resourceHelper.getDrawable("dx", false);
					cardType.icon = resourceHelper.getDrawable("dxp", false);
				}
				cardTypes.add(cardType);
			}
		} else {
			for (int i = 0; i < CardConfig.diankaCards.size(); i++) {
				AppIcon cardType = new AppIcon();
				// Game cards are matched by ProductInfo name, and their AppIcon gets no url, name
				// or description.
				if (((ProductInfo) CardConfig.diankaCards.get(i)).getName().equals("3")) {
					cardType.banner = resourceHelper.getDrawable("jw", false);
					cardType.icon = resourceHelper.getDrawable("jwp", false);	
				} else if (((ProductInfo) CardConfig.diankaCards.get(i)).getName().equals("19")) {
					cardType.banner = resourceHelper.getDrawable("qbk", false);
					cardType.icon = resourceHelper.getDrawable("qbkp", false);	
				} else if (((ProductInfo) CardConfig.diankaCards.get(i)).getName().equals("26")) {
					cardType.banner = resourceHelper.getDrawable("sft", false);
					cardType.icon = resourceHelper.getDrawable("sftp", false);	
				}			
				cardTypes.add(cardType);
			}			
		}
		return cardTypes;
	}
	
	/**
	 * Copies the denomination strings in order, so a grid position equals the index in
	 * CardConfig.denominations; an empty config gives an empty grid.
	 */
	private static ArrayList buildCardDenos() {
		ArrayList cardDenos = new ArrayList();
		for (int i = 0; i < CardConfig.denominations.size(); i++) {
			cardDenos.add((String) CardConfig.denominations.get(i));
		}
		return cardDenos;
	}
	/**
	 * Called through PayBackListenerManager when a payment completes, closing this screen.
	 */
	@Override
	public final void onPayBack() {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setRequestedOrientation(1);
		resourceHelper = ResourceProvider.getInstance(this);
		payManager = PayBackListenerManager.getInstance(this);
		// Paired with the removeListener call in onDestroy.
		payManager.addListener(this);
	    setContentView(resourceHelper.getLayoutView("coolpay_szf_new"));
	    activity = this;
	    try {
		    getIntent();
			if (activity.getIntent() != null) {
				String cardType = activity.getIntent().getStringExtra("CardType");
				// Any CardType other than "CZK" selects game-card mode.
				if (cardType.equals("CZK")) {
					isCzk = true;
					SdkLog.debugTagged("ShenZFPayActivity", "isCZKShenZF is true");
				} else {
					isCzk = false;
					SdkLog.debugTagged("ShenZFPayActivity", "isCZKShenZF is false");
				}
				// Kept so NextButtonClickListener can add the two positions to it and forward
				// everything.
				extras = activity.getIntent().getExtras();
				SdkLog.debugTagged("ShenZFPayActivity", "positionType = " + positionType + "  positionDeno= " + positionDeno);
				SdkLog.debugTagged("ShenZFPayActivity", "bundle = " + extras);
			}
		    
			cardTypeGrid = (GridView)findViewById(2131034264);
			cardDenoGrid = (GridView)findViewById(2131034265);
	    	nextButton = (Button)findViewById(2131034226);
			cardTypeLabel = (TextView)findViewById(2131034254);
			cardDenoLabel = (TextView)findViewById(2131034257);
	    	actionBar=(ActionBarView)findViewById(2131034178);
            TouchBackgroundHelper.getInstance(activity).applyGreenBackground(nextButton);
		    // Game-card mode replaces both labels and the title; CZK mode sets only the title and
		    // keeps the layout's label text.
		    if (!isCzk) {
		    	cardTypeLabel.setText(resourceHelper.getText("game_card_type"));
		    	cardDenoLabel.setText(resourceHelper.getText("game_card_deno"));
		    	actionBar.setTitleText(resourceHelper.getText("game_card_pay"));
		    } else {
		    	actionBar.setTitleText(resourceHelper.getText("card_pay"));
		    }
		    actionBar.setBackBtnOnclickListener(new BackButtonClickListener(this));
	    	cardTypes = buildCardTypes();
	    	cardDenos = buildCardDenos();
			cardTypeAdapter = new CardTypeAdapter(this, cardTypes, isCzk);
			cardDenoAdapter = new CardDenoAdapter(this, cardDenos);
			cardTypeGrid.setAdapter(cardTypeAdapter);
			cardDenoGrid.setAdapter(cardDenoAdapter);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    
		// Highlights the first cell of each grid, matching the initial positionType and
		// positionDeno of 0; each grid gets a plain white ColorDrawable as its selector.
		cardTypeAdapter.setSeclection(0);
		cardTypeGrid.setSelector(new ColorDrawable(Color.parseColor("#ffffff")));
		cardTypeGrid.setOnItemClickListener(new CardTypeItemClickListener(this));
		
		cardDenoAdapter.setSeclection(0);
		cardDenoGrid.setSelector(new ColorDrawable(Color.parseColor("#ffffff")));
		cardDenoGrid.setOnItemClickListener(new CardDenoItemClickListener(this));
		
		nextButton.setOnClickListener(new NextButtonClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("ShenZFPayActivity", "onDestroy");
		// Reset so a later instance starts from the first cells again, in line with the
		// setSeclection(0) calls in onCreate.
		positionType = 0;
		positionDeno = 0;
		payManager.removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("ShenZFPayActivity", "onPause");
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("ShenZFPayActivity", "onResume");
	}
}
