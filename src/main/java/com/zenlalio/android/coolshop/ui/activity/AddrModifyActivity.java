/*
 * Lets the user add a new shipping address, or edit one passed in the intent extra "data".
 * onCreate fills the form from that address when one is given, then requests the province list
 * through ProvinceResponseHandler. The province, city and district fields each open a new
 * ListDialog with its own listener. loadCities asks the same area endpoint for the children of
 * provinceId. Saving runs the field checks in onClick, and only when all pass does it post the
 * form to the save endpoint, handled by AddrSaveResponseHandler.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.mbo.AdrressMbo;
import com.zenlalio.android.coolshop.mbo.CityMbo;
import com.zenlalio.android.coolshop.mbo.ProvinceMbo;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.widget.ListDialog;
import com.zenlalio.android.coolshop.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 -- 添加/修改 收货地址页面
 *
 */
public class AddrModifyActivity extends BaseActivity implements View.OnClickListener {
	// 由上级页面传入的待修改地址数据（可能为空）
	private AdrressMbo address;
	// 待填写的各信息控件
	private EditText receiverEdit;
	private EditText provinceEdit;
	private EditText cityEdit;
	private EditText districtEdit;
	private EditText addressEdit;
	private EditText postcodeEdit;
	private EditText phoneEdit;

	// 保存按钮
	private Button saveButton;
	// 各级地址的Id
	String provinceId = "";
	/**
	 * As with provinceId, an empty string means no selection; loadCities and the save checks
	 * compare against "" rather than null.
	 */
	String cityId = "";
	String districtId = "";

	/**
	 * Package-visible, so classes in this package can fill and read the area lists.
	 */
	List<ProvinceMbo> provinceList = new ArrayList<ProvinceMbo>();
	List<CityMbo> cityList = new ArrayList<CityMbo>();

	// 获取所选省份下的城市数据
	static void loadCities(AddrModifyActivity activity) {
		// No request is sent until a province id is set, because the city query is keyed by that
		// id.
		if (!activity.provinceId.equals("")) {
			RequestParams params = new RequestParams();
			// The province id goes out as parentId; the province request in onCreate calls the
			// same URL without any parameters.
			params.put("parentId", activity.provinceId);
			HttpClientUtil.getClient().get("http://m.shop.example/apk/apkMemberCenter/getChildArea.htm", params,
					new CityResponseHandler(activity));
		}
	}

	@Override
	// 页面初始化方法
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 从布局文件放大视图
		View v = LayoutInflater.from(this).inflate(R.layout.addr_modify_layout, null);

		super.addToBaseLayout(v);

		titleView.setText("地址修改");
		bggv.hide();
		hotNewFeatureLayout.setVisibility(View.GONE);
		getWindow().setBackgroundDrawable(null);
		// 获取上级页面传入的待修改地址数据
		address = (AdrressMbo) getIntent().getSerializableExtra("data");
		// 获取各信息控件
		receiverEdit = (EditText) v.findViewById(R.id.receiver);
		provinceEdit = (EditText) v.findViewById(R.id.province_choose);
		cityEdit = (EditText) v.findViewById(R.id.city_choose);
		districtEdit = (EditText) v.findViewById(R.id.area_choose);
		addressEdit = (EditText) v.findViewById(R.id.addr_detail);
		postcodeEdit = (EditText) v.findViewById(R.id.edit_postcode);
		phoneEdit = (EditText) v.findViewById(R.id.edit_phone);
		saveButton = (Button) v.findViewById(R.id.btn_save);

		// 为按钮添加监听事件
		provinceEdit.setOnClickListener(this);
		cityEdit.setOnClickListener(this);
		districtEdit.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		// 如果有待修改的地址数据，则显示数据
		if (address != null) {
			receiverEdit.setText(address.getReceiver());
			provinceEdit.setText(address.getProvinceName());
			cityEdit.setText(address.getCityName());
			districtEdit.setText(address.getDistrictName());
			addressEdit.setText(address.getFullAddress());
			postcodeEdit.setText(address.getPostCode());
			phoneEdit.setText(address.getMobilePhone());
			// The ids are copied from the stored address, so saving an edit without touching the
			// pickers still passes the area checks.
			provinceId = address.getProvince();
			cityId = address.getCity();
			districtId = address.getDistrict();
		}

		// 准备服务器访问地址，获取省份数据
		String url = "http://m.shop.example/apk/apkMemberCenter/getChildArea.htm";
		// 向服务器发出请求
		HttpClientUtil.getClient().get(url, new ProvinceResponseHandler(this));

	}

	@Override
	// 点击事件
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.province_choose:
			// 点击选择省份
			ListDialog provinceDialog = new ListDialog(this, R.layout.customdialog_listlayout);

			provinceDialog.init();
			provinceDialog.setListener(new ProvinceDialogListener(this,provinceDialog));

			provinceDialog.show();

			break;
		case R.id.city_choose:
			// 点击所在城市
			ListDialog cityDialog = new ListDialog(this, R.layout.customdialog_listlayout);
			cityDialog.init();
			cityDialog.setListener(new CityDialogListener(this, cityDialog));

			cityDialog.show();

			break;
		case R.id.area_choose:
			// 点击所在地区
			ListDialog districtDialog = new ListDialog(this, R.layout.customdialog_listlayout);
			districtDialog.init();
			districtDialog.setListener(new DistrictDialogListener(this, districtDialog));

			districtDialog.show();

			break;
		// Checks run in order: receiver, province, city, district, detail address, phone. The
		// first failure shows a toast and returns, so at most one message appears per tap and
		// nothing is sent.
		case R.id.btn_save:
			// 点击保存按钮
			// 真实姓名判空
			int receiverSize = receiverEdit.getText().toString().trim().length();
			// Trimmed length must be between 2 and 6. For example, a 2-character name passes,
			// while a 7-character name stops here.
			if (receiverSize < 2 || receiverSize > 6) {
				Toast.makeText(getApplicationContext(), "真实姓名不能少于2位或者大于6位", Toast.LENGTH_SHORT).show();
				return;
			}

			// 选择省份
			if (provinceId.equals("")) {
				Toast.makeText(getApplicationContext(), getString(R.string.province_choose), Toast.LENGTH_SHORT).show();
				return;
			}

			// 选择城市
			if (cityId.equals("")) {
				Toast.makeText(getApplicationContext(), getString(R.string.city_choose), Toast.LENGTH_SHORT).show();
				return;
			}

			// 选择地区
			if (districtId.equals("")) {
				Toast.makeText(getApplicationContext(), getString(R.string.area_choose), Toast.LENGTH_SHORT).show();
				return;
			}

			// 详细地址判空
			int addressSize = addressEdit.getText().toString().trim().length();
			// Accepts 3 to 50 trimmed characters; the toast names only the minimum, but a text
			// longer than 50 also fails here.
			if (addressSize < 3 || addressSize > 50) {
				Toast.makeText(getApplicationContext(), getString(R.string.add_detail) + getString(R.string.more_than_3),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Only the length is tested: exactly 11 trimmed characters, with no check that they
			// are digits.
			if (phoneEdit.getText().toString().trim().length() != 11) {
				Toast.makeText(getApplicationContext(), getString(R.string.phone_filter), Toast.LENGTH_SHORT).show();
				return;
			}

			// 参数的封装
			RequestParams params = new RequestParams();
			// addressId is included only when editing; a new address is posted without any id.
			if (address != null) {
				params.put("addressId", address.getAddressId());
			}
			// The raw editable text is sent; the trimming above was used only to measure lengths.
			params.put("address", addressEdit.getText());
			params.put("city", cityEdit.getText());
			params.put("district", districtEdit.getText());
			params.put("mobilePhone", phoneEdit.getText());
			params.put("postCode", postcodeEdit.getText());
			// Province, city and district are sent as their displayed names, not as the stored
			// ids.
			params.put("province", provinceEdit.getText());
			params.put("receiver", receiverEdit.getText());
			// email and telPhone are always sent as empty strings.
			params.put("email", "");
			StringBuilder fullAddr = new StringBuilder();
			// The four texts are joined with no separator; for example, "A", "B", "C" and "Road 1"
			// give "ABCRoad 1".
			fullAddr.append(provinceEdit.getText()).append(cityEdit.getText()).append(districtEdit.getText())
					.append(addressEdit.getText());
			params.put("fullAddress", fullAddr);
			params.put("telPhone", "");

			// 准备访问服务器的连接
			String url = "http://m.shop.example/apk/apkMemberCenter/addAddreass.htm";

			// 发出请求
			HttpClientUtil.getClient().post(url, params, new AddrSaveResponseHandler(this));

			break;

		default:
			break;

		}

	}

}
