/*
 * Form screen for adding or editing a delivery address, with province, city and district picked
 * from a three-level region tree. Extras in the start intent switch it to edit mode and prefill
 * the text fields, region names and region ids from an address item. Region data comes from a JSON
 * string cached in preferences or, when that is empty, from a network request handled by
 * AreaLoadHandler. Each region button opens a popup list over provinces, cities or districts.
 * Saving checks the fields in a fixed order and posts to the add or the edit endpoint.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.AcceptGoodsAddressMBO;
import com.zenlalio.android.coolshop.mbo.RegionAddressMBO;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.common.log.AppLogger;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zenlalio.android.coolshop.util.PrefsUtil;

import java.util.List;
import java.util.Timer;

public class NewAddressActivity extends BaseActivity implements
		View.OnClickListener {

	PopupWindow popupWindow;
	private View popupView;
	private ListView popupListView;

	private RegionAdapter provinceAdapter;
	private RegionAdapter cityAdapter;
	private RegionAdapter districtAdapter;
	private int clickPosition;// 点击的是第几个条目，责编辑地址修改内容
	/**
	 * Id of the address being edited; it is sent as the "id" parameter only in edit mode.
	 */
	private int addressId;

	// 收货人,详细地址,邮政编码,电话
	private EditText receiverEdit, detailEdit, postCodeEdit, phoneEdit;
	private Button saveButton; // 保存按钮

	// -----------选择地址------------------
	private RelativeLayout provinceSpinner, citySpinner, districtSpinner;
	TextView provinceText, cityText, districtText; // 选择省名字
	Integer provinceId, cityId, districtId; // 选择id
	String provinceName, cityName, districtName; // 选择的省市县名字
	private CheckBox defaultCheckBox; // 设为默认地址

	View rootView;
	/**
	 * Set to false together with isEditMode being set to true; isEditMode is the flag that picks
	 * the save endpoint.
	 */
	private boolean isNewAddress = true; // 默认使用的是新增地址功能
	boolean isEditMode = false;
	/**
	 * 用于保存省市县的数据
	 */
	protected List<RegionAddressMBO> provinces, cities, districts;
	
	TextView defaultLabel;// "此地址为默认地址"

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(NewAddressActivity.this).inflate(
				R.layout.newaddress_layout, null);
		super.addToBaseLayout(rootView);
		receiverEdit = (EditText) findViewById(R.id.edtPersonName);
		phoneEdit = (EditText) findViewById(R.id.edtTelNumber);
		postCodeEdit = (EditText) findViewById(R.id.edtPostalCode);

		provinceSpinner = (RelativeLayout) findViewById(R.id.CustomSpinner1);
		citySpinner = (RelativeLayout) findViewById(R.id.CustomSpinner2);
		districtSpinner = (RelativeLayout) findViewById(R.id.CustomSpinner3);
		provinceText = (TextView) findViewById(R.id.spinnerBtnProvince);
		cityText = (TextView) findViewById(R.id.spinnerBtnCity);
		districtText = (TextView) findViewById(R.id.spinnerBtnCounty);
		detailEdit = (EditText) findViewById(R.id.edtDetailAddress);
		defaultLabel = (TextView) findViewById(R.id.tvDefault);
		defaultCheckBox = (CheckBox) findViewById(R.id.checkBox);

		saveButton = (Button) findViewById(R.id.btnSave); // 保存按钮

		provinceSpinner.setOnClickListener(this); // 三个选择框按钮的
		citySpinner.setOnClickListener(this);
		districtSpinner.setOnClickListener(this);

		saveButton.setOnClickListener(this); // 保存按钮
		
		defaultCheckBox.setOnCheckedChangeListener(new DefaultCheckListener(this));

		// Any non-null extras mean edit mode, so a caller passing extras must also pass a
		// SingleAcceptGoodsAddressMBO under "addressItem", or the cast or getId fails.
		Bundle data = getIntent().getExtras();

		if (data != null) {
			titleView.setText("编辑地址"); // --------------设置页头标题的-----------------
			isEditMode = true;
			isNewAddress = false;
			// Defaults to 0 when the caller gives no "clickPosition".
			clickPosition = getIntent().getIntExtra("clickPosition", 0);

			AcceptGoodsAddressMBO.SingleAcceptGoodsAddressMBO mbo = (AcceptGoodsAddressMBO.SingleAcceptGoodsAddressMBO) data
					.get("addressItem");
			addressId = mbo.getId();

			receiverEdit.setText(mbo.getReceiver());
			detailEdit.setText(mbo.getDetailAddress());
			postCodeEdit.setText(mbo.getPostCode());
			phoneEdit.setText(mbo.getMobilePhone());

			provinceName = mbo.getProvinceName();
			cityName = mbo.getCityName();
			districtName = mbo.getDistrictName();
			//-------------设置地址不为null-----------
			provinceText.setText(provinceName);
			cityText.setText(cityName);
			districtText.setText(districtName);

			provinceId = mbo.getProvinceId();
			cityId = mbo.getCityId();
			districtId = mbo.getDistrictId();
		} else {
			titleView.setText("新增地址");
		}

		// ---------根据从缓存中获取设置新增和编辑地址的弹出二级菜单------------------------------
		String cache = PrefsUtil.getString(NewAddressActivity.this,
						"netRequestResult", "http://m.qiku.com/data/area.json",
						"");
		if (!cache.isEmpty()) {
			// Runs DelayTask once, 200 ms later, on a new Timer thread.
			new Timer().schedule(new DelayTask(this), 200);
			AppLogger.info("NewAddressActivity_cache!=null", cache);
			// fastjson parses the cached array into RegionAddressMBO objects; an empty array makes
			// the get(0) log call below throw.
			provinces = JSON.parseArray(cache,
					RegionAddressMBO.class);

			AppLogger.info("NewAddressActivity_cache!=null",
					provinces.get(0).getName());
			

			// Edit mode resolves the city and district lists from the stored ids, so the city and
			// district pickers open with the right lists without the user choosing a province
			// again. If no province id matches, cities stays null and the second loop throws; when
			// ids repeat, the last match wins.
			if (isEditMode) { 
				for (int i = 0; i < provinces.size(); i++) {
					if (provinceId==provinces.get(i).getId()) {
						cities = provinces.get(i).getChild();
					}
				}
				for (int i = 0; i < cities.size(); i++) {
					if (cityId==cities.get(i).getId()) {
						districts = cities.get(i).getChild();
					}
				}
			}
		} else {
			// Without cached region data, this shows a progress dialog and requests the area list
			// with the token; AreaLoadHandler receives the dialog. This branch does not resolve
			// the edit-mode city and district lists.
			final ProgressDialog dialog = ShopApplication.showProgressDialog(this,
					"",
					getString(R.string.network_loading));
			RequestParams params = new RequestParams();
			params.put("token", ShopApplication.tokenKey);
			HttpClientUtil.getClient()
					.post("https://mall.example/data/area.json", params,
							new AreaLoadHandler(this, dialog));
		}

	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.CustomSpinner1: //<省/直辖市>
			// Hides the soft keyboard before the popup opens; getCurrentFocus() must return a view
			// here, or getWindowToken is called on null.
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			showPopup(v);
			break;
		case R.id.CustomSpinner2: //<地级市>
			InputMethodManager imm2 = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// The city picker is blocked while the province label still shows its "请选择"
			// placeholder; the district picker below checks the city label the same way.
			if (provinceText.getText().toString().contains("请选择")) {
				Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
			} else {
				showPopup(v);
			}
			break;
		case R.id.CustomSpinner3: //<区>
		
			InputMethodManager imm3 = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm3.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			if (cityText.getText().toString().contains("请选择") ) {
				Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
			} else {
				showPopup(v);
			}

			break;

		case R.id.btnSave:
			// Checks run in order: receiver, all three region labels plus the detail address, post
			// code, then phone. The first failed check shows its toast, and no request is sent.
			if (!receiverEdit.getText().toString().isEmpty()) {//收货人姓名不为空
				if (!provinceText.getText().toString().contains("请选择")
						&& !cityText.getText().toString().contains("请选择")
						&& !districtText.getText().toString()
								.contains("请选择") 
								&& !detailEdit.getText()
								.toString().isEmpty()// 省市县及详细地址都已填写
								) {
					if (!postCodeEdit.getText().toString().isEmpty()) {
						if (!phoneEdit.getText().toString().isEmpty()) {
							RequestParams params;
							params = new RequestParams();

							params.put("token", ShopApplication.tokenKey);

							params.put("receiver", receiverEdit.getText()
									.toString());

							params.put("mobilePhone", phoneEdit.getText()
									.toString());

							params.put("provinceId", provinceId);
							params.put("cityId", cityId);
							params.put("districtId", districtId);
							// ------------------------------------------------------------
							params.put("provinceName", provinceName);
							params.put("cityName", cityName);
							params.put("districtName", districtName);

							params.put("detailAddress", detailEdit.getText()
									.toString());
							params.put("postCode", postCodeEdit.getText()
									.toString());

							if (defaultCheckBox.isChecked()) {// 0：默认地址 1：非默认地址
								AppLogger.info(
										"NewAddressActivity_btnSaveClicked",
										"设为默认地址");
								params.put("defaultFlag", "0");
							} else {
								params.put("defaultFlag", "1");
							}
							// Every save sends "isDeleted" as "0".
							params.put("isDeleted", "0");
							final ProgressDialog dialog = 
									ProgressDialog.show(this, "",
									getString(R.string.network_loading));
							// Back can cancel the dialog, but a touch outside it cannot.
							dialog.setCancelable(true);
							dialog.setCanceledOnTouchOutside(false);
							// Editing sends the same parameters as adding plus "id", to a
							// different URL.
							if (isEditMode) {// 编辑地址
								AppLogger.info(
										"NewAddressActivity_btnSaveClicked",
										"编辑地址");
								params.put("id", "" + addressId);
								HttpClientUtil
										.getClient()
										.post("https://mall.example/apk/my/editAddress.html",
												params,
												new EditAddressHandler(this, dialog));
							} else {
								AppLogger.info(
										"NewAddressActivity_btnSaveClicked",
										"新增地址");

								HttpClientUtil
										.getClient()
										.post("https://mall.example/apk/my/addAddress.html",
												params,
												new AddAddressHandler(this, dialog));
							}
							// Result code 2 is set as soon as the request is sent, before any
							// response arrives.
							setResult(2);
						} else {
							Toast.makeText(this, "请填写手机号码",
									Toast.LENGTH_SHORT).show();
						}

					} else {
						Toast.makeText(this, "请填写邮政编码",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请填写完整收货地址",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请填写收货人姓名",
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}

	}

	// -------------显示二级弹窗---------------------
	private void showPopup(View v) {
		/**
		 * 设置popupwindow
		 */
		popupView = getLayoutInflater().inflate(R.layout.newaddress_popwin,
				null, false);
		// Full-screen and focusable (the last argument), so the popup takes key input while shown.
		popupWindow = new PopupWindow(popupView,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT,
				android.widget.LinearLayout.LayoutParams.FILL_PARENT, true);
		// ----------------弹窗popwin的透明状态栏适配-----------
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			popupWindow
					.getContentView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// A background drawable is set so that outside touches and back presses can dismiss the
		// popup on older platform versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

		// Touches that the list does not consume, such as on the area around it, close the popup;
		// returning false lets the event continue.
		popupView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		// The province case keeps the layout's own title text; only the city and district cases
		// set one.
		TextView popTitle = (TextView) popupView.findViewById(R.id.popTitle);
		popupListView = (ListView) popupView.findViewById(R.id.listView_select);

		switch (v.getId()) {
		case R.id.CustomSpinner1:
			provinceAdapter = new RegionAdapter(NewAddressActivity.this,
					provinces);
			popupListView.setAdapter(provinceAdapter);
			popupListView.setOnItemClickListener(new ProvinceClickListener(this));
			break;

		case R.id.CustomSpinner2:
			popTitle.setText("请选择市");
			cityAdapter = new RegionAdapter(NewAddressActivity.this, cities);
			popupListView.setAdapter(cityAdapter);
			popupListView.setOnItemClickListener(new CityClickListener(this));
			break;

		case R.id.CustomSpinner3:
			popTitle.setText("请选择区");
			districtAdapter = new RegionAdapter(NewAddressActivity.this,
					districts);
			popupListView.setAdapter(districtAdapter);
			popupListView.setOnItemClickListener(new DistrictClickListener(this));
			break;

		default:
			break;
		}
	}

	// ---------自定义listView的数据源的内部类-----------------------
	final class RegionAdapter extends ArrayAdapter<RegionAddressMBO> {
		private Context context;

		private List<RegionAddressMBO> regions;

		/**
		 * Keeps the same list that backs the ArrayAdapter, so getView indexes match getCount.
		 */
		public RegionAdapter(Context context, List<RegionAddressMBO> list) {
			super(context, R.layout.simple_spinner_default_item, list);
			this.context = context;
			this.regions = list;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView; the row layout's
			// root must be a TextView for the cast below.
			View v = LayoutInflater.from(context).inflate(
					R.layout.simple_spinner_default_item, null);
			((TextView) v).setText(regions.get(position).getName());
			return v;
		}
	}

}
