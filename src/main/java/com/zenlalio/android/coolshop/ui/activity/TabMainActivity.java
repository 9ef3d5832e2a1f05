/*
 * Hosts the main screen, a ViewPager of four fragments created in onCreate under a styled tab
 * strip. On creation it restores login cookies saved in preferences into a persistent cookie
 * store, hands that store to HttpClientUtil and sends a login-status GET request. It then posts a
 * delayed message on handler4 and starts the notification service. onResume switches tabs
 * according to one-shot flags in ShopApplication. Exiting with the back key takes two presses
 * within the reset delay.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.qikupaysdk.QiKuPay;
import com.loopj.android.http.PersistentCookieStore;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.service.NotificationService;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.BaseFragment;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.fragment.CategoryFragment;
import com.zenlalio.android.coolshop.ui.fragment.DiscountFragment;
import com.zenlalio.android.coolshop.ui.fragment.HomePageFragment;
import com.zenlalio.android.coolshop.ui.fragment.PersonalCenterFragment;
import com.zenlalio.android.coolshop.ui.widget.PagerSlidingTabStrip;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zenlalio.android.coolshop.util.LoginOrLogoutUtil;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.util.Timer;

import org.apache.http.cookie.ClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class TabMainActivity extends BaseActivity {
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;

	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	private HomePageFragment homeFragment;
	private CategoryFragment categoryFragment;

	private DiscountFragment discountFragment;

	private PersonalCenterFragment personalFragment;

	LoginOrLogoutUtil loginUtil;

	public static boolean isAppRunning = false;

	private Handler handler4 = new UpdateCheckHandler(this);

	private Timer backTimer;

	/**
	 * 用保存的登录信息自动登录
	 */
	static void loginWithSavedInfo(TabMainActivity activity) {
		// The saved value is split on commas and fields 0 and 2 go to fetchUserInfo, so it needs
		// at least three fields; "a,b,c" gives fetchUserInfo("a", "c", false). An empty or missing
		// value marks the app as logged out.
		String loginInfo = PrefsUtil.getString(activity, "userLogin",
				"key_login_mall_info", "");
		if (loginInfo != null && !loginInfo.isEmpty()) {
			String[] parts = loginInfo.split(",");
			activity.loginUtil.fetchUserInfo(parts[0], parts[2], false);
		} else {
			ShopApplication.isLogin = false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAppRunning = true;
		View view = LayoutInflater.from(this).inflate(R.layout.tabmain, null);
		super.addToBaseLayout(view);
		titleView.setVisibility(View.GONE);
		getWindow().setBackgroundDrawable(null);
		ImageButton iconImageButton = (ImageButton) this
				.findViewById(R.id.actionbar_appIcon);
		iconImageButton.setVisibility(View.VISIBLE);
		iconImageButton.setBackgroundResource(R.drawable.actionbar_home_icon);
		iconImageButton.setClickable(false);

		backButton.setVisibility(View.GONE);
		searchButton.setVisibility(View.VISIBLE);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.pager);
		// The fragments are built once here, and the pager adapter returns these same instances.
		homeFragment = new HomePageFragment(viewPager);
		categoryFragment = new CategoryFragment(viewPager);
		discountFragment = new DiscountFragment(viewPager,this);
		personalFragment = new PersonalCenterFragment();
		// With four pages, an offscreen limit of 4 keeps every tab's fragment alive while the user
		// swipes.
		viewPager.setOffscreenPageLimit(4);

		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());

		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// A defaultCode of 1 opens the third tab (index 2) instead of the first.
		if (ShopApplication.defaultCode == 1) {
			// 默认选中优惠tab
			viewPager.setCurrentItem(2);
		}

		displayMetrics = this.getResources().getDisplayMetrics();

		// 设置标签栏样式
		tabStrip.expandTabs();
		tabStrip.hideDividers();
		// Sizes are given in dp and converted to pixels for this screen; for example, 4 dp at
		// density 2.0 becomes 8 px.
		tabStrip.setUnderlineHeight(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						2, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
		tabStrip.setTextSize(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						14, displayMetrics));
		tabStrip.keepTitleCase();

		tabStrip.setIndicatorColor(getResources().getColor(R.color.tab_text_seleted));
		tabStrip.setTextColor(getResources().getColor(R.color.tab_text_not_seleted));
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.tab_text_seleted));

		tabStrip.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Cookie setup comes before the first request: saved cookies go into the store, the store
		// goes to HttpClientUtil, and only then is the login status fetched.
		loginUtil = new LoginOrLogoutUtil(this);
		PersistentCookieStore cookie = new PersistentCookieStore(
				getApplicationContext());
		LoginOrLogoutUtil.restoreCookieDomains(cookie);

		// A cookie is added only if a value was saved under its name.
		copyLoginCookie("JSESSIONID", cookie);
		copyLoginCookie("CP_SW_U_Id", cookie);
		copyLoginCookie("W_CP_T_Id", cookie);
		copyLoginCookie("rememberUserNickName", cookie);
		copyLoginCookie("isHasLogin", cookie);

		HttpClientUtil.setCookieStore(cookie);
		HttpClientUtil.getClient().get("http://m.shop.example/apk_my/loginStatus.htm",
				new LoginResponseHandler(this));
		HttpClientUtil.setHandler(handler);

		// Sends message 0 to handler4 after 2000 ms.
		handler4.sendEmptyMessageDelayed(0, 2000);
		startService(new Intent(this, NotificationService.class));
		
		QiKuPay.payInit(this, 1, "YOUR_QIKUPAY_APP_ID");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each navigation flag is handled once and then cleared. They are checked in the order
		// home, personal centre, category, so if several are set, the last one, category (index
		// 1), wins.
		if (ShopApplication.toHomePage) {
			dimiss_popu();
			viewPager.setCurrentItem(0);
			ShopApplication.toHomePage = false;
		}

		if (ShopApplication.toPersonalCenter) {
			dimiss_popu();
			viewPager.setCurrentItem(3); // 个人中心
			ShopApplication.toPersonalCenter = false;
		}

		if (ShopApplication.toCategory) {
			dimiss_popu();
			viewPager.setCurrentItem(1); // 商品分类
			ShopApplication.toCategory = false;
		}
		// The cart badge is refreshed on every resume.
		super.setBadgeViewOfShopCar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAppRunning = false;
		// Cancelling the timer drops any pending reset task, so the static flag, which outlives
		// this instance, is cleared here instead.
		if (backTimer != null) {
			backTimer.cancel();
			backPressedOnce = false;
		}
	}

	/**
	 * Not calling super keeps the fragment manager's state out of the bundle, so a recreated
	 * activity uses the fragments that onCreate builds.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	/**
	 * 判断是否再按一次退出程序
	 */
	static Boolean backPressedOnce = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press sets the static flag, shows a hint and schedules a ResetFlagTask
		// 2000 ms later. A second press while the flag is still set finishes the activity and ends
		// the process. The timer is created once and reused.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backPressedOnce) {
				backPressedOnce = true;
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();

				if (backTimer == null) {
					backTimer = new Timer();
				}
				backTimer.schedule(new ResetFlagTask(this), 2000l);

			} else {
				this.finish();
				System.exit(0);
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
		// Every key returns false, so none is reported as handled here.
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Titles are read from the activity's resources when the adapter is built, and their count
		 * of four sets the page count.
		 */
		private final String[] titles = {
				TabMainActivity.this.getString(R.string.tab_1),
				TabMainActivity.this.getString(R.string.tab_2),
				TabMainActivity.this.getString(R.string.tab_3),
				TabMainActivity.this.getString(R.string.tab_4) };

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment bf;

			// Positions map to the fragments built in onCreate; any position outside 0..3 throws.
			switch (position) {
			case 0:
				bf = homeFragment;
				break;
			case 1:
				bf = categoryFragment;
				break;
			case 2:
				bf = discountFragment;
				break;

			case 3:
				bf = personalFragment;
				break;

			default:
				throw new IllegalStateException("No fragment at position "
						+ position);
			}
			return bf;
		}

	}

	public final void refreshBadgeView() {
	    super.setBadgeViewOfShopCar();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 answered with result code 1 sends the pager back to the first tab; every
		// result still goes on to the base class.
		if(requestCode==1&&resultCode==1){
			viewPager.setCurrentItem(0);
		
	}
		super.onActivityResult(requestCode, resultCode, data);
	}


	private void copyLoginCookie(String cookieName, PersistentCookieStore cookie) {

		// The value is read with the cookie name and key_login_mall_info, in the same call shape
		// used for userLogin; empty or missing values are skipped.
		String login_mall_cookie = PrefsUtil.getString(this, cookieName,
				"key_login_mall_info", "");

		if (!TextUtils.isEmpty(login_mall_cookie)) {
			BasicClientCookie jsessionid = new BasicClientCookie(cookieName,
					login_mall_cookie);
			// Version 0, the root path and a domain with a leading dot let the cookie match every
			// host under that domain.
			jsessionid.setVersion(0);
			jsessionid.setPath("/");
			jsessionid.setDomain(".shop.example");
			// without the Domain attribute httpclient 4.5 sends the cookie to no subdomain
			jsessionid.setAttribute(ClientCookie.DOMAIN_ATTR, ".shop.example");

			cookie.addCookie(jsessionid);
		}
	}

}
