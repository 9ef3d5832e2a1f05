/*
 * Robolectric tests that walk the pay SDK's bank card screens end to end against a PayServer on
 * port 8070. The helpers chain screens: PayFlow.cashier opens the cashier, PayFlow.pick chooses a
 * pay method by its label, PayFlow.next gives the screen that follows, and Start.settle is called
 * after clicks that contact the server. Tests check the class of each screen, texts found in its
 * views, toasts and, at the end, the result string from PayFlow.awaitResult. PayFlow.commands
 * counts the requests the server received, which shows whether a click sent anything.
 */
package com.android.qikupaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.qikupaysdk.stub.PayServer;
import com.android.qikupaysdk.third.fastpay.FastPayCardQueryActivity;
import com.android.qikupaysdk.third.fastpay.FastPayConfirmDialogActivity;
import com.android.qikupaysdk.third.fastpay.FastPayDialogActivity;
import com.android.qikupaysdk.third.fastpay.FastPayTieCardActivity;
import com.android.qikupaysdk.third.fastpay.FastPayConfirmPayActivity;
import com.android.qikupaysdk.third.fastpay.FastPayCreditCardPayActivity;
import com.android.qikupaysdk.third.fastpay.FastPaySavingCardPayActivity;
import com.android.qikupaysdk.third.yldaikou.YLDKPayConfirmPActivity;
import com.android.qikupaysdk.third.yldaikou.YLDKTieCardActivity;
import com.zenlalio.android.coolshop.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Bank card pay: fast pay (card lookup, debit and credit card screens, SMS confirm) and UnionPay withholding. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	// a server a test: bound cards stay in it
	static PayServer server;

	@Before
	public void startServer() throws Exception {
		// server is static so the static helpers cardQuery and lookUp can reach it; it is replaced
		// before every test.
		server = new PayServer(8070).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Opens the cashier, chooses fast pay ("快捷支付") and asserts that the card lookup screen
	 * follows; several tests start from here.
	 */
	static Activity cardQuery() throws Exception {
		Activity cashier = PayFlow.cashier(server, 15, 52);
		PayFlow.pick(cashier, "快捷支付");
		Activity query = PayFlow.next(cashier);
		assertTrue(query instanceof FastPayCardQueryActivity);
		return query;
	}

	/**
	 * Enters the card number, clicks, waits 2000 ms and returns the next screen, which is null
	 * when the server refuses the number.
	 */
	static Activity lookUp(Activity query, String cardNo) throws Exception {
		((EditText) query.findViewById(0x7f05006d)).setText(cardNo);
		query.findViewById(0x7f05008a).performClick();
		Start.settle(2000);
		return PayFlow.next(query);
	}

	@Test
	public void debitCardPayEndsUnpaid() throws Exception {
		// This debit number leads to the saving card screen, whose texts include the bank name and
		// card kind.
		Activity card = lookUp(cardQuery(), "6222020200112233445");
		assertTrue(card instanceof FastPaySavingCardPayActivity);
		assertTrue(Start.texts(card.getWindow().getDecorView()).contains("stand-in bank  储蓄卡"));
		// the layout's fields: holder (card_number), phone (cvv), id card (phone_number)
		((EditText) card.findViewById(R.id.card_number)).setText("Li Lei");
		((EditText) card.findViewById(R.id.cvv)).setText("13812345678");
		((EditText) card.findViewById(R.id.phone_number)).setText("110101199001011234");
		// With the three fields filled, pay and the wait must reach the SMS confirm screen.
		card.findViewById(R.id.pay_button).performClick();
		Start.settle(2000);
		Activity confirm = PayFlow.next(card);
		// The masked phone keeps the first three and last four digits, so 13812345678 shows as
		// 138****5678.
		assertTrue(confirm instanceof FastPayConfirmPayActivity);
		// the phone of the stand-in's answer, masked
		assertTrue(((TextView) confirm.findViewById(0x7f05007e)).getText().toString().contains("138****5678"));
		((EditText) confirm.findViewById(0x7f050080)).setText("123456");
		// Confirming with the SMS code ends the flow with "fail QIKUPAY_0", so the order stays
		// unpaid.
		confirm.findViewById(0x7f050072).performClick();
		assertEquals("fail QIKUPAY_0", PayFlow.awaitResult());
	}

	@Test
	public void creditCardPayReachesSmsConfirm() throws Exception {
		Activity card = lookUp(cardQuery(), "4111111111111111");
		// This number leads to the credit card screen, which takes more fields than the debit one,
		// filled below by view id.
		assertTrue(card instanceof FastPayCreditCardPayActivity);
		((EditText) card.findViewById(2131034294)).setText("Li Lei");
		((EditText) card.findViewById(2131034283)).setText("4111111111111111");
		((EditText) card.findViewById(2131034285)).setText("110101199001011234");
		((EditText) card.findViewById(2131034298)).setText("1228");
		((EditText) card.findViewById(2131034301)).setText("13912345678");
		card.findViewById(2131034252).performClick();
		Start.settle(2000);
		// This test stops at the SMS confirm screen; the masked phone 139****5678 matches
		// 13912345678 entered above.
		Activity confirm = PayFlow.next(card);
		assertTrue(confirm instanceof FastPayConfirmPayActivity);
		assertTrue(((TextView) confirm.findViewById(0x7f05007e)).getText().toString().contains("139****5678"));
	}

	@Test
	public void boundCardPayInLandscapeEndsUnpaid() throws Exception {
		// With a card bound, picking fast pay leads to FastPayDialogActivity, which lists the card
		// as bank name and last four digits in parentheses.
		server.bindCard("B1", "stand-in bank借记卡", "3445", "13712345678");
		Activity cashier = PayFlow.start(server, 0, 15);
		PayFlow.pick(cashier, "快捷支付");
		Activity dialog = PayFlow.next(cashier);
		assertTrue(dialog instanceof FastPayDialogActivity);
		assertTrue(Start.texts(dialog.getWindow().getDecorView()).contains("  stand-in bank借记卡( 3445 )"));
		// Clicking this view and waiting reaches FastPayConfirmDialogActivity, and confirming
		// there ends unpaid with "fail QIKUPAY_0".
		dialog.findViewById(2131034226).performClick();
		Start.settle(2000);
		Activity confirm = PayFlow.next(dialog);
		assertTrue(confirm instanceof FastPayConfirmDialogActivity);
		// the bound card's phone, from the stand-in's answer
		assertTrue(((TextView) confirm.findViewById(0x7f050084)).getText().toString().contains("137****5678"));
		((EditText) confirm.findViewById(0x7f050080)).setText("123456");
		confirm.findViewById(0x7f050072).performClick();
		assertEquals("fail QIKUPAY_0", PayFlow.awaitResult());
	}

	@Test
	public void boundCardIsRemoved() throws Exception {
		server.bindCard("B2", "stand-in bank借记卡", "9876", "13712345678");
		Activity cashier = PayFlow.cashier(server, 15);
		PayFlow.pick(cashier, "快捷支付");
		Activity dialog = PayFlow.next(cashier);
		dialog.findViewById(2131034306).performClick();
		Activity cards = PayFlow.next(dialog);
		assertTrue(cards instanceof FastPayTieCardActivity);
		ListView list = (ListView) cards.findViewById(R.id.card_list);
		// The count is read before the removal, so the check below holds however many cards the
		// list showed.
		int bound = list.getCount();
		int last = bound - 1;
		// The long-click listener is invoked directly with the last row, which opens a confirm
		// dialog fetched through ShadowDialog.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(last), last, last);
		android.app.Dialog remove = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		remove.findViewById(R.id.confirmBtn).performClick();
		Start.settle(2000);
		// After confirming, the toast "解绑成功", a list one row shorter and the absence of the digits
		// 9876 on screen show the removal.
		assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
		assertEquals(bound - 1, list.getCount());
		assertTrue(!Start.texts(cards.getWindow().getDecorView()).contains("9876"));
	}

	@Test
	public void cardLookupRefusesAnEmptyAndAnUnknownNumber() throws Exception {
		Activity query = cardQuery();
		// An unchanged request count after clicking with an empty number proves no request was
		// sent; the toast "输入有误" comes from the screen's own check.
		int sent = PayFlow.commands(server).size();
		query.findViewById(0x7f05008a).performClick();
		Start.settle(500);
		assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, PayFlow.commands(server).size());
		// the stand-in answers IsValid 0 for a number it doesn't know
		assertEquals(null, lookUp(query, "1234567890123456"));
		// An unknown number leaves no next screen, so lookUp gives null, and the toast "卡无效" is
		// shown.
		assertEquals("卡无效", ShadowToast.getTextOfLatestToast());
		// empty fields on the debit card screen
		Activity card = lookUp(query, "6222020200112233445");
		// No settle after this click: the empty-field toast is expected straight away.
		card.findViewById(R.id.pay_button).performClick();
		assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void supportedBanksOpenTheirPage() throws Exception {
		Activity query = cardQuery();
		// This view opens WebViewSupportActivity, whose WebView must have loaded the fixed page
		// URL asserted below.
		query.findViewById(0x7f050089).performClick();
		Activity page = PayFlow.next(query);
		assertTrue(page instanceof WebViewSupportActivity);
		assertTrue(Start.texts(page.getWindow().getDecorView()).contains("支持银行卡"));
		assertEquals("http://pay.example/polo/show.html",
				shadowOf((WebView) page.findViewById(2131034253)).getLastLoadedUrl());
	}

	@Test
	public void withholdingBindsTheCardAndEndsUnpaid() throws Exception {
		Activity cashier = PayFlow.cashier(server, 15, 52);
		PayFlow.pick(cashier, "银联代扣");
		Activity tie = PayFlow.next(cashier);
		assertTrue(tie instanceof YLDKTieCardActivity);
		((EditText) tie.findViewById(2131034280)).setText("Li Lei");
		((EditText) tie.findViewById(2131034283)).setText("110101199001011234");
		((EditText) tie.findViewById(2131034221)).setText("6222020200112233445");
		((EditText) tie.findViewById(2131034285)).setText("13800000000");
		((TextView) tie.findViewById(2131034291)).setText("stand-in bank");
		// As in the lookup test, an unchanged request count shows that without the agreement
		// checkbox the click sends nothing and only shows "请同意开通代扣服务协议".
		int sent = PayFlow.commands(server).size();
		tie.findViewById(2131034288).performClick();
		assertEquals("请同意开通代扣服务协议", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, PayFlow.commands(server).size());
		((CheckBox) tie.findViewById(2131034151)).setChecked(true);
		// With the agreement checked, the same click goes through to YLDKPayConfirmPActivity.
		tie.findViewById(2131034288).performClick();
		Start.settle(2000);
		Activity confirm = PayFlow.next(tie);
		assertTrue(confirm instanceof YLDKPayConfirmPActivity);
		List<String> texts = Start.texts(confirm.getWindow().getDecorView());
		// The card number shows its first four and last four digits, so 6222020200112233445
		// becomes 6222****3445.
		assertTrue(texts.contains("6222****3445"));
		confirm.findViewById(2131034288).performClick();
		// Clicking the confirm view ends the withholding flow with "fail YINLIAN_DAIKOU0".
		assertEquals("fail YINLIAN_DAIKOU0", PayFlow.awaitResult());
	}
}
