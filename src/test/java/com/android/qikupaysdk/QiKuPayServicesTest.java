/*
 * Exercises the pay SDK's QiKuPay entry points under Robolectric against a PayServer on port 8070,
 * which is started fresh for each test and stopped afterwards. Answers arrive asynchronously, so
 * they land in one-element arrays that the test polls with waitFor or Start.settle. The upgrade
 * tests share upgradeScreen, which drives a pay start through the splash screen to the upgrade
 * screen and presses its button. The cache and asset tests call CacheFileUtil and ToolUtils
 * directly on files in the host's folders.
 */
package com.android.qikupaysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.android.qikupaysdk.request.BegSessionMessageRequest2;
import com.android.qikupaysdk.request.RefundApplyRequest;
import com.android.qikupaysdk.request.RefundQueryRequest;
import com.android.qikupaysdk.response.RefoundApplyResponse;
import com.android.qikupaysdk.response.RefoundQueryResponse;
import com.android.qikupaysdk.stub.PayServer;
import com.android.qikupaysdk.update.UpgradeActivity;
import com.android.qikupaysdk.utils.CacheFileUtil;
import com.android.qikupaysdk.utils.ToolUtils;
import com.zalrelor.stub.PassportServer;
import com.zalrelor.uac.android.api.view.LoginActivity;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.fragment.PersonalCenterFragmentTest;
import com.zenlalio.android.coolshop.ui.ShopApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The pay SDK's API beside paying: refunds, the operations notice, the SDK's own upgrade. */
@RunWith(RobolectricTestRunner.class)
public class QiKuPayServicesTest {
	private PayServer pay;
	private Activity host;

	@Before
	public void up() throws Exception {
		pay = new PayServer(8070).start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void down() {
		// Cleared before the server stops so that the collecting handler installed by the md5 test
		// does not stay active for later tests in the same JVM.
		Thread.setDefaultUncaughtExceptionHandler(null);
		pay.stop();
	}

	/**
	 * Polls until a callback fills slot[0], for at most 100 rounds of 100 ms, about 10 s. On
	 * timeout it returns quietly, so the caller's next assertion fails on a null.
	 */
	private static void waitFor(Object[] slot) throws Exception {
		for (int i = 0; i < 100 && slot[0] == null; i++) {
			Start.settle(100);
		}
	}

	@Test
	public void refundApplyAndQueryReachTheirInterfaces() throws Exception {
		// Marking the transaction as paid on the server lets the refund apply answer SUCCESS. The
		// fee 2590 sent in the request comes back unchanged in both the apply answer and the query
		// answer.
		pay.setPaid("P2026120100017", true);
		RefundApplyRequest apply = new RefundApplyRequest();
		apply.setTransId("P2026120100017");
		apply.setCpOrderId("D20261201001");
		apply.setFee("2590");
		apply.setCause("out of stock");
		final RefoundApplyResponse[] applied = {null};
		QiKuPay.refundApplyOut(host, apply, r -> applied[0] = r);
		waitFor(applied);
		assertEquals("SUCCESS", applied[0].getResult_Code());
		assertEquals("2590", applied[0].getRefund_Fee());

		RefundQueryRequest query = new RefundQueryRequest();
		query.setTransId("P2026120100017");
		final RefoundQueryResponse[] queried = {null};
		QiKuPay.refundQueryOut(host, query, r -> queried[0] = r);
		waitFor(queried);
		assertEquals("SUCCESS", queried[0].getResult_Code());
		assertEquals("2590", queried[0].getRefund_Fee());
	}

	@Test
	public void refundTheServerRefusesShowsItsErrorNotTheInterface() throws Exception {
		final RefoundApplyResponse[] applied = {null};
		// An empty request carries neither id, so the server refuses it and the callback is never
		// called. With no slot to poll, the test uses a fixed 3 s wait instead.
		QiKuPay.refundApplyOut(host, new RefundApplyRequest(), r -> applied[0] = r);
		Start.settle(3000);
		assertNull(applied[0]);
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(Start.texts(error.getWindow().getDecorView()).contains("TransId or QkOrderId missing"));
	}

	@Test
	public void operationsNoticeShowsTheServersText() throws Exception {
		// The notice is fetched for a signed-in user, so a PassportServer on port 8091 backs the
		// sign-in SDK for this test only and is stopped in finally.
		PassportServer passport = new PassportServer(8091, Paths.get("stubs/server/passport-accounts.json")).start();
		try {
			// the user signs in through the sign-in SDK's login screen
			PersonalCenterFragmentTest.freshProcess();
			ShopApplication.zalrelorClient.login(host, new Bundle(), null, null);
			Start.settle(500);
			// The login call only records LoginActivity as started by the host, so the test builds
			// that screen from the recorded intent and fills in its fields itself.
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
			((EditText) login.findViewById(LoginActivity.ID_ACCOUNT)).setText("demo");
			((EditText) login.findViewById(LoginActivity.ID_PASSWORD)).setText("demo123");
			login.findViewById(LoginActivity.ID_LOGIN).performClick();
			Start.settle(2000);

			pay.setNotice("本月充值满100酷币送10酷币");
			QiKuPay.InitActivityInfo(host);
			Dialog[] shown = {null};
			// Polls for any dialog for up to 50 rounds of 100 ms. If none appears, shown stays
			// null and the assertion below fails.
			for (int i = 0; i < 50 && shown[0] == null; i++) {
				Start.settle(100);
				shown[0] = ShadowDialog.getLatestDialog();
			}
			assertTrue(Start.texts(shown[0].getWindow().getDecorView()).contains("本月充值满100酷币送10酷币"));
		} finally {
			passport.stop();
		}
	}

	/** Starts a pay the way a CP does; returns the upgrade screen the session answer opens. */
	private UpgradeActivity upgradeScreen() throws Exception {
		PayParams params = new PayParams();
		params.setCpOrder("D20261201001");
		params.setPrice(2590);
		QiKuPay.startPay(host, params, null, null);
		// The pay start only records ActivitySplash as started, so the splash screen is built here
		// from that intent.
		Activity splash = Robolectric.buildActivity(ActivitySplash.class, shadowOf(host).getNextStartedActivity()).setup().get();
		Intent[] next = {null};
		// Allows up to 10 s for the splash screen's session round trip to start the next screen.
		for (int i = 0; i < 100 && next[0] == null; i++) {
			Start.settle(100);
			next[0] = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(UpgradeActivity.class.getName(), next[0].getComponent().getClassName());
		UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class, next[0]).setup().get();
		// Presses the view with this raw resource id on the upgrade screen. The download that both
		// upgrade tests then observe follows this press.
		screen.findViewById(2131034200).performClick();
		return screen;
	}

	@Test
	public void upgradeDownloadsTheFileAndHandsItToTheInstaller() throws Exception {
		// Mounted storage here lets the download and the pay-request cache checked below be
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		byte[] apk = "stand-in pay plug-in 3.4.0".getBytes(StandardCharsets.UTF_8);
		// Passes null as the second argument, where the md5 test passes an md5 string.
		pay.setUpgrade(apk, null);
		UpgradeActivity screen = upgradeScreen();
		Intent[] install = {null};
		// Polls for up to 5 s for the installer intent from the upgrade screen.
		for (int i = 0; i < 50 && install[0] == null; i++) {
			Start.settle(100);
			install[0] = shadowOf(screen).getNextStartedActivity();
		}
		assertNotNull(install[0]);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// The installer intent's data points at the downloaded file, whose bytes must equal what
		// the server served.
		assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
		// the pay request kept for after the update stays in the app's own folder
		assertTrue(new File(host.getFilesDir(), "apk/cache/payRequest/cache_pay_request").exists());
	}

	@Test
	public void upgradeFileWithAnotherMd5IsRefused() throws Exception {
		// storage is not mounted here: the pay request is not cached, and no worker thread fails
		final List<Throwable> failed = new ArrayList<Throwable>();
		// Collects exceptions that escape any thread, so a crash on the download worker fails the
		// last assertion instead of going unseen. down() removes this handler again.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failed.add(e));
		pay.setUpgrade("stand-in pay plug-in 3.4.0".getBytes(StandardCharsets.UTF_8), "0123456789abcdef0123456789abcdef");
		UpgradeActivity screen = upgradeScreen();
		// Waits up to 5 s for the screen to finish, then 200 ms more so that a late toast or
		// activity start would still be caught.
		for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
			Start.settle(100);
		}
		Start.settle(200);
		assertTrue(screen.isFinishing());
		// No installer intent may follow a refused download.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("下载文件出错，请稍后重试。", ShadowToast.getTextOfLatestToast());
		assertTrue(failed.toString(), failed.isEmpty());
	}

	/** The operations and account fetches post from worker threads: without network they toast and return nothing. */
	@Test
	public void postWithoutNetworkFromAWorkerToasts() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means ToolUtils sees no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		final String[] answer = {null};
		// Runs off the main thread, so the toast that ToolUtils shows must be posted across to the
		// main looper.
		Thread worker = new Thread(() -> answer[0] = ToolUtils.postRequest(host, "a=1", ToolUtils.getServerUrl()));
		worker.start();
		worker.join(5000);
		// Runs what the worker posted to the main looper; without this step, the toast would not
		// exist yet when it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The no-network answer is the empty string, not null.
		assertEquals("", answer[0]);
		assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
	}

	/** A cached pay request whose numbers are missing is dropped, not read again on the next start. */
	@Test
	public void cachedPayRequestWithoutItsNumbersIsDeleted() throws Exception {
		File cache = new File(host.getCacheDir(), "cache_pay_request");
		// appid is set but ChargePoint is empty, which getPayReqestCache treats as a request
		// missing its numbers.
		Files.write(cache.toPath(), "{\"appid\":\"1001\",\"ChargePoint\":\"\"}".getBytes(StandardCharsets.UTF_8));
		CacheFileUtil.getPayReqestCache(cache.getPath());
		assertFalse(cache.exists());
	}

	/** The pay request cached before a forced update comes back with its order number. */
	@Test
	public void cachedPayRequestKeepsItsOrderNumber() throws Exception {
		// getPayReqestCache replaces the static BegSessionMessageRequest2.instance. The old
		// instance is therefore kept here and put back in finally, so later tests see it
		// unchanged.
		BegSessionMessageRequest2 kept = BegSessionMessageRequest2.instance;
		try {
			BegSessionMessageRequest2 request = new BegSessionMessageRequest2();
			request.setExOrderNo("CP-20261217-7");
			File cache = new File(host.getCacheDir(), "cache_pay_request");
			// The file holds the request's own toJsonString output, which is the input the read
			// parses back.
			Files.write(cache.toPath(), request.toJsonString().getBytes(StandardCharsets.UTF_8));
			CacheFileUtil.getPayReqestCache(cache.getPath());
			assertEquals("CP-20261217-7", BegSessionMessageRequest2.instance.getExOrderNo());
		} finally {
			BegSessionMessageRequest2.instance = kept;
		}
	}

	/** An asset folder is copied whole, and the copy reports success. */
	@Test
	public void assetFolderIsCopiedWhole() throws Exception {
		File target = new File(host.getFilesDir(), "apk");
		assertTrue(ToolUtils.copyAssets(host, "apk", target.getPath()));
		// The copied file must match the asset byte for byte, not just exist.
		assertArrayEquals(host.getAssets().open("apk/QiKuPay_APK.apk").readAllBytes(),
				Files.readAllBytes(new File(target, "QiKuPay_APK.apk").toPath()));
	}
}
