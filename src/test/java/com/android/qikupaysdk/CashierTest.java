/*
 * Exercises the cashier screen that PayFlow reaches and the pay channels that leave it for outside
 * SDKs. It covers the rows built from the pricing answer, back-key cancelling, Alipay, UnionPay
 * and WeChat, and the signature sent with the pricing request. Each test sets pay types on one
 * class-wide PayServer and picks a row by its text. It then checks the code the shop's callback
 * got, the screen started next, or what the server logged. Outside screens are built from the
 * cashier's started intents, and their results are handed back by hand where the cashier waits for
 * one.
 */
package com.android.qikupaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.android.qikupay.apk.wxapi.WXPayEntryActivity;
import com.android.qikupaysdk.stub.PayServer;
import com.unionpay.uppay.PayActivity;
import com.zenlalio.android.coolshop.Start;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/** The cashier (ActivityCoolpayStartP) as the shop's pay call opens it, and the channels through outside SDKs. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {
	static PayServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PayServer(8070).start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void listsThePayTypesOfThePricingAnswer() throws Exception {
		// 50 (withholding) is never listed, 7 (coins) not in mix mode "0"
		Activity cashier = PayFlow.cashier(server, 41, 1, 7, 50, 2);
		assertTrue(cashier instanceof ActivityCoolpayStartP);
		List<String> texts = Start.texts(cashier.getWindow().getDecorView());
		// Only the last three rows are compared, so text above the list does not matter; five
		// types go in and three rows come out.
		assertEquals(Arrays.asList("银联支付", "支付宝", "充值卡"), texts.subList(texts.size() - 3, texts.size()));
	}

	@Test
	public void landscapeCashierListsThePayTypes() throws Exception {
		// Screen type 0 asks payInit for landscape, which yields the other cashier class.
		Activity cashier = PayFlow.start(server, 0, 1, 41);
		assertTrue(cashier instanceof ActivityCoolpayStartL);
		assertTrue(Start.texts(cashier.getWindow().getDecorView()).containsAll(Arrays.asList("goods", "1.00", "支付宝", "银联支付")));
		PayFlow.pick(cashier, "支付宝");
		assertEquals("fail ALIPAY_4000", PayFlow.awaitResult());
	}

	@Test
	public void backAsksAndQuitEndsCancelled() throws Exception {
		Activity cashier = PayFlow.cashier(server, 1, 41);
		// A whole press, down then up, is sent so the screen sees the back key whichever event it
		// acts on; the screen stays open and asks first.
		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(cashier.isFinishing());
		android.app.Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(Start.texts(quit.getWindow().getDecorView()).contains(ResourceProvider.getText("quit_message")));
		// Confirming in the quit dialog reports a cancel to the shop and closes the cashier.
		quit.findViewById(2131034274).performClick();
		assertEquals("fail QIKUPAY_001", PayFlow.awaitResult());
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void alipayEndsUnpaid() throws Exception {
		Activity cashier = PayFlow.cashier(server, 1, 41);
		PayFlow.pick(cashier, "支付宝");
		assertEquals("fail ALIPAY_4000", PayFlow.awaitResult());
		assertTrue(PayTask.lastOrderInfo != null);
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void unionPayEndsUnpaid() throws Exception {
		Activity cashier = PayFlow.cashier(server, 1, 41);
		PayFlow.pick(cashier, "银联支付");
		// The intent is peeked, not taken, before next() consumes it, so its paydata can be
		// checked and the intent can carry the result back.
		Intent started = shadowOf(cashier).peekNextStartedActivityForResult().intent;
		Activity uppay = PayFlow.next(cashier);
		assertTrue(uppay instanceof PayActivity);
		// The paydata without its first two characters must be an order the server issued.
		assertTrue(server.orders().contains(started.getStringExtra("paydata").substring(2)));
		// Robolectric does not return an activity result on its own, so the pay screen's result
		// code and intent are passed to the cashier by hand.
		shadowOf(cashier).receiveResult(started, shadowOf(uppay).getResultCode(), shadowOf(uppay).getResultIntent());
		assertEquals("fail TCL_YINLIAN_-1", PayFlow.awaitResult());
	}

	@Test
	public void weChatEndsCancelled() throws Exception {
		Activity cashier = PayFlow.cashier(server, 103);
		// WeChat and an older pay app on the device
		for (String name : new String[] {"com.tencent.mm", "com.android.qikupay.apk"}) {
			// The packages are added after the cashier opens but before the pick, so the check the
			// pick makes sees them.
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.versionCode = 2;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		PayFlow.pick(cashier, "微信支付");
		Activity entry = PayFlow.next(cashier);
		assertTrue(entry instanceof WXPayEntryActivity);
		// The prepay id the entry screen got, without its first two characters, must be an order
		// the server issued.
		assertTrue(server.orders().contains(WXPayEntryActivity.lastPrepayId.substring(2)));
		assertEquals("fail WEIXIN_-2", PayFlow.awaitResult());
	}

	@Test
	public void weChatWithoutWeChatIsRefused() throws Exception {
		Activity cashier = PayFlow.cashier(server, 103);
		int sent = PayFlow.commands(server).size();
		PayFlow.pick(cashier, "微信支付");
		assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
		// An unchanged command count shows the refusal happens before any request goes out.
		assertEquals(sent, PayFlow.commands(server).size());
	}

	/** WeChat without the pay plug-in: 安装 copies the plug-in from the assets and starts its install. */
	@Test
	public void weChatWithoutThePlugInInstallsIt() throws Exception {
		Activity cashier = PayFlow.cashier(server, 103);
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		PayFlow.pick(cashier, "微信支付");
		android.app.Dialog install = ShadowDialog.getLatestDialog();
		// Confirming the install dialog copies the plug-in out and starts a view intent on the
		// copy.
		install.findViewById(R.color.pay_dialog_ok).performClick();
		Intent started = shadowOf(cashier).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		// A non-empty file at the intent's path shows the asset was really copied out.
		assertTrue(new File(started.getData().getPath()).length() > 0);
		assertTrue(!install.isShowing());
	}

	/** The CP order signature: each byte of the order's md5, to the key's exponent modulo its modulus (3233+17). */
	@Test
	public void cpSignatureIsTheMd5ToTheExponentModTheModulus() throws Exception {
		PayFlow.cashier(server, 1);
		// %032x keeps leading zeros, so the md5 is always 32 hex characters, and signum 1 reads
		// the digest as a positive number.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("1order710011001".getBytes("UTF-8"))));
		StringBuilder sign = new StringBuilder();
		for (char c : md5.toCharArray()) {
			// Each character is raised as its char code to 17 mod 3233 and written in hex with a
			// trailing space; since 3233 is 0xca1, each part has at most three hex digits.
			sign.append(BigInteger.valueOf(c).modPow(BigInteger.valueOf(17), BigInteger.valueOf(3233)).toString(16)).append(' ');
		}
		String pricing = null;
		// The last logged request that carries AppSign is the pricing request, and its JSON body
		// follows the first space.
		for (String r : server.received()) {
			if (r.contains("AppSign")) {
				pricing = r;
			}
		}
		assertEquals(sign.toString(), JSON.parseObject(pricing.substring(pricing.indexOf(' ') + 1)).getJSONObject("Body").getString("AppSign"));
	}
}
