/*
 * Checks how the sign-in SDK reacts to the system's logout broadcast, both inside the SDK and in
 * the shop built on it. A local passport server answers sign-ins. A test signs in, sends the
 * broadcast, and checks whether a cached ticket is still there. Config's receiver state is reset
 * after each test, so a test that changes it cannot affect the next.
 */
package com.zalrelor.uac.android.api.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrelor.stub.PassportServer;
import com.zalrelor.uac.android.api.ResultFuture;
import com.zalrelor.uac.android.api.internal.Zalrelor2;
import com.zalrelor.uac.android.api.internal.Zalrelor2Test;
import com.zalrelor.uac.android.common.Config;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.ui.fragment.PersonalCenterFragmentTest;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

/** The system's logout broadcast signs the account out of the SDK, only while Config says so. */
@RunWith(RobolectricTestRunner.class)
public class QiKuLogoutReceiverTest {
	private PassportServer passport;

	@Before
	public void up() throws Exception {
		passport = new PassportServer(8091, Paths.get("stubs/server/passport-accounts.json")).start();
	}

	@After
	public void down() {
		passport.stop();
		Config.setReceiverLogoutState(true);
	}

	/**
	 * A non-null cached ticket result counts as signed in; null means signed out.
	 */
	private static boolean signedIn(Application app) {
		ResultFuture<Bundle> cached = Zalrelor2.get(app, "YOUR_APP_ID").getTKTCached(app, new Bundle(), null, null);
		return cached.getResult() != null;
	}

	private static void systemLogout(Application app) throws Exception {
		// The uid is the one the demo account signs in with.
		app.sendBroadcast(new Intent("com.qiku.account.LOGOUT").putExtra("uid", "10001"));
		// Real sleeps on both sides of draining the main looper give background work time to post
		// its results, then time to finish what the looper started.
		Thread.sleep(500);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		Thread.sleep(500);
	}

	@Test
	public void logsOutWhereConfigSays() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(Zalrelor2Test.signIn("demo", "demo123") instanceof Bundle);

		// With the receiver unregistered, the broadcast must leave the account signed in.
		Zalrelor2.get(app, "YOUR_APP_ID").unRegisterLogoutReceiver();
		systemLogout(app);
		assertTrue(signedIn(app));

		// Setting the Config state to true is then enough for the next broadcast to sign out.
		Config.setReceiverLogoutState(true);
		systemLogout(app);
		assertEquals(false, signedIn(app));
	}

	/** From the README's start, signed in: the system's logout brings the hosted personal centre back to 登录/注册. */
	@Test
	public void signsTheShopOut() throws Exception {
		PersonalCenterFragmentTest.freshProcess();
		// The shop's server on port 80 answers the home screen's requests and is stopped in
		// finally.
		ShopServer shop = new ShopServer(80).start();
		try {
			TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
			Start.settle(2000);
			PersonalCenterFragmentTest.login(tab, "demo", "demo123");
			// shopStatus reads the shop's own signed-in flag, which has to follow the SDK back to
			// false.
			assertEquals("true", PersonalCenterFragmentTest.shopStatus());
			systemLogout(RuntimeEnvironment.getApplication());
			Start.settle(2000);
			assertEquals("登录/注册", ((TextView) tab.findViewById(R.id.tvLogin)).getText().toString());
			assertEquals("false", PersonalCenterFragmentTest.shopStatus());
		} finally {
			shop.stop();
		}
	}
}
