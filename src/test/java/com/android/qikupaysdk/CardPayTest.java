/*
 * Drives the card pay flows end to end against a local PayServer: each test reaches the cashier
 * through PayFlow, picks a card row and fills the card screens. It then checks the result string
 * the shop's callback received and the JSON command the server logged. One server serves the whole
 * class, started before the first test and stopped after the last, so anything a test sets on it
 * stays for the tests after. cardScreen is the shared path from cashier to card number screen,
 * while the Gaoyang test builds its screen by hand from the cashier's intent.
 */
package com.android.qikupaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.qikupaysdk.stub.PayServer;
import com.android.qikupaysdk.third.dkshenzf.DKShenZFPayActivity;
import com.android.qikupaysdk.third.gaoyang.GaoyangPayActivity;
import com.android.qikupaysdk.third.shenzf.ShenZFPayActivity;
import com.android.qikupaysdk.ui.PayBankList;
import com.zenlalio.android.coolshop.Start;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Prepaid and game card pay: the cashier row, ShenZFPayActivity (card type and amount), DKShenZFPayActivity. */
@RunWith(RobolectricTestRunner.class)
public class CardPayTest {
	static PayServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PayServer(8070).start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Picks the card row and goes on from the card list to the card number screen. */
	static Activity cardScreen(String row, String... cardList) throws Exception {
		// Pay types 2 and 33 go into the pricing answer; the card row is then picked and the list
		// screen it starts is built.
		Activity cashier = PayFlow.cashier(server, 2, 33);
		PayFlow.pick(cashier, row);
		Activity cards = PayFlow.next(cashier);
		assertTrue(cards instanceof ShenZFPayActivity);
		// the card kinds and amounts of the stand-in's config answer
		assertTrue(Start.texts(cards.getWindow().getDecorView()).containsAll(Arrays.asList(cardList)));
		cards.findViewById(2131034226).performClick();
		Activity card = PayFlow.next(cards);
		assertTrue(card instanceof DKShenZFPayActivity);
		return card;
	}

	@Test
	public void cardPayEndsUnpaid() throws Exception {
		Activity card = cardScreen("充值卡", "10元", "100");
		((EditText) card.findViewById(2131034221)).setText("1234567890123");
		((EditText) card.findViewById(2131034222)).setText("654321");
		card.findViewById(2131034226).performClick();
		assertEquals("fail QIKUPAY_0", PayFlow.awaitResult());
		assertTrue(card.isFinishing());
		String sent = null;
		for (String r : server.received()) {
			if (r.contains("\"CommandID\":533")) {
				// Each logged request is a path, a space, then the JSON body, so the body starts
				// after the first space; the loop keeps the last command 533 it sees.
				sent = r.substring(r.indexOf(' ') + 1);
			}
		}
		JSONObject body = JSON.parseObject(sent).getJSONObject("Body");
		assertEquals("1234567890123", body.getString("CardID"));
		// 1000 is ten in hundredths, the same scale in which the cashier shows price 100 as 1.00.
		assertEquals(1000, body.getIntValue("Denomination"));
	}

	@Test
	public void emptyCardNumberOrPinIsRefused() throws Exception {
		Activity card = cardScreen("游戏点卡", "游戏点卡类型");
		// Counting commands before the clicks lets the last check prove that neither refused click
		// sent a request.
		int sent = PayFlow.commands(server).size();
		card.findViewById(2131034226).performClick();
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(2131034221)).setText("1234567890123");
		card.findViewById(2131034226).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Half a second of settling gives any request that did go out time to reach the server
		// before the count is compared.
		Start.settle(500);
		assertEquals(sent, PayFlow.commands(server).size());
	}

	/** Nothing in the flow opens GaoyangPayActivity: it gets the extras the cashier gives the other card screen, after the splash chain. */
	@Test
	public void gaoyangCardPayEndsUnpaid() throws Exception {
		Activity cashier = PayFlow.cashier(server, 2);
		PayFlow.pick(cashier, "充值卡");
		// getNextStartedActivity takes the intent the cashier started for its own card screen, and
		// setClass re-targets it so the Gaoyang screen gets the same extras.
		Intent intent = shadowOf(cashier).getNextStartedActivity().setClass(cashier, GaoyangPayActivity.class);
		Activity card = Robolectric.buildActivity(GaoyangPayActivity.class, intent).setup().get();
		card.findViewById(R.id.pay_button).performClick();
		// The card type is checked before the card number, so with nothing chosen the first
		// refusal is about the type.
		assertEquals("请选择卡类型", ShadowToast.getTextOfLatestToast());
		// the card kind and amount lists of the stand-in's config answer
		card.findViewById(R.id.card_type_text).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(PayBankList.ID_LIST)).performItemClick(null, 0, 0);
		// Each selection opens a list dialog; clicking position 0 in the latest one picks the
		// first card kind, then the first amount, which the next check reads back.
		card.findViewById(R.id.deno_text).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(PayBankList.ID_LIST)).performItemClick(null, 0, 0);
		assertTrue(Start.texts(card.getWindow().getDecorView()).containsAll(Arrays.asList("gaoyang card", "10")));
		card.findViewById(R.id.pay_button).performClick();
		// With type and amount set, the card number is the next field checked.
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.id_input)).setText("1234567890123");
		((EditText) card.findViewById(R.id.pwd_input)).setText("654321");
		card.findViewById(R.id.pay_button).performClick();
		assertEquals("fail QIKUPAY_0", PayFlow.awaitResult());
	}
}
