package com.android.qikupaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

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
		assertEquals(Arrays.asList("pay type 41", "pay type 1", "pay type 2"), texts.subList(texts.size() - 3, texts.size()));
	}

	@Test
	public void landscapeCashierListsThePayTypes() throws Exception {
		Activity cashier = PayFlow.start(server, 0, 1, 41);
		assertTrue(cashier instanceof ActivityCoolpayStartL);
		assertTrue(Start.texts(cashier.getWindow().getDecorView()).containsAll(Arrays.asList("goods", "1.00", "pay type 1", "pay type 41")));
		PayFlow.pick(cashier, "pay type 1");
		assertEquals("fail ALIPAY_4000", PayFlow.awaitResult());
	}

	@Test
	public void backAsksAndQuitEndsCancelled() throws Exception {
		Activity cashier = PayFlow.cashier(server, 1, 41);
		cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		android.app.Dialog quit = ShadowDialog.getLatestDialog();
		assertTrue(Start.texts(quit.getWindow().getDecorView()).contains(ResourceProvider.getText("quit_message")));
		quit.findViewById(2131034274).performClick();
		assertEquals("fail QIKUPAY_001", PayFlow.awaitResult());
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void alipayEndsUnpaid() throws Exception {
		Activity cashier = PayFlow.cashier(server, 1, 41);
		PayFlow.pick(cashier, "pay type 1");
		assertEquals("fail ALIPAY_4000", PayFlow.awaitResult());
		assertTrue(PayTask.lastOrderInfo != null);
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void unionPayEndsUnpaid() throws Exception {
		Activity cashier = PayFlow.cashier(server, 1, 41);
		PayFlow.pick(cashier, "pay type 41");
		Intent started = shadowOf(cashier).peekNextStartedActivityForResult().intent;
		Activity uppay = PayFlow.next(cashier);
		assertTrue(uppay instanceof PayActivity);
		assertTrue(server.orders().contains(started.getStringExtra("paydata").substring(2)));
		shadowOf(cashier).receiveResult(started, shadowOf(uppay).getResultCode(), shadowOf(uppay).getResultIntent());
		assertEquals("fail TCL_YINLIAN_-1", PayFlow.awaitResult());
	}

	@Test
	public void weChatEndsCancelled() throws Exception {
		Activity cashier = PayFlow.cashier(server, 103);
		// WeChat and an older pay app on the device
		for (String name : new String[] {"com.tencent.mm", "com.android.qikupay.apk"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = name;
			info.versionCode = 2;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		PayFlow.pick(cashier, "pay type 103");
		Activity entry = PayFlow.next(cashier);
		assertTrue(entry instanceof WXPayEntryActivity);
		assertTrue(server.orders().contains(WXPayEntryActivity.lastPrepayId.substring(2)));
		assertEquals("fail WEIXIN_-2", PayFlow.awaitResult());
	}

	@Test
	public void weChatWithoutWeChatIsRefused() throws Exception {
		Activity cashier = PayFlow.cashier(server, 103);
		int sent = PayFlow.commands(server).size();
		PayFlow.pick(cashier, "pay type 103");
		assertEquals("请先安装微信！", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, PayFlow.commands(server).size());
	}
}
