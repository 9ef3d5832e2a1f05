/*
 * Lets the user edit the nickname held in ShopApplication.nickName. The text watcher and the save
 * listener are separate objects that call back into updateSaveButton and submitNickName.
 * submitNickName shows a progress dialog and runs a ChangeNickNameRunnable on the application's
 * thread pool with the stored login info.
 */
package com.zenlalio.android.coolshop.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.ui.BaseActivity;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.util.PrefsUtil;

/**
 * 修改昵称，成功后以结果码 5554 返回个人资料页
 */
public class UserNickNameActivity extends BaseActivity
{
	EditText nickNameEdit;
	private Button saveButton;
	ProgressDialog progressDialog;
	boolean nicknameChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(this).inflate(R.layout.usernickname_layout, null);
		super.addToBaseLayout(view);
		titleView.setText(getString(R.string.mess_nickname));
		bggv.hide();
		hotNewFeatureLayout.setVisibility(View.GONE);
		nickNameEdit = (EditText) view.findViewById(R.id.edt_input);
		saveButton = (Button) view.findViewById(R.id.btn_save);
		nickNameEdit.setText(ShopApplication.nickName);
		nickNameEdit.addTextChangedListener(new NickNameWatcher(this));
		saveButton.setOnClickListener(new SaveNickNameListener(this));
		// Run once after prefilling, so the button starts unselected while the text still equals
		// the current nickname.
		updateSaveButton();
	}

	// 昵称与原昵称不同且不为空时才可保存
	final void updateSaveButton()
	{
		String name = nickNameEdit.getText().toString().trim();
		// For a current nickname "Ann", the input " Ann " trims to "Ann" and gives false, as does
		// blank input; "Bob" gives true.
		nicknameChanged = !name.isEmpty() && !name.equals(ShopApplication.nickName);
		saveButton.setSelected(nicknameChanged);
	}

	final void submitNickName()
	{
		progressDialog = ShopApplication.showProgressDialog(this, null, getString(R.string.newwork_uploading));
		// The stored login string is split on commas; with nothing stored, the "" default yields a
		// single empty element.
		String[] loginInfo = PrefsUtil.getString(this, "userLogin", "key_login_mall_info", "").split(",");
		ShopApplication.getInstance().threadPool.execute(new ChangeNickNameRunnable(this, loginInfo));
	}
}
