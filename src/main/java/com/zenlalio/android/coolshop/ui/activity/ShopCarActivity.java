/*
 * Shopping-cart screen. loadCart fetches the cart and CartSyncHandler handles the result; cartData
 * holds cart items and jjgData holds add-on purchase children, both indexed by adapter positions.
 * Adapter callbacks through CartActionListener post remove, update or validate requests, each
 * showing progressBar and each with its own response handler. Deletions go through a ConfirmDialog
 * first. The static helpers take the activity explicitly so separate listener and handler classes
 * can drive it.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.CarGoodsMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;
import com.zenlalio.android.coolshop.ui.widget.ExceptionLayout;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShopCarActivity extends BaseActivity implements
		ShopCarAdapter.CartActionListener
{
	private View rootView;
	RelativeLayout contentLayout2;
	ExceptionLayout exceptionLayout;

	// List
	ListView cartListView;
	ShopCarAdapter cartAdapter;

	private Button checkOutButton;

	TextView totalMoneyView;
	CarGoodsMBO.CartJson cartData;
	CarGoodsMBO.JjgJson jjgData;

	// UI相关
	ProgressBar progressBar;
	/**
	 * Type codes received by onCheckChange: typeSxb appends the item's SxbId and typeSpb appends
	 * its SpbId.
	 */
	private final int typeSxb = 1;
	private final int typeSpb = 2;
	private int defaultMode = 1;
	private int currentMode = 0;
	/**
	 * Message handler bound to this activity instance.
	 */
	Handler handler = new CartMessageHandler(this);

	/**
	 * position indexes cartData items, so cartData must already be loaded. The item's own type is
	 * sent, and CartRefreshHandler handles the reply.
	 */
	static void removeItem(ShopCarActivity activity, int position)
	{
		CarGoodsMBO.CartJson.Items goodsTempItems = activity.cartData.getItems()
				.get(position);
		RequestParams rParams = new RequestParams();
		rParams.put("goodsId", goodsTempItems.getGoodsId());
		rParams.put("key", goodsTempItems.getKey());
		rParams.put("type", goodsTempItems.getType());
		rParams.put("addBuyId", goodsTempItems.getAddBuyId());
		activity.progressBar.setVisibility(View.VISIBLE);
		HttpClientUtil.getClient().post(
				"http://m.shop.example/wapCart/wapCartAction!remove.do",
				rParams, new CartRefreshHandler(activity));
	}

	/**
	 * Same request as removeItem, except the type comes from the caller and CartLoadHandler
	 * handles the reply.
	 */
	static void removeItemWithType(ShopCarActivity activity, int position,
			String type)
	{
		CarGoodsMBO.CartJson.Items goodsTempItems = activity.cartData.getItems()
				.get(position);
		RequestParams rParams = new RequestParams();
		rParams.put("goodsId", goodsTempItems.getGoodsId());
		rParams.put("key", goodsTempItems.getKey());
		rParams.put("type", type);
		rParams.put("addBuyId", goodsTempItems.getAddBuyId());
		activity.progressBar.setVisibility(View.VISIBLE);
		HttpClientUtil.getClient().post(
				"http://m.shop.example/wapCart/wapCartAction!remove.do",
				rParams, new CartLoadHandler(activity));
	}

	/**
	 * Hides both the content panel and the list, shows a busy state with a refresh button, and
	 * wires that button to CartRetryClickListener.
	 */
	static void showException(ShopCarActivity activity)
	{
		activity.contentLayout2.setVisibility(View.GONE);
		activity.cartListView.setVisibility(View.GONE);
		activity.exceptionLayout.showBusyWithRefresh();
		activity.exceptionLayout.actionButton
				.setOnClickListener(new CartRetryClickListener(activity));
	}

	/**
	 * 移除已在购物车中的加价购商品
	 */
	static void removeDuplicateChildren(ShopCarActivity activity)
	{
		int i = 0;
		if (activity.jjgData.getChildren() != null)
		{
			// Goods ids of the cart items are collected in a hash set, so checking each child is a
			// single lookup.
			Set set = new HashSet<>();
			List<CarGoodsMBO.CartJson.Items> items = activity.cartData.getItems();
			for (int j = 0; j < items.size(); j++)
			{
				set.add(items.get(j).getGoodsId());
			}
			List<CarGoodsMBO.JjgJson.children> childList = activity.jjgData.getChildren();
			for (; i < childList.size(); i++)
			{
				if (set.contains(childList.get(i).getGoodsId()))
				{
					// Removing index i shifts later children one place left, so i-- makes the next
					// pass check the same index again. Example: children [A,B,C] with B in the
					// cart; at i=1 B is removed, i goes back to 0 and then to 1, where C is now
					// checked.
					activity.jjgData.getChildren().remove(i);
					i--;
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater
				.from(this)
				.inflate(R.layout.shop_car, null);
		super.addToBaseLayout(rootView);
		bggv.hide();
		titleView.setText("我的购物车");
		hotNewFeatureLayout.setVisibility(View.GONE);
		getWindow().setBackgroundDrawable(null);
		contentLayout2 = (RelativeLayout) findViewById(R.id.rlayout);
		// The total and checkout panel stays hidden until the cart is shown; showException later
		// sets it GONE.
		contentLayout2.setVisibility(View.INVISIBLE);
		exceptionLayout = (ExceptionLayout) findViewById(R.id.exception_layout);
		totalMoneyView = (TextView) findViewById(R.id.goodsTotalMoney);
		checkOutButton = (Button) findViewById(R.id.checkOut);
		cartListView = (ListView) rootView
				.findViewById(R.id.shopCarListView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		cartAdapter = new ShopCarAdapter(this);
		cartAdapter.setListener(this);
		cartListView.setAdapter(cartAdapter);
		checkOutButton.setOnClickListener(new CheckoutClickListener(this));
		loadCart();
	}

	// 购物车为空：提示并可回到首页
	final void resetCartView()
	{
		cartListView.setVisibility(View.GONE);
		exceptionLayout.showEmptyCart();
		exceptionLayout.actionButton.setOnClickListener(new ShopCarCloseListener(this));
	}

	/**
	 * Only the exception layout and the list change here; contentLayout2 keeps whatever visibility
	 * it already had.
	 */
	final void showCartView()
	{
		exceptionLayout.setVisibility(View.GONE);
		cartListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载购物车
	 */
	public final void loadCart()
	{
		HttpClientUtil.getClient().get(
				"http://cart.shop.example/wap/cart/index.htm",
				new CartSyncHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onItemDelete(int position)
	{
		ConfirmDialog dialog = new ConfirmDialog(this,
				new CartItemRemoveListener(this, position));
		dialog.setTitleText("提示");
		dialog.setMessageText("确定要删除该项吗?");
		// Showing a dialog on an activity that is finishing can fail with a bad window token, so
		// the dialog is shown only while the activity is still running.
		if (!isFinishing())
		{
			dialog.show();
		}
	}

	@Override
	public final void onQuantityChange(int position, int count)
	{
		CarGoodsMBO.CartJson.Items goodsTempItems = cartData.getItems()
				.get(position);
		RequestParams rParams = new RequestParams();
		// Builds goodsContent as key#count#type; for example, key "k1", count 3 and type "t" give
		// "k1#3#t".
		String str = goodsTempItems.getKey() + "#" + count + "#"
				+ goodsTempItems.getType();
		rParams.put("goodsContent", str);
		rParams.put("addBuyId", goodsTempItems.getAddBuyId());
		progressBar.setVisibility(View.VISIBLE);
		HttpClientUtil.getClient().post(
				"http://m.shop.example/wapCart/wapCartAction!update.do",
				rParams, new CartUpdateHandler(this));
	}

	@Override
	public final void onItemSelect(int position)
	{
		// Here position indexes jjgData's add-on children, not cart items. goodsIds is sent as
		// addbuyId_goodsId together with packet "0_0".
		CarGoodsMBO.JjgJson.children childItems = jjgData.getChildren().get(position);
		RequestParams rParams = new RequestParams();
		rParams.put("goodsIds", childItems.getAddbuyId() + "_" + childItems.getGoodsId());
		rParams.put("packet", "0_0");
		progressBar.setVisibility(View.VISIBLE);
		HttpClientUtil.getClient().post(
				"http://m.shop.example/wapCart/wapCartAction!validate.do",
				rParams, new CartActionHandler(this));
	}

	@Override
	public final void onCheckChange(int position, int type)
	{
		CarGoodsMBO.CartJson.Items goodsTempItems = cartData.getItems().get(position);
		String goodId = "";
		// A type other than typeSpb or typeSxb leaves goodId empty, and the request is still sent
		// with an empty goodsIds.
		switch (type)
		{
			case typeSpb:
				goodId = goodsTempItems.getKey() + "~" + goodsTempItems.getSpbId();
				break;
			case typeSxb:
				goodId = goodsTempItems.getKey() + "~" + goodsTempItems.getSxbId();
				break;
		}

		RequestParams rParams = new RequestParams();
		rParams.put("packet", "0_0");
		rParams.put("goodsIds", goodId);
		progressBar.setVisibility(View.VISIBLE);
		HttpClientUtil.getClient().post(
				"http://m.shop.example/wapCart/wapCartAction!validate.do",
				rParams, new CartDeleteHandler(this));
	}

	@Override
	public final void onBugSafeChoose(int position, String safeBugId)
	{
		// Uses the same confirmation text as item deletion; CartItemActionListener receives both
		// the position and safeBugId.
		ConfirmDialog dialog = new ConfirmDialog(this,
				new CartItemActionListener(this, position, safeBugId));
		dialog.setTitleText("提示");
		dialog.setMessageText("确定要删除该项吗?");
		if (!isFinishing())
		{
			dialog.show();
		}
	}
}
