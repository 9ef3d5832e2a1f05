/*
 * Runs the shopping app's account tab: it shows a logged-in or logged-out state, opens web pages
 * for orders, coupons, addresses and other member services, and lets a logged-in user replace the
 * avatar. Login state is read from static ShopApplication fields (isLogin, nickName, headImage).
 * Redraws come from three sources: EventBus events, account broadcasts received while the fragment
 * is resumed, and activity results. The avatar flow passes through onActivityResult in two steps:
 * camera (request 1) or gallery (request 2) leads to a crop (request 3), and the crop leads to an
 * upload. Every step reads or writes the shared photoFile. The view fields and loginUtil are
 * assigned in onCreateView, and showLoggedIn and showLoggedOut depend on them.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zenlalio.android.coolshop.ui.activity.PersonalCentralGeneralSetupActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.ui.activity.WebViewActivity;
import com.zenlalio.android.coolshop.ui.widget.ConfirmDialog;
import com.zenlalio.android.coolshop.util.EventHolders.PersonalEventWrapper;
import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.io.File;

import de.greenrobot.event.EventBus;

public class PersonalCenterFragment extends BaseFragment implements
		OnClickListener {
	private TextView loginText;
	private TextView moreServiceText;
	private RelativeLayout ordersLayout;
	private RelativeLayout payLayout;
	private RelativeLayout logisticsLayout;
	private RelativeLayout couponLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout customerServiceLayout;
	private RelativeLayout favouriteLayout;
	private RelativeLayout evaluateLayout;
	private RelativeLayout serviceNetLayout;
	private RelativeLayout generalSetupLayout;
	// 退出登录
	private Button logoutButton;

	ImageView headImage;
	/**
	 * Log tag taken from the runtime class name.
	 */
	private String tag = this.getClass().getName();
	
	
	/**
	 * Assigned in onCreateView, so it is null until the view is first created. It handles ticket
	 * login, the login screen and the network check.
	 */
	LoginOrLogoutUtil loginUtil;
	/**
	 * 拍照后的存图文件对象,因为启动的照相机模块需要存储路径(Uri)
	 */
	File photoFile = new File(UrlConfig.storageDir, "headPhoto.jpg");

	/**
	 * No placeholder images are set for loading, empty URI or failure. RGB_565 uses 2 bytes per
	 * pixel, half of ARGB_8888. Avatars are cached on disk only, not in memory.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(null).showImageForEmptyUri(null)
			.showImageOnFail(null).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(false)
			.cacheOnDisk(true).build();

	// 帐号SDK的退出登录、修改头像广播
	private BroadcastReceiver uacReceiver = new BroadcastReceiver() {
		// The LOGOUT action runs the same refresh callback as the logout button. Any other action
		// in the filter (the head-icon change) redraws only while the user is logged in.
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.zalrelor.uac.LOGOUT".equals(intent.getAction())) {
				new PersonalCenterRefreshCallback(PersonalCenterFragment.this).onAction();
			} else if (ShopApplication.isLogin) {
				showLoggedIn();
			}
		}
	};

	protected boolean initialized = false;
	private boolean userVisible = false;

	public PersonalCenterFragment() {
		super();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Log.e(tag, isVisible() + " " + isVisibleToUser);
		if (isVisibleToUser) {
			// Only ever set to true here, so a later false hint leaves it true.
			userVisible = true;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered in onCreate and unregistered in onDestroy, so events keep arriving across
		// view re-creation while the fragment exists.
		EventBus.getDefault().register(this);

	}

	/**
	 * EventBus calls this on the main thread, so it may touch views directly. Type 0 logs in with
	 * the event's uid, name and ticket, type 6 shows the logged-in state, type 8 shows the
	 * logged-out state, and any other type is ignored.
	 */
	public void onEventMainThread(PersonalEventWrapper event) {
		PersonalEventData data = event.getEvent();
		switch (data.getType()) {
		case 0:
			String uid = data.getUid();
			// The event's name field is passed on as the head icon path.
			String headIconPath = data.getName();
			String tkt = data.getTkt();
			loginUtil.loginWithTicket(uid, headIconPath, tkt);

			break;
		case 6:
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
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_personalcentral,
				container, false);

		loginText = (TextView) view.findViewById(R.id.tvLogin);
		moreServiceText = (TextView) view.findViewById(R.id.tvMoreService);
		headImage = (ImageView) view.findViewById(R.id.ivHead);

		ordersLayout = (RelativeLayout) view.findViewById(R.id.OrdersLayout);
		payLayout = (RelativeLayout) view.findViewById(R.id.PayLayout);
		logisticsLayout = (RelativeLayout) view
				.findViewById(R.id.wuliuLayout);
		couponLayout = (RelativeLayout) view.findViewById(R.id.CouponLayout);
		addressLayout = (RelativeLayout) view.findViewById(R.id.AddressLayout);
		customerServiceLayout = (RelativeLayout) view
				.findViewById(R.id.CustomerServiceLayout);
		favouriteLayout = (RelativeLayout) view
				.findViewById(R.id.MyFavourateLayout);
		evaluateLayout = (RelativeLayout) view
				.findViewById(R.id.EvaluateLayout);
		serviceNetLayout = (RelativeLayout) view
				.findViewById(R.id.ServiceNetLayout);
		generalSetupLayout = (RelativeLayout) view
				.findViewById(R.id.generalSetup);
		logoutButton = (Button) view.findViewById(R.id.btnLogout);

		headImage.setOnClickListener(this);
		loginText.setOnClickListener(this);
		ordersLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		logisticsLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		customerServiceLayout.setOnClickListener(this);
		favouriteLayout.setOnClickListener(this);
		evaluateLayout.setOnClickListener(this);
		serviceNetLayout.setOnClickListener(this);
		generalSetupLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);

		loginUtil = new LoginOrLogoutUtil(getActivity());

		// The logged-in layout needs both the login flag and a network. With isLogin true but no
		// network, the logged-out layout is shown.
		if (ShopApplication.isLogin && loginUtil.isNetworkAvailable()) {
			showLoggedIn();

		} else {
			showLoggedOut();
		}

		return view;
	}

	@Override
	public void onClick(View v) {
		// One Intent per click. Only the page and settings branches fill it in.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.ivHead:
			if (ShopApplication.isLogin) {
				// Skips the dialog when the fragment is detached or its activity is finishing,
				// because showing a dialog on a finishing activity's window fails.
				if (getActivity() != null && !getActivity().isFinishing()) {
					new AlertDialog.Builder(getActivity()).setTitle("自定义头像")
							.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The camera writes the full image into photoFile
											// through EXTRA_OUTPUT, and the result comes back as
											// request 1.
											Intent intent = new Intent(
													MediaStore.ACTION_IMAGE_CAPTURE);
											// 启动ACTION_IMAGE_CAPTURE程序,
											// 并希望得到程序返回的数据
											intent.putExtra(
													MediaStore.EXTRA_OUTPUT,
													Uri.fromFile(photoFile));
											// 文件路径是Uri对象,这里需要将路径字符串转换为Uri对象(都会转成file://开头的形式)
											startActivityForResult(intent, 1);
										}
									})
							.setNegativeButton("相册", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The picker returns the chosen image's Uri in
											// data.getData() under request 2. onActivityResult
											// crops that Uri, not photoFile.
											Intent intent = new Intent(
													Intent.ACTION_GET_CONTENT);
											intent.setType("image/*");
											intent.putExtra("output",
													Uri.fromFile(photoFile));
											startActivityForResult(intent, 2);
										}
									}).show();
				}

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
				// loginUtil is given the application context, while loginByUser receives the
				// activity itself.
				loginUtil.setContext(activityCtx);
				loginUtil.loginByUser(getActivity());
			}
			break;
		case R.id.OrdersLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			it.putExtra("title",
					getResources().getString(R.string.all_order));
			it.putExtra("Url", "http://m.shop.example/wap/member/m_order_query.html"
					+ UrlConfig.timestampSuffix());
			// 全部订单
			it.addFlags(0);
			openPage(it, true);
			break;
		case R.id.PayLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			it.addFlags(0);
			// 待付款订单
			it.putExtra("title",
					getResources().getString(R.string.to_pay_order));
			it.putExtra("Url",
					"http://m.shop.example/wap/member/m_query.html" + UrlConfig.timestampSuffix());
			openPage(it, true);

			break;
		case R.id.wuliuLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			it.addFlags(0);
			it.putExtra("title", getResources().getString(R.string.wuliu)); // 物流签收
			it.putExtra("Url",
					"http://m.shop.example/wap/member/m_logistics_order.html" + UrlConfig.timestampSuffix());
			openPage(it, true);
			break;
		case R.id.CouponLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			// 优惠券
			it.putExtra("title", getResources().getString(R.string.coupon));
			it.putExtra("Url",
					"http://m.shop.example/wap/member/m_coupon.html" + UrlConfig.timestampSuffix());
			it.addFlags(1);
			openPage(it, true);
			break;
		case R.id.AddressLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			// 收货地址管理
			it.putExtra("title", getResources().getString(R.string.address));
			it.putExtra("Url",
					"http://m.shop.example/wap/address/m_address_manage.html" + UrlConfig.timestampSuffix());
			it.addFlags(1);
			openPage(it, true);
			break;
		case R.id.CustomerServiceLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			// 售后客服
			it.putExtra("title", getResources().getString(R.string.service));
			it.putExtra("Url", "http://m.shop.example/wap/member/m_after_service.html"
					+ UrlConfig.timestampSuffix());
			it.addFlags(1);
			openPage(it, true);
			break;
		case R.id.MyFavourateLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			// 酷机收藏
			it.putExtra("title", getResources().getString(R.string.colloction));
			it.putExtra("Url", "http://m.shop.example/wap/member/m_my_collection.html"
					+ UrlConfig.timestampSuffix());
			it.addFlags(1);
			openPage(it, true);
			break;
		case R.id.EvaluateLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			// 商品评价
			it.putExtra("title", getResources().getString(R.string.evaluate));
			it.putExtra("Url",
					"http://m.shop.example/wap/member/m_assess.html" + UrlConfig.timestampSuffix());
			it.addFlags(1);
			openPage(it, true);
			break;
		case R.id.ServiceNetLayout:
			it.setClass(getActivity(), WebViewActivity.class);
			// 网点服务
			it.putExtra("title", getResources().getString(R.string.net_service));
			it.putExtra("Url", "http://m.shop.example/wap/member/m_network_service.html"
					+ UrlConfig.timestampSuffix());
			it.addFlags(1);
			// Service Net is the only entry opened with isLoginRequired false, so it opens even
			// for a logged-out user.
			openPage(it, false);
			break;
		case R.id.generalSetup:
			it.setClass(getActivity(), PersonalCentralGeneralSetupActivity.class);
			// onActivityResult treats 5566 as a result code, so the settings screen signals a
			// logout by finishing with result 5566.
			startActivityForResult(it, 5566);
			break;
		case R.id.btnLogout:
			// The callback given to the dialog is the same refresh callback run on a LOGOUT
			// broadcast and on a settings logout.
			ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new PersonalCenterRefreshCallback(this));
			confirmDialog.setTitleText("提示");
			confirmDialog.setMessageText("确定要退出吗?");
			if (getActivity() != null && !getActivity().isFinishing())
				confirmDialog.show();
            break;
		}
	}

	/**
	 * There are four outcomes. A page that needs no login opens at once, and so does any page for
	 * a logged-in user. Example: a logged-out user taps Orders while online, the login screen
	 * opens, and the order page is not opened afterwards. Offline, only a toast appears.
	 */
	private void openPage(Intent it, boolean isLoginRequired) {

		if (!isLoginRequired) {
			startActivity(it);
		} else if (ShopApplication.isLogin) {
			startActivity(it);
		} else if (loginUtil.isNetworkAvailable()) {
			loginUtil.loginByUser(getActivity());
		} else {
            Toast.makeText(getActivity(),getActivity().getString(R.string.net_unavailable), Toast.LENGTH_SHORT).show();
		}
	}

	
	/**
	 * Hides the more-service hint, shows the logout button and puts the nickname in loginText. A
	 * non-empty avatar URL is loaded through ImageLoader; otherwise ShowViewRunnable is posted to
	 * the UI thread. The host is cast to TabMainActivity for the badge refresh, so the fragment
	 * must live in that activity.
	 */
	private void showLoggedIn() {
		moreServiceText.setVisibility(View.INVISIBLE);
		logoutButton.setVisibility(View.VISIBLE);
		loginText.setText(ShopApplication.nickName);
		loginText.setVisibility(View.VISIBLE);
		loginText.postInvalidate();
		// A null or empty URL takes the ShowViewRunnable branch.
		if (ShopApplication.headImage != null && !ShopApplication.headImage.equals("")) {
			ImageLoader.getInstance().displayImage(ShopApplication.headImage, headImage, imageOptions, new AvatarImageLoadingListener(this));
		} else {
			getActivity().runOnUiThread(new ShowViewRunnable(this));
		}
		((TabMainActivity) getActivity()).refreshBadgeView();
	}

	/**
	 * Undoes showLoggedIn and restores the default avatar drawable.
	 */
	public final void showLoggedOut() {
		logoutButton.setVisibility(View.INVISIBLE);
		moreServiceText.setVisibility(View.VISIBLE);
		loginText.setText("登录/注册");
		headImage.setImageResource(R.drawable.pic_personalcentral_head_unsigne);
		// Resets the shared static UrlConfig.mode to 0 on every logout redraw.
		UrlConfig.mode = 0;
		((TabMainActivity) getActivity()).refreshBadgeView();
	}

	/**
	 * Only RESULT_OK results feed the avatar chain: 1 or 2 leads to a crop, and 3 leads to an
	 * upload. A result code of 5566 from any request runs the logout refresh.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1.拍照结果 2.选择照片结果（系统自带） 3.裁剪结果（使用照片，点击保存按钮）
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				// Only logs whether data is null. With EXTRA_OUTPUT the camera often returns no
				// data, so the file's existence is checked instead.
				if (data == null) {
					Log.e(tag, "data为空");
				} else {
					Log.e(tag, "data不为空");
				}

				// If the camera wrote nothing, the chain stops here and no crop starts.
				if (photoFile.exists()) {

					Uri uri = Uri.fromFile(photoFile);
					cropImage(uri, 1);
				}

				break;
			case 2:
				if (data != null) {
					cropImage(data.getData(), 2);
				}
				break;

			case 3: {
				Log.d(tag, "CROP_BIG_PICTURE: data = " + data);
				Log.e("headphoto", "PHOTO_REQUEST_CUT");
				// The stored login string is split on commas. Field 0 is the uid and field 2 is
				// the ticket, so the string needs at least three fields.
				String userLoginInfo = PrefsUtil.getString(getActivity(),
						"userLogin", "key_login_mall_info", "");
				String[] infoSeg = userLoginInfo.split(",");
				Bundle setUserBundle = new Bundle();
				setUserBundle.putString("uid", infoSeg[0]);
				setUserBundle.putString("tkt", infoSeg[2]);
				setUserBundle.putString("appId", "YOUR_UAC_APP_ID");
				setUserBundle.putString("changetype", "userinfo");
				setUserBundle.putString("userinfo_key", "headimage");
				// This path string equals photoFile's path only when storageDir ends with a path
				// separator.
				setUserBundle.putString("userinfo_value", UrlConfig.storageDir
						+ "headPhoto.jpg");

				// The upload result is handled by ProfileUpdateListener, which gets this fragment.
				ShopApplication.getInstance().userInfo.changeUserInfo(
						setUserBundle, new ProfileUpdateListener(this));

				break;
			}
			}
		} else if (resultCode == 5566) {
			// 设置页退出登录
			new PersonalCenterRefreshCallback(this).onAction();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	private void cropImage(Uri uri, int flag) {
		// 裁剪图片意图

		Intent intent = new Intent("com.android.camera.action.CROP");
		if (1 == flag) {
			intent.setDataAndType(uri, "image/*");
		} else if (2 == flag) {
			intent.setType("image/*");
		}
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Asks for a square crop scaled to 500 by 500 pixels.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		// 将剪切的图片持久化到文件中
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		// No bitmap comes back in the result intent. The cropped image is written over photoFile,
		// and request 3 uploads it from there.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// 裁剪完成后回调 onActivityResult

		startActivityForResult(intent, 3);

	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.zalrelor.uac.LOGOUT");
		iFilter.addAction("com.zalrelor.uac.modify_headIcon");
		// Registered in onResume and unregistered in onPause, so each registration has one
		// matching unregistration. Broadcasts are handled only while the fragment is resumed.
		getActivity().registerReceiver(uacReceiver, iFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.e(tag, "onPause");
		getActivity().unregisterReceiver(uacReceiver);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.e(tag, "onStop");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Matches the registration made in onCreate.
		EventBus.getDefault().unregister(this);
	}
}
