package com.zalrelor.uac.android.api.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.invoker.TKTResolver;
import com.zalrelor.uac.android.common.util.TextUtils;

/**
 * The SDK's login screen: account, password and a login button. TKTResolver.loginByUser starts it
 * for one waiting sign-in; leaving the screen without signing in cancels that sign-in.
 */
public class LoginActivity extends Activity {

	public static final String EXTRA_LOGIN_ID = "uac_login_id";
	public static final String EXTRA_ORIENTATION = "uac_screen_orientation";

	/** view ids of the form */
	public static final int ID_ACCOUNT = 1;
	public static final int ID_PASSWORD = 2;
	public static final int ID_LOGIN = 3;

	private int loginId = 0;
	private boolean signedIn = false;
	private EditText accountEdit;
	private EditText passwordEdit;
	private Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginId = getIntent().getIntExtra(EXTRA_LOGIN_ID, 0);
		int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, -1);
		if (orientation != -1) {
			setRequestedOrientation(orientation);
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (24 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);

		TextView title = new TextView(this);
		title.setText("登录");
		title.setTextSize(20);
		root.addView(title);

		accountEdit = new EditText(this);
		accountEdit.setId(ID_ACCOUNT);
		accountEdit.setHint("帐号");
		accountEdit.setSingleLine(true);
		root.addView(accountEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		passwordEdit = new EditText(this);
		passwordEdit.setId(ID_PASSWORD);
		passwordEdit.setHint("密码");
		passwordEdit.setSingleLine(true);
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		root.addView(passwordEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		loginButton = new Button(this);
		loginButton.setId(ID_LOGIN);
		loginButton.setText("登录");
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		root.addView(loginButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	private void submit() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (TextUtils.isEmpty(account, password)) {
			Toast.makeText(this, "请输入帐号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		loginButton.setEnabled(false);
		TKTResolver.get(this).signIn(loginId, account, password, new TKTResolver.OnSignInListener() {
			@Override
			public void onDone(final ErrInfo err) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (err == null) {
							signedIn = true;
							finish();
						} else {
							loginButton.setEnabled(true);
							Toast.makeText(LoginActivity.this, err.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!signedIn && isFinishing()) {
			TKTResolver.get(this).cancelLogin(loginId);
		}
	}
}
