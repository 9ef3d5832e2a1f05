/*
 * Signs in and out through the personal centre tab in Robolectric, running the sign-in SDK's
 * LoginActivity against a PassportServer and checking the outcome at a ShopServer. Before each
 * test, freshProcess clears the event bus, the isLogin flag and the SDK's stored account, so each
 * TabMainActivity starts signed out. login drives the tab's login button and the SDK screen.
 * shopStatus asks the shop, through the app's own HTTP client and cookies, whether it sees a
 * session.
 */
package com.zenlalio.android.coolshop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zalrelor.stub.PassportServer;
import com.zalrelor.uac.android.api.provider.LocalComplexProvider;
import com.zalrelor.uac.android.api.view.LoginActivity;
import com.zenlalio.android.coolshop.R;
import com.zenlalio.android.coolshop.Start;
import com.zenlalio.android.coolshop.ui.ShopApplication;
import com.zenlalio.android.coolshop.ui.activity.PersonalCentralGeneralSetupActivity;
import com.zenlalio.android.coolshop.ui.activity.TabMainActivity;
import com.zenlalio.android.coolshop.util.HttpClientUtil;
import com.zenlalio.android.coolshop.util.PrefsUtil;
import com.zenlalio.stub.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** Sign-in and sign-out from the personal centre tab of TabMainActivity, against both stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {
	private ShopServer shop;
	private PassportServer passport;

	/**
	 * As in a fresh process: no one logged in (at the shop or the sign-in SDK), and a new event bus, since tests that leave their
	 * TabMainActivity alive leave its PersonalCenterFragment subscribed to the old one.
	 */
	public static void freshProcess() throws Exception {
		// Once the static default instance is cleared, the next EventBus.getDefault() builds a new
		// bus, so fragments registered on the old one receive no further events.
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// The shop-side login flag is a static field, so it also survives between tests unless it
		// is reset.
		ShopApplication.isLogin = false;
		// the sign-in SDK's account store is static and outlives the test's application
		LocalComplexProvider.get(RuntimeEnvironment.getApplication()).removeAccount(null);
	}

	@Before
	public void up() throws Exception {
		freshProcess();
		shop = new ShopServer(80);
		shop.start();
		// The passport server reads its accounts from a path relative to the working directory.
		// The tests expect demo / demo123 to be accepted and any other password to be refused.
		passport = new PassportServer(8091, Paths.get("stubs/server/passport-accounts.json")).start();
	}

	@After
	public void down() {
		shop.stop();
		passport.stop();
	}

	/** Taps "登录/注册" on the tab and fills in the SDK's login screen it opens. */
	public static LoginActivity login(Activity tab, String account, String password) throws Exception {
		// The tab only requests the SDK screen, so the screen is built here from the intent the
		// tab started.
		tab.findViewById(R.id.tvLogin).performClick();
		Start.settle(1000);
		Intent started = shadowOf(tab).getNextStartedActivity();
		assertNotNull(started);
		// setup() runs the screen through create, start and resume, so its fields exist before
		// they are filled in.
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		((EditText) screen.findViewById(LoginActivity.ID_ACCOUNT)).setText(account);
		((EditText) screen.findViewById(LoginActivity.ID_PASSWORD)).setText(password);
		// After the tap, the SDK signs in at the passport server and the app then signs in at the
		// shop; 3000 ms is left for both. Callers check isFinishing to tell success from failure.
		screen.findViewById(LoginActivity.ID_LOGIN).performClick();
		Start.settle(3000);
		return screen;
	}

	/** What the shop's login status page answers the app's HTTP client (with the app's cookies). */
	public static String shopStatus() throws Exception {
		// The response callback may run off the test thread, so the answer passes through an
		// AtomicReference. If neither callback runs within the 1000 ms settle, null is returned.
		final AtomicReference<String> answer = new AtomicReference<String>();
		HttpClientUtil.getClient().get("http://m.shop.example/apk_my/loginStatus.htm", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String text) {
				answer.set(text);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String text, Throwable error) {
				// A failed request becomes "failure <status>" text, which matches neither "true"
				// nor "false".
				answer.set("failure " + statusCode);
			}
		});
		Start.settle(1000);
		return answer.get();
	}

	@Test
	public void loginShowsNicknameAndLogoutReturns() throws Exception {
		TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		Start.settle(2000);
		TextView loginText = (TextView) tab.findViewById(R.id.tvLogin);
		assertEquals("登录/注册", loginText.getText().toString());

		// A successful sign-in finishes the SDK screen. The nickname Demo then replaces the login
		// text, and the shop session, the shop's uid set and the stored openid all agree on uid
		// 10001.
		assertTrue(login(tab, "demo", "demo123").isFinishing());
		assertEquals("Demo", loginText.getText().toString());
		assertEquals("true", shopStatus());
		assertTrue(shop.getLoggedInUids().contains("10001"));
		assertEquals("10001", PrefsUtil.getString(tab, "oauth", "key_login_openid", ""));

		// Logout asks for confirmation, and only the dialog's sure button signs out at both the
		// shop and the passport server.
		tab.findViewById(R.id.btnLogout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_sure).performClick();
		Start.settle(2000);
		assertEquals("登录/注册", loginText.getText().toString());
		assertEquals("false", shopStatus());
		assertTrue(passport.received().contains("/uac/m/logout"));
	}

	/** The settings screen's logout, confirmed, comes back to the hosted fragment as result 5566 and signs out. */
	@Test
	public void settingsLogoutSignsOut() throws Exception {
		TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		Start.settle(2000);
		login(tab, "demo", "demo123");
		tab.findViewById(R.id.generalSetup).performClick();
		// The settings screen is opened for a result, so the pending intent is taken with its
		// request and used to build that activity separately.
		ShadowActivity.IntentForResult setup = shadowOf(tab).getNextStartedActivityForResult();
		Activity settings = Robolectric.buildActivity(PersonalCentralGeneralSetupActivity.class, setup.intent).setup().get();
		settings.findViewById(R.id.btnLogout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
		// Robolectric does not carry a result from one activity back to another, so the settings
		// screen's result code is handed to the tab by hand.
		shadowOf(tab).receiveResult(setup.intent, shadowOf(settings).getResultCode(), null);
		Start.settle(2000);
		assertEquals("登录/注册", ((TextView) tab.findViewById(R.id.tvLogin)).getText().toString());
		assertEquals("false", shopStatus());
	}

	/** A new process after signing in: the stored cookies still sign the user in at the shop. */
	@Test
	public void laterStartStaysSignedIn() throws Exception {
		TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		Start.settle(2000);
		login(tab, "demo", "demo123");
		// Resets the bus, the flag and the SDK account the way a new process would. Staying signed
		// in must then come from what the app itself kept.
		freshProcess();
		// Nulling the client and cookie store fields drops the in-memory cookies, so the shop can
		// only see a session through cookies kept in storage.
		for (String name : new String[] { "client", "cookieStore" }) {
			Field f = HttpClientUtil.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		TabMainActivity later = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		Start.settle(2000);
		// The new activity must restore isLogin itself, since freshProcess set it to false.
		assertTrue(ShopApplication.isLogin);
		assertEquals("true", shopStatus());
		assertEquals("Demo", ((TextView) later.findViewById(R.id.tvLogin)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsFailure() throws Exception {
		TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		Start.settle(2000);
		LoginActivity screen = login(tab, "demo", "wrong");
		// A refused password leaves the SDK screen open with its toast, and nothing changes on the
		// tab or at the shop.
		assertFalse(screen.isFinishing());
		assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("登录/注册", ((TextView) tab.findViewById(R.id.tvLogin)).getText().toString());
		assertEquals("false", shopStatus());
	}

	@Test
	public void shopUnreachableShowsLoginFailed() throws Exception {
		TabMainActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		Start.settle(2000);
		// The shop stops after the tab has loaded. The passport sign-in still succeeds and
		// finishes the screen, but the shop step fails, so the tab shows login_fail and stays
		// signed out.
		shop.stop();
		assertTrue(login(tab, "demo", "demo123").isFinishing());
		assertEquals(tab.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
		assertEquals("登录/注册", ((TextView) tab.findViewById(R.id.tvLogin)).getText().toString());
	}
}
