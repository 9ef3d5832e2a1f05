/*
 * Covers the coin channels: paying from the coin balance, topping up a short balance and then
 * paying through another channel, and a coin charge offered as a cashier event. setPricing on the
 * class-wide PayServer picks the mode before the flow starts. Each test sets the mode itself
 * because the server outlives single tests. Results are read from the shop's callback, from
 * toasts, and from the command ids the server logged.
 */
package com.android.qikupaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.qikupaysdk.stub.PayServer;
import com.android.qikupaysdk.third.coolbi.ChargeAyActivity;
import com.android.qikupaysdk.third.coolbi.ChoosePayTypeActivity;
import com.android.qikupaysdk.third.coolbi.CoolChargeActivity;
import com.android.qikupaysdk.third.coolbi.CoolPayActivity;
import com.zenlalio.android.coolshop.Start;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Coin pay (CoolPayActivity) and coin recharge then pay (CoolChargeActivity, ChoosePayTypeActivity), as the pricing answer's MixPayMode selects. */
@RunWith(RobolectricTestRunner.class)
public class CoinPayTest {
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
	public void coinPayEndsUnpaid() throws Exception {
		// In mode "1" with coin type 7, the flow goes straight to the coin screen, which cashier()
		// returns in place of a cashier.
		server.setPricing(0, "1");
		Activity coin = PayFlow.cashier(server, 1, 7);
		assertTrue(coin instanceof CoolPayActivity);
		assertTrue(Start.texts(coin.getWindow().getDecorView()).contains("余额：0.00星河币"));
		coin.findViewById(2131034226).performClick();
		assertEquals("fail QIKUPAY_0", PayFlow.awaitResult());
		// The int literal boxes to Integer, so contains matches the logged command id 0x201 (513).
		assertTrue(PayFlow.commands(server).contains(0x201));
	}

	@Test
	public void rechargeThenPayEndsUnpaid() throws Exception {
		server.setPricing(0, "3");
		Activity charge = PayFlow.cashier(server, 1, 41, 7, 103);
		// Comparing classes, with null mapped to null, makes a wrong or missing screen fail with
		// its name instead of a NullPointerException.
		assertEquals(CoolChargeActivity.class, charge == null ? null : charge.getClass());
		// the shortfall (the coin type's ExtraFee), its amount coloured
		assertTrue(Start.texts(charge.getWindow().getDecorView()).contains("余额不足,需充值1.00星河币"));
		charge.findViewById(R.id.goToPayBtn).performClick();
		Activity choose = PayFlow.next(charge);
		assertTrue(choose instanceof ChoosePayTypeActivity);
		// the chooser lists WeChat and leaves out the coins
		List<String> rows = Start.texts(choose.getWindow().getDecorView());
		// The rows serve as the failure message, so a miss shows what was listed.
		assertTrue(rows.toString(), rows.contains("微信支付") && !rows.contains("酷币支付"));
		PayFlow.pick(choose, "支付宝");
		assertEquals("fail ALIPAY_4000", PayFlow.awaitResult());
	}

	@Test
	public void coinChargeFromTheCashierEventEndsUnpaid() throws Exception {
		server.setPricing(0, "0");
		// The event's amounts read as hundredths: 1000 shows as 10.00 and 10星河币, and 5000 shows as
		// 50.
		server.setCoinActivity("charge 10, get 1 free", 1000, 5000);
		try {
			Activity cashier = PayFlow.cashier(server, 1, 41);
			PayFlow.pick(cashier, "charge 10, get 1 free");
			Activity charge = PayFlow.next(cashier);
			assertTrue(charge instanceof ChargeAyActivity);
			assertTrue(Start.texts(charge.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("10星河币", "50", "10.00")));
			charge.findViewById(R.id.charge_pay).performClick();
			Activity choose = PayFlow.next(charge);
			assertTrue(choose instanceof ChoosePayTypeActivity);
			PayFlow.pick(choose, "支付宝");
			// No shop result is expected here, so a fixed wait replaces awaitResult, which would
			// poll up to 60 rounds of 500 ms.
			Start.settle(2000);
			// a coin charge tells the user and not the shop
			assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
			// PayFlow.start cleared the result, so null shows the shop's callback was never
			// called.
			assertEquals(null, PayFlow.result);
			assertTrue(PayFlow.commands(server).contains(0x202));
		} finally {
			// The event is removed even when an assertion fails, as later tests share this server.
			server.setCoinActivity(null);
		}
	}
}
