/*
 * Test screen for the SDK. onCreate builds a column with a price field, a ware id field and four
 * buttons, then calls QiKuPay.payInit. The static login method exchanges the account code on a
 * worker thread. It reports back through sendMessage to the PayResultHandler made in onCreate and
 * stores the results on the activity instance.
 */
package com.android.qikupaysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.qikupaysdk.utils.PayChannelRegistry;
import com.android.qikupaysdk.utils.SdkLog;
import com.android.qikupaysdk.utils.ToolUtils;

import org.json.JSONObject;

/**
 * SDK 自测界面：输入金额和商品编号后支付，可先登录取得账号令牌
 */
public class ActivityTest extends Activity {

	/**
	 * 接入参数（测试账号不随代码提供）
	 */
	static String appId = "";
	static String encodedKey = "";
	static String sessionTag = "";
	static Context appContext;

	/**
	 * Static so the static login thread can post to it; it is null before the first onCreate, and
	 * sendMessage then drops the message.
	 */
	private static Handler handler;

	EditText userInput;
	EditText passInput;
	AccountBean accountBean;
	String accessToken;
	String openId;
	private String loginData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored in a static field so static code can reach the current screen as a Context.
		appContext = this;
		handler = new PayResultHandler(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		userInput = new EditText(this);
		userInput.setHint("price");
		userInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passInput = new EditText(this);
		passInput.setHint("waresid");
		layout.addView(userInput);
		layout.addView(passInput);
		addButton(layout, "pay", new PayClickListener(this));
		addButton(layout, "login", new LoginClickListener(this));
		addButton(layout, "activity", new InitClickListener(this));
		addButton(layout, "wechat", new EnableFlagClickListener(this));
		setContentView(layout);
		QiKuPay.payInit(this, SdkConfig.payType, appId);
	}

	private void addButton(LinearLayout layout, String text, android.view.View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	/**
	 * 随机的 CP 订单号
	 */
	static String randomString() {
		return PayChannelRegistry.randomString(24, 24);
	}

	/**
	 * Returns null until a login on that instance has succeeded, since loginData is only set after
	 * both keys parse.
	 */
	static String getLoginData(ActivityTest test) {
		return test.loginData;
	}

	static void sendMessage(int what, Object obj) {
		if (handler != null) {
			handler.sendMessage(Message.obtain(handler, what, obj));
		}
	}

	/**
	 * 用账号授权码换取 access_token 和 openid
	 */
	static void login(final ActivityTest test) {
		// The exchange runs off the calling thread, and results come back only as messages: 1103
		// when no account code is available, 1102 with the raw response on success, and 1101 on
		// any parse failure.
		new Thread() {
			@Override
			public void run() {
				String code = ToolUtils.getCodeAccount(test);
				if (code == null) {
					sendMessage(1103, null);
					return;
				}
				String response = ToolUtils.postRequest(test, "grant_type=authorization_code&code=" + code,
						ToolUtils.getServerUrl() + "CpGetAccountPush/payment/getaccountandaccesstoken");
				try {
					JSONObject json = new JSONObject(response);
					test.accessToken = json.getString("access_token");
					test.openId = json.getString("openid");
					// loginData is set only after both keys are read; a response lacking openid
					// has still replaced accessToken by then.
					test.loginData = response;
					sendMessage(1102, response);
				} catch (Exception e) {
					SdkLog.errorTagged("ActivityTest", "login error=" + e.toString());
					sendMessage(1101, null);
				}
			}
		}.start();
	}
}
