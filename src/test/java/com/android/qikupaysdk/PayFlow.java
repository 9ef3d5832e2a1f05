package com.android.qikupaysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.qikupaysdk.stub.PayServer;
import com.zenlalio.android.coolshop.Start;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helper: runs the shop's pay call from the start (QiKuPay.startPay, the splash chain) to the cashier. */
final class PayFlow {
	/** The result that reached the CallBackToCPInterface, as "fail code" / "success code". */
	static volatile String result;

	static Activity cashier(PayServer server, int... payTypes) throws Exception {
		return start(server, 1, payTypes);
	}

	/** As cashier, with payInit's screen type (1 portrait, 0 landscape); returns the screen the splash opens. */
	static Activity start(PayServer server, int screenType, int... payTypes) throws Exception {
		result = null;
		server.setPayTypes(payTypes);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		QiKuPay.payInit(host, screenType, "YOUR_QIKUPAY_APP_ID");
		PayParams p = new PayParams();
		p.setAppId("1001");
		// the CP key: 40 characters and base64 of "modulus+exponent" (3233+17), in base64
		p.setAppKey("MDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwMDAwME16SXpNeXN4Tnc9PQ==");
		p.setWaresid("1");
		p.setCpOrder("order7");
		p.setNotifyUrl("http://shop.example/notify");
		p.setCpPrivate("");
		p.setWaresName("goods");
		p.setPrice(100);
		QiKuPay.startPay(host, p, null, new CallBackToCPInterface() {
			public void paySuccess(String a, String b) {
				result = "success " + b;
			}

			public void payFail(String a, String b) {
				result = "fail " + b;
			}
		});
		Activity splash = next(host);
		for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Start.settle(100);
		}
		return next(splash);
	}

	/** Builds the activity that the given one started last, or returns null. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks the cashier row whose text is the given one. */
	static void pick(Activity cashier, String text) throws Exception {
		View row = find(cashier.getWindow().getDecorView(), text);
		while (!row.isClickable() || !row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Start.settle(1500);
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = find(((ViewGroup) view).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Waits (looper time runs on) until a result reached the CallBackToCPInterface; returns it. */
	static String awaitResult() throws Exception {
		for (int i = 0; i < 60 && result == null; i++) {
			Start.settle(500);
		}
		return result;
	}

	/** The command ids the server received, in order. */
	static List<Integer> commands(PayServer server) {
		List<Integer> out = new ArrayList<Integer>();
		for (String r : server.received()) {
			int sp = r.indexOf(' ');
			if (r.startsWith("/pay/")) {
				out.add(JSON.parseObject(r.substring(sp + 1)).getIntValue("CommandID"));
			}
		}
		return out;
	}
}
