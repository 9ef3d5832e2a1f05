/*
 * Runs the shopping app's account tab: it shows login state, per-status order counts and entries
 * that open native list activities for orders, coupons, addresses, services and favourites. Every
 * entry needs login, and openPage sends a logged-out user to the login screen instead. Order
 * counts are requested over HTTP in onCreate and again on login event 6, the response goes to
 * OrderCountHandler, and showLoggedOut sets all four counts to zero. Tapping the avatar opens the
 * personal data screen. Its result 5555 reloads the avatar from photoFile, and result 5566 from
 * settings logs the user out.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;
import com.zenlalio.android.coolshop.mbo.PersonalEventData;
import com.zenlalio.android.coolshop.ui.BaseFragment;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.activity.AddrListActivity;
import com.zenlalio.android.coolshop.ui.activity.AllOrderListActivity;
import com.zenlalio.android.coolshop.ui.activity.CommentListActivity;
import com.zenlalio.android.coolshop.ui.activity.CouponListActivity;
import com.zenlalio.android.coolshop.ui.activity.FavoriteListActivity;
import com.zenlalio.android.coolshop.ui.activity.MyServiceActivity;
import com.zenlalio.android.coolshop.ui.activity.PersonalCentralGeneralSetupActivity;
import com.zenlalio.android.coolshop.ui.activity.PersonalDataActivity;
import com.zenlalio.android.coolshop.ui.activity.ReceiptListActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.ui.activity.ToPayListActivity;
import com.zenlalio.android.coolshop.ui.widget.NumberView;
import com.zenlalio.android.coolshop.util.EventHolders.PersonalEventWrapper;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import de.greenrobot.event.EventBus;

public class PersonalCenterFragment_new extends BaseFragment implements
		OnClickListener {
	private TextView loginText;
	private LinearLayout allOrdersLayout;
	private LinearLayout payLayout;
	private LinearLayout receiptLayout;
	private RelativeLayout couponLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout customerServiceLayout;
	private RelativeLayout favouriteLayout;
	private LinearLayout evaluateLayout;
	private RelativeLayout generalSetupLayout;

	ImageView headImage;
	private String tag = this.getClass().getName();

	private TextView detailText;

	NumberView allOrderNum;
	NumberView toPayNum;
	NumberView receiptNum;
	NumberView evaluateNum;
	
	
	/**
	 * Assigned in onCreateView, so it is null until the view is first created.
	 */
	private LoginOrLogoutUtil loginUtil;
	/**
	 * 拍照后的存图文件对象,因为启动的照相机模块需要存储路径(Uri)
	 */
	File photoFile = new File(UrlConfig.storageDir, "headPhoto.jpg");
	/**
	 * Holds the bitmap decoded from photoFile after the personal data screen returns 5555.
	 */
	private Bitmap headBitmap;

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(null).showImageForEmptyUri(null)
			.showImageOnFail(null).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(false)
			.cacheOnDisk(true).build();

	protected boolean initialized = false;

	public PersonalCenterFragment_new() {
		super();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Log.e(tag, isVisible() + " " + isVisibleToUser);
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered in onCreate and unregistered in onDestroy, so events are received across view
		// re-creation.
		EventBus.getDefault().register(this);

		// 获取订单数量
		loadOrderCount();
	}

	/**
	 * Runs on the main thread. Type 0 logs in with a ticket, using the event's name field as the
	 * head icon path. Type 6 reloads order counts before redrawing the logged-in state, and type 8
	 * shows the logged-out state.
	 */
	public void onEventMainThread(PersonalEventWrapper event) {
		PersonalEventData data = event.getEvent();
		switch (data.getType()) {
		case 0:
			String uid = data.getUid();
			String headIconPath = data.getName();
			String tkt = data.getTkt();
			loginUtil.loginWithTicket(uid, headIconPath, tkt);

			break;
		case 6:
			loadOrderCount();
			showLoggedIn();
			break;
		case 8:
			showLoggedOut();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personalcentral_new,
				container, false);

		loginText = (TextView) view.findViewById(R.id.tvLogin);
		headImage = (ImageView) view.findViewById(R.id.ivHead);
		detailText = (TextView) view.findViewById(R.id.text_detail);
		allOrdersLayout = (LinearLayout) view.findViewById(R.id.all_orders);
		payLayout = (LinearLayout) view
				.findViewById(R.id.topay);
		receiptLayout = (LinearLayout) view.findViewById(R.id.receipt);
		evaluateLayout = (LinearLayout) view.findViewById(R.id.evaluate);
		couponLayout = (RelativeLayout) view.findViewById(R.id.CouponLayout);
		addressLayout = (RelativeLayout) view.findViewById(R.id.AddressLayout);
		customerServiceLayout = (RelativeLayout) view
				.findViewById(R.id.CustomerServiceLayout);
		favouriteLayout = (RelativeLayout) view
				.findViewById(R.id.MyFavourateLayout);
		generalSetupLayout = (RelativeLayout) view
				.findViewById(R.id.generalSetup);

		// 订单数量
		allOrderNum = (NumberView) view.findViewById(R.id.all_order_num);
		toPayNum = (NumberView) view.findViewById(R.id.topay_num);
		receiptNum = (NumberView) view.findViewById(R.id.receipt_num);
		evaluateNum = (NumberView) view.findViewById(R.id.evaluate_num);

		loginText.setOnClickListener(this);
		headImage.setOnClickListener(this);
		allOrdersLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		receiptLayout.setOnClickListener(this);
		evaluateLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		favouriteLayout.setOnClickListener(this);
		generalSetupLayout.setOnClickListener(this);

		loginUtil = new LoginOrLogoutUtil(getActivity());

		// With isLogin true but no network, the logged-out layout is shown.
		if (ShopApplication.isLogin && loginUtil.isNetworkAvailable()) {
			showLoggedIn();

		} else {
			showLoggedOut();
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.ivHead:
			// 跳入个人信息界面
			if (ShopApplication.isLogin) {
				it.setClass(getActivity(), PersonalDataActivity.class);
				// onActivityResult tests 5555 as a result code, not this request code.
				startActivityForResult(it, 5555);
			} else {
				loginUtil.loginByUser(getActivity());
			}

			break;
		case R.id.tvLogin:
			// The network check comes first. A logged-in user who taps while online gets no
			// action.
			if (!ShopApplication.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), "网络不通", Toast.LENGTH_SHORT)
						.show();
			} else if (!ShopApplication.isLogin) {
				Context activityCtx = getActivity()
						.getApplicationContext();
				loginUtil.setContext(activityCtx);
				loginUtil.loginByUser(getActivity());
			}
			break;
		case R.id.CouponLayout:
			it.setClass(getActivity(), CouponListActivity.class);
			// 优惠券
			openPage(it);
			break;
		case R.id.AddressLayout:
			it.setClass(getActivity(), AddrListActivity.class);
			// 收货地址管理
			openPage(it);
			break;
		case R.id.CustomerServiceLayout:
			it.setClass(getActivity(), MyServiceActivity.class);
			// 我的服务
			openPage(it);
			break;
		case R.id.MyFavourateLayout:
			it.setClass(getActivity(), FavoriteListActivity.class);
			// 酷机收藏
			openPage(it);
			break;
		case R.id.generalSetup:
			it.setClass(getActivity(), PersonalCentralGeneralSetupActivity.class);
			startActivityForResult(it, 5566);
			break;
		case R.id.all_orders:
			//全部订单
			it.setClass(getActivity(), AllOrderListActivity.class);
			openPage(it);
			break;
		case R.id.topay:
			//待付款订单
			it.setClass(getActivity(), ToPayListActivity.class);
			openPage(it);
			break;
		case R.id.receipt:
			//待收货订单
			it.setClass(getActivity(), ReceiptListActivity.class);
			openPage(it);
			break;
		case R.id.evaluate:
			//评价
			it.setClass(getActivity(), CommentListActivity.class);
			openPage(it);
			break;
		}
	}

	/**
	 * Every entry requires login. Example: a logged-out user taps Coupons while online, the login
	 * screen opens, and the coupon list is not opened afterwards. Offline, only a toast appears.
	 */
	private void openPage(Intent it) {
		if (ShopApplication.isLogin) {
			startActivity(it);
		} else if (loginUtil.isNetworkAvailable()) {
			loginUtil.loginByUser(getActivity());
		} else {
			Toast.makeText(getActivity(), getActivity().getString(R.string.net_unavailable), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A non-empty avatar URL is loaded with ImageLoader; otherwise ShowViewRunnable2 is posted to
	 * the UI thread. The host is cast to TabMainActivity, so the fragment must live in that
	 * activity.
	 */
	private void showLoggedIn() {
		detailText.setVisibility(View.INVISIBLE);
		loginText.setText(ShopApplication.nickName);
		loginText.setVisibility(View.VISIBLE);
		if (ShopApplication.headImage != null && !ShopApplication.headImage.equals("")) {
			ImageLoader.getInstance().displayImage(ShopApplication.headImage, headImage, imageOptions, new AvatarLoadListener(this));
		} else {
			getActivity().runOnUiThread(new ShowViewRunnable2(this));
		}
		((TabMainActivity) getActivity()).refreshBadgeView();
	}

	/**
	 * Zeroes all four order counters, restores the default avatar and resets the shared static
	 * UrlConfig.mode to 0.
	 */
	private void showLoggedOut() {
		detailText.setVisibility(View.VISIBLE);
		loginText.setText("点击登录/注册");
		headImage.setImageResource(R.drawable.pic_personalcentral_head_unsigne);
		allOrderNum.setNumber(0);
		toPayNum.setNumber(0);
		receiptNum.setNumber(0);
		evaluateNum.setNumber(0);

		UrlConfig.mode = 0;
		((TabMainActivity) getActivity()).refreshBadgeView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the nickname on every resume while the user is logged in. The null check
		// covers a fragment whose view was never created.
		if (loginText != null && ShopApplication.isLogin) {
			loginText.setText(ShopApplication.nickName);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The check is on the result code, so any activity that finishes with 5555 triggers the
		// avatar reload.
		if (5555 == resultCode) {

			if (Uri.fromFile(photoFile) != null) {
				InputStream is = null;
				try {
					is = getActivity().getContentResolver().openInputStream(
							Uri.fromFile(photoFile));
					// decodeStream returns null for an unreadable file, and setImageBitmap(null)
					// then clears the avatar.
					headBitmap = BitmapFactory.decodeStream(is);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// The stream is closed only if it was opened, and a failed close is just logged.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				headImage.setImageBitmap(headBitmap);
			}
		} else if (resultCode == 5566) {
			// Logs out, clears the stored login state, then redraws the logged-out layout.
			loginUtil.logout();
			loginUtil.clearLoginState();
			showLoggedOut();
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	// 请求个人订单数量
	private void loadOrderCount() {
		// Asynchronous GET. OrderCountHandler receives this fragment to handle the response.
		HttpClientUtil.getClient().get("http://m.shop.example/apk/apkMemberCenter/APKorderCount.htm", new OrderCountHandler(this));
	}
	
	
}
