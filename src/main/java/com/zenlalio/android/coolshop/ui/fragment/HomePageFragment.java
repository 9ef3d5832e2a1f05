/*
 * Builds the home tab: an XListView with a banner carousel as its header, a HomeListAdapter body,
 * and a footer with an image and a more-categories button. onCreateView wires these parts and
 * calls loadIndex, which requests the index page with a HomeBannerHandler. The static
 * onIndexLoaded parses the JSON, stores it in preferences and rebuilds the banners and list.
 * onIndexFailed falls back to that stored copy or shows the retry panel. setupBanners rebuilds the
 * dots and banner views from banners2, and BannerPagerAdapter pages through them endlessly using
 * position modulo the banner count.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.HomePageResultMBO;
import com.zenlalio.android.coolshop.ui.BaseFragment;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.AutoScrollViewPager;
import com.zenlalio.android.coolshop.ui.widget.CustomImageView;
import com.zenlalio.android.coolshop.ui.widget.ExceptionLayout;
import com.zenlalio.android.coolshop.ui.widget.XListView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class HomePageFragment extends BaseFragment implements XListView.OnRefreshListener {
	XListView listView;
	ExceptionLayout exceptionLayout;
	HomeListAdapter adapter;
	int screenWidth;
	private ImageView qmaImage;
	private Handler handler;
	boolean dataLoaded = false;
	/**
	 * setupBanners may replace this with a four-entry copy, so after two banners its size differs
	 * from the number of dots.
	 */
	List<HomePageResultMBO.HomeBanner> banners2 = new ArrayList<HomePageResultMBO.HomeBanner>();
	private boolean visible = false;
	boolean fewBanners = false;
	int currentPage = 0;
	private View bannerView;
	private BannerPagerAdapter bannerAdapter;
	AutoScrollViewPager bannerPager;
	private ViewGroup indicatorContainer;
	/**
	 * Holds one dot per banner received, while banners holds one view per carousel page, which may
	 * be doubled.
	 */
	ImageView[] indicators;
	ImageView[] banners;
	ViewPager viewPager;
	/**
	 * Banner images are cached on disk only, and one placeholder serves for loading, empty URI and
	 * failure.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.ic_preload3)
	.showImageForEmptyUri(R.drawable.ic_preload3)
	.showImageOnFail(R.drawable.ic_preload3)
	.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	.cacheInMemory(false)
	.cacheOnDisk(true)
	.build();

	/**
	 * Highlights the dot at position and dims the rest. position must already be within the dot
	 * range, or no dot is highlighted.
	 */
	static void updateIndicators(HomePageFragment fragment, int position) {
		for (int i = 0; i < fragment.indicators.length; i++) {
			if (i == position) {
				fragment.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				fragment.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
	}

	static void onIndexLoaded(HomePageFragment fragment, String json) {
		// Stopping the refresh first resets the pull header whatever the outcome.
		fragment.listView.stopRefresh();
		HomePageResultMBO result;
		try {
			result = JSON.parseObject(json, HomePageResultMBO.class);
		} catch (Exception e) {
			fragment.showError();
			return;
		}
		// 缓存首页数据，网络请求失败时使用
		PrefsUtil.putString(fragment.getActivity(), "netRequestResult",
				"HomePageFragmentRequestResult", json);
		fragment.banners2.clear();
		fragment.banners2 = result.getBanners();
		fragment.setupBanners();
		// The existing adapter is updated in place, whereas onIndexFailed installs a new adapter
		// built from the cached result.
		fragment.adapter.setData(result);
		fragment.adapter.notifyDataSetChanged();
		fragment.exceptionLayout.setVisibility(View.GONE);
		fragment.listView.setVisibility(View.VISIBLE);
	}

	static boolean setDataLoaded(HomePageFragment fragment) {
		fragment.dataLoaded = true;
		return true;
	}

	static void onIndexFailed(HomePageFragment fragment) {
		fragment.listView.stopRefresh();
		String json = PrefsUtil.getString(fragment.getActivity(),
				"netRequestResult", "HomePageFragmentRequestResult", "");
		Toast.makeText(fragment.getActivity(),
				fragment.getResources().getString(R.string.network_busy), Toast.LENGTH_SHORT).show();
		// A cached copy with zero banners is treated as unusable and shows the retry panel.
		if (json != null && !json.isEmpty()) {
			HomePageResultMBO result = JSON.parseObject(json, HomePageResultMBO.class);
			if (result.getBanners().size() == 0) {
				fragment.showError();
			} else {
				fragment.banners2.clear();
				fragment.banners2 = result.getBanners();
				fragment.setupBanners();
				fragment.adapter = new HomeListAdapter(fragment.getActivity(),
						fragment.screenWidth, result);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.listView.setVisibility(View.VISIBLE);
			}
		} else {
			fragment.showError();
		}
	}
	
	public HomePageFragment(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	int bannerIndex;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			visible = true;
		}

		super.setUserVisibleHint(isVisibleToUser);
	}
	
	public HomePageFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_homepage, container,
				false);
		listView = (XListView) view.findViewById(R.id.xListView);
		listView.setVisibility(View.GONE);
		exceptionLayout = (ExceptionLayout) view
				.findViewById(R.id.exception_layout);
		handler = new Handler();

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width in pixels, passed to each HomeListAdapter created here or in onIndexFailed.
		screenWidth = dm.widthPixels;
		Log.e("屏幕大小", dm.heightPixels+" "+dm.widthPixels+" "+dm.densityDpi+" "+dm.density+" ");
		adapter = new HomeListAdapter(getActivity(), screenWidth);
		listView.hideFooter();
		listView.enablePullRefresh();
		listView.setOnRefreshListener(this);
		
		View lastItemView = LayoutInflater.from(
				getActivity().getApplicationContext()).inflate(
				R.layout.fragment_homepage_listview_lastitem, null);
		qmaImage = (ImageView) lastItemView.findViewById(R.id.image_qma);
		listView.addFooterView(lastItemView);
		
		qmaImage.setOnClickListener(new GodCodeClickListener(this));
		
		bannerView = LayoutInflater.from(
				getActivity().getApplicationContext()).inflate(
						R.layout.fragment_hompage_viewpager_layout, null);
		bannerPager = (AutoScrollViewPager)bannerView.findViewById(R.id.adViewPager);
		indicatorContainer = (ViewGroup) bannerView.findViewById(R.id.viewGroup);
		listView.addHeaderView(bannerView);
		listView.setAdapter(adapter);
		
		bannerAdapter = new BannerPagerAdapter();
		bannerPager.useLongInterval();
		bannerPager.enableTouchPause();
		bannerPager.stopAutoScroll();
		bannerPager.startAutoScroll();
		
		// Loading starts as soon as the view exists, whether or not the tab is visible.
		loadIndex();
		
		/*******************首页分类（更多分类的点击事件）*******************/
		Button more_classify = (Button) lastItemView.findViewById(R.id.btn_more_classify);
		more_classify.setOnClickListener(new HomeTabClickListener(this));
		
		return view;
	}

	final void setupBanners() {
		// Dots are rebuilt from scratch on every call, with the first one highlighted to match
		// page 0.
		indicatorContainer.removeAllViews();
		indicators = new ImageView[banners2.size()];
		for (int i = 0; i < indicators.length; i++) {
			ImageView imageView = new ImageView(this.getActivity()
					.getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 10, 10, 10);
			imageView.setLayoutParams(params);
			imageView.setClickable(true);
			indicators[i] = imageView;
			if (i == 0) {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			indicatorContainer.addView(imageView);
		}
	
		// 只有两张图时复制成四张，以便循环滚动
		if (banners2.size() == 2) {
			fewBanners = true;
			List<HomePageResultMBO.HomeBanner> banners = new ArrayList<HomePageResultMBO.HomeBanner>();
			for (int i = 0; i < 4; i++) {
				banners.add(banners2.get(i%banners2.size()));
			}
			banners2.clear();
			banners2=banners;
		}
		bannerPager.removeAllViews();
		banners = new ImageView[banners2.size()];
		for (int i = 0; i < banners.length; i++) {
			bannerIndex = i;
			CustomImageView imageView = new CustomImageView(
					getActivity().getApplicationContext());
			imageView.setClickable(true);
			banners[i] = imageView;
			// Images load asynchronously into views created here, and the pager attaches those
			// views later in instantiateItem.
			ImageLoader.getInstance().displayImage(banners2.get(i).getImg(), imageView, imageOptions, new BannerImageLoadListener(this));
		}
		BannerPageChangeListener bannerPageChangeListener = new BannerPageChangeListener(this);
		bannerPager.setOnPageChangeListener(bannerPageChangeListener);
		bannerPager.setAdapter(bannerAdapter);
	}

	public class BannerPagerAdapter extends PagerAdapter {
		final HomePageFragment homePageFragment = HomePageFragment.this;
		
		@Override
		public int getCount() {
			// With at least one banner the count is Integer.MAX_VALUE, so swiping effectively
			// never ends. Page 10 with 4 banners shows banners[10 % 4], which is banners[2].
			return banners.length == 0 ? 0 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Views are removed only when there are more than three banners and currentPage equals
			// banners.length. Otherwise they stay attached for instantiateItem to reuse.
			if (banners.length>3 && currentPage==banners.length)
			((ViewPager) container).removeView(banners[position % banners.length]);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// With more than three banners, the view is detached from any previous parent before
			// being added. With three or fewer, the exception from adding an already-attached view
			// is swallowed.
			if (banners.length>3) {
				if (banners[position % banners.length].getParent()!=null) {
					 ((ViewGroup)banners[position % banners.length].getParent()).removeView(banners[position % banners.length]);
				}
				((ViewPager) container).addView(banners[position % banners.length], 0);
			}
			else {
				try {
					((ViewPager) container).addView(banners[position % banners.length], 0);
				} catch (Exception e) {
				}
			}
			// The index uses banners.length, which equals banners2.size() after setupBanners.
			final String banners2url = banners2.get(position % banners.length).getUrl();
			final String title = banners2.get(position % banners.length).getTitle();
			banners[position % banners.length].setOnClickListener(new BannerClickListener(this, banners2url, title));
			return banners[position % banners.length];
		}
	}

	public final void loadIndex() {
		
		HttpClientUtil.getClient().get("http://m.shop.example/apk/index.htm", new HomeBannerHandler(this));
	}

	@Override
	public final void onRefresh() {
		if (ShopApplication.isNetworkAvailable(this.getActivity())) {
			// With network, a reload runs after 2000 ms. Without network, a toast appears only if
			// the tab has been visible at least once, and a retry runs after 1000 ms.
			handler.postDelayed(new HomeReloadRunnable(this), 2000);
		} else {
			if (visible) {
				Toast.makeText(getActivity(), getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			}

			handler.postDelayed(new HomeRetryRunnable(this), 1000);
		}
	}

	/**
	 * super is not called here, so this fragment saves nothing into outState.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	final void showError() {
		listView.setVisibility(View.GONE);
		exceptionLayout.showBusyWithRefresh();
		exceptionLayout.actionButton
				.setOnClickListener(new HomeRetryClickListener(this));
	}

	@Override
	public void onDestroy() {
		// The list is released before the superclass tears the fragment down.
		listView.release();
		super.onDestroy();
	}
}
