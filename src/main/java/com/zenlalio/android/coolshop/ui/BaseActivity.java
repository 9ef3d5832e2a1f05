/*
 * Provides the shared screen frame for the app's activities: a title bar with back, search, cart
 * and address buttons, a cart badge, and a content area that subclasses fill through
 * addToBaseLayout. onCreate must run first, because it looks up every view and creates handler,
 * which the search popup and setBadgeNum later use. The search popup keeps its history in the
 * "userInfo" preferences as one comma-joined string. It exposes the parsed list, its builder and
 * the preferences editor as package fields so the listener classes can update all three together.
 * clearInputMethodReferences runs on popup dismissal and on destroy to drop input-method
 * references to this screen.
 */
package com.zenlalio.android.coolshop.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.UrlConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BaseActivity extends FragmentActivity {
	protected LinearLayout hotNewFeatureLayout;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baseactivity_layout);
		// 删除背景
		getWindow().setBackgroundDrawable(null);
		hotNewFeatureLayout = (LinearLayout) findViewById(R.id.llayout);
		// The badge is anchored to hotNewFeatureLayout, so that lookup must succeed before this
		// line.
		bggv = new BadgeView(this, hotNewFeatureLayout);
		titleView = (TextView) findViewById(R.id.title);

		backButton = (ImageButton) findViewById(R.id.actionbar_btnleft);
 
		backButton.setImageResource(R.drawable.actionbar_back);
		searchButton = (ImageButton) findViewById(R.id.actionbar_imagebutton_search);
		shopCarButton = (ImageButton) findViewById(R.id.actionbar_imagebutton_shop_car);
		addButton = (ImageButton) findViewById(R.id.actionbar_imagebutton_add);
		addButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new BackClickListener(this) );
		searchButton.setOnClickListener(new PopupShowClickListener(this));
		shopCarButton.setOnClickListener(new ShopCarClickListener(this));
		addButton.setOnClickListener(new AddrModifyClickListener(this));

		setBadgeViewOfShopCar();
		// handler is created only here, after the first badge update, which does not use it;
		// anything that posts to it must run after onCreate.
		handler = new BaseActivityHandler(this);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return false;
	}

	public void initmPopupWindowView() {
		// 上面一部分的弹出布局
		View customView = getLayoutInflater().inflate(R.layout.tabmain_search_popwin, null, false);
		ImageButton scan = (ImageButton) customView.findViewById(R.id.btn_scan);
		Button btn_search = (Button) customView.findViewById(R.id.btn_search);
		final Button btn_delete = (Button) customView.findViewById(R.id.btn_delete);
		EditText inputText = (EditText) customView.findViewById(R.id.edt_input);
		inputText.setFocusable(true);
		inputText.setFocusableInTouchMode(true);
		inputText.requestFocus();
		// The runnable is posted 200 ms later through handler, so this method must not be called
		// before onCreate has finished.
		Runnable r = new ShowSoftInputRunnable(this, inputText);
		handler.postDelayed(r, 200);
		searchHistory = new ArrayList<String>();
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		prefsEditor = userPrefs.edit();
		// History is stored as each term followed by a comma, e.g. "shoes,bag," splits into
		// "shoes" and "bag"; an empty preference splits into one empty piece, which the loop
		// skips.
		String searchHistoryStr = userPrefs.getString("searchHistory", "");
		String[] str = searchHistoryStr.split(",");
		// The builder starts from the raw stored string so that later appends by
		// SearchSubmitListener keep the same term-plus-comma format.
		searchHistoryBuilder = new StringBuilder(searchHistoryStr);
		for (String s : str) {
			if (!s.isEmpty())
				searchHistory.add(s);
		}
		ListView lv = (ListView) customView.findViewById(R.id.searchHistoryListView);
		View view = LayoutInflater.from(this).inflate(R.layout.btn_delete_all_search_history_item, null);
		Button btnDelete = (Button) view.findViewById(R.id.btnDelete);// 删除
		TextView noHistory = (TextView) view.findViewById(R.id.noHistory);// 没有搜索历史
		// The footer holds the clear-all button and the no-history notice; it is added before
		// setAdapter, which older platform versions require for footers.
		lv.addFooterView(view);
		// With no saved terms only the notice shows; the submit and clear listeners switch these
		// two views when the list changes.
		if (searchHistory.isEmpty()) {
			btnDelete.setVisibility(View.GONE);
			noHistory.setVisibility(View.VISIBLE);
		}
		final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_default_item,searchHistory );
		lv.setAdapter(arrayAdapter);
		lv.setOnItemClickListener(new SearchItemClickListener(this, noHistory, inputText));
		btnDelete.setOnClickListener(new ClearHistoryClickListener(this, arrayAdapter, btnDelete, noHistory));
		 
		// popupwindow消失
		scan.setOnClickListener(new DismissClickListener(this));
		btn_search.setOnClickListener(new SearchSubmitListener(this, inputText, arrayAdapter, btnDelete, noHistory));
		inputText.addTextChangedListener(new ClearButtonVisibilityWatcher(this, btn_delete));
		btn_delete.setOnClickListener(new ClearTextClickListener(this, inputText));

		// The window is full screen and focusable so the search field can take keyboard input; it
		// is only built here, not shown.
		popupWindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	};

	SharedPreferences.Editor prefsEditor;

	ArrayList<String> searchHistory;
	StringBuilder searchHistoryBuilder;

	/**
	 * Looks baseLayout up on every call and appends the view sized to match its parent, so
	 * repeated calls add several children.
	 */
	protected final void addToBaseLayout(View view) {
		baseLayout = (LinearLayout) findViewById(R.id.baseLayout);
		view.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		baseLayout.addView(view);
	}
 

	public void hideAndshowAdd() {
		searchButton.setVisibility(View.INVISIBLE);
		shopCarButton.setVisibility(View.INVISIBLE);
		addButton.setVisibility(View.VISIBLE);
	}

	protected ImageButton backButton;
	protected ImageButton searchButton;
	protected ImageButton shopCarButton;
	protected ImageButton addButton;
	protected TextView titleView;

	private SharedPreferences userPrefs;

	protected LinearLayout baseLayout;
	protected PopupWindow popupWindow;
	protected Handler handler;
    protected boolean flag=false;
	/**
	 * Shows UrlConfig.mode as the cart badge when it is positive, e.g. mode 3 shows "3" in 12sp
	 * text on yellow; zero or a negative value hides the badge.
	 */
	public void setBadgeViewOfShopCar() {
		if (UrlConfig.mode > 0) {
			bggv.setText(""+UrlConfig.mode);
			bggv.setTextSize(12);
			bggv.setBadgeBackgroundColor(getResources().getColor(R.color.yellow));
			bggv.show();
		} else {
			bggv.hide();
		}
		bggv.invalidate();
		hotNewFeatureLayout.invalidate();
	}

	protected BadgeView bggv;

	/**
	 * Callable from page JavaScript. Rejects a change when the count is already 9 or more, or when
	 * adding would reach 9: e.g. 7 plus 2 gives 9, so the sum is rolled back to 7 and a notice
	 * shows, while 7 plus 1 keeps 8. Only an accepted change sends message 1 to handler.
	 */
	@JavascriptInterface
	public void setBadgeNum(int mode) {
		if (UrlConfig.mode >= 9) {
			Toast.makeText(this, "请先将当前购物车付款后再操作", Toast.LENGTH_SHORT).show();
			return;
		}
		UrlConfig.mode += mode;
		if (UrlConfig.mode >= 9) {
			UrlConfig.mode -= mode;
			Toast.makeText(this, "请先将当前购物车付款后再操作", Toast.LENGTH_SHORT).show();
			return;
		}

		handler.sendEmptyMessage(1);
	}


	/**
	 * Logs the height, width, density dpi and density scale, and returns only the width in pixels
	 * of the default display of the given context.
	 */
	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm .widthPixels;
		Log.e("BaseActivity_屏幕分辨率", dm.heightPixels + " " + dm.widthPixels + " " + dm.densityDpi + " " + dm.density + " ");
		return width;
	}

	public void SetactionbarHide() {
		backButton.setVisibility(View.INVISIBLE);
	}

	public void SetactionbarShow() {
		backButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing if initmPopupWindowView never ran; otherwise dismisses the popup and clears
	 * input-method references to this activity.
	 */
	public void dimiss_popu() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			clearInputMethodReferences(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearInputMethodReferences(this);
	}

	/**
	 * Uses reflection on three fields of the input method manager, and sets to null each one that
	 * holds a View from this context, so that field no longer keeps the screen reachable. The loop
	 * stops at the first field holding a view from another context; an error on one field is
	 * printed and the next field is tried.
	 */
	private static void clearInputMethodReferences(Context context) {
		// 释放输入法管理器中仍指向本界面的 View 引用
		if (context == null)
			return;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null)
			return;
		String[] arr = new String[] { "mCurRootView", "mServedView", "mNextServedView" };
		for (int i = 0; i < arr.length; i++) {
			String param = arr[i];
			try {
				Field f = imm.getClass().getDeclaredField(param);
				if (f.isAccessible() == false)
					f.setAccessible(true);
				Object obj_get = f.get(imm);
				if (obj_get != null && obj_get instanceof View) {
					View v_get = (View) obj_get;
					if (v_get.getContext() == context) {
						f.set(imm, null); // 置空，破坏掉path to gc节点
					} else {
						break;
					}
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
}
