/*
 * Tests the sign-in SDK's entry object against a local passport server. Zalrelor2.get refuses when
 * the login screen is not declared, and the pay SDK's ToolUtils.getCodeAccount answers only once
 * an account is signed in. signIn is shared with other test classes: it starts loginByUser, builds
 * the login screen from the started intent, fills it in and waits for the listener. waitFor drives
 * the main looper in real time, so work posted from network threads gets to run.
 */
package com.zalrelor.uac.android.api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.android.qikupaysdk.utils.ToolUtils;
import com.zalrelor.stub.PassportServer;
import com.zalrelor.uac.android.api.ErrInfo;
import com.zalrelor.uac.android.api.OnResultListener;
import com.zalrelor.uac.android.api.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

/** The sign-in SDK's entry: its manifest check, and the pay SDK's reflective pay-code call. */
@RunWith(RobolectricTestRunner.class)
public class Zalrelor2Test {
	private PassportServer passport;

	@Before
	public void up() throws Exception {
		passport = new PassportServer(8091, Paths.get("stubs/server/passport-accounts.json")).start();
	}

	@After
	public void down() {
		passport.stop();
	}

	/** Lets the main looper run until the condition holds (10 s at most). */
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// The bound is wall-clock time, because results come from real network threads.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// A last drain runs work posted just as the condition turned true or as time ran out.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs the account in through Zalrelor2.loginByUser and the SDK's login screen; the listener's outcome. */
	public static Object signIn(String account, String password) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final AtomicReference<Object> outcome = new AtomicReference<Object>();
		Bundle input = new Bundle();
		input.putInt("screenOrientation", 1);
		Zalrelor2.get(host, "YOUR_APP_ID").loginByUser(host, input, null, new OnResultListener() {
			public void onResult(Bundle result) {
				outcome.set(result);
			}

			public void onError(ErrInfo err) {
				outcome.set(err);
			}

			public void onCancel() {
				outcome.set("cancel");
			}
		});
		final Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the first non-null one is kept
		// and not fetched again.
		waitFor(() -> (started[0] = started[0] != null ? started[0] : shadowOf(host).getNextStartedActivity()) != null);
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
		((EditText) screen.findViewById(LoginActivity.ID_ACCOUNT)).setText(account);
		((EditText) screen.findViewById(LoginActivity.ID_PASSWORD)).setText(password);
		screen.findViewById(LoginActivity.ID_LOGIN).performClick();
		waitFor(() -> outcome.get() != null);
		// Returns a Bundle on success, an ErrInfo on error, "cancel" on cancel, or null if 10 s
		// passed with no call.
		return outcome.get();
	}

	@Test
	public void getNeedsLoginActivityDeclared() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName login = new ComponentName(app, LoginActivity.class);
		// Removing LoginActivity from the package manager makes get refuse, and the returned info
		// restores it afterwards.
		ActivityInfo info = shadowOf(app.getPackageManager()).removeActivity(login);
		assertNull(Zalrelor2.get(app, "OTHER_APP_ID"));
		shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
		assertNotNull(Zalrelor2.get(app, "OTHER_APP_ID"));
	}

	@Test
	public void payCodeOnlyWhileSignedIn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Zalrelor2.get(app, "YOUR_APP_ID");
		// get is called first so the SDK exists; no account is signed in yet, so no code comes
		// back.
		assertNull(ToolUtils.getCodeAccount(app));
		Bundle result = (Bundle) signIn("demo", "demo123");
		assertEquals("10001", result.getString("uid"));
		assertNotNull(ToolUtils.getCodeAccount(app));
	}
}
