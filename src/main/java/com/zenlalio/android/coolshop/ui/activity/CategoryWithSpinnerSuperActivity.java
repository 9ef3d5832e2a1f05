/*
 * Shows the goods of one category in a grid, with a left drop-down for sort options and a right
 * one for child categories. onCreate reads title, url, typeid and typelevel from the intent. It
 * binds the grid adapter to categoryResult with an empty goods list, then loads url through
 * CategoryGoodsResponseHandler behind a progress dialog. Header and footer refresh listeners,
 * loadMore and the static resetPage and clearPopupWindow let classes in this package page through
 * results and reset state. Each spinner tap that opens a popup builds a new PopupWindow in
 * showPopup and stores it in popupWindow2.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.ChildCategoryResultMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.widget.PullToRefreshView;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任意分类商品列表
 * 
 *
 */
public class CategoryWithSpinnerSuperActivity extends BaseActivity implements View.OnClickListener {

	/** 页面标题 */
	String title;
	/** 请求分类商品的URL */
	private String url;
	int leftIndex = 0;
	int rightIndex = 0;
	/** 商品列表适配器 */
	protected CategorySubmenuAdapter adapter;
	int page = 1;// 当前页码
	private final int pageSize = 10;// 每页记录数
	boolean isLoading = false;
	private GridView gridView;
	private ListView popupListView;
	// 该分类全部信息
	ChildCategoryResultMBO categoryResult = new ChildCategoryResultMBO();
	// 该分类商品列表
	List<ChildCategoryResultMBO.GoodsInfoMBO> goodsList = new ArrayList<ChildCategoryResultMBO.GoodsInfoMBO>();
	// 当前弹出框的下拉列表项
	List<ChildCategoryResultMBO.SpinnerItemMBO> spinnerItems;
	
	List<ChildCategoryResultMBO.SpinnerItemMBO> childSpinnerItems = new ArrayList<ChildCategoryResultMBO.SpinnerItemMBO>();
	
	// 排序下拉视图
	RelativeLayout leftSpinner;
	// 分类下拉视图
	RelativeLayout rightSpinner;
	// 排序下拉的按钮
	Button leftBtn;
	// 分类下拉的按钮
	Button rightBtn;
	// 排序下拉的图标
	private ImageView leftIcon1;
	// 排序下拉的箭头
	ImageView leftIcon2;
	// 分类下拉的图标
	private ImageView rightIcon1;
	// 分类的箭头
	ImageView rightIcon2;
	// 选择框
	private View popupView;
	// 滚动控件
	PullToRefreshView refreshView;
	int selectedIndex = 0;
	PopupWindow popupWindow2;
	View spinnerView;
	private CategorySubmenuAdapter2 spinnerAdapter;
	int typeId;
	int typeLevel;
	
	private Handler handler2;

	// 页码重置为第一页
	static int resetPage(CategoryWithSpinnerSuperActivity activity) {
		// Sets page to 1 and also returns 1, so a caller can reset the page and use the value in
		// one expression.
		activity.page = 1;
		return 1;
	}

	// 清除弹出框引用
	static PopupWindow clearPopupWindow(CategoryWithSpinnerSuperActivity activity) {
		// After this, popupWindow2 is null, so the next spinner tap takes the open branch in
		// onClick and builds a new popup.
		activity.popupWindow2 = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.addToBaseLayout(LayoutInflater.from(this).inflate(R.layout.category_submenu, null));

		titleView.setText(getIntent().getStringExtra("title"));

		url = getIntent().getStringExtra("url");
		// typeId and typeLevel are -1 when the intent carries no such extra.
		typeId = getIntent().getIntExtra("typeid", -1);
		typeLevel = getIntent().getIntExtra("typelevel", -1);

		spinnerView = findViewById(R.id.spinner);
		leftSpinner = (RelativeLayout) findViewById(R.id.leftSpinner);
		rightSpinner = (RelativeLayout) findViewById(R.id.rightSpinner);
		// Both spinner layouts start hidden, and they are the views that carry the click listener.
		leftSpinner.setVisibility(View.GONE);
		rightSpinner.setVisibility(View.GONE);
		leftSpinner.setOnClickListener(this);
		rightSpinner.setOnClickListener(this);

		leftIcon1 = (ImageView) findViewById(R.id.leftBtn_Icon1);
		leftIcon2 = (ImageView) findViewById(R.id.leftBtn_Icon2);
		rightIcon1 = (ImageView) findViewById(R.id.rightBtn_Icon1);
		rightIcon2 = (ImageView) findViewById(R.id.rightBtn_Icon2);

		leftBtn = (Button) findViewById(R.id.leftBtn);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		// The buttons are not clickable, so taps on them reach the enclosing spinner layout and
		// its onClick.
		leftBtn.setClickable(false);
		rightBtn.setClickable(false);

		refreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		gridView = (GridView) findViewById(R.id.gv_4G);
		goodsList.clear();
		// The adapter is built over categoryResult, which holds the goods list just cleared, so
		// the grid starts empty.
		categoryResult.setGoodsList(goodsList);
		adapter = new CategorySubmenuAdapter(this, categoryResult);
		gridView.setAdapter(adapter);

		// 加载页面
		loadCategory(url);

		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		refreshView.setPullEnabled(false);
		refreshView.setOnHeaderRefreshListener(new CategoryHeaderRefreshListener(this));
		refreshView.setOnFooterRefreshListener(new CategoryFooterRefreshListener(this));
		gridView.setOnItemClickListener(new CategoryItemClickListener2(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		super.setBadgeViewOfShopCar();
	}

	// 加载分类商品首页等
	public final void loadCategory(final String url) {

		// The dialog is passed to the response handler; this method keeps no reference to it.
		ProgressDialog progressDialog = ShopApplication.showProgressDialog(this, "", getString(R.string.network_loading));

		HttpClientUtil.getClient().get(url, new CategoryGoodsResponseHandler(this, progressDialog));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftSpinner:
			// A tap while the popup is showing closes it and restores the down arrow; otherwise
			// the arrow turns up and a new popup is opened.
			if (popupWindow2 != null && popupWindow2.isShowing()) {
				popupWindow2.dismiss();
				// 恢复原有图标
				leftIcon2.setImageResource(R.drawable.down);
			} else {
				leftIcon2.setImageResource(R.drawable.up);
				showPopup(1);
				popupWindow2.showAsDropDown(v, 0, 5);
			}
			break;
		case R.id.rightSpinner:
			if (popupWindow2 != null && popupWindow2.isShowing()) {
				popupWindow2.dismiss();
				// 恢复原有图标
				rightIcon2.setImageResource(R.drawable.down);
			} else {
				
				// The child-category popup opens only when childCategory is non-null and
				// non-empty; otherwise the tap returns with the arrow unchanged.
				if (null != categoryResult.getChildCategory()) {
					if (0 == categoryResult.getChildCategory().size()) {
						return;
					}
				} else {
					return;
				}
				
				rightIcon2.setImageResource(R.drawable.up);
				showPopup(2);
				popupWindow2.showAsDropDown(v, 0, 5);
			}
			break;
		}
	}

	/** 分页数据加载 */
	public final void loadMore(String url) {

		// Unlike loadCategory, this shows no progress dialog and uses
		// CategorySpinnerResponseHandler.
		HttpClientUtil.getClient().get(url, new CategorySpinnerResponseHandler(this));
	}

	private void showPopup(final int type) {
		// 一个自定义的布局，作为显示的内容
		popupView = getLayoutInflater().inflate(R.layout.category_submenu_popwin, null, false);
		// The popup fills the width and height and is focusable (last argument true), so it takes
		// input away from the activity while shown.
		popupWindow2 = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow2.setBackgroundDrawable(new BitmapDrawable());
		popupWindow2.setOnDismissListener(new CategoryDismissListener(this));
		popupWindow2.setOutsideTouchable(false);
		popupWindow2.showAsDropDown(spinnerView);
		popupView.setOnTouchListener(new CategoryTouchListener(this));
		popupListView = (ListView) popupView.findViewById(R.id.listView_select);

		// 1为排序列表，其余为子分类列表
		if (1 == type) {
			spinnerItems = categoryResult.getOrderByList();
		} else {
			spinnerItems = categoryResult.getChildCategory();
		}

		spinnerAdapter = new CategorySubmenuAdapter2(this, handler2, spinnerItems, type);
		popupListView.setAdapter(spinnerAdapter);
		popupListView.setOnItemClickListener(new CategoryItemClickListener(this, type));

	}

}
